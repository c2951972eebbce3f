package com.nortetor.ip360.utils;

import android.content.Context;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.view.ConfirmDialog;

/**
 * Shows a notice with one "知道了" button.
 */
public class ConfirmDialogHelper {

    private static final ConfirmDialogHelper instance = new ConfirmDialogHelper();

    public static ConfirmDialogHelper getInstance() {
        return instance;
    }

    public void showConfirmDialog(Context context, String message) {
        new ConfirmDialog(context).layoutRes(R.layout.dialog_iknow).message(message).show();
    }
}
