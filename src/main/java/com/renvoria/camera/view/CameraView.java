package com.renvoria.camera.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * The camera preview of CameraContainer, over android.hardware.Camera: the camera opens when the
 * view is attached (the back one unless switched) and is released when it is detached or its
 * surface goes; photos come back as JPEG bytes, videos are recorded with MediaRecorder.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "CameraView";

    /** Flash settings, in the order the capture screen cycles through them. */
    public enum FlashMode {
        ON(Camera.Parameters.FLASH_MODE_ON),
        OFF(Camera.Parameters.FLASH_MODE_OFF),
        AUTO(Camera.Parameters.FLASH_MODE_AUTO),
        TORCH(Camera.Parameters.FLASH_MODE_TORCH);

        final String parameter;

        FlashMode(String parameter) {
            this.parameter = parameter;
        }
    }

    /** Told the preview size (width is the sensor's long side) each time the camera opens. */
    public interface PreviewSizeListener {
        void onPreviewSize(int width, int height);
    }

    /** Receives the JPEG bytes of a photo. */
    interface PictureListener {
        void onPicture(byte[] jpeg);
    }

    private Camera camera;
    private int cameraId;
    private boolean front;
    private boolean videoMode;
    private boolean filterSizes;
    private boolean surfaceReady;
    private FlashMode flashMode = FlashMode.OFF;
    private PreviewSizeListener previewSizeListener;
    private Camera.Size previewSize;
    private MediaRecorder recorder;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        openCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        releaseCamera();
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera == null) {
            openCamera();
        } else {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        int wanted = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = -1;
        for (int i = 0; i < count && id < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
            }
        }
        if (id < 0 && count > 0) {
            // Only the other side has a camera: use it.
            id = 0;
        }
        if (id < 0) {
            Log.w(TAG, "no camera on this device");
            return;
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            // In use by another app, or the camera permission is missing.
            Log.w(TAG, "cannot open camera " + id, e);
            return;
        }
        cameraId = id;
        Camera.getCameraInfo(id, info);
        front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        configure();
        startPreview();
        if (previewSizeListener != null && previewSize != null) {
            previewSizeListener.onPreviewSize(previewSize.width, previewSize.height);
        }
    }

    private void configure() {
        Camera.Parameters parameters = camera.getParameters();
        previewSize = choosePreviewSize(parameters);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            Camera.Size pictureSize = choosePictureSize(parameters, previewSize);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
        }
        List<String> focusModes = parameters.getSupportedFocusModes();
        String focusMode = videoMode ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                : Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        if (focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        if (isSupported(parameters.getSupportedFlashModes(), flashMode)) {
            parameters.setFlashMode(flashMode.parameter);
        }
        parameters.setRecordingHint(videoMode);
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            Log.w(TAG, "camera refused the parameters", e);
        }
        camera.setDisplayOrientation(displayOrientation());
    }

    private static boolean isSupported(List<String> modes, FlashMode mode) {
        return modes != null && modes.contains(mode.parameter);
    }

    /**
     * The largest preview size that fits the screen; in video mode a 16:9 one first. With the
     * filter on, only sizes for which a picture size of the same shape exists, so that a photo
     * shows what the preview showed.
     */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = null;
        for (int pass = videoMode ? 0 : 1; pass < 2 && best == null; pass++) {
            for (Camera.Size size : sizes) {
                boolean fits = size.width <= longSide && size.height <= shortSide;
                boolean shape = pass == 1 || sameShape(size.width, size.height, 16, 9);
                boolean matched = !filterSizes || matchingPictureSize(parameters, size) != null;
                if (fits && shape && matched && (best == null || area(size) > area(best))) {
                    best = size;
                }
            }
        }
        return best != null ? best : sizes.get(0);
    }

    private static Camera.Size choosePictureSize(Camera.Parameters parameters, Camera.Size preview) {
        Camera.Size matched = matchingPictureSize(parameters, preview);
        if (matched != null) {
            return matched;
        }
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (best == null || area(size) > area(best)) {
                    best = size;
                }
            }
        }
        return best;
    }

    /** The largest picture size of the preview size's shape, or null. */
    private static Camera.Size matchingPictureSize(Camera.Parameters parameters, Camera.Size preview) {
        Camera.Size best = null;
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                if (sameShape(size.width, size.height, preview.width, preview.height)
                        && (best == null || area(size) > area(best))) {
                    best = size;
                }
            }
        }
        return best;
    }

    private static boolean sameShape(int w1, int h1, int w2, int h2) {
        return Math.abs((float) w1 / h1 - (float) w2 / h2) < 0.05f;
    }

    private static int area(Camera.Size size) {
        return size.width * size.height;
    }

    /** Degrees the preview turns so that it stands upright on the screen (mirrored for the front). */
    private int displayOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = screenRotation();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /** Degrees the recorded video is marked to turn when played. */
    private int recordingOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = screenRotation();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private int screenRotation() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot start the preview", e);
        }
    }

    private void releaseCamera() {
        if (recorder != null) {
            stopRecord();
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Reopens the camera with the current settings. */
    private void reopen() {
        if (camera != null) {
            releaseCamera();
            openCamera();
        }
    }

    void setPreviewSizeListener(PreviewSizeListener listener) {
        previewSizeListener = listener;
    }

    void filterPreviewSizes() {
        filterSizes = true;
        reopen();
    }

    void setVideoMode(boolean videoMode) {
        this.videoMode = videoMode;
        reopen();
    }

    FlashMode getFlashMode() {
        return flashMode;
    }

    void setFlashMode(FlashMode mode) {
        flashMode = mode;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (isSupported(parameters.getSupportedFlashModes(), mode)) {
                parameters.setFlashMode(mode.parameter);
                camera.setParameters(parameters);
            }
        }
    }

    boolean isFrontCamera() {
        return front;
    }

    /** Turns to the camera on the other side; not while recording. */
    void switchCamera() {
        if (recorder != null) {
            return;
        }
        front = !front;
        releaseCamera();
        openCamera();
    }

    /** Focuses once; the callback tells whether it succeeded. False without a camera. */
    boolean autoFocus(Camera.AutoFocusCallback callback) {
        if (camera == null || recorder != null) {
            return false;
        }
        try {
            camera.autoFocus(callback);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Takes a photo; the preview starts again before the listener gets the JPEG. */
    void takePicture(final PictureListener listener) {
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    startPreview();
                    listener.onPicture(data);
                }
            });
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot take a picture", e);
        }
    }

    /** Starts recording the camera and microphone to path (MPEG-4); false when it can't. */
    boolean startRecord(String path) {
        if (camera == null || recorder != null) {
            return false;
        }
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            if (previewSize != null) {
                recorder.setVideoSize(previewSize.width, previewSize.height);
                recorder.setVideoEncodingBitRate(previewSize.width * previewSize.height * 4);
            }
            recorder.setVideoFrameRate(30);
            recorder.setOrientationHint(recordingOrientation());
            recorder.setOutputFile(path);
            recorder.setPreviewDisplay(getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot start recording", e);
            releaseRecorder();
            return false;
        }
    }

    /** Ends the recording and gives the camera back to the preview. */
    void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: the file holds no video.
            Log.w(TAG, "recording stopped without data", e);
        }
        releaseRecorder();
        startPreview();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot take the camera back", e);
            }
        }
    }
}
