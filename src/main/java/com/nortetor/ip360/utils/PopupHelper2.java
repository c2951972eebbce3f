package com.nortetor.ip360.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒后“去设置”：打开本应用的系统设置页。
 */
public class PopupHelper2 {

    private final Context context;

    private PopupHelper2(Context context) {
        this.context = context;
    }

    public static PopupHelper2 of(Context context) {
        return new PopupHelper2(context);
    }

    public void openSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
