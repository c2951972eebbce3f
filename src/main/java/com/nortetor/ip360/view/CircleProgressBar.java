/*
 * Draws a ring-shaped progress arc that starts at the top, with the percentage text centered
 * inside it. setProgress maps 0 to 100 to a sweep angle and a label. onMeasure computes the arc
 * rectangle once, from the first measured size.
 */
package com.nortetor.ip360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.DisplayUtils2;

/**
 * 圆环进度条
 */
public class CircleProgressBar extends View {
    private int width;
    private int height;

    private Paint backgroundPaint;
    private Paint arcPaint;
    private Paint textPaint;

    private float sweepAngle;   // 进度弧度
    /**
     * Stroke width in pixels; the arc rectangle is inset by half of it so the stroke stays inside
     * the radius.
     */
    private int strokeWidth = DisplayUtils2.dipToPx(5);             //边框宽度
    private String progressText="0%";

    private Rect textBounds;
    private RectF arcBounds;

    private int radius;        //圆环半径

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Both ring paints use the theme color and the stroke settings from createPaint.
        backgroundPaint = createPaint(getResources().getColor(R.color.text_theme_color));
        arcPaint = createPaint(getResources().getColor(R.color.text_theme_color));
        textPaint = new Paint();
        textPaint.setColor(getResources().getColor(R.color.text_theme_color));

        textBounds = new Rect();

    }

    private Paint createPaint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // A butt cap ends the arc exactly at the sweep angle, with no rounded overhang.
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);	//抗锯齿
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Text height is a quarter of the measured height; for example, 200 px tall gives 50 px
        // text.
        textPaint.setTextSize(height/4);
        textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);
        canvas.drawArc(arcBounds, -90, sweepAngle, false, arcPaint);
        // A baseline at half of the height plus the text's bounds height centers the glyphs
        // vertically.
        canvas.drawText(progressText, (getWidth()-textBounds.width())/2, (getHeight() + textBounds.height()) / 2, textPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height=MeasureSpec.getSize(heightMeasureSpec);

        // Computed only on the first measure, so later size changes keep the original rectangle.
        // Example: 200×200 with a 10 px stroke gives radius 100 and a rectangle from 5 to 195 on
        // both axes.
        if (arcBounds == null) {
            if (radius==0){
                radius=(width>height)?width:height;
                radius=radius/2;
            }
            arcBounds = new RectF(width / 2 - radius + strokeWidth / 2, height / 2 - radius + strokeWidth / 2,
                    width / 2 + radius - strokeWidth / 2, height / 2 + radius - strokeWidth / 2);
        }
    }

    /**
     * 设置进度
     * @param progress 进度百分比，大于100时忽略
     */
    public void setProgress(int progress) {
        // Values above 100 leave the previous progress shown; for example, 25 becomes a 90° sweep
        // labelled "25%".
        if (progress>100) return;

        sweepAngle = progress / 100f * 360f;
        progressText =progress+"%";
        invalidate();
    }
}
