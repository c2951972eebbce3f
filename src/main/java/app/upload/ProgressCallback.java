package app.upload;

/**
 * Progress of one upload task: bytes sent so far and the task id, then its end.
 */
public interface ProgressCallback {

    void onProgress(long currentSize, int taskId);

    void onComplete();

    void onError();
}
