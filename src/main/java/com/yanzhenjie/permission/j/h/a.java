/*
 * Declares one method that takes permission names and returns an f_2.
 */
package com.yanzhenjie.permission.j.h;

import com.yanzhenjie.permission.j.f_2;

public interface a {

    /**
     * 需要申请的权限。
     */
    f_2 a(String... permissions);
}
