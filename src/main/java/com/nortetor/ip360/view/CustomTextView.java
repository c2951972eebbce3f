/*
 * Shrinks the text size while drawing until the text's measured width fits within the screen width
 * minus 80 dp, whatever the view's own width is.
 */
package com.nortetor.ip360.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.nortetor.ip360.utils.DisplayUtils;
import com.nortetor.ip360.utils.DisplayUtils2;

/**
 * 美化显示
 */
public class CustomTextView extends TextView {
    private Paint measurePaint;
    private float textSize;

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void fitTextToWidth(final String text, final int targetWidth) {

        // The view width only gates the fit; before layout it is 0 and nothing changes.
        if (targetWidth <= 0) {
            return;
        }

        measurePaint = new Paint();
        measurePaint.set(this.getPaint());

        //换行宽度
        int maxWidth= DisplayUtils.getScreenWidth(this.getContext())- DisplayUtils2.dipToPx(80);

        float[] widths = new float[text.length()];

        Rect bounds = new Rect();//文字的判断矩形
        measurePaint.getTextBounds(text, 0, text.length(), bounds);
        int textWidth = bounds.width();

        textSize = getTextSize();
        // Starts from the current size and lowers it one pixel per step; the first check uses
        // glyph bounds and later checks use measureText.
        while (textWidth > maxWidth) {//当文字宽度大于最大宽度时
            textSize--;
            measurePaint.setTextSize(textSize);
            textWidth = (int) measurePaint.measureText(text);
        }


        // Setting the size from onDraw triggers a new layout and draw, which runs this fit again.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        fitTextToWidth(getText().toString(), getWidth());
    }
}
