/*
 * Factory that builds a new d_2 request around each source it is given.
 */
package com.yanzhenjie.permission.j;

public class e_2 implements g_2.a {

    @Override
    public f_2 a(com.yanzhenjie.permission.k.c_2 source) {
        return new d_2(source);
    }
}
