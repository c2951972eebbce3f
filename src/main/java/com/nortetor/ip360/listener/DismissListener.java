/*
 * Callback interface with one method, onDismiss, taking no arguments.
 */
package com.nortetor.ip360.listener;

public interface DismissListener {

    void onDismiss();
}
