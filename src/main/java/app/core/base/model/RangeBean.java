package app.core.base.model;

/**
 * An EventBus message that the evidence list takes: the rows from start to end that it may select.
 * Nothing in the app posts one.
 */
public class RangeBean {

    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
