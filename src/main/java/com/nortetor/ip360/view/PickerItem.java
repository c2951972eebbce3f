package com.nortetor.ip360.view;

/**
 * 选择器的一项：显示文字和它代表的值。
 */
public class PickerItem {

    private final String text;
    private final String value;

    public PickerItem(String text, String value) {
        this.text = text;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }
}
