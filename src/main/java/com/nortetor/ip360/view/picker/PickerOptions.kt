package com.nortetor.ip360.view.picker

import android.view.ViewGroup
import java.util.Calendar

/**
 * Settings shared by BasePickerView and TimePickerDialog. The setters return this object so they
 * can be chained.
 */
class PickerOptions {
    /**
     * Overlay mode adds the picker to this view; BasePickerView fills it from the Activity when it
     * is null.
     */
    var decorView: ViewGroup? = null

    /**
     * -1 keeps the layout's own background.
     */
    var backgroundColor: Int = -1
    var cancelable: Boolean = true

    /**
     * Which wheels show: year, month, day, hours, minutes, seconds.
     */
    var wheelTypes = booleanArrayOf(true, true, true, false, false, false)
    var cyclicWheels = false
    var visibleCount = 5
    var lineSpacing = 1.6f
    var startYear = 1900
    var endYear = 2100

    /**
     * The date the wheels start on.
     */
    var date: Calendar = Calendar.getInstance()

    /**
     * True while the start of a range is being picked, false for its end.
     */
    var editsStart = true
    var timeSelect: TimeSelectListener? = null
    var timeSelectChange: TimeSelectChangeListener? = null

    /**
     * The overlay defaults: no decor view yet, the layout's background, cancelable.
     */
    fun initDefaults(): PickerOptions {
        decorView = null
        backgroundColor = -1
        cancelable = true
        return this
    }

    /**
     * initDefaults plus the date picker's own: year, month and day, starting on today.
     */
    fun setup(): PickerOptions {
        initDefaults()
        wheelTypes = booleanArrayOf(true, true, true, false, false, false)
        date = Calendar.getInstance()
        return this
    }

    fun setStartSelection(isStart: Boolean): PickerOptions {
        editsStart = isStart
        return this
    }

    fun setTimeSelectListener(listener: TimeSelectListener): PickerOptions {
        timeSelect = listener
        return this
    }

    fun setTimeSelectChangeListener(listener: TimeSelectChangeListener): PickerOptions {
        timeSelectChange = listener
        return this
    }

    fun setType(type: BooleanArray): PickerOptions {
        wheelTypes = type
        return this
    }

    fun setCyclic(isCyclic: Boolean): PickerOptions {
        cyclicWheels = isCyclic
        return this
    }

    fun setItemsVisibleCount(count: Int): PickerOptions {
        visibleCount = count
        return this
    }

    fun setLineSpacingMultiplier(multiplier: Float): PickerOptions {
        lineSpacing = multiplier
        return this
    }

    fun setOutSideCancelable(isCancelable: Boolean): PickerOptions {
        cancelable = isCancelable
        return this
    }
}
