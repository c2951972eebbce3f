/*
 * A black, full-window dialog shown over an Activity that hides that Activity's status and
 * navigation bars. It ignores back and outside touches. It closes itself only after a long
 * horizontal swipe, which also posts the string "video_remake" on the default EventBus. The bars
 * are hidden both in onStart and again after show returns.
 */
package com.nortetor.ip360.utils.appclean;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.ScreenHelper;
import com.nortetor.ip360.utils.statusbar.ImmersiveHelper;

import org.greenrobot.eventbus.EventBus;

public class ScreenLockDialog extends Dialog {

    private Context mContext;
    /**
     * This constructor and the theme constructor set mContext. The third leaves it null, yet onCreate, onStart and
     * show cast it to Activity. The context must be an Activity, or those casts throw
     * ClassCastException.
     */
    public ScreenLockDialog(Context context) {
        super(context);
        mContext = context;
        LogUtils.e("锁屏====");
    }

    public ScreenLockDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    protected ScreenLockDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void clearFocusNotAle(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    private void focusNotAle(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_screen_lock);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions instead of
        // wrapping its layout.
        lp.width = -1;
        lp.height = -1;
        getWindow().setAttributes(lp);
        if (ScreenHelper.hasScreenPermission(mContext)) {
            ScreenHelper.requestScreenPermission((Activity) mContext);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImmersiveHelper.setTransparentStatusBar((Activity) mContext);
        ImmersiveHelper.setTransparentNavBar((Activity) mContext);
        LogUtils.e("锁屏====创建");
        // With both switched off, neither back nor a touch outside closes the dialog. Within this
        // class, the swipe in onTouchEvent is the only path that dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    @Override
    protected void onStart() {
        // These calls act on the owning Activity's window, not the dialog's own, and they run
        // before super.onStart.
        BarUtils.setNavBarVisibility((Activity) mContext,false);
        BarUtils.setStatusBarVisibility((Activity) mContext,false);
        super.onStart();
    }
    private float oriX = 0;
    private float moveX = 0;
    // A horizontal swipe longer than 400px in either direction posts "video_remake" and closes the dialog
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            oriX = event.getX();
        }else {
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                // Example: down at x=300 and up at x=0 gives 300, which is under the 400
                // threshold, so nothing is posted and the dialog stays.
                moveX = event.getX();
                if (Math.abs(moveX - oriX) > 400) {
                    EventBus.getDefault().post("video_remake");
                    dismiss();

                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // The window is marked not focusable before super.show(), so it is added to the screen
        // without taking input focus.
        focusNotAle(getWindow());
        super.show();
        // The same BarUtils calls from onStart run again here, after super.show() returns.
        BarUtils.setNavBarVisibility((Activity) mContext,false);
        BarUtils.setStatusBarVisibility((Activity) mContext,false);
    }
}
