package com.nortetor.ip360.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉弹窗：内容为给定的布局，宽度铺满，点外面或返回键关闭。
 */
public class PopupHelper {

    private static PopupHelper instance;

    private PopupHelper() {
    }

    public static synchronized PopupHelper getInstance() {
        if (instance == null) {
            instance = new PopupHelper();
        }
        return instance;
    }

    public PopupWindow createPopupWindow(Context context, int layoutId) {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        PopupWindow popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return popupWindow;
    }
}
