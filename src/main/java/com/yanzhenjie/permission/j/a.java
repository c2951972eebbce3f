/*
 * Base for permission requests: it holds the source, the granted and denied callbacks, and static
 * helpers that clean a permission list and split it by a rule or by the source's b check.
 * Subclasses work out a result and report it through f for granted or e for denied; each is a
 * no-op when its callback was never set.
 */
package com.yanzhenjie.permission.j;

import android.content.Context;
import android.os.Build;

import com.yanzhenjie.permission.f.k_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * <p>权限申请抽象类。</p>
 */
abstract class a implements f_2 {

    /**
     * Default handler used by j; as written it only calls execute on the executor, so j leads
     * straight to execution.
     */
    private com.yanzhenjie.permission.d_2<List<String>> b = new com.yanzhenjie.permission.d_2<List<String>>() {
        @Override
        public void a(Context context, List<String> data, com.yanzhenjie.permission.e_2 executor) {
            executor.execute();
        }
    };
    private com.yanzhenjie.permission.k.c_2 a_4;

    private com.yanzhenjie.permission.a<List<String>> c;
    private com.yanzhenjie.permission.a<List<String>> d;

    a(com.yanzhenjie.permission.k.c_2 source) {
        this.a_4 = source;
    }

    public static List<String> g(List<String> permissions) {
        // Duplicates collapse through a HashSet, which also drops the caller's order: ["A", "B",
        // "A"] comes back as two entries in no fixed order.
        List<String> goodPermissions = new ArrayList<>(new HashSet<>(permissions));

        // Removed names are never checked or requested on such devices, so a list made only of
        // them comes back empty and later counts as all granted.
        int osVersion = Build.VERSION.SDK_INT;
        if (osVersion < Build.VERSION_CODES.O) {
            // 8.0以下排除O才有的权限组
            goodPermissions.remove("android.permission.READ_PHONE_NUMBERS");
            goodPermissions.remove("android.permission.ANSWER_PHONE_CALLS");
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // 10.0以下排除Q才有的权限。
            goodPermissions.remove("android.permission.ACTIVITY_RECOGNITION");
            goodPermissions.remove("android.permission.ACCESS_BACKGROUND_LOCATION");
        }

        return goodPermissions;
    }

    public static List<String> h(k_2 rule, com.yanzhenjie.permission.k.c_2 source,
                              List<String> permissionList) {
        List<String> deniedList = new ArrayList<>(1);
        for (String permission : permissionList) {
            // Keeps each name for which rule.a returns false given the source's context: ["X",
            // "Y"] with only "Y" rejected returns ["Y"].
            if (!rule.a(source.a(), permission))
                deniedList.add(permission);
        }
        return deniedList;
    }

    public static List<String> i(com.yanzhenjie.permission.k.c_2 source,
                                 List<String> permissionList) {
        List<String> rationaleList = new ArrayList<>(1);
        for (String permission : permissionList) {
            if (source.b(permission))
                rationaleList.add(permission);
        }
        return rationaleList;
    }

    @Override
    public f_2 c(com.yanzhenjie.permission.a<List<String>> action) {
        // The setters return this so that calls can be chained before start.
        this.c = action;
        return this;
    }

    @Override
    public f_2 d(com.yanzhenjie.permission.a<List<String>> action) {
        this.d = action;
        return this;
    }

    final void e(List<String> deniedPermissions) {
        if (d != null)
            d.a(deniedPermissions);
    }

    final void f(List<String> grantedPermissions) {
        if (c != null)
            c.a(grantedPermissions);
    }

    final void j(List<String> deniedPermissions, com.yanzhenjie.permission.e_2 executor) {
        b.a(a_4.a(), deniedPermissions, executor);
    }
}
