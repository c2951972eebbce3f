/*
 * Static helpers that resolve the raw and custom recording paths, gated on external storage being
 * mounted, and read file sizes.
 */
package app.audio;

import android.os.Environment;

import java.io.File;

public class RecordPaths {
    /**
     * Null until setCustomDir is called.
     */
    private static String customDir;  //自定义录音文件存储路径

    //判断文件是否存在，存在的话大小为多少
    public static long fileLength(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // -1 marks a missing file, which keeps it distinct from an existing empty file of
            // length 0.
            return -1;
        }
        return file.length();
    }

    //   获取录音原始文件路径
    public static String getRecordFilePath() {
        String filePath = "";
        // 如果外部储存可用
        if (isExternalStorageMounted()) {
            // Placed under the app-specific recordDir, not under externalRecordDir.
            filePath = app.config.AppConstants.recordDir + "/RawAudio.pcm"; //原始文件路径
        }
        // Empty when storage is not mounted.
        return filePath;
    }

    public static String getCustomDir() {
        // Returns an empty string when storage is not mounted, and null when mounted but never
        // set.
        return isExternalStorageMounted() ? customDir : "";
    }

    public static boolean isExternalStorageMounted() {
        String externalStorageState = Environment.getExternalStorageState();
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static void setCustomDir(String customPath) {
        customDir = customPath;
    }
}
