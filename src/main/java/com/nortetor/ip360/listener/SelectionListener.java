/*
 * Callback interface that reports a selection as a single int value.
 */
package com.nortetor.ip360.listener;

public interface SelectionListener {

    void onSelected(int selected);
}
