// Stand-in for PhotoView 2's scale callback (com.github.chrisbanes:PhotoView is not served).
package com.github.chrisbanes.photoview;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
