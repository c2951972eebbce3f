package com.nortetor.ip360.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Picture files: read one scaled to a size, and write a bitmap back to a file.
 */
public class ImageUtils {

    private ImageUtils() {
    }

    /**
     * The picture at path scaled to width x height. It is decoded at the largest power-of-two
     * reduction that still covers that size, so a large photo is never held in memory at full
     * size. Null when the file is not a picture.
     */
    public static Bitmap compressBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null || (decoded.getWidth() == width && decoded.getHeight() == height)) {
            return decoded;
        }
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }

    /**
     * Writes the bitmap to path, replacing the file: PNG when the name ends in .png, else JPEG.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        boolean png = path.toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
