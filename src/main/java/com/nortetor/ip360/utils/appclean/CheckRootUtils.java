package com.nortetor.ip360.utils.appclean;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * 设备是否被 ROOT 的几项检查，各自独立，查到即为 true。
 */
public class CheckRootUtils {

    private static final String[] SU_PATHS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/"};

    /** 系统以调试版构建（ro.debuggable=1）。 */
    public static boolean checkDeviceDebuggable() {
        return "1".equals(getProperty("ro.debuggable"));
    }

    /** 装有 Superuser 授权应用。 */
    public static boolean checkSuperuserApk() {
        return new File("/system/app/Superuser.apk").exists();
    }

    /** 系统里有 busybox。 */
    public static boolean checkBusybox() {
        return findBinary("busybox");
    }

    /** 能读写本应无权访问的 /data 目录。 */
    public static boolean checkAccessRootData() {
        File data = new File("/data");
        return data.canRead() && data.canWrite();
    }

    /** 能找到 su 命令。 */
    public static boolean checkGetRootAuth() {
        return findBinary("su");
    }

    /** 系统签名为测试密钥（test-keys），或能找到 su。 */
    public static boolean checkRoot() {
        String tags = Build.TAGS;
        return (tags != null && tags.contains("test-keys")) || findBinary("su");
    }

    private static boolean findBinary(String name) {
        for (String dir : SU_PATHS) {
            if (new File(dir + name).exists()) {
                return true;
            }
        }
        return false;
    }

    private static String getProperty(String key) {
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"getprop", key});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
