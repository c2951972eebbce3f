package com.nortetor.ip360.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells which runtime permissions the app does not hold yet.
 */
public class PermissionHelper {

    private final Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }

    /** True when at least one of the permissions is not granted. */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    public boolean needsPermissions(String... permissions) {
        return lacksPermissions(permissions);
    }

    public boolean isDenied(String... permissions) {
        return lacksPermissions(permissions);
    }
}
