/*
 * Launch screen that decides whether to show a privacy dialog before opening HomeActivity.
 * onCreate reads the stored "app_isFirst_in" flag. When it is true, message 99 is sent with a 2000
 * ms delay; otherwise the privacy dialog is shown, and only its confirm button sends that same
 * message, after initializing application components. SplashHandler receives message 99 and calls
 * navigateToHome. On the dialog path, navigateToHome stores true for that flag and two other
 * preferences, so the next launch skips the dialog. onDestroy clears pending messages so
 * navigation cannot fire after the screen is gone.
 */
package com.nortetor.ip360.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.statusbar.ImmersiveHelper;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.PrivacyDialog;

import java.lang.ref.WeakReference;

public class SplashActivty extends Activity {

    /**
     * Holds the activity only through a WeakReference, so a delayed message waiting on the main
     * looper does not keep a destroyed splash screen alive; if the reference has already been
     * cleared, the message is dropped.
     */
    private static class SplashHandler extends Handler {
        private final WeakReference<SplashActivty> activityRef;

        public SplashHandler(SplashActivty activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            SplashActivty activity = activityRef.get();
            if (activity == null) return;
            // 99 is the only message code used in this class, and every path that schedules
            // navigation sends it with a 2000 ms delay.
            if (message.what == 99) {
                activity.navigateToHome();
            }
        }
    }

    private SplashHandler handler;
    private Context activityContext;
    Intent homeIntent;
    /**
     * Mirrors the stored "app_isFirst_in" preference: true means the privacy dialog was accepted
     * on an earlier run, so onCreate skips it.
     */
    private boolean isFirstLaunch = false;
    private ConfirmDialog permissionDialog;
    PrivacyDialog privacyDialog;

    private void navigateToHome() {
        // Both branches open HomeActivity; only the branch taken after the privacy dialog (flag
        // false) writes the three true preferences. Example: first run reads false, the dialog is
        // confirmed, this branch writes app_isFirst_in=true, and the next onCreate reads true and
        // goes straight to the timer.
        if (this.isFirstLaunch) {
            this.homeIntent = new Intent(activityContext, HomeActivity.class);
        } else {
            this.homeIntent = new Intent(activityContext, HomeActivity.class);
            Boolean value = true;
            SharedPrefsHelper.saveValue(this, "IP360_user_key", "IsWifi", value);
            SharedPrefsHelper.saveValue(this, "app_key", "app_isFirst_in", value);
            SharedPrefsHelper.saveValue(this, "IP360_user_key", "iSRecommend", value);
        }
        this.startActivity(this.homeIntent);
        // Finishing removes the splash from the back stack, so Back from HomeActivity does not
        // return here.
        this.finish();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle savedInstanceState) {
        // When the application reports itself inactive, the screen closes at once; super.onCreate
        // is still called because Android requires it before onCreate returns, even for an
        // activity that is finishing.
        if (!MyApplication.getInstance().isActive) {
            this.finish();
            super.onCreate(savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        this.handler = new SplashHandler(this);
        // Window features must be requested before setContentView, so these two calls cannot swap
        // places.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_splash);
        activityContext = this;
        ImmersiveHelper.applyImmersive(this);
        ImmersiveHelper.applyStatusBar(this);
        isFirstLaunch = (Boolean) SharedPrefsHelper.getValue(this, "app_key", "app_isFirst_in", 1);
        // Copied onto the application singleton so other screens can read the same value without
        // reading preferences again.
        MyApplication.getInstance().isFirstLaunch = isFirstLaunch;

        if (isFirstLaunch) {
            handler.sendEmptyMessageDelayed(99, 2000L);
        } else {
            showPrivacyDialog();
        }
    }

    private void showPrivacyDialog() {
        this.privacyDialog = new PrivacyDialog(this);
        this.privacyDialog.setCancelClickListener(new PrivacyDialog.CancelListener() {
                        @Override
                        public void onCancelClick() {
                            SplashActivty.this.finish();
                        }
                    })
                .setConfirmClickListener(new PrivacyDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // Components are initialized only after consent; the cancel button
                        // finishes the activity without initializing them.
                        MyApplication.getInstance().initComponents();
                        SplashActivty.this.handler.sendEmptyMessageDelayed(99, 2000L);
                    }
                });
        // Showing a dialog can throw; any failure is only logged, and the screen then stays up
        // with no navigation scheduled.
        if (privacyDialog != null && !privacyDialog.isShowing()) {
            try {
                privacyDialog.show();
            } catch (Exception e) {
                DebugLog.logError("异常===" + e.getMessage());
            }
        }
        // Disabling both outside-touch and Back cancellation leaves the two buttons as the only
        // way to close the dialog.
        privacyDialog.setTouchOutsideCancelable(false);
        this.privacyDialog.setCancelable(false);
    }

    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing every pending message stops a queued 99 from starting HomeActivity after
            // destruction; handler is null afterwards, so later code cannot assume it exists.
            handler.removeCallbacksAndMessages(null); // 移除所有回调和消息
            handler = null;
        }

        // 防御性关闭 Dialog
        if (privacyDialog != null) {
            if (privacyDialog.isShowing()) {
                // Dismissing a dialog that is still visible keeps its window from outliving the
                // activity.
                privacyDialog.dismiss();
            }
            privacyDialog = null;
        }
    }


    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the only one handled. A grant schedules the usual delayed navigation,
        // while a denial or an empty result array shows a dialog instead.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handler.sendEmptyMessageDelayed(99, 2000L);
            } else {
                Log.i("请求权限==", "请求权限" + ActivityCompat.shouldShowRequestPermissionRationale(SplashActivty.this, Manifest.permission.WRITE_EXTERNAL_STORAGE));

                permissionDialog = new ConfirmDialog(SplashActivty.this);
                permissionDialog.setTitleText("温馨提示")
                        .setMessageText(this.getResources().getString(R.string.app_name) + "需要读取电话状态权限，请允许")
                        .setCancelText("设置")
                        .setCancelClickListener(new ConfirmDialog.CancelListener() {
                            @Override
                            public void onCancelClick() {
                            }
                        }).setConfirmClickListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                // Opens this app's system details page, where the user can grant
                                // the permission by hand; it is started for result with code 1.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                SplashActivty.this.startActivityForResult(intent, 1);
                            }
                        });
                permissionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                        // Consuming Back keeps the dialog open, so the buttons are its only exits.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else {
                            return false;
                        }

                    }
                });
                if (!permissionDialog.isShowing()) {
                    permissionDialog.show();
                    permissionDialog.setCanceledOnTouchOutside(false);
                }
            }

        }

    }

    protected void onResume() {
        super.onResume();
    }
}
