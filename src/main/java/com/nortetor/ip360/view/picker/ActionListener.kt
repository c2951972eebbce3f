/*
 * Single callback invoked to signal that an action has occurred.
 */
package com.nortetor.ip360.view.picker

interface ActionListener {
    fun onAction()
}
