package com.nortetor.ip360.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

import app.config.AppConstants;

/**
 * Crops a picked picture to the square avatar with uCrop; the caller reads the result under
 * UCrop.REQUEST_CROP with UCrop.getOutput.
 */
public class ImageCropper {

    /** The avatar's side in pixels, as the system crop of the account screen asks for it. */
    private static final int AVATAR_SIZE = 300;

    private static ImageCropper instance;

    private ImageCropper() {
    }

    public static synchronized ImageCropper getInstance() {
        if (instance == null) {
            instance = new ImageCropper();
        }
        return instance;
    }

    public void startCrop(Context context, Uri source) {
        File dir = new File(AppConstants.headDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Uri destination = Uri.fromFile(new File(dir, "header_crop.jpg"));
        UCrop.of(source, destination)
                .withAspectRatio(1, 1)
                .withMaxResultSize(AVATAR_SIZE, AVATAR_SIZE)
                .start((Activity) context);
    }
}
