package com.nortetor.ip360.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows pictures from their URLs with Universal Image Loader, set up on first use.
 */
public class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    private static ImageLoader loader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    public static void displayImage(String url, ImageView imageView) {
        loader(imageView.getContext()).displayImage(url, imageView);
    }

    public static void displayImageWithListener(String url, ImageView imageView, ImageLoadingListener listener) {
        loader(imageView.getContext()).displayImage(url, imageView, listener);
    }
}
