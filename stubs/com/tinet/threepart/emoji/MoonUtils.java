// Stand-in for the tinet SDK's emoji text helper. The SDK's emoji images are not here, so the text
// is shown as it is, emoji codes included.
package com.tinet.threepart.emoji;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MoonUtils {

    public static void identifyFaceExpression(Context context, View textView, String value, int align) {
        if (textView instanceof TextView) {
            ((TextView) textView).setText(value);
        }
    }
}
