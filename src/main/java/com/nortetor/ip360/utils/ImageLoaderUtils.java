package com.nortetor.ip360.utils;

import android.widget.ImageView;

import com.nortetor.ip360.application.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 网络图片显示（Universal Image Loader），首次使用时以默认配置初始化。
 */
public class ImageLoaderUtils {

    private static ImageLoader loader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(MyApplication.getAppContext()));
        }
        return loader;
    }

    /** Shows the image at url in the view; the listener hears when it has loaded or failed. */
    public static void displayImageWithListener(String url, ImageView imageView, ImageLoadingListener listener) {
        loader().displayImage(url, imageView, listener);
    }
}
