/*
 * Receives the chosen date, its text form and the triggering view.
 */
package com.nortetor.ip360.view.picker

import android.view.View
import java.util.Date

fun interface TimeSelectListener {
    fun onTimeSelect(date: Date, time: String, v: View)
}
