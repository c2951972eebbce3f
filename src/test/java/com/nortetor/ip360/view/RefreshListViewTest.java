package com.nortetor.ip360.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The list's load-more and pull-to-refresh rules that the paged lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {

    private RefreshListView list;
    private int loads;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RefreshListView(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnLoadListener(() -> loads++);
        list.setOnRefreshListener(() -> refreshes++);
        list.setOnLoad(true);
        list.setOnRefresh(true);
        activity.setContentView(list);
        layout();
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private void scrollStops() {
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void loadMoreFiresOnceAtTheEndUntilFinishedAndNotAfterTheDataEnds() {
        scrollStops();
        assertEquals("no load away from the end", 0, loads);

        list.setSelection(list.getCount() - 2);
        layout();
        assertEquals("the footer is in view", list.getCount() - 1, list.getLastVisiblePosition());
        scrollStops();
        scrollStops();
        assertEquals(1, loads);
        assertTrue(list.isLoading());

        list.finishLoad();
        scrollStops();
        assertEquals(2, loads);

        list.finishLoad();
        list.setLoadComplete("没有更多数据了");
        scrollStops();
        assertEquals("no load after the data has ended", 2, loads);

        list.setLoadStart("查看更多");
        scrollStops();
        assertEquals(3, loads);
    }

    @Test
    public void pullPastTheHeaderRefreshesOnRelease() {
        pull(30);
        assertEquals("a short pull does not refresh", 0, refreshes);

        pull(600);
        assertEquals(1, refreshes);
        assertTrue(list.isRefreshing());
        pull(600);
        assertEquals("no second refresh while one runs", 1, refreshes);

        list.finishRefresh();
        assertFalse(list.isRefreshing());
    }

    private void pull(float distance) {
        long t = 0;
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100 + distance, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
    }
}
