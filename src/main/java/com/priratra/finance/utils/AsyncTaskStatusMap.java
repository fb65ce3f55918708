/*
 * Maps AsyncTask.Status ordinals to switch case numbers, RUNNING to 1 and FINISHED to 2, with
 * every other status left 0; each entry catches NoSuchFieldError, so a missing constant stays 0.
 */
package com.priratra.finance.utils;

/**
 * AsyncTask.Status 到 switch 分支序号的映射
 */
class AsyncTaskStatusMap {
    static final int[] $SwitchMap$com$priratra$finance$utils$AsyncTask$Status = new int[AsyncTask.Status.values().length];

    static {
        try {
            $SwitchMap$com$priratra$finance$utils$AsyncTask$Status[AsyncTask.Status.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$priratra$finance$utils$AsyncTask$Status[AsyncTask.Status.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
