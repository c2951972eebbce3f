// Stand-in for MMKV (com.tencent:mmkv): its native library can't load under Robolectric, and
// MMKV.initialize runs at the app's start. It hands on to Android's own storage: the root folder
// is made under the app's files; the app keeps no values in MMKV (its values are in
// SharedPreferences), so no value members are here.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    private static String sRootDir;

    /**
     * Makes the root folder (files/mmkv, as MMKV does) and returns its path.
     */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        if (!root.exists()) {
            root.mkdirs();
        }
        sRootDir = root.getAbsolutePath();
        return sRootDir;
    }
}
