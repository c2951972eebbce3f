package com.nortetor.ip360.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 全局共用的 Gson 实例。
 */
public class GsonUtils {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private GsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }
}
