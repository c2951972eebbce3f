package com.nortetor.ip360.view.picker

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dapp.dongfang.internetnotaryoffice.R
import com.nortetor.ip360.view.pickview.wheelview.ThreeWheelView
import com.nortetor.ip360.view.pickview.wheelview.WheelSelectionListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A date (and optionally time) picker in a dialog: one wheel for each field that
 * PickerOptions.wheelTypes turns on (year, month, day, hours, minutes, seconds). 确定 hands the
 * date and its text to the options' TimeSelectListener. Without the time wheels the start of a
 * range is the first second of the chosen day and its end the last.
 */
class TimePickerDialog(context: Context, private val options: PickerOptions) :
    BasePickerView(context) {

    private val wheels: List<ThreeWheelView>
    private val starts = intArrayOf(options.startYear, 1, 1, 0, 0, 0)

    @get:JvmName("dialogOf")
    val dialog: Dialog?
        get() = getDialog()

    @get:JvmName("pickerContainerViewOf")
    val pickerContainerView: ViewGroup?
        get() = getPickerContainerView()

    init {
        initViews()
        initAnimations()
        val content = LayoutInflater.from(context).inflate(R.layout.pickerview_time, getPickerContainer(), true)
        wheels = listOf(
            R.id.mTimePickerYear, R.id.mTimePickerMonth, R.id.mTimePickerDay,
            R.id.mTimePickerHour, R.id.mTimePickerMinute, R.id.mTimePickerSecond
        ).map { content.findViewById<ThreeWheelView>(it) }
        val date = options.date
        val ends = intArrayOf(options.endYear, 12, date.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59)
        val values = intArrayOf(
            date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH),
            date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)
        )
        for (i in wheels.indices) {
            val wheel = wheels[i]
            wheel.visibility = if (options.wheelTypes.getOrElse(i) { false }) View.VISIBLE else View.GONE
            wheel.setCyclic(options.cyclicWheels)
            wheel.visibleCount = options.visibleCount
            wheel.lineSpacingMultiplier = options.lineSpacing
            wheel.setAdapter(RangeWheelAdapter(starts[i], ends[i]))
            wheel.setCurrentItem(values[i] - starts[i])
            wheel.setOnItemSelectedListener(object : WheelSelectionListener {
                override fun onSelected(selectedIndex: Int) {
                    if (i <= 1) fitDays()
                    options.timeSelectChange?.onTimeSelectChanged(selectedDate().time)
                }
            })
        }
        getDialog()?.setCancelable(options.cancelable)
        getDialog()?.setOnShowListener {
            content.findViewById<TextView>(R.id.mTimePickerTitle)?.text =
                if (options.editsStart) "开始时间" else "结束时间"
        }
        content.findViewById<View>(R.id.mTimePickerCancel)?.setOnClickListener { dismiss() }
        content.findViewById<View>(R.id.mTimePickerSubmit)?.setOnClickListener { v ->
            val chosen = selectedDate()
            options.timeSelect?.onTimeSelect(chosen.time, format(chosen), getAnchorView() ?: v)
            dismiss()
        }
    }

    override fun isDialogMode(): Boolean = true

    private fun value(i: Int): Int = starts[i] + wheels[i].getCurrentItem()

    /**
     * The day wheel holds as many days as the chosen month has.
     */
    private fun fitDays() {
        val month = Calendar.getInstance()
        month.clear()
        month.set(value(0), value(1) - 1, 1)
        val days = month.getActualMaximum(Calendar.DAY_OF_MONTH)
        val dayWheel = wheels[2]
        if (dayWheel.itemsCount != days) {
            val day = Math.min(value(2), days)
            dayWheel.setAdapter(RangeWheelAdapter(1, days))
            dayWheel.setCurrentItem(day - 1)
        }
    }

    private fun selectedDate(): Calendar {
        val hasTime = options.wheelTypes.getOrElse(3) { false }
        val end = !options.editsStart && !hasTime
        val c = Calendar.getInstance()
        c.clear()
        c.set(
            value(0), value(1) - 1, value(2),
            if (hasTime) value(3) else if (end) 23 else 0,
            if (options.wheelTypes.getOrElse(4) { false }) value(4) else if (end) 59 else 0,
            if (options.wheelTypes.getOrElse(5) { false }) value(5) else if (end) 59 else 0
        )
        return c
    }

    private fun format(c: Calendar): String {
        val parts = arrayOf("yyyy", "-MM", "-dd", " HH", ":mm", ":ss")
        val pattern = parts.filterIndexed { i, _ -> options.wheelTypes.getOrElse(i) { false } }
            .joinToString("").trim().trimStart('-', ':')
        return SimpleDateFormat(pattern, Locale.CHINA).format(c.time)
    }
}
