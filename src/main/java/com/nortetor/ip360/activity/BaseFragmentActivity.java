package com.nortetor.ip360.activity;

import android.view.View;

/**
 * Base of the screens that host list fragments (evidence, calls, wallet). Besides BaseActivity it
 * switches the title bar into a selection mode, where the back icon gives way to the screen's own
 * left button, and stops the running requests when the user backs out of a progress.
 */
public abstract class BaseFragmentActivity extends BaseActivity {

    public void setTitleText(String title) {
        reSetTitle(title);
    }

    public void enterEditMode() {
        if (btn_title_left != null) {
            btn_title_left.setVisibility(View.GONE);
        }
    }

    public void exitEditMode() {
        if (btn_title_left != null) {
            btn_title_left.setVisibility(View.VISIBLE);
        }
    }

    public void enterSelectTitle() {
        enterEditMode();
    }

    public void exitSelectTitle() {
        exitEditMode();
    }

    /** Subclasses stop their fragments' requests, then call this. */
    protected void stopRequest() {
        hideProgress();
    }

    @Override
    protected void onProgressCancel() {
        super.onProgressCancel();
        stopRequest();
    }
}
