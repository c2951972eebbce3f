package app.upload;

import com.blankj.utilcode.util.p_2;

/**
 * Same as RetryStatusTask, but posted after verificationState 3. The state is only logged.
 */
class DelayedStatusTask implements Runnable {
    final EvidenceStatusCallback callback;
    final int verificationState;

    DelayedStatusTask(EvidenceStatusCallback cb, int verificationState) {
        this.callback = cb;
        this.verificationState = verificationState;
    }

    public void run() {
        p_2.k("检查证据====" + verificationState);
        callback.handler.checkEvidenceStatus(callback.fileInfo);
    }
}
