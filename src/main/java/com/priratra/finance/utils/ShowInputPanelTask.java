/*
 * Runnable that calls KeyboardUtil.setInputPanelShow with null and true.
 */
package com.priratra.finance.utils;

final class ShowInputPanelTask implements Runnable {

    @Override
    public void run() {
        KeyboardUtil.setInputPanelShow(null, true);
    }

}
