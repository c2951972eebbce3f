/*
 * Holds a single int status that the constructor sets and getStatus returns.
 */
package app.model;

public class StatusHolder {
    private int status;

    public StatusHolder(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
