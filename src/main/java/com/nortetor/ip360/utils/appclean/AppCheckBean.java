/*
 * Holds one entry of the app list: an icon drawable resource id, a display name and a selection
 * flag that the adapter reads when binding and the dialog flips on each tap.
 */
package com.nortetor.ip360.utils.appclean;

/**
 * 应用列表
 */

public class AppCheckBean {

    private int imageLeft;
    private String name;
    /**
     * Starts false, but the only constructor overwrites it.
     */
    private boolean isSelected = false;

    public AppCheckBean(int imageLeft, String name, boolean isSelected) {
        this.imageLeft = imageLeft;
        this.name = name;
        this.isSelected = isSelected;
    }

    public int getImageLeft() {
        return imageLeft;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImageLeft(int imageLeft) {
        this.imageLeft = imageLeft;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
