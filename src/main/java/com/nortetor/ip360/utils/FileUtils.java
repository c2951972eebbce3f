package com.nortetor.ip360.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * File helpers.
 */
public class FileUtils {

    /** Deletes the file at this path, if there is one. */
    public static void deleteFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isFile() && !file.delete()) {
            DebugLog.logError("删除文件失败: " + path);
        }
    }

    /** Deletes the file or the folder with all it holds. */
    public static void deleteRecursively(String path) {
        if (path != null) {
            deleteTree(new File(path));
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        if (file.exists() && !file.delete()) {
            DebugLog.logError("删除文件失败: " + file);
        }
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).isFile();
    }

    /** Copies source to target (its folder is made); false when it can't. */
    public static Boolean copyFile(File source, File target) {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            DebugLog.logError("复制文件失败: " + source + " " + e);
            return false;
        }
    }

    /** Adds the text and a line end to the file (made with its folder when missing); null adds nothing. */
    public static void appendToFile(Context context, String path, String text) {
        if (text == null) {
            return;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            out.write(text);
            out.write("\n");
        } catch (Exception e) {
            DebugLog.logError("写入文件失败: " + path + " " + e);
        }
    }
}
