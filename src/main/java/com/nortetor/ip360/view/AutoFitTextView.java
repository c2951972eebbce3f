/*
 * Shrinks the text size one pixel at a time until the wrapped text fits inside the view's padded
 * box, then allows as many lines as that fitted layout used. Fitting reruns on every size change
 * and text change. Each run starts from currentTextSize, which is set once from the initial text
 * size.
 */
package com.nortetor.ip360.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 自适应字体大小
 * Description：根据TextView的宽高来自动缩小文字大小
 * <p>
 * 添加自动换行（多行）
 */
public class AutoFitTextView extends TextView {
    private static float minTextSize = 15;
    private static float maxTextSize = 50;
    private TextPaint textPaint;
    private float lowerBound;//字号小的，不能再小了
    private float currentTextSize;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.set(this.getPaint());
        currentTextSize = getTextSize();
        // Both bounds are shared pixel values; a starting size at or below the minimum is replaced
        // by the maximum.
        if (currentTextSize <= minTextSize) {
            currentTextSize = maxTextSize;
        }
        lowerBound = minTextSize;
    }

    private void fitText(String text, int textViewWidth, int textViewHeight) {

        if (textViewWidth <= 0 || textViewHeight <= 0) {
            return;
        }

        int targetWidth = textViewWidth - this.getPaddingLeft() - this.getPaddingRight();
        int targetHeight = textViewHeight - this.getPaddingBottom() - this.getPaddingTop();
        int lineCount = 1;

        float multiplier = this.getLineSpacingMultiplier();
        float add = this.getLineSpacingExtra();

        // Every fit starts from the size fixed at construction, so text can shrink below it but
        // never grow above it.
        float size = currentTextSize;

        textPaint.setTextSize(size);
        // Example: starting at 20 px, layouts at 20, 19 and 18 are too tall and 17 fits, so the
        // loop breaks with that layout's line count; if nothing fits before 15, the size is
        // clamped to 15 and lineCount stays 1.
        while (size > lowerBound) {
            StaticLayout layout = new StaticLayout(text, textPaint,
                    targetWidth, Layout.Alignment.ALIGN_NORMAL,
                    multiplier, add, true);
            // The fit test is strictly below the target height; width is handled by StaticLayout
            // wrapping at targetWidth.
            if (layout.getHeight() < targetHeight) {
                lineCount = layout.getLineCount();
                break;
            }
            size--;
            if (size <= lowerBound) {
                size = lowerBound;
                break;
            }
            textPaint.setTextSize(size);
        }
        // Only a multi-line fit turns off single-line mode and caps the lines with an end
        // ellipsis; a single-line fit leaves those settings as they were.
        if (lineCount > 1) {//多行
            this.setSingleLine(false);
            this.setMaxLines(lineCount);
            this.setEllipsize(TextUtils.TruncateAt.END);
        }

        // Applied in raw pixels, the same unit getTextSize returned.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        Log.e("TagSizeChange", "new(" + w + "," + h + ") old(" + oldw + oldh + ")");
        if (w != oldw || h != oldh)
            fitText(getText().toString(), w, h);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Before the first layout, width and height are 0, so fitText returns early and the fit
        // happens in onSizeChanged.
        fitText(text.toString(), this.getWidth(), this.getHeight());
    }

}
