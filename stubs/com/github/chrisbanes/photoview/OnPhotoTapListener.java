// Stand-in for PhotoView 2's tap callback (com.github.chrisbanes:PhotoView is not served): where on
// the photo the tap fell, as fractions (0-1) of its width and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
