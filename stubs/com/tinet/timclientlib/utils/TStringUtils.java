// Stand-in for the tinet SDK's string helper.
package com.tinet.timclientlib.utils;

public class TStringUtils {

    public static boolean isNotEmpty(String value) {
        return value != null && value.length() > 0;
    }
}
