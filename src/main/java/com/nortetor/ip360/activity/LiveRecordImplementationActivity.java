package com.nortetor.ip360.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.utils.DateFormatter;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.audio.AudioRecorder;
import app.audio.RecordPaths;
import app.config.AppConstants;
import app.util.TimeUtils;
import app.util.ToastUtil;

/**
 * 录音取证：用 AudioRecorder 把麦克风录成 WAV（recordDir 下以取证时间命名），停止后把文件交给
 * RecordPreAct 试听、保存。取证时间为证据中心给的服务器时间 serviceTime 加上拿到它之后走过的秒数。
 */
public class LiveRecordImplementationActivity extends BaseActivity implements View.OnClickListener {

    /** WAV data bytes per second as AudioRecorder writes them: 44100 Hz, 2 channels, 16 bit. */
    private static final int BYTES_PER_SECOND = 44100 * 2 * 2;
    private static final int WAV_HEADER = 44;

    private long serviceTime;
    private String location;
    private String longLat;
    private TextView timeText;
    private TextView recordButton;
    private AudioRecorder recorder;
    private boolean recording;
    private String filePath;
    private long startTime;
    private int elapsedSeconds;
    private final Handler ticker = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            timeText.setText(formatSeconds(elapsedSeconds));
            ticker.postDelayed(this, 1000);
        }
    };

    @Override
    public int setLayout() {
        return R.layout.activity_live_record;
    }

    @Override
    public String setTitle() {
        return "录音取证";
    }

    @Override
    public void initData() {
        serviceTime = getIntent().getLongExtra("serviceTime", System.currentTimeMillis());
        location = getIntent().getStringExtra("loc");
        longLat = getIntent().getStringExtra("longlat");
        recorder = AudioRecorder.getInstance(this);
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    public void initView() {
        timeText = findViewById(R.id.tv_record_time);
        recordButton = findViewById(R.id.btn_record);
        recordButton.setOnClickListener(this);
        TextView addressText = findViewById(R.id.record_address_tv);
        addressText.setText(" 取证地点：" + (StringUtils.isEmpty(location) || "nullnull".equals(location)
                ? "无法获取位置信息" : location));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_record) {
            if (recording) {
                stopRecord();
            } else {
                startRecord();
            }
        }
    }

    private void startRecord() {
        startTime = serviceTime + TimeUtils.getSeconds() * 1000L;
        File dir = new File(AppConstants.recordDir);
        dir.mkdirs();
        filePath = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date(startTime)) + ".wav").getAbsolutePath();
        recorder.setListener(wavLength -> runOnUiThread(this::openPreview));
        int code = recorder.startRecordTo(filePath);
        if (code == 1001) {
            ToastUtil.showShortToast(this, "存储不可用，无法录音");
            return;
        }
        if (code == 1002) {
            ToastUtil.showShortToast(this, "正在录音");
            return;
        }
        AppConstants.logBuffer.append("50002 -- start-record -- " + System.currentTimeMillis() + " --> ");
        recording = true;
        elapsedSeconds = 0;
        timeText.setText(formatSeconds(0));
        recordButton.setText("停止录音");
        ticker.postDelayed(tick, 1000);
    }

    /** The recorder writes the WAV after it stops and then calls back with it (openPreview). */
    private void stopRecord() {
        ticker.removeCallbacks(tick);
        recording = false;
        recordButton.setText("开始录音");
        showProgress("正在保存录音");
        AppConstants.logBuffer.append("50002 -- stop-record -- " + System.currentTimeMillis() + " --> ");
        recorder.stop();
    }

    /** Hands the recorded file and its facts to the preview. */
    private void openPreview() {
        hideProgress();
        if (isFinishing()) {
            return;
        }
        long bytes = RecordPaths.fileLength(filePath);
        int seconds = (int) (Math.max(0, bytes - WAV_HEADER) / BYTES_PER_SECOND);
        Intent intent = new Intent(this, RecordPreAct.class);
        intent.putExtra("fileName", new File(filePath).getName());
        intent.putExtra("filePath", filePath);
        intent.putExtra("date", DateFormatter.format(new Date(startTime), "yyyy-MM-dd HH:mm:ss"));
        intent.putExtra("fileSize", FileSizes.formatSize(Math.max(0, bytes)));
        intent.putExtra("fileSize_B", (double) Math.max(0, bytes));
        intent.putExtra("fileTime", formatSeconds(seconds));
        intent.putExtra("fileDuration", seconds);
        intent.putExtra("mintime", (seconds + 59) / 60); // 按分钟计，不足一分钟算一分钟
        intent.putExtra("loc", location);
        intent.putExtra("longlat", longLat);
        startActivity(intent);
        timeText.setText(formatSeconds(0));
    }

    private static String formatSeconds(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    @Override
    protected void onDestroy() {
        ticker.removeCallbacks(tick);
        if (recording) {
            recorder.setListener(wavLength -> { });
            recorder.stop();
            recording = false;
        }
        super.onDestroy();
    }
}
