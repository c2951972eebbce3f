/*
 * Draws a row of dot indicators for a ViewFlow pager and slides a larger filled dot between them
 * as the pager scrolls. The pager reports scroll positions through onScrolled, which stores the
 * offset within one full cycle of pages, and onDraw turns that offset into a position in dot
 * spacings. When a fade delay is configured, each scroll makes the indicator visible and starts or
 * restarts a background countdown. When the countdown ends, a fade-out animation runs and its end
 * hides the view. setViewFlow must come before onScrolled, which reads viewFlow without a null
 * check.
 */
package com.nortetor.ip360.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dapp.dongfang.internetnotaryoffice.R;

public class CircleFlowIndicator extends View implements ViewSwitchListener, Animation.AnimationListener {
    private Animation fadeOutAnimation;
    private ViewFlow viewFlow;
    /**
     * Dot radius and center-to-center spacing in pixels; selectedExtra enlarges only the moving
     * dot.
     */
    private float radius;
    private float spacing;
    private float selectedExtra;
    /**
     * Length of the fade countdown; 0 or less disables fading.
     */
    private int fadeDelay;
    private FadeOutTask fadeOutTask;
    private final Paint strokePaint;
    private final Paint fillPaint;
    /**
     * currentOffset is the scroll position reduced modulo the width of all pages; itemWidth is one
     * page's width and stays 0 until the pager has a size.
     */
    private int currentOffset;
    private int itemWidth;

    /**
     * Listener given to the fade animation; it defaults to this view, so the end of the animation
     * hides it.
     */
    public Animation.AnimationListener animationListener;
    private boolean fadeEnabled;

    private int fillColor;

    public CircleFlowIndicator(Context context) {
        super(context);
        radius = 4.0f;
        // Default spacing is 12 px: one 8 px diameter plus a 4 px gap.
        spacing = radius * 2 + 4.0f;
        selectedExtra = 0.5f;
        fadeDelay = 0;

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentOffset = 0;
        itemWidth = 0;
        animationListener = this;
        fadeEnabled = false;

        fillColor = Color.LTGRAY;

        // The code-only constructor uses white for both paints, and with style 1 both are filled.
        updatePaints(Color.WHITE, Color.WHITE, 1, 1);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4.0f;
        spacing = radius * 2 + 4.0f;
        selectedExtra = 0.5f;
        fadeDelay = 0;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentOffset = 0;
        itemWidth = 0;
        animationListener = this;
        fadeEnabled = false;

        fillColor = Color.LTGRAY;

        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
        // 样式属性被读取但未使用，画笔样式固定为实心
        styledAttrs.getInt(2, 1);
        fillColor = styledAttrs.getColor(0, Color.WHITE);
        styledAttrs.getInt(7, 0);
        int strokeColor = styledAttrs
                .getColor(6, 0xFFE6828E);
        radius = styledAttrs.getDimension(8, 4.0f);
        // Default spacing here is three radii; for example, radius 4 gives 12, leaving a gap of
        // one radius between dots.
        spacing = styledAttrs.getDimension(4, radius * 2 + radius);
        selectedExtra = styledAttrs.getDimension(1, 0.5f);
        fadeDelay = styledAttrs.getInt(5, 0);
        fadeEnabled = styledAttrs.getBoolean(3, false);
        styledAttrs.recycle();
        // Set color
        updatePaints(fillColor, strokeColor, 1, 1);
    }

    private void updatePaints(int fillColor, int strokeColor, int fillStyle, int strokeStyle) {
        // A stroke style of 1 fills the background dots and any other value outlines them; for the
        // moving dot any nonzero value fills. Both constructors pass 1, so both paints fill.
        if (strokeStyle != 1) {
            strokePaint.setStyle(Paint.Style.STROKE);
        } else {
            strokePaint.setStyle(Paint.Style.FILL);
        }
        strokePaint.setColor(strokeColor);
        if (fillStyle != 0) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
        fillPaint.setColor(fillColor);
    }

