/*
 * Receives the start, progress counts, a result of type T on success, or a cause and message on
 * failure.
 */
package com.priratra.finance.utils;

public interface ProgressCallback<T> {

    void onStart();

    void onLoading(long count, long current);

    void onSuccess(T t);

    void onFailure(Throwable t, String strMsg);
}
