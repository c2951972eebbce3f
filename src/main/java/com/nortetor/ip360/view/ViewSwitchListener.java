package com.nortetor.ip360.view;

import android.view.View;

/**
 * What a ViewFlow tells the indicator that follows it: it is attached, it has scrolled, and it has
 * settled on a page.
 */
public interface ViewSwitchListener {

    void setViewFlow(ViewFlow view);

    void onScrolled(int h, int v, int oldh, int oldv);

    void onSwitched(View view, int position);
}
