/*
 * Receives the newly selected date whenever the selection changes.
 */
package com.nortetor.ip360.view.picker

import java.util.Date

fun interface TimeSelectChangeListener {
    fun onTimeSelectChanged(date: Date)
}
