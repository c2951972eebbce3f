/*
 * Requests permissions in two stages. start cleans the list and finds the names that rule e
 * rejects. If any are rejected, it hands the bridge a request that carries them, with this object
 * attached. Method b rechecks the whole list with rule f on a background task and reports granted
 * or denied; start calls b directly when nothing is rejected.
 */
package com.yanzhenjie.permission.j;

import com.yanzhenjie.permission.f.h_2;
import com.yanzhenjie.permission.f.k_2;
import com.yanzhenjie.permission.f.s;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>申请6.0 - 适配的权限。</p>
 */
class d_2 extends a
        implements com.yanzhenjie.permission.e_2, com.yanzhenjie.permission.bridge.a.a_2 {

    private static final k_2 e = new s();
    private static final k_2 f = new h_2();

    private java.util.List<String> h;
    private java.util.List<String> i;
    private com.yanzhenjie.permission.k.c_2 g;

    d_2(com.yanzhenjie.permission.k.c_2 source) {
        super(source);
        this.g = source;
    }

    @Override
    public f_2 a(String... permissions) {
        h = new ArrayList<>();
        h.addAll(Arrays.asList(permissions));
        return this;
    }

    @Override
    public void start() {
        h = a.g(h);
        // i keeps only the names that rule e rejects, and it is what execute later sends.
        i = a.h(e, g, h);
        if (i.size() > 0) {
            // 申请的权限中有尚未授予的权限。

            // 再次判断是否应该显示一个解释。
            List<String> rationaleList = a.i(g, i);
            // Both branches end in execute: j passes this object to the base handler, which calls
            // execute, and execute requests all of i, not just rationaleList.
            if (rationaleList.size() > 0) {
                // 重新申请权限，这里要开发者确定要不要再次申请。
                j(rationaleList, this);
            } else {
                // 直接申请权限。
                execute();
            }
        } else {
            // 权限都已经有了，再校验一次后回调。
            b();
        }
    }

    @Override
    public void execute() {
        com.yanzhenjie.permission.bridge.a permissionRequest = new com.yanzhenjie.permission.bridge.a(g);
        permissionRequest.g(2);
        permissionRequest.f(i);
        permissionRequest.e(this);
        com.yanzhenjie.permission.bridge.e_2.b().a(permissionRequest);
    }

    @Override
    public void b() {
        new com.yanzhenjie.permission.l.a<List<String>>(g.a()) {
            @Override
            protected List<String> doInBackground(Void... params) {
                // Here f is the static rule field; the f(h) below is the inherited granted
                // callback, and it receives the full list h.
                return a.h(f, g, h);
            }

            @Override
            protected void b(List<String> deniedList) {
                if (deniedList.isEmpty()) {
                    f(h);
                } else {
                    e(deniedList);
                }
            }
        }.a();
    }
}
