/*
 * Checks permissions without submitting any request: start cleans the list through a, tests it
 * with rule e on a background task, then reports the whole list as granted or only the rejected
 * names as denied.
 */
package com.yanzhenjie.permission.j;

import com.yanzhenjie.permission.f.k_2;
import com.yanzhenjie.permission.f.v;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>申请权限。</p>
 */
class b_2 extends a {

    private static final k_2 e = new v();

    private List<String> g;
    private com.yanzhenjie.permission.k.c_2 f;

    b_2(com.yanzhenjie.permission.k.c_2 source) {
        super(source);
        this.f = source;
    }

    @Override
    public f_2 a(String... permissions) {
        g = new ArrayList<>();
        g.addAll(Arrays.asList(permissions));
        return this;
    }

    @Override
    public void start() {
        // a must be called first; otherwise g is still null here.
        g = a.g(g);
        new com.yanzhenjie.permission.l.a<List<String>>(f.a()) {
            @Override
            protected List<String> doInBackground(Void... params) {
                return a.h(e, f, g);
            }

            @Override
            protected void b(List<String> deniedList) {
                if (deniedList.isEmpty()) {
                    // f(g) and e(deniedList) call the inherited callbacks, not the static field e
                    // or the source field f.
                    f(g);
                } else {
                    e(deniedList);
                }
            }
        }.a();
    }
}
