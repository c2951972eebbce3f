package com.nortetor.ip360.utils;

import java.lang.reflect.Array;
import java.util.Collection;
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
        return email != null && email.matches("^[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?$");
    }
}
