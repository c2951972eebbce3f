/*
 * A full-screen black activity that keeps the screen on through a wake lock stored on the
 * application object. It makes its status and navigation bars transparent and closes without
 * animation after a long horizontal swipe.
 */
package com.nortetor.ip360.utils.appclean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.utils.ScreenHelper;
import com.nortetor.ip360.utils.statusbar.ImmersiveHelper;

public class ScreenBlackActivity extends Activity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // The lock is created once and kept on MyApplication, so later launches reuse that
            // instance instead of making a new one.
            if(MyApplication.getInstance().wakeLock == null){
                MyApplication.getInstance().wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            }
            // With reference counting off, repeated acquire calls across launches need only a
            // single release to free the lock.
            MyApplication.getInstance().wakeLock.setReferenceCounted(false);
            MyApplication.getInstance().wakeLock.acquire();
        }
        setContentView(R.layout.activity_screen_black);
        ImmersiveHelper.setTransparentStatusBar(this);
        ImmersiveHelper.setTransparentNavBar(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout flayout = (FrameLayout) this.findViewById(R.id.mScreenBlackParent);
        if (ScreenHelper.hasScreenPermission(this)) {
            ScreenHelper.requestScreenPermission(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private float oriX = 0;
    private float moveX = 0;
    // A horizontal swipe longer than 400px in either direction closes the screen
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // oriX is set only on ACTION_DOWN. Moves are ignored, and the distance is measured once,
        // at UP or CANCEL.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            oriX = event.getX();
        }else {
            if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                moveX = event.getX();
                // Example: down at x=100 and up at x=560 gives 460, which closes the activity. Up
                // at x=450 gives 350, which keeps it open.
                if (Math.abs(moveX - oriX) > 400) {
                    finish();
                    // Passing 0,0 right after finish makes the activity leave with no exit
                    // animation.
                    ScreenBlackActivity.this.overridePendingTransition(0,0);
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
