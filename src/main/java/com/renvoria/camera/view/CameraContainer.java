package com.renvoria.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dapp.dongfang.internetnotaryoffice.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The capture view of the camera screens: the camera preview (CameraView) with a focus mark where
 * the user taps. Photos are saved under rootPath/Image, videos under rootPath/Video, each named
 * by its capture time (the server time when one was set).
 */
public class CameraContainer extends FrameLayout {

    private static final String TAG = "CameraContainer";

    /** setCameraMode: recording video. */
    public static final int MODE_VIDEO = 0;
    /** setCameraMode: taking photos (the default). */
    public static final int MODE_PHOTO = 1;

    /** Implemented by the screen passed to takePicture: told where the photo was saved. */
    public interface OnPictureSavedListener {
        void onPictureSaved(String path);
    }

    /** Implemented by the screen passed to takePicture: told where the photo was saved. */
    public interface TakePictureListener {
        void onPhotoTaken(String path);
    }

    private final CameraView cameraView;
    private final ImageView focusImageView;
    private String rootPath;
    private String flag = "";
    private long serverTime = -1;
    private long serverTimeSetAt;
    private boolean focusImageVisible = true;
    private String recordPath;

    public CameraContainer(Context context) {
        this(context, null);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cameracontainer, this);
        cameraView = findViewById(R.id.cameraView);
        focusImageView = findViewById(R.id.focusImageView);
        rootPath = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null).getAbsolutePath()
                : context.getFilesDir().getAbsolutePath();
    }

    /** The folder that the Image and Video folders go in. */
    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    /** The server time (ms) now, which names the files from here on; -1 for the phone's clock. */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
        serverTimeSetAt = SystemClock.elapsedRealtime();
    }

    /** A word that starts the names of the files taken from here on ("video" for the video screen). */
    public void setFlag(String flag) {
        this.flag = flag == null ? "" : flag;
    }

    /** MODE_VIDEO or MODE_PHOTO: what the camera is tuned for. */
    public void setCameraMode(int mode) {
        cameraView.setVideoMode(mode == MODE_VIDEO);
    }

    public CameraView.FlashMode getFlashMode() {
        return cameraView.getFlashMode();
    }

    public void setFlashMode(CameraView.FlashMode mode) {
        cameraView.setFlashMode(mode);
    }

    public void setPreviewSizeListener(CameraView.PreviewSizeListener listener) {
        cameraView.setPreviewSizeListener(listener);
    }

    /** Uses only preview sizes that photos can be taken in, so that a photo shows what the preview did. */
    public void filterPreviewSizes() {
        cameraView.filterPreviewSizes();
    }

    /** Whether a tap shows the focus mark. */
    public void setFocusImageVisibility(boolean visible) {
        focusImageVisible = visible;
        if (!visible) {
            focusImageView.setVisibility(View.GONE);
        }
    }

    public void switchCamera() {
        cameraView.switchCamera();
    }

    public boolean getIsFrontCamera() {
        return cameraView.isFrontCamera();
    }

    /**
     * Takes a photo, saves it, then tells the screen: its onPictureSaved or onPhotoTaken, as it
     * implements OnPictureSavedListener or TakePictureListener.
     */
    public void takePicture(final Context context) {
        cameraView.takePicture(new CameraView.PictureListener() {
            @Override
            public void onPicture(byte[] jpeg) {
                File file = newFile("Image", ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(jpeg);
                } catch (IOException e) {
                    Log.w(TAG, "cannot save the photo", e);
                    return;
                }
                if (context instanceof OnPictureSavedListener) {
                    ((OnPictureSavedListener) context).onPictureSaved(file.getAbsolutePath());
                }
                if (context instanceof TakePictureListener) {
                    ((TakePictureListener) context).onPhotoTaken(file.getAbsolutePath());
                }
            }
        });
    }

    /** Starts recording into a new file (getRecordPath); false when the camera can't record. */
    public boolean startRecord() {
        recordPath = newFile("Video", ".mp4").getAbsolutePath();
        return cameraView.startRecord(recordPath);
    }

    /** The file of the current or last recording. */
    public String getRecordPath() {
        return recordPath;
    }

    /** Ends the recording; returns its file. */
    public String stopRecord() {
        cameraView.stopRecord();
        return recordPath;
    }

    /** Ends the recording and adds the video to the media store; returns its file. */
    public String stopRecord(Context context) {
        String path = stopRecord();
        if (path != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
        }
        return path;
    }

    private File newFile(String folder, String extension) {
        File dir = new File(rootPath, folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long time = serverTime > 0 ? serverTime + SystemClock.elapsedRealtime() - serverTimeSetAt
                : System.currentTimeMillis();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date(time));
        return new File(dir, (flag.isEmpty() ? "" : flag + "_") + name + extension);
    }

    /** A tap focuses there once, with the focus mark shown until the camera has focused. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        boolean focusing = cameraView.autoFocus(new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {
                focusImageView.setVisibility(View.GONE);
            }
        });
        if (focusing && focusImageVisible) {
            focusImageView.setX(event.getX() - focusImageView.getWidth() / 2f);
            focusImageView.setY(event.getY() - focusImageView.getHeight() / 2f);
            focusImageView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
