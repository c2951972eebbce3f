/*
 * Requests the runtime permissions named in the launching intent and finishes with a result code
 * for the caller. Each onResume checks the list through PermissionHelper, then either asks the
 * system or finishes with result 0 when nothing is missing. A denial opens a dialog that offers
 * the app settings screen, or cancellation with result 1. The checkPending flag skips one recheck
 * after a denial, because closing the system permission dialog resumes this activity while the
 * settings dialog is still up.
 */
package com.nortetor.ip360.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.PermissionHelper;

/**
 * 动态权限申请
 */
public class PermissionsActivity extends Activity {
    private boolean checkPending;
    private PermissionHelper permissionHelper;

    private void finishCancelled() {
        setResult(0);
        finish();
    }

    private String[] getRequiredPermissions() {
        return getIntent().getStringArrayExtra(
                "com.example.permission.extra_permission");
    }

    private boolean allGranted(int[] paramArrayOfInt) {
        // -1 is PackageManager.PERMISSION_DENIED. An empty result array counts as not granted.
        if (paramArrayOfInt.length == 0)
            return false;
        // A single denial fails the whole set, so {0, -1} returns false.
        for (int result : paramArrayOfInt) {
            if (result == -1)
                return false;
        }
        return true;
    }

    private void requestPermissions(String... paramArrayOfString) {
        // Request code 0 is the value that onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, paramArrayOfString, 0);
    }

    private void showSettingsDialog() {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
        localBuilder.setTitle("温馨提示");
        localBuilder.setMessage("当前应用缺少必要权限，取消可能导致应用无法正常运行");
        localBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramAnonymousDialogInterface,
                                int paramAnonymousInt) {
                setResult(1);
                finish();
            }
        });
        // Choosing settings does not finish the activity; returning from the settings screen
        // resumes it, and onResume checks the permissions again.
        localBuilder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface paramAnonymousDialogInterface,
                                int paramAnonymousInt) {
                openAppSettings();
            }
        });
        localBuilder.show();
    }

    private void openAppSettings() {
        Intent localIntent = new Intent(
                "android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(localIntent);
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Starting the activity without the permission extra fails immediately, so
        // getRequiredPermissions always has the extra to read.
        if ((getIntent() == null)
                || (!getIntent().hasExtra(
                "com.example.permission.extra_permission")))
            throw new RuntimeException(
                    "PermissionsActivity需要使用静态startActivityForResult方法启动!");

        setContentView(R.layout.activity_permissions);
        this.permissionHelper = new PermissionHelper(this);
        // Setting checkPending to true makes the first onResume run the permission check.
        this.checkPending = true;
    }

    public void onRequestPermissionsResult(int paramInt,
                                           String[] paramArrayOfString, int[] paramArrayOfInt) {
        if ((paramInt == 0) && (allGranted(paramArrayOfInt))) {
            this.checkPending = true;
            finishCancelled();
        } else {
            this.checkPending = false;
            showSettingsDialog();
        }
    }

    protected void onResume() {
        super.onResume();
        if (this.checkPending) {
            String[] arrayOfString = getRequiredPermissions();
            if (this.permissionHelper.lacksPermissions(arrayOfString)) {
                requestPermissions(arrayOfString);
            } else {
                finishCancelled();
            }
        } else {
            // Uses up the one skipped resume after a denial, so the next resume, such as returning
            // from settings, checks again.
            this.checkPending = true;
        }
    }
}
