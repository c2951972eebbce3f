/*
 * Permission source backed by an Activity: it supplies the activity as context, answers the
 * rationale question and starts activities with or without a request code.
 */
package com.yanzhenjie.permission.k;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * <p>基于 Activity 的权限来源。</p>
 */
public class a extends c_2 {

    private Activity a;

    public a(Activity activity) {
        this.a = activity;
    }

    /**
     * 上下文。
     */
    @Override
    public Context a() {
        return a;
    }

    /**
     * 是否应该显示申请权限的解释dialog。
     */
    @Override
    public boolean b(String permission) {
        // Below API 23 this returns false without asking the activity, so no rationale list is
        // ever built on those versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && a.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * 启动 Activity，不带返回值。
     */
    @Override
    public void c(Intent intent) {
        a.startActivity(intent);
    }

    /**
     * 启动 Activity，带返回值。
     */
    @Override
    public void d(Intent intent, int requestCode) {
        a.startActivityForResult(intent, requestCode);
    }
}
