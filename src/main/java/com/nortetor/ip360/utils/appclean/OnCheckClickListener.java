package com.nortetor.ip360.utils.appclean;

/**
 * 取证环境检测结果框的按钮：开始取证时报告是否未通过（true 为未通过），结束取证时报告是否通过。
 */
public interface OnCheckClickListener {
    void onStartCheck(boolean result);

    void onEndCheck(boolean result);
}
