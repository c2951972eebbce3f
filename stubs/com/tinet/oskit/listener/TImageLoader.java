// Stand-in for the tinet SDK's image loader interface, which the app implements with Glide.
package com.tinet.oskit.listener;

import android.content.Context;
import android.widget.ImageView;

public interface TImageLoader {

    void loadImage(ImageView imageView, Object imagePath);

    void loadImage(ImageView imageView, Object imagePath, int placeholderRes, int errorRes);

    void loadImage(ImageView imageView, Object imagePath, int width, int height, TImageLoaderListener listener);

    void loadImage(Context context, Object imagePath, int width, int height, TImageLoaderListener listener);
}
