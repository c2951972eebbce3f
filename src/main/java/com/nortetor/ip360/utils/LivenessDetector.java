package com.nortetor.ip360.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessActivity;

/**
 * 活体检测：打开 SenseTime 静默活体检测页面（requestCode 10003），结果回到调用页面的
 * onActivityResult。RESULT_OK 且 result_deal_error_inner 不为 true 时检测通过，结果里带选中的画面和
 * 人脸框，getCroppedImage 按人脸框裁出人脸照片。
 */
public class LivenessDetector {

    private static final int REQUEST_CODE = 10003;

    private static LivenessDetector instance;

    private boolean frontCamera = true;

    private LivenessDetector() {
    }

    public static synchronized LivenessDetector getInstance() {
        if (instance == null) {
            instance = new LivenessDetector();
        }
        return instance;
    }

    /** 检测用的摄像头：有前置摄像头用前置，没有用后置。须在 startDetection 之前调用。 */
    public void initPreferences(Context context) {
        frontCamera = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public void startDetection(Activity activity) {
        start(activity, frontCamera);
    }

    public void startDetectionFrontCamera(Activity activity) {
        start(activity, true);
    }

    private void start(Activity activity, boolean front) {
        Intent intent = new Intent(activity, SilentLivenessActivity.class);
        intent.putExtra(SilentLivenessActivity.EXTRA_FRONT_CAMERA, front);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** 检测结果里的画面按人脸框裁出的部分；没有人脸框时是整幅画面，结果里没有画面时为 null。 */
    public Bitmap getCroppedImage(Intent data) {
        byte[] jpeg = data == null ? null : data.getByteArrayExtra(SilentLivenessActivity.RESULT_IMAGE);
        if (jpeg == null) {
            return null;
        }
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        Rect face = data.getParcelableExtra(SilentLivenessActivity.RESULT_FACE_RECT);
        if (frame == null || face == null || !face.intersect(0, 0, frame.getWidth(), frame.getHeight())) {
            return frame;
        }
        return Bitmap.createBitmap(frame, face.left, face.top, face.width(), face.height());
    }
}
