/*
 * Factory that builds a new b_2 request around each source it is given.
 */
package com.yanzhenjie.permission.j;

public class c_2 implements g_2.a {

    @Override
    public f_2 a(final com.yanzhenjie.permission.k.c_2 source) {
        return new b_2(source);
    }
}
