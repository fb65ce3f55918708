/*
 * Runnable that opens the popup dialog held by WebActivity's JavaScript interface, passing the
 * arguments 0, 0 and 80.
 */
package com.priratra.finance.activity;

class WebDialogRunnable implements Runnable {

    final WebActivity.JavaScriptinterface scriptInterface;

    WebDialogRunnable(WebActivity.JavaScriptinterface scriptInterface) {
        this.scriptInterface = scriptInterface;
    }

    public void run() {
        this.scriptInterface.getPopupDialog().showDialog(0, 0, 80);
    }
}
