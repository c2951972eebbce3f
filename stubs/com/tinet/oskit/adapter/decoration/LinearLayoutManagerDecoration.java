// Stand-in for the tinet SDK's divider for LinearLayoutManager lists: a gap of spacePx between
// items along the list's orientation, painted in the given colour (0 leaves it transparent).
package com.tinet.oskit.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerDecoration extends RecyclerView.ItemDecoration {

    private final int spacePx;
    private final Paint paint;

    public LinearLayoutManagerDecoration(Context context, int spacePx, int color) {
        this.spacePx = spacePx;
        if (color != 0) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
        } else {
            paint = null;
        }
    }

    private static boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, spacePx, 0);
        } else {
            outRect.set(0, 0, 0, spacePx);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (paint == null || spacePx <= 0) {
            return;
        }
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + spacePx, child.getBottom(), paint);
            } else {
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + spacePx, paint);
            }
        }
    }
}
