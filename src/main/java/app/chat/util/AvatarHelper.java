package app.chat.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

/**
 * Dresses the content of a chat row for its sender: the visitor's own content (sender type 2) sits
 * on a light blue bubble, everyone else's (agent, robot, system) on a light grey one. The holders
 * call it loadAvatar or load; both do the same. setBackgroundColor gives a tag its own colour.
 */
public class AvatarHelper {

    private static final int VISITOR_BUBBLE = 0xFFD4E8FF;
    private static final int OTHER_BUBBLE = 0xFFF2F3F5;
    private static final float RADIUS_DP = 8;

    public static void loadAvatar(Context context, int senderType, View contentView) {
        if (contentView == null) {
            return;
        }
        contentView.setBackground(bubble(context, senderType == 2 ? VISITOR_BUBBLE : OTHER_BUBBLE));
    }

    public static void load(Context context, int senderType, View contentView) {
        loadAvatar(context, senderType, contentView);
    }

    public static void setBackgroundColor(TextView textView, int color) {
        textView.setBackground(bubble(textView.getContext(), color));
    }

    private static GradientDrawable bubble(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(RADIUS_DP * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
