package com.nortetor.ip360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * Pages side by side, each as wide as this view: its one child is a ViewGroup whose children are
 * the pages. A swipe settles on the nearest page. The indicator set with
 * {@link #setFlowIndicator} follows each scroll and each page switch.
 */
public class ViewFlow extends HorizontalScrollView {

    private ViewSwitchListener indicator;

    public ViewFlow(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    private ViewGroup pages() {
        return getChildCount() > 0 && getChildAt(0) instanceof ViewGroup ? (ViewGroup) getChildAt(0) : null;
    }

    /** The number of pages. */
    public int getViewsCount() {
        ViewGroup pages = pages();
        return pages == null ? 0 : pages.getChildCount();
    }

    public void setFlowIndicator(ViewSwitchListener indicator) {
        this.indicator = indicator;
        indicator.setViewFlow(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final ViewGroup pages = pages();
        if (pages != null && w != oldw) {
            for (int i = 0; i < pages.getChildCount(); i++) {
                pages.getChildAt(i).getLayoutParams().width = w;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    pages.requestLayout();
                }
            });
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (indicator != null) {
            indicator.onScrolled(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getWidth() > 0
                && getViewsCount() > 0) {
            int page = Math.min(getViewsCount() - 1, (getScrollX() + getWidth() / 2) / getWidth());
            smoothScrollTo(page * getWidth(), 0);
            if (indicator != null) {
                View view = pages().getChildAt(page);
                indicator.onSwitched(view, page);
            }
        }
        return handled;
    }

    @Override
    public void fling(int velocityX) {
        // A fling would stop between pages; the page is settled in onTouchEvent instead.
    }
}
