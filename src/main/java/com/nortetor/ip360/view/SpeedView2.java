package com.nortetor.ip360.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The progress line under an upload's bar: how much of the file is sent and at what speed, e.g.
 * "45% 120KB/s". The speed is taken between two updates. The uploads report from their own thread,
 * so the text is set on the view's thread.
 */
public class SpeedView2 extends AppCompatTextView {

    private long lastBytes = -1;
    private long lastTime;
    private long speedKb;

    public SpeedView2(Context context) {
        super(context);
    }

    public SpeedView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param bytes bytes sent so far
     * @param maxKb the file's size in KB (the bar's maximum)
     */
    public synchronized void updateSpeed(long bytes, int maxKb) {
        long now = SystemClock.elapsedRealtime();
        if (lastBytes >= 0 && now > lastTime && bytes >= lastBytes) {
            speedKb = (bytes - lastBytes) * 1000 / (now - lastTime) / 1024;
        }
        lastBytes = bytes;
        lastTime = now;
        long percent = maxKb <= 0 ? 100 : Math.min(100, bytes / 1024 * 100 / maxKb);
        final String text = percent + "% " + speedKb + "KB/s";
        post(new Runnable() {
            @Override
            public void run() {
                setText(text);
            }
        });
    }
}
