// Stand-in for the tinet SDK's image load callback.
package com.tinet.oskit.listener;

import android.graphics.drawable.Drawable;

public interface TImageLoaderListener {

    void onResourceReady(Drawable drawable);

    void onLoadFailed();
}
