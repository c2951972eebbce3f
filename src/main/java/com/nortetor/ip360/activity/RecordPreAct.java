/*
 * Plays back a recorded audio file with a seek bar and an hh:mm:ss label, then queues it for
 * background upload, deletes it, or forwards it to the next screen. initData reads the file
 * details from the launching intent, starts a location lookup, hashes the file on one worker
 * thread and prepares the MediaPlayer on another. When preparation ends, message 2 enables the
 * play checkbox and sizes the seek bar. A Timer created on the first play press samples the player
 * every 100 ms and posts message 1, which redraws the label and rewinds at the end. The launching
 * intent also collects the hash and location extras, so confirm carries them on.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.sdk.open.douyin.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.HashUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.location.LocationCallback;
import com.nortetor.ip360.utils.location.LocationProvider;
import com.nortetor.ip360.utils.location.LocationProviderFactory;
import com.nortetor.ip360.view.ConfirmDialog;
import app.config.AppConstants;
import app.model2.FileInfo;
import app.upload.UploadManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RecordPreAct extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Playback length in milliseconds: the player's own duration, or fileDuration seconds times
     * 1000 when the intent gives a positive value; used as the seek bar maximum and the
     * end-of-playback threshold.
     */
    private int durationMs;
    private TextView recordTimeText;// 录音时间
    private Timer timer;
    private CheckBox startCheckBox;// 播放暂停
    private SeekBar seekBar; // 进度条
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Only the first play press creates the Timer; later presses just resume the player.
     */
    private boolean firstStart = true;
    private Button cancelButton;
    private Button saveButton;
    private Button continueButton;
    private Button confirmButton;
    private String fileHash;
    private int hours;
    private int minutes;
    private int seconds;
    private String fileName;

    private String date;
    private String fileSize;

    private int minTime;
    private String fileTime;
    private String loc;
    private double fileSizeBytes;
    private int duration;
    /**
     * Whole seconds shown in the label; updateTimeDisplay only moves it forward, while seek
     * callbacks set it directly and the end of playback resets it to 0.
     */
    private int elapsedSeconds;

    /**
     * The launching intent itself; the hash and location workers add extras to it, and confirm
     * retargets and restarts it.
     */
    private Intent intent;

    /**
     * Set while the user drags the thumb so timer ticks do not overwrite its position.
     */
    private boolean seeking;
    /**
     * Set under the activity lock in onDestroy; the timer task checks it under the same lock
     * before touching the player.
     */
    private boolean released;
    private String longlat;
    private LocationProvider locationHelper;
    // 上传管理器
    private UploadManager uploadManager;

    private Map<String, String> requestHeaders;
    private String playPath;
    private String filePath;
    private ConfirmDialog confirmDialog;
    /**
     * Message 1 carries the player position from the timer; message 2 signals that preparation has
     * finished.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int position = (Integer) msg.obj;
                    updateTimeDisplay(position);
                    // At the end, stop() leaves the player needing prepare() before it can start
                    // again, so it is re-prepared and rewound to 0; the next play press then
                    // starts from the beginning.
                    if (position >= durationMs) {
                        mediaPlayer.stop();
                        startCheckBox.setChecked(false);
                        elapsedSeconds = 0;
                        recordTimeText.setText("00:00:00");
                        try {
                            mediaPlayer.prepare();
                            mediaPlayer.seekTo(0);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 2:
                    // The checkbox was made unclickable in initView, so play cannot be pressed
                    // before the player is prepared.
                    startCheckBox.setClickable(true);
                    seekBar.setMax(durationMs);
                    break;
                default:
                    break;
            }

        }

    };

    // 更新时间的显示
    private void updateTimeDisplay(int position) {
        // Example: position 3750 gives 3; if elapsedSeconds was 2 the label becomes 00:00:03, and
        // a later tick at 3900 gives 3 again and does not redraw.
        int displaySeconds = position / 1000;
        if (displaySeconds > elapsedSeconds) {
            elapsedSeconds = displaySeconds;
            recordTimeText.setText(getHourText() + ":" + getMinuteText() + ":" + getSecondText());
        }
    };

    public CharSequence getMinuteText() {
        // Each getter also stores its part in the matching field; example 3725 seconds gives 62 %
        // 60 = 2, shown as "02".
        int minutes = elapsedSeconds / 60 % 60;
        this.minutes = minutes;
        return this.minutes < 10 ? "0" + this.minutes : String.valueOf(this.minutes);
    }

    public CharSequence getSecondText() {
        // Example: 3725 % 60 = 5, shown as "05".
        int seconds = elapsedSeconds % 60;
        this.seconds = seconds;
        return this.seconds < 10 ? "0" + this.seconds : String.valueOf(this.seconds);
    }

    public CharSequence getHourText() {
        // Hours are not wrapped: 3725 gives 1, shown as "01", and 100 or more hours print three
        // digits.
        int hours = elapsedSeconds / 3600;
        this.hours = hours;
        return this.hours < 10 ? "0" + this.hours : String.valueOf(this.hours);
    }

    @Override
    public void initData() {

        intent = getIntent();
        fileName = getIntent().getStringExtra("fileName");
        date = getIntent().getStringExtra("date");
        fileSize = getIntent().getStringExtra("fileSize");
        minTime = getIntent().getIntExtra("mintime", 0);
        fileTime = getIntent().getStringExtra("fileTime");
        loc = getIntent().getStringExtra("loc");
        this.longlat = getIntent().getStringExtra("longlat");
        // Size in bytes as a double; saveRecordInfo rounds it to a whole number.
        fileSizeBytes = getIntent().getDoubleExtra("fileSize_B", 0);
        filePath = getIntent().getStringExtra("filePath");
        duration = getIntent().getIntExtra("fileDuration", 0);

        // Location starts at once so its result can reach the intent extras before the user
        // confirms.
        locationHelper = new LocationProviderFactory().createProvider(0);
        requestLocation();

        // The hash result ends up both in fileHash, for the upload record, and in the intent, for
        // the confirm path.
        loadFileHash(filePath);

        // 初始化上传管理器
        uploadManager = new UploadManager(this);

        // Headers are passed to setDataSource together with the parsed file Uri.
        requestHeaders = new HashMap<String, String>();
        requestHeaders.put("Referer", "http://appapi.example");

        playPath = getIntent().getStringExtra("filePath");
        duration = getIntent().getIntExtra("fileDuration", 0);
        // prepare() blocks, so it runs off the main thread; if any caught exception occurs,
        // message 2 is never sent and the play checkbox stays unclickable.
        new Thread(new Runnable() {

            public void run() {
                if (playPath != null) {
                    try {
                        Uri parse = Uri.parse(playPath);
                        mediaPlayer.setDataSource(RecordPreAct.this, parse, requestHeaders);
                        mediaPlayer.prepare();
                        durationMs = mediaPlayer.getDuration();
                        // Example: fileDuration 12 sets durationMs to 12000, whatever the player
                        // reported.
                        if (duration > 0) {
                            durationMs = duration * 1000;
                        }
                        Message obtainMessage = handler.obtainMessage(2);
                        handler.sendMessage(obtainMessage);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    @Override
    public void initView() {

        cancelButton = (Button) findViewById(R.id.cancel);
        saveButton = (Button) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.btn_save);
        continueButton = (Button) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.btn_continue);
        confirmButton = (Button) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.confirm);
        recordTimeText = (TextView) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.tv_record_time);
        cancelButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        startCheckBox = (CheckBox) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.btn_start);
        seekBar = (SeekBar) findViewById(com.dapp.dongfang.internetnotaryoffice.R.id.sb_recordpaly);
        seekBar.setOnSeekBarChangeListener(this);
        startCheckBox.setOnClickListener(this);
        startCheckBox.setClickable(false);

        // Only unchecks the checkbox; rewinding is done by the message 1 handler.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            public void onCompletion(MediaPlayer mp) {

                startCheckBox.setChecked(false);

            }
        });
    }

    /**
     * 加载文件Hash数据
     *
     * @param dataPath
     */
    private void loadFileHash(final String dataPath) {
        // The progress is hidden once the hash work ends, whether or not a hash comes back.
        showProgress("正在加载..." + dataPath, 0);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // With a null hash the intent gets no hashCode extra, and saveRecordInfo stores a
                // null hash.
                fileHash = HashUtils.getFileHash(dataPath);
                if (fileHash != null) {
                    intent.putExtra("hashCode", fileHash);
                }
                hideProgress();
            }
        }.start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so timer updates and user drags both rewrite the label; example
        // 65000 ms shows 00:01:05.
        elapsedSeconds = progress / 1000;
        recordTimeText.setText(getHourText() + ":" + getMinuteText() + ":" + getSecondText());

        mediaPlayer.isPlaying();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The seek is applied only when the thumb is released; resetting elapsedSeconds lets the
        // forward-only check in updateTimeDisplay work from the new point, including after seeking
        // backwards.
        mediaPlayer.seekTo(seekBar.getProgress());
        elapsedSeconds = seekBar.getProgress() / 1000;
        seeking = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.dapp.dongfang.internetnotaryoffice.R.id.btn_continue:
                // Each button appends its own tag and a timestamp to the shared log buffer.
                AppConstants.logBuffer.append("50002 -- continue -- " + System.currentTimeMillis() + " --> ");
                // Continue queues the upload and closes only this screen.
                saveRecordInfo();
                finish();
                break;
            case com.dapp.dongfang.internetnotaryoffice.R.id.btn_save:
                AppConstants.logBuffer.append("50002 -- save -- " + System.currentTimeMillis() + " --> ");
                saveRecordInfo();
                // Save also closes any open LiveRecordImplementationActivity instances.
                ActivityStack.getInstance().finishActivitiesOfClass(LiveRecordImplementationActivity.class);
                finish();
                break;
            case R.id.cancel:
                AppConstants.logBuffer.append("50002 -- cancel -- " + System.currentTimeMillis() + " --> ");
                // Cancel deletes the file on a background thread and finishes without waiting;
                // nothing is uploaded.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            FileUtils.deleteRecursively(filePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                finish();

                break;
            case com.dapp.dongfang.internetnotaryoffice.R.id.confirm:
                AppConstants.logBuffer.append("50002 -- confirm -- " + System.currentTimeMillis() + " --> ");
                // The intent keeps every launch extra plus any hashCode, loc and longlat added so
                // far; nothing is queued for upload here.
                intent.setClass(this, LiveRecordPreActivity.class);
                startActivity(intent);
                ActivityStack.getInstance().finishActivitiesOfClass(LiveRecordImplementationActivity.class);
                finish();
                break;
            case com.dapp.dongfang.internetnotaryoffice.R.id.btn_start:
                // Pausing leaves the timer running, so it keeps posting the same position while
                // paused.
                boolean isPlaying = mediaPlayer.isPlaying();
                if (isPlaying) {
                    mediaPlayer.pause();
                } else {
                    if (firstStart) {
                        this.timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The activity is the same lock onDestroy takes to set released,
                                // so no tick reads the player after the flag is set.
                                synchronized (RecordPreAct.this) {
                                    if (seeking || released) {
                                        return;
                                    }
                                    int position = mediaPlayer.getCurrentPosition();
                                    seekBar.setProgress(position);
                                    Message obtainMessage = new Message();
                                    obtainMessage.what = 1;
                                    obtainMessage.obj = position;
                                    handler.sendMessage(obtainMessage);
                                }
                            }

                        }, 0, 100);
                        firstStart = false;
                    }
                    mediaPlayer.start();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public int setLayout() {
        return com.dapp.dongfang.internetnotaryoffice.R.layout.activity_recordpreact;
    }

    @Override
    public String setTitle() {
        return "录音取证";
    }

    @Override
    protected void onDestroy() {
        // The order matters: stop the timer, block ticks, drop queued messages, then release the
        // player, so nothing uses it after release.
        if (timer != null) {
            timer.cancel();
        }
        synchronized (this) {
            released = true;
        }
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
        locationHelper.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The checkbox is unchecked so its state matches the paused player.
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            startCheckBox.setChecked(false);
        }
    }

    private void saveRecordInfo() {

        FileInfo fi = new FileInfo();
        fi.setFileName(fileName);
        fi.setFilePath(filePath);
        // Example: 2048.6 bytes is stored as "2049".
        fi.setFileSize("" + Math.round(fileSizeBytes));
        fi.setType(50002);
        fi.setFileDate(date);
        fi.setFileTime(fileTime);
        fi.setLocation(loc);
        // The private key and RSA id are read from the "RsaInfo" shared preferences.
        fi.setPriKey((String) SharedPrefsHelper.getValue(this, "RsaInfo", "priKey", 0));
        fi.setRsaId((Integer) SharedPrefsHelper.getValue(this, "RsaInfo", "rsaId", 2));
        fi.setLongLat(longlat);
        fi.setMinTime(minTime);
        fi.setHashCode(fileHash);
        // The upload runs in the background; the calling button finishes this screen right after.
        uploadManager.enqueue(fi);// 放入后台上传
    }

    /**
     * 点返回时，确认放弃并删除录音
     *
     * @param title
     */
    private void showExitDialog(String title) {
        // A new dialog is built each time; dismissing it by touching outside keeps the recording.
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(title).setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            FileUtils.deleteRecursively(filePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                // The file is deleted on a background thread, and the screen closes without
                // waiting.
                finish();
            }
        });
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
            confirmDialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onBackPressed() {
        // Both back paths go through the same discard confirmation.
        showExitDialog("是否确定放弃录音？");
    }

    @Override
    protected void leftBackPress() {
        showExitDialog("是否确定放弃录音？");
    }

    /**
     * 请求录音视频定位信息
     */
    private void requestLocation() {
        locationHelper.start(getApplicationContext(), new LocationCallback() {
            @Override
            public void onLocation(String location, Double latitude, Double longitude, String aoid, String type) {

                // Only a non-empty location other than the literal "nullnull" is kept; longlat is
                // written as longitude first, e.g. 116.4 and 39.9 give "116.4,39.9". The loc and
                // longlat fields were read in initData, so saveRecordInfo uploads the launch
                // values while confirm forwards these updated extras.
                if (!ObjectUtils.isEmpty(location)) {
                    if (!location.equals("nullnull")) {
                        intent.putExtra("loc", location);
                        intent.putExtra("longlat", "" + longitude + "," + latitude);
                    }
                }
            }

        });
    }

}
