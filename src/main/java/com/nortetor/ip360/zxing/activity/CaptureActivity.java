package com.nortetor.ip360.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.CheckBox;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.nortetor.ip360.utils.DebugLog;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫描二维码：相机预览的每一帧交给 zxing 识别，识别出的文字以结果码 1、extra "result" 返回给调用方。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** 识别成功时的结果码（调用方按 1 判断）。 */
    public static final int RESULT_SCANNED = 1;

    private Camera camera;
    private SurfaceHolder holder;
    private CheckBox lightCheckBox;
    private final MultiFormatReader reader = new MultiFormatReader();
    private ExecutorService decoder;
    private boolean decoding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        SurfaceView preview = findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
        lightCheckBox = findViewById(R.id.capture_light);
        lightCheckBox.setOnCheckedChangeListener((button, checked) -> setTorch(checked));
    }

    @Override
    protected void onResume() {
        super.onResume();
        decoder = Executors.newSingleThreadExecutor();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            DebugLog.logError("打开相机失败: " + e);
            finish();
            return;
        }
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (decoder != null) {
            // A frame still queued is dropped and never clears the flag; a running one clears it
            // when done.
            if (!decoder.shutdownNow().isEmpty()) {
                decoding = false;
            }
            decoder = null;
        }
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            DebugLog.logError("相机预览失败: " + e);
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** One frame at a time is decoded on the worker; frames arriving meanwhile are skipped. */
    @Override
    public void onPreviewFrame(final byte[] data, Camera frameCamera) {
        if (decoding || decoder == null || frameCamera == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        decoding = true;
        decoder.execute(() -> {
            final String text = decode(data, width, height);
            runOnUiThread(() -> {
                decoding = false;
                if (text != null && !isFinishing()) {
                    Intent result = new Intent();
                    result.putExtra("result", text);
                    setResult(RESULT_SCANNED, result);
                    finish();
                }
            });
        });
    }

    /** The text of the code in this NV21 frame, or null when there is none. */
    private String decode(byte[] data, int width, int height) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height,
                    false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
