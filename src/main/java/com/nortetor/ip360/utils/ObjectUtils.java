package com.nortetor.ip360.utils;

import java.lang.reflect.Array;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

import app.net.ApiResponse;

/**
 * 常用的空值与格式判断。
 */
public class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * null、空字符串、空集合、空 Map 与长度为 0 的数组都算空。
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNullOrEmpty(Object obj) {
        return isEmpty(obj);
    }

    /**
     * 没有拿到可用的返回（请求失败或返回无法解析）。
     */
    public static boolean isInvalid(ApiResponse response) {
        return response == null;
    }

    public static boolean isInvalidResponse(ApiResponse response) {
        return isInvalid(response);
    }

    /**
     * 6~18 位，只含字母与数字，且两者都有。
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,18}$");
    }

    /**
     * 邮箱格式：本地部分@域名，域名至少两段。
     */
    public static boolean isEmail(String email) {
        return isValidEmail(email);
    }

    /**
     * 邮箱格式（与绑定邮箱页面提交前的校验相同）。
     */
    public static boolean isValidEmail(String email) {
        return email != null && email.matches("^[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?$");
    }

    /**
     * 中国大陆手机号：1 开头，第二位 3~9，共 11 位数字。
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 十进制数字，可带小数部分，如 "50"、"0.01"。
     */
    public static boolean isNumber(String text) {
        return text != null && text.matches("^\\d+(\\.\\d+)?$");
    }

    /**
     * 18 位居民身份证号：前 17 位数字，出生日期有效，末位校验码（0-9 或 X）与前 17 位加权之和相符。
     */
    public static boolean isValidIdNumber(String id) {
        if (id == null || !id.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        SimpleDateFormat birthFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        birthFormat.setLenient(false);
        try {
            birthFormat.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static final String[] IMAGE_FORMATS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO_FORMATS = {"mp4", "3gp", "avi", "mov", "mkv", "flv", "wmv", "rmvb"};
    private static final String[] AUDIO_FORMATS = {"wav", "mp3", "amr", "aac", "m4a", "ogg"};
    private static final String[] DOCUMENT_FORMATS = {"pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt"};

    /**
     * 文件格式（扩展名，不分大小写）是否为图片。
     */
    public static boolean isImage(String format) {
        return isOneOf(format, IMAGE_FORMATS);
    }

    public static boolean isPhoto(String format) {
        return isImage(format);
    }

    public static boolean isVideo(String format) {
        return isOneOf(format, VIDEO_FORMATS);
    }

    public static boolean isAudio(String format) {
        return isOneOf(format, AUDIO_FORMATS);
    }

    public static boolean isRecord(String format) {
        return isAudio(format);
    }

    public static boolean isDocument(String format) {
        return isOneOf(format, DOCUMENT_FORMATS);
    }

    /**
     * 扩展名（可带点，如 ".jpg"）是否为图片，选图页的图片在图片详情中查看。
     */
    public static boolean isDetailImageType(String suffix) {
        return isImage(withoutDot(suffix));
    }

    /**
     * 扩展名（可带点，如 ".mp4"）是否为视频。
     */
    public static boolean isVideoSuffix(String suffix) {
        return isVideo(withoutDot(suffix));
    }

    private static String withoutDot(String suffix) {
        return suffix != null && suffix.startsWith(".") ? suffix.substring(1) : suffix;
    }

    private static boolean isOneOf(String format, String[] formats) {
        if (format == null) {
            return false;
        }
        for (String f : formats) {
            if (f.equalsIgnoreCase(format.trim())) {
                return true;
            }
        }
        return false;
    }
}
