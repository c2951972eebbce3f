/*
 * Wraps one int count that the constructor sets and getCount returns.
 */
package app.model;

public class CountHolder {
    int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
