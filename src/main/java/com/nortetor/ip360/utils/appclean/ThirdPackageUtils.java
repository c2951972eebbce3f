package com.nortetor.ip360.utils.appclean;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 没有开放 SDK 可查的应用（淘宝、快手）：按包名查是否已安装。
 */
public class ThirdPackageUtils {

    /**
     * @param appKey "taobao_app" 或 "kwai_app"
     * @return 该应用已安装
     */
    public static boolean validateApp(Context context, String appKey) {
        String packageName;
        if ("taobao_app".equals(appKey)) {
            packageName = "com.taobao.taobao";
        } else if ("kwai_app".equals(appKey)) {
            packageName = "com.smile.gifmaker";
        } else {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
