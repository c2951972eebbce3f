/*
 * Wait dialog built from the permission wait theme and layout, used by the async task helper.
 */
package com.yanzhenjie.permission.l;

import android.content.Context;

import androidx.appcompat.app.f_2;

import com.yanzhenjie.permission.R;

public class b_2 extends f_2 {

    public b_2(Context context) {
        super(context, R.style.Permission_Theme_Dialog_Wait);
        setContentView(R.layout.permission_dialog_wait);
    }
}
