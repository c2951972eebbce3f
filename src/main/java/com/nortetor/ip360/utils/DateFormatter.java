package com.nortetor.ip360.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 按给定格式（如 "yyyy-MM-dd HH:mm:ss"）把时间写成文字，用手机的时区。
 */
public class DateFormatter {

    private DateFormatter() {
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 同 format；也收 java.sql.Date。 */
    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }
}
