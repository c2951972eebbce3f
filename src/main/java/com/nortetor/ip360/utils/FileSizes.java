package com.nortetor.ip360.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 文件大小：读取、换算单位、写成列表上显示的文字，以及存放取证文件的空间还剩多少。
 */
public class FileSizes {

    /** sizeInUnit / getFileSize 的单位：1 B、2 KB、3 MB、4 GB。 */
    private static final int UNIT_KB = 2;
    private static final int UNIT_MB = 3;
    private static final int UNIT_GB = 4;

    private static final long KB = 1024L;
    private static final long MB = KB * 1024L;
    private static final long GB = MB * 1024L;

    private FileSizes() {
    }

    /** 文件的字节数；文件不在时为 0。 */
    public static long getFileSize(File file) {
        return file.exists() ? file.length() : 0L;
    }

    /** path 处文件的大小，按 unit 换算。 */
    public static double getFileSize(String path, int unit) {
        return sizeInUnit(new File(path).length(), unit);
    }

    public static double sizeInUnit(long bytes, int unit) {
        switch (unit) {
            case UNIT_KB:
                return (double) bytes / KB;
            case UNIT_MB:
                return (double) bytes / MB;
            case UNIT_GB:
                return (double) bytes / GB;
            default:
                return bytes;
        }
    }

    /** 按大小取 B / KB / MB / GB，保留两位小数，如 512B、1.50KB、2.00MB。 */
    public static String formatSize(long bytes) {
        if (bytes < KB) {
            return bytes + "B";
        }
        if (bytes < MB) {
            return twoDecimals((double) bytes / KB) + "KB";
        }
        if (bytes < GB) {
            return twoDecimals((double) bytes / MB) + "MB";
        }
        return twoDecimals((double) bytes / GB) + "GB";
    }

    /** 只用 KB 和 MB：不到 1MB 写成 KB，其余写成 MB，保留两位小数，如 0.50KB、1536.00MB。 */
    public static String formatSizeKM(long bytes) {
        if (bytes < MB) {
            return twoDecimals((double) bytes / KB) + "KB";
        }
        return twoDecimals((double) bytes / MB) + "MB";
    }

    /** 取证文件所在存储（应用的外部文件目录）上本应用还能用的字节数。 */
    public static long getAvailableStorage(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getUsableSpace();
    }

    private static String twoDecimals(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
