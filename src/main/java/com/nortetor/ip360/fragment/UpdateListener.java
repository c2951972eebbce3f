/*
 * Callback contract that passes a single int position to its implementer.
 */
package com.nortetor.ip360.fragment;

public interface UpdateListener {
    void update(int position);
}
