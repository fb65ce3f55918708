package com.priratra.finance.utils;

/**
 * A screen whose next button depends on its inputs.
 */
public interface NextButtonUpdater {
    void updateNextButton();
}
