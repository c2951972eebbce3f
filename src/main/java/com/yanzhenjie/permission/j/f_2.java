package com.yanzhenjie.permission.j;

import java.util.List;

/**
 * <p>申请权限接口，对外。</p>
 */
public interface f_2 {

    /**
     * 需要的权限。
     */
    f_2 a(String... permissions);

    /**
     * 当权限用户允许的时候会回调。
     */
    f_2 c(com.yanzhenjie.permission.a<List<String>> action);

    /**
     * 当用户拒绝授权的时候调用。
     */
    f_2 d(com.yanzhenjie.permission.a<List<String>> action);

    /**
     * 开始去执行请求授权。
     */
    void start();
}
