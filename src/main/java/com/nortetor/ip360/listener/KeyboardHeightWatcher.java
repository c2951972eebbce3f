/*
 * Tracks the height of an activity window's visible frame on every global layout pass. It reports
 * a shrink of more than 200 pixels as the keyboard being shown and a growth of more than 200 as it
 * being hidden. The first pass only records a baseline height. The anonymous layout listener reads
 * previousHeight and listener from the enclosing instance, so that registration keeps the watcher
 * alive.
 */
package com.nortetor.ip360.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {
    private View decorView;
    private KeyboardListener listener;

    /**
     * Builds the watcher, which registers its layout listener in the constructor, then sets the
     * listener; passes before that see a null listener and skip the callback.
     */
    public static void attach(Activity activity, KeyboardListener listener) {
        new KeyboardHeightWatcher(activity).setListener(listener);
    }

    private void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Starts at 0, which marks that no baseline has been recorded yet.
     */
    int previousHeight;

    public KeyboardHeightWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                Rect r = new Rect();
                                decorView.getWindowVisibleDisplayFrame(r);
                                int height = r.height();
                                System.out.println(height + "");
                                if (previousHeight == 0) {
                                    previousHeight = height;
                                    return;
                                }
                                // Changes of 200 pixels or less leave previousHeight untouched, so
                                // small shifts build up against the old baseline until they pass
                                // the threshold.
                                if (previousHeight == height) {
                                    return;
                                } else if (previousHeight - height > 200) { //键盘弹出
                                    if (listener != null)
                                        listener.onKeyboardShown(
                                                previousHeight - height);
                                    previousHeight = height;
                                } else if (height - previousHeight > 200) {  //键盘隐藏
                                    if (listener != null)
                                        listener.onKeyboardHidden(
                                                height - previousHeight);
                                    previousHeight = height;
                                }
                            }
                        });
    }

    public interface KeyboardListener {
        void onKeyboardHidden(int height);

        void onKeyboardShown(int height);
    }
}
