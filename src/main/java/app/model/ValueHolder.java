/*
 * Generic wrapper for one value of type T, given to the constructor and returned by getValue.
 */
package app.model;

public class ValueHolder<T> {
    T value;

    public ValueHolder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
