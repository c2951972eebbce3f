package app.model;

/**
 * A changed remark: the evidence's pkValue (key) and its new text (value).
 */
public class ChangeEvent {
    private int key;
    private String value;

    public ChangeEvent(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
