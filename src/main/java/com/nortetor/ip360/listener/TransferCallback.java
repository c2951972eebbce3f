/*
 * Callback for a transfer's lifecycle: start, error message, integer progress and completion.
 */
package com.nortetor.ip360.listener;

public interface TransferCallback {

    void onStart();

    void onError(String error);

    void onProgress(int progress);

    void onComplete();
}
