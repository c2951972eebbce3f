package com.nortetor.ip360.utils.appclean;

/**
 * 验真应用列表的点击：点中的行号。
 */
public interface OnAppSelectedListener {
    void onAppClick(int position);
}
