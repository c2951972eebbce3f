package com.nortetor.ip360.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more. Its refresh header is the list's first header
 * (so the rows start at position 1) and its load-more footer the last footer. Pulling the header
 * down past its height and letting go calls OnRefreshListener2.toRefresh(); stopping a scroll
 * with the footer in view, or tapping the footer, calls OnLoadListener.onLoadMore() once, until
 * the caller ends the load. setLoadComplete marks the end of the data: no load starts again until
 * setLoadStart.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener2 {
        void toRefresh();
    }

    public interface OnLoadListener {
        void onLoadMore();
    }

    /** The header moves a third of the finger's way. */
    private static final int PULL_RATIO = 3;

    private LinearLayout headerView;
    private TextView headerText;
    private ProgressBar headerProgress;
    private int headerHeight;

    private LinearLayout footerView;
    private TextView footerText;
    private ProgressBar footerProgress;

    private OnRefreshListener2 refreshListener;
    private OnLoadListener loadListener;
    private boolean refreshEnabled;
    private boolean loadEnabled;
    private boolean refreshing;
    private boolean loading;
    private boolean loadComplete;
    private String loadStartText = "查看更多";
    private String loadCompleteText = "没有更多数据了";

    private boolean pulling;
    private boolean releaseToRefresh;
    private float pullStartY;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerText = new TextView(context);
        headerText.setText("下拉刷新");
        headerView = bar(context, headerProgress, headerText, pad);
        headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerHeight, 0, 0);
        addHeaderView(headerView, null, false);

        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setText(loadStartText);
        footerText.setVisibility(View.GONE);
        footerView = bar(context, footerProgress, footerText, pad);
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoad();
            }
        });
        addFooterView(footerView, null, false);

        setOnScrollListener(this);
    }

    /** A centred row of a hidden spinner and a grey text. */
    private static LinearLayout bar(Context context, ProgressBar progress, TextView text, int pad) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        progress.setVisibility(View.GONE);
        text.setTextColor(Color.GRAY);
        text.setPadding(pad, pad, pad, pad);
        bar.addView(progress);
        bar.addView(text);
        return bar;
    }

    public void setOnRefreshListener(OnRefreshListener2 listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    /** Turns pull-to-refresh on or off. */
    public void setOnRefresh(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Turns load-more on or off; the footer's text shows only while it is on. */
    public void setOnLoad(boolean enabled) {
        loadEnabled = enabled;
        footerText.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /** More data may follow: the footer shows text and loads again. */
    public void setLoadStart(String text) {
        loadStartText = text;
        loadComplete = false;
        if (!loading) {
            footerText.setText(text);
        }
    }

    /** The data has ended: the footer shows text and loads no more. */
    public void setLoadComplete(String text) {
        loadCompleteText = text;
        loadComplete = true;
        if (!loading) {
            footerText.setText(text);
        }
    }

    /** Bottom padding of the footer, to keep the last rows clear of a bar over the list. */
    public void setFooterViewPadding(int bottom) {
        footerView.setPadding(footerView.getPaddingLeft(), footerView.getPaddingTop(),
                footerView.getPaddingRight(), bottom);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadingMore() {
        return isLoading();
    }

    /** Ends the refresh: the header slides back out of view. */
    public void finishRefresh() {
        refreshing = false;
        releaseToRefresh = false;
        headerProgress.setVisibility(View.GONE);
        headerText.setText("下拉刷新");
        headerView.setPadding(0, -headerHeight, 0, 0);
    }

    public void onRefreshFinished() {
        finishRefresh();
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void onRefreshComplete() {
        finishRefresh();
    }

    /** Ends the load: the footer shows its start or complete text again. */
    public void finishLoad() {
        loading = false;
        footerProgress.setVisibility(View.GONE);
        footerText.setText(loadComplete ? loadCompleteText : loadStartText);
    }

    public void onLoadFinished() {
        finishLoad();
    }

    public void stopLoad() {
        finishLoad();
    }

    public void stopLoading() {
        finishLoad();
    }

    public void stopLoadMore() {
        finishLoad();
    }

    public void onLoadComplete() {
        finishLoad();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /** One load at a time, only over rows, not while refreshing or after the data has ended. */
    private void startLoad() {
        boolean hasRows = getCount() > getHeaderViewsCount() + getFooterViewsCount();
        if (!loadEnabled || loadListener == null || loading || loadComplete || refreshing || !hasRows) {
            return;
        }
        loading = true;
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("加载中...");
        loadListener.onLoadMore();
    }

    private void startRefresh() {
        refreshing = true;
        headerView.setPadding(0, 0, 0, 0);
        headerProgress.setVisibility(View.VISIBLE);
        headerText.setText("正在刷新...");
        refreshListener.toRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshEnabled && refreshListener != null && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    pulling = getFirstVisiblePosition() == 0;
                    pullStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!pulling && getFirstVisiblePosition() == 0) {
                        pulling = true;
                        pullStartY = ev.getY();
                    }
                    if (pulling) {
                        int pull = (int) ((ev.getY() - pullStartY) / PULL_RATIO);
                        releaseToRefresh = pull > 0 && pull >= headerHeight;
                        headerText.setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
                        headerView.setPadding(0, Math.max(pull, 0) - headerHeight, 0, 0);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    pulling = false;
                    if (releaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        releaseToRefresh = false;
                        startRefresh();
                    } else {
                        releaseToRefresh = false;
                        headerView.setPadding(0, -headerHeight, 0, 0);
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
