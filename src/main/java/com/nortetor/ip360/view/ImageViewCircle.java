/*
 * Draws its image as a circle. The drawable is turned into a bitmap, cropped to its centered
 * square, masked to a circle and scaled into the view bounds on every draw. With no drawable but a
 * solid-color background, it paints white and then a circle of that color; otherwise normal
 * ImageView drawing runs. The shared paint is reconfigured by the helpers, so onDraw resets it
 * before the final bitmap draw.
 */
package com.nortetor.ip360.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像框
 * 对Bitmap进行处理，截取中间的矩形，然后把它变成圆形，使用源样式
 * 第一步     创建目标图像
 * 第二步     创建画布，绘图
 * 第三步     设置混合模式
 * 第四部     再次进行绘图
 */
public class ImageViewCircle extends ImageView {

    /**
     * One paint is reused by the masking step and the final draw; getPaintColor returns whatever
     * color it holds at that moment.
     */
    private Paint paint;

    public ImageViewCircle(Context context) {
        this(context, null);
    }

    public ImageViewCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
    }

    //修整图片
    private Bitmap cropToSquare(Bitmap srcBmp) {
        int dim;
        int dx = 0, dy = 0;
        // Example: a 100×160 portrait image gives dim 100 and dy 30, taking the vertical center;
        // landscape images get a horizontal offset instead.
        if (srcBmp.getHeight() > srcBmp.getWidth()) {
            dim = srcBmp.getWidth();
            dy = (srcBmp.getHeight() - srcBmp.getWidth()) / 2;
        } else {
            dim = srcBmp.getHeight();
            dx = (srcBmp.getWidth() - srcBmp.getHeight()) / 2;
        }
        return Bitmap.createBitmap(srcBmp, dx, dy, dim + dx, dim + dy);
    }

    /**
     * 获取圆形图片
     *
     * @param bitmap 原图
     * @param pixels 未使用
     * @return 圆形位图
     */
    private Bitmap toCircle(final Bitmap bitmap, final int pixels) {
        int size;
        Bitmap circle;
        // The output side is the shorter bitmap side; the input is normally already square from
        // cropToSquare.
        if (bitmap.getHeight() > bitmap.getWidth()) {
            size = bitmap.getWidth();
        } else {
            size = bitmap.getHeight();
        }
        //创建一张空的画布
        circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(circle);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        //清空画布，透明
        canvas.drawARGB(0, 0, 0, 0);
        //设置目标图形颜色
        paint.setColor(0xff424242);
        //圆形参数
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);//目标图形
        //根据源图形输出相应图形（设置两张图片相交时的模式）
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //源图形（源图像）
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return circle;
    }

    public int getPaintColor() {
        return paint.getColor();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The size falls back to the view size when the drawable has no intrinsic size, and to at
        // least 1 px so createBitmap gets valid dimensions.
        int w = Math.max(drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth(), 1);
        int h = Math.max(drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight(), 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(result));
        // The drawable's original bounds are restored so its own placement is unaffected.
        drawable.setBounds(oldBounds);
        return result;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Drawable background = getBackground();
        if (drawable != null) {
            // A drawable that is not a BitmapDrawable is first rendered into a bitmap.
            Bitmap bitmap = drawableToBitmap(drawable);
            Bitmap b = cropToSquare(bitmap);
            Bitmap bt = toCircle(b, 14);
            Rect rect = new Rect(0, 0, bt.getWidth(), bt.getHeight());
            Rect rectF = new Rect(0, 0, getWidth(), getHeight());
            // reset clears the SRC_IN transfer mode left by toCircle so the final bitmap draws
            // normally onto the view canvas.
            paint.reset();

            canvas.drawBitmap(bt, rect, rectF, paint);
        } else if (background != null && background instanceof ColorDrawable) {
            // White fills the whole view behind the colored circle, whose radius is half the
            // view's smaller side.
            canvas.drawColor(Color.WHITE);
            paint.setColor(((ColorDrawable) background).getColor());
            paint.setAntiAlias(true);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() > getHeight() ? getHeight() / 2 : getWidth() / 2, paint);
        } else {
            super.onDraw(canvas);
        }
    }

}
