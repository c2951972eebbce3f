package com.nortetor.ip360.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

/**
 * 图片合成：第二张图叠在第一张图上，左上角偏移 (left, top)；画布大到两张都放得下，空处为白色。
 */
public class ImageMerger {

    public static Bitmap mergeBitmaps(Context context, Bitmap first, Bitmap second, int left, int top) {
        int width = Math.max(first.getWidth(), left + second.getWidth());
        int height = Math.max(first.getHeight(), top + second.getHeight());
        Bitmap merged = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        canvas.drawBitmap(second, left, top, null);
        return merged;
    }
}
