package com.nortetor.ip360.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortetor.ip360.utils.ImageUtils;

/**
 * 手写签名板：手指划过处以当前颜色画线，画在一张 setCanvasSize 给定大小的透明图上，可清空，可存成 PNG。
 */
public class PaintView extends View {

    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float lastX, lastY;

    public PaintView(Context context) {
        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    /** 画布大小（像素），之前画的内容清空。 */
    public void setCanvasSize(int width, int height) {
        bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
        invalidate();
    }

    /** 之后画的线用这个颜色。 */
    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    public void clear() {
        if (bitmap != null) {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /** 把画布存成 PNG 文件，所在目录不存在时先建好。 */
    public void saveToFile(String path) {
        if (bitmap == null) {
            setCanvasSize(getWidth(), getHeight());
        }
        ImageUtils.saveBitmap(bitmap, path);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            setCanvasSize(getWidth(), getHeight());
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只点一下也留下一个点
                bitmapCanvas.drawPoint(x, y, paint);
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                bitmapCanvas.drawLine(lastX, lastY, x, y, paint);
                break;
            default:
                return false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
