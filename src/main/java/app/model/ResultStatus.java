/*
 * Pairs an int result code with a separate success flag; the constructor sets both, and afterwards
 * they are only read.
 */
package app.model;

public class ResultStatus {
    private int code;
    private boolean success;

    public ResultStatus(int code, boolean success) {
        this.code = code;
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return success;
    }
}
