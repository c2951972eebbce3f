package app.upload;

import com.blankj.utilcode.util.LogUtils;

/**
 * Runs checkEvidenceStatus again for the same FileInfo; it is posted 5 s after verificationState
 * 2 or a failed query. The state is only logged.
 */
class RetryStatusTask implements Runnable {
    final EvidenceStatusCallback callback;

    final int verificationState;


    RetryStatusTask(EvidenceStatusCallback cb, int verificationState) {
        this.callback = cb;
        this.verificationState = verificationState;
    }

    public void run() {
        LogUtils.e("检查证据====" + verificationState);
        callback.handler.checkEvidenceStatus(callback.fileInfo);
    }
}