    private int measureHeight(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Unconstrained height is one diameter plus the vertical padding plus 1 px, capped by
            // the spec size under AT_MOST.
            result = (int) (2 * radius + getPaddingTop() + getPaddingBottom() + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Without a pager, three dots are assumed, matching onDraw.
            int count = 3;
            if (viewFlow != null) {
                count = viewFlow.getViewsCount();
            }
            float extraSpace = spacing - 2 * radius;
            // Example: 5 pages, radius 4 and spacing 12 give a gap of 4, so the width is padding +
            // 40 + 16 + 1 = padding + 57.
            result = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * extraSpace + 1);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private void startFadeOut() {
        if (fadeDelay > 0) {
            // A task that is still counting only has its counter reset, which extends the delay; a
            // missing or finished task is replaced by a new one.
            if (fadeOutTask == null || !fadeOutTask.resetIfRunning()) {
                fadeOutTask = new FadeOutTask();
                fadeOutTask.execute();
            }
        }
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        invalidate();
        setVisibility(View.VISIBLE);
        startFadeOut();
        this.itemWidth = viewFlow.getWidth();
        // The modulo keeps the offset within one cycle of pages; the zero check avoids dividing by
        // zero before layout or when there are no pages.
        if (viewFlow.getViewsCount() * this.itemWidth != 0) {
            currentOffset = h % (viewFlow.getViewsCount() * this.itemWidth);
        } else {
            currentOffset = h;
        }
    }

    @Override
    public void onSwitched(View view, int position) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int count = viewFlow != null ? viewFlow.getViewsCount() : 3;
        int paddingLeft = getPaddingLeft();
        float left, center;
        for (int i = 0; i < count; i++) {
            left = paddingLeft + radius + (i * spacing) + 0.0f;
            center = getPaddingTop() + radius;
            canvas.drawCircle(left, center, radius, strokePaint);
        }

        float midPosition = 0;
        if (itemWidth != 0) {
            // Example: spacing 12, itemWidth 300 and offset 450 give 18, placing the moving dot
            // halfway between the second and third dots.
            midPosition = spacing * currentOffset / itemWidth;
        }

        // 滑过最后一个点时在第一个点处绘制填充色
        if (midPosition > (spacing * (count - 1)) + spacing / 2) {
            // A fresh paint is used with fillColor, which setFillColor keeps in step with
            // fillPaint.
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            canvas.drawCircle(paddingLeft + radius + 0.0f,
                    getPaddingTop() + radius, radius, paint);
        }

        // The moving dot is drawn last so it covers the background dots.
        left = paddingLeft + radius + midPosition + 0.0f;
        canvas.drawCircle(left, getPaddingTop() + radius, radius
                + selectedExtra, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setFillColor(int fillColor) {
        fillPaint.setColor(fillColor);
        this.fillColor = fillColor;
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        // A new pager also starts the fade countdown, and requestLayout lets measureWidth pick up
        // its page count; itemWidth may still be 0 here, and onScrolled refreshes it.
        startFadeOut();
        this.viewFlow = view;
        this.itemWidth = viewFlow.getWidth();
        requestLayout();
        invalidate();
    }

    /**
     * Counts fadeDelay sleeps of about a millisecond each on a background thread; counter and
     * running are guarded by this task's monitor, so the worker loop and resetIfRunning on the UI
     * thread do not interleave.
     */
    private class FadeOutTask extends AsyncTask<Void, Void, Void> {
        private int counter;
        private volatile boolean running;

        public FadeOutTask() {
            counter = 0;
            running = true;
        }

        @Override
        protected Void doInBackground(Void... params) {
            while (running) {
                try {
                    Thread.sleep(1L);
                    synchronized (this) {
                        counter++;
                        // startFadeOut only starts a task when fadeDelay is positive, and a reset
                        // returns the counter to 0, so counting upward always reaches fadeDelay
                        // exactly.
                        if (counter == fadeDelay) {
                            running = false;
                        }
                    }

                } catch (InterruptedException e) {
                    // An interruption is printed and the loop continues while running is still
                    // true.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A scroll after this task stopped counting started a newer task; only the newest fades.
            if (fadeOutTask != this) {
                return;
            }
            // Uses the platform fade_out animation; with the default listener, onAnimationEnd
            // hides this view.
            fadeOutAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            fadeOutAnimation.setAnimationListener(animationListener);
            startAnimation(fadeOutAnimation);
        }

        /**
         * Returns false once the countdown has ended, which tells startFadeOut to create a new
         * task.
         */
        private synchronized boolean resetIfRunning() {
            if (running) {
                counter = 0;
            }
            return running;
        }
    }
}
