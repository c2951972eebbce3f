package com.nortetor.ip360.view.pickview.wheelview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * One wheel of a picker: the items of a WheelDataSource in a column, the centre row being the
 * selected one. A drag moves it, a fling keeps it running (FlingScrollTask), and it then settles on
 * the nearest row (OffsetScrollTask); the tasks run off the main thread and reach the view through
 * WheelHandler. totalScrollY is how far it has moved from initPosition, in pixels.
 */
class ThreeWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    enum class State {
        CLICK, FLING, DAGGLE
    }

    companion object {
        private val executor = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, "wheel-scroll").apply { isDaemon = true }
        }
    }

    private val wheelHandler = WheelHandler(this)
    private val gestureDetector = GestureDetector(context, FlingGestureListener(this))
    @Volatile
    private var scrollFuture: ScheduledFuture<*>? = null
    private var dataSource: WheelDataSource? = null
    private var selectionListener: WheelSelectionListener? = null
    private var cyclicItems = true
    private var offset = 0
    private var lastY = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    var visibleCount = 5
    var lineSpacingMultiplier = 1.6f
    @Volatile
    var totalScrollY = 0f
    var initPosition = 0

    private val textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics
    )
    private val outerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#A8A8A8")
        textSize = this@ThreeWheelView.textSize
    }
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2A2A2A")
        textSize = this@ThreeWheelView.textSize
    }
    private val linePaint = Paint().apply {
        color = Color.parseColor("#D5D5D5")
        strokeWidth = 2f
    }

    val itemHeight: Float
        get() = textSize * lineSpacingMultiplier

    val itemsCount: Int
        get() = dataSource?.getItemsCount() ?: 0

    /**
     * The timer tasks send their messages here.
     */
    override fun getHandler(): Handler = wheelHandler

    fun setAdapter(source: WheelDataSource) {
        dataSource = source
        requestLayout()
        invalidate()
    }

    fun setCyclic(cyclic: Boolean) {
        cyclicItems = cyclic
        invalidate()
    }

    fun isCyclic(): Boolean = cyclicItems

    fun setOnItemSelectedListener(listener: WheelSelectionListener?) {
        selectionListener = listener
    }

    fun setCurrentItem(index: Int) {
        stopScroll()
        initPosition = index
        totalScrollY = 0f
        invalidate()
    }

    /**
     * The row nearest the centre.
     */
    fun getCurrentItem(): Int {
        val count = itemsCount
        if (count == 0) return 0
        val index = initPosition + Math.round(totalScrollY / itemHeight)
        return if (cyclicItems) ((index % count) + count) % count else index.coerceIn(0, count - 1)
    }

    fun onItemSelected() {
        selectionListener?.onSelected(getCurrentItem())
    }

    fun stopScroll() {
        scrollFuture?.cancel(true)
        scrollFuture = null
    }

    /**
     * FLING and DAGGLE settle on the nearest row; CLICK moves by the offset the tap set.
     */
    fun smoothScroll(state: State) {
        stopScroll()
        if (state == State.FLING || state == State.DAGGLE) {
            val rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight
            offset = Math.round(if (rest > itemHeight / 2) itemHeight - rest else -rest)
        }
        scrollFuture = executor.scheduleWithFixedDelay(OffsetScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS)
    }

    fun startFling(velocityY: Float) {
        stopScroll()
        scrollFuture = executor.scheduleWithFixedDelay(FlingScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (itemHeight * visibleCount).toInt()
        setMeasuredDimension(
            resolveSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val count = itemsCount
        val source = dataSource ?: return
        if (count == 0) return
        val whole = Math.floor((totalScrollY / itemHeight).toDouble()).toInt()
        val rest = totalScrollY - whole * itemHeight
        val half = visibleCount / 2
        val centerTop = half * itemHeight
        for (i in -half - 1..half + 1) {
            var index = initPosition + whole + i
            if (cyclicItems) {
                index = ((index % count) + count) % count
            } else if (index < 0 || index >= count) {
                continue
            }
            val top = centerTop + i * itemHeight - rest
            val paint = if (Math.abs(top - centerTop) < itemHeight / 2) centerPaint else outerPaint
            val item = source.getItem(index)
            val text = if (item is TextProvider) item.getLabel() else item?.toString() ?: ""
            val baseline = top + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(text, (width - paint.measureText(text)) / 2, baseline, paint)
        }
        canvas.drawLine(0f, centerTop, width.toFloat(), centerTop, linePaint)
        canvas.drawLine(0f, centerTop + itemHeight, width.toFloat(), centerTop + itemHeight, linePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val flung = gestureDetector.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                stopScroll()
                lastY = event.y
                downY = event.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                totalScrollY += lastY - event.y
                lastY = event.y
                if (!cyclicItems) {
                    val top = -initPosition * itemHeight
                    val bottom = (itemsCount - 1 - initPosition) * itemHeight
                    totalScrollY = totalScrollY.coerceIn(top, Math.max(top, bottom))
                }
                invalidate()
            }
            else -> if (!flung) {
                if (Math.abs(event.y - downY) < touchSlop) {
                    // A tap moves the tapped row to the centre.
                    val row = (event.y / itemHeight).toInt()
                    val rest = ((totalScrollY % itemHeight) + itemHeight) % itemHeight
                    offset = ((row - visibleCount / 2) * itemHeight - rest).toInt()
                    smoothScroll(State.CLICK)
                } else {
                    smoothScroll(State.DAGGLE)
                }
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        stopScroll()
        super.onDetachedFromWindow()
    }
}
