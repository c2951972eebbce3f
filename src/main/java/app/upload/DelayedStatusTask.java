/*
 * Runnable posted 5 s after a status query reports verificationState 3; it logs that state and
 * runs checkEvidenceStatus again for the callback's FileInfo.
 */
package app.upload;

import com.blankj.utilcode.util.LogUtils;

class DelayedStatusTask implements Runnable {
    final EvidenceStatusCallback callback;
    final int verificationState;

    DelayedStatusTask(EvidenceStatusCallback cb, int verificationState) {
        this.callback = cb;
        this.verificationState = verificationState;
    }

    public void run() {
        LogUtils.e("检查证据====" + verificationState);
        callback.handler.checkEvidenceStatus(callback.fileInfo);
    }
}
