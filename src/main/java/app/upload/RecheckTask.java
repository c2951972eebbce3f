/*
 * Runnable that calls checkAgain again with the callback's pkValue and state once
 * RecheckCallback's delay has passed.
 */
package app.upload;

class RecheckTask implements Runnable {
    final RecheckCallback callback;

    RecheckTask(RecheckCallback cb) {
        this.callback = cb;
    }

    public void run() {
        callback.handler.checkAgain(callback.pkValue, callback.state);
    }
}
