/*
 * Drives the last step of a notary application: the applicant records a video clip, checks it
 * back, draws a signature, and submits everything with the data passed in from earlier screens.
 * initData copies the intent extras into fields, and initView wires the views and sizes the
 * camera, playback and signature areas. Clicks go through one onClick that switches among
 * recording, playback, re-recording, signing and submitting, while two Handlers tick once a second
 * for the recording timer and the playback seek bar. The flags recording, recorded and signed,
 * with the static videoPath and paintPath, decide when the commit button turns active and when a
 * submission may go out. A successful upload opens a dialog whose two buttons close the earlier
 * application screens in the activity stack.
 */
package com.nortetor.ip360.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renvoria.camera.view.CameraContainer;
import com.renvoria.camera.view.CameraView;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.listener.SelectionListener;
import com.nortetor.ip360.utils.DisplayUtils;
import com.nortetor.ip360.utils.DisplayUtils2;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.CircleProgressBar;
import com.nortetor.ip360.view.ConfirmDialog;
import app.config.AppConstants;
import app.model.StatusHolder;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.LogUtil;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener; every tappable control is routed into the single onClick
 * switch below.
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {
    /**
     * App Indexing client, built in onCreate, connected in onStart and disconnected in onStop.
     */
    private GoogleApiClient client;
    /**
     * 申请人姓名
     */
    private String receiver;
    /**
     * 申请人户籍
     */
    private String huji;
    /**
     * 公证内容
     */
    private String remark;
    /**
     * 设置控制区域的高度
     */
    private int controlHeight;
    /**
     * Wraps the camera preview so a preview taller than the control area can be scrolled to its
     * middle, or padded when it is shorter.
     */
    private ScrollView scrollView;
    /**
     * 判断是否已经开始录制，主要是用来区别超时时的状态
     */
    private boolean recording;
    /**
     * Camera preview and recorder; startRecord returns whether recording began and stopRecord
     * returns the saved file path.
     */
    private CameraContainer cameraContainer;
    private TextView timeText;
    /**
     * Seconds counted by recordHandler during the current recording. Each tick adds one, so a stop
     * is refused until the fourth tick (value 4), and the 180th tick stops recording on its own.
     */
    private int recordSeconds;
    private ImageView videoPic;
    private RelativeLayout controlLayout;
    private TextView controlText;
    private ImageView controlIcon;
    private LinearLayout startControl;
    private LinearLayout playControl;
    private LinearLayout restartControl;

    /**
     * Sent as the first argument of both submit calls.
     */
    private String pkValue;
    private ConfirmDialog resultDialog;
    private SeekBar seekBar;
    private LinearLayout loadingLayout;
    private CircleProgressBar progressBar;
    /**
     * 录像时长时间点
     */
    private int currentPosition;
    /**
     * 已经签名
     */
    private boolean signed;
    private Button commitButton;
    /**
     * 是否录像
     */
    private boolean recorded;
    /**
     * Stays null until the camera reports its preview size. The same params object is then shared
     * by the camera container, video view and thumbnail, and it is put back on the container after
     * playback shrinks it to 1x1.
     */
    private RelativeLayout.LayoutParams cameraLayoutParams;
    /**
     * Preview height in pixels, compared with controlHeight to choose between scrolling and
     * padding.
     */
    private int cameraHeight;
    /**
     * 公证申请人电话
     */
    private String phonenumShenqing;
    /**
     * 公证申请人信息录像保存路径
     */
    private String infoLiveBodyPath;
    /**
     * 公证事项告知录像保存路径
     */
    private String informLiveBodyPath;
    /**
     * 询问笔录录像保存路径
     */
    private String askLiveBodyPath;
    /**
     * 安全验证码
     */
    private String securityNumber;
    /**
     * 公证书领取人姓名
     */
    private String receiverName;
    /**
     * 公证书领取人身份证
     */
    private String receiverCardId;
    /**
     * 公证书领取人手机
     */
    private String receiverPhoneNum;
    /**
     * 公证书领取人邮箱
     */
    private String receiverEmail;
    /**
     * 当前通讯地址
     */
    private String currentAddress;
    /**
     * 签名图片
     */
    private ImageView signImage;
    /**
     * 拍摄对象签名保存路径
     */
    private static String paintPath;
    /**
     * 公证人名字
     */
    private String notarName;
    /**
     * 视频文件保存路径
     */
    private static String videoPath;
    /**
     * Request code for the PaintActivity signature screen, checked again in onActivityResult.
     */
    private final int requestCode = 100;
    private boolean firstTime = true;
    /**
     * 申请用来区分首次申请和补充申请
     */
    private int commitAgain;
    /**
     * 展示的点击签字
     */
    private TextView clickToSignTip;

    /**
     * Read from the intent and passed only to submitSign.
     */
    private int source;

    @Override
    public int setLayout() {
        return R.layout.activity_sign;
    }

    @Override
    public String setTitle() {
        return "录像及签字";
    }

    /**
     * Reads every extra the earlier screens put on the intent. Missing string extras leave their
     * fields null, and missing int extras fall back to 0, except score, which falls back to 1.
     */
    @Override
    public void initData() {
        // A value of 1 marks a resubmission. It selects submitSignAgain and the resubmission
        // branch of both dialog listeners.
        commitAgain = getIntent().getIntExtra("commitAgain", 0);
        huji = getIntent().getStringExtra("huji");
        // Read from the "fenshu" extra and sent as an argument in both submit calls.
        score = getIntent().getIntExtra("fenshu", 1);
        remark = getIntent().getStringExtra("remark");
        pkValue = getIntent().getStringExtra("pkValue");
        notarName = getIntent().getStringExtra("notarName");
        receiver = getIntent().getStringExtra("receiver");
        currentAddress = getIntent().getStringExtra("currentAddress");
        receiverName = getIntent().getStringExtra("receiverName");
        receiverCardId = getIntent().getStringExtra("receiverCardId");
        receiverPhoneNum = getIntent().getStringExtra("receiverPhoneNum");
        receiverEmail = getIntent().getStringExtra("receiverEmail");
        infoLiveBodyPath = getIntent().getStringExtra("infoLiveBodyPath");
        informLiveBodyPath = getIntent().getStringExtra("informLiveBodyPath");
        askLiveBodyPath = getIntent().getStringExtra("askLiveBodyPath");
        securityNumber = getIntent().getStringExtra("securityNumber");
        // The timer label is looked up here, ahead of initView, so it is ready before any
        // recording tick arrives.
        timeText = (TextView) findViewById(R.id.tv_time);
        phonenumShenqing = getIntent().getStringExtra("phonenumShenqing");

        postName = getIntent().getStringExtra("postName");
        postNum = getIntent().getStringExtra("postNum");
        postAddress = getIntent().getStringExtra("postAddress");
        // Passed only to submitSign; submitSignAgain does not take it.
        isSub = getIntent().getIntExtra("isSub", 0);
        source = getIntent().getIntExtra("source", 0);
        notaryId = getIntent().getIntExtra("notaryId", 0);
        notaryCertificateUse = getIntent().getIntExtra("notaryCertificateUse", 0);
        notaryCertificateType = getIntent().getIntExtra("notaryCertificateType", 0);
        notaryUserId = getIntent().getIntExtra("notaryUserId", 0);
        notarFlag = getIntent().getBooleanExtra("notarFlag", false);
    }

    /**
     * Finds and wires every view. It fixes the control area height from the screen width, and it
     * sizes the camera, video and thumbnail areas once the camera reports its preview size.
     */
    @Override
    public void initView() {
        loadingLayout = (LinearLayout) findViewById(R.id.ll_circleProgressBr);
        progressBar = (CircleProgressBar) findViewById(R.id.circleProgressBr);
        scrollView = (ScrollView) findViewById(R.id.view_sv);
        clickToSignTip = (TextView) findViewById(R.id.click_to_sign);
        seekBar = (SeekBar) findViewById(R.id.seekbar_video);
        videoView = (VideoView) findViewById(R.id.videoView);
        // When playback reaches the end, the play and re-record buttons come back and the
        // start/pause button and seek bar hide.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                restartControl.setVisibility(View.VISIBLE);
                playControl.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
                videoView.setZOrderMediaOverlay(true);
                startControl.setVisibility(View.INVISIBLE);
                // Message 1 stops the playback ticks and resets the seek bar one second after
                // playback finishes.
                playbackHandler.sendEmptyMessageDelayed(1, 1000);
            }
        });
        videoPic = (ImageView) findViewById(R.id.videoPic);
        controlText = (TextView) findViewById(R.id.sign_control_tv_start);
        controlIcon = (ImageView) findViewById(R.id.sign_control_iv_start);
        startControl = (LinearLayout) findViewById(R.id.sign_control_ll_start);
        playControl = (LinearLayout) findViewById(R.id.sign_control_ll_play);
        restartControl = (LinearLayout) findViewById(R.id.sign_control_ll_restart);
        startControl.setOnClickListener(this);
        playControl.setOnClickListener(this);
        restartControl.setOnClickListener(this);
        commitButton = (Button) findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);
        controlLayout = (RelativeLayout) findViewById(R.id.sign_activity_rl_control);
        RelativeLayout.LayoutParams controlLayoutParams = (RelativeLayout.LayoutParams) controlLayout.getLayoutParams();
        // Height is the screen width minus 15dp on each side, scaled by 48/69 with integer
        // division. For example, a 1080px screen where 15dp is 45px gives (1080 - 90) * 48 / 69 =
        // 688.
        controlHeight = controlLayoutParams.height = (DisplayUtils.getScreenWidth(this) - DisplayUtils2.dipToPx(15) * 2) * 48 / 69;
        controlLayout.setLayoutParams(controlLayoutParams);
        // The scroll view takes the same params, so its visible height matches the control area.
        scrollView.setLayoutParams(controlLayoutParams);
        cameraContainer = (CameraContainer) findViewById(R.id.camera_container);
        // Runs once the camera picks a preview size; nothing that reads cameraLayoutParams is
        // usable before this.
        cameraContainer.setPreviewSizeListener(new CameraView.PreviewSizeListener() {
            @Override
            public void onPreviewSize(int width, int height) {
                cameraLayoutParams = (RelativeLayout.LayoutParams) cameraContainer.getLayoutParams();
                // The preview height scales the same usable width by width/height. For example,
                // 990px usable width and a 1280x720 preview give 990 * 1280 / 720 = 1760.
                cameraLayoutParams.height = (DisplayUtils.getScreenWidth(SignActivity.this) - DisplayUtils2.dipToPx(15) * 2) * width / height;
                cameraContainer.setLayoutParams(cameraLayoutParams);
                videoView.setLayoutParams(cameraLayoutParams);
                videoPic.setLayoutParams(cameraLayoutParams);
                cameraHeight = cameraLayoutParams.height;
                // With 1760 against 688, the preview is taller, so the view scrolls down by (1760
                // - 688) / 2 = 536 to show its middle. A shorter preview gets half the gap as top
                // and bottom padding instead.
                if (cameraHeight > controlHeight) {
                    // The scroll is posted so it runs after the layout pass that triggered it,
                    // when the scroll range is known.
                    scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                                    scrollView.scrollTo(0, (cameraHeight - controlHeight) / 2);
                                }
                            });
                        }
                    });
                } else {
                    // Equal top and bottom padding centres the shorter preview; the start button
                    // gets the same bottom padding so it lines up with the preview.
                    scrollView.setPadding(0, (controlHeight - cameraHeight) / 2, 0, (controlHeight - cameraHeight) / 2);
                    startControl.setPadding(0, 0, 0, (controlHeight - cameraHeight) / 2);
                }
            }
        });
        // Recordings are written under the sign file directory, with the flash off and the focus
        // indicator hidden.
        cameraContainer.setRootPath(AppConstants.signFileDir);
        cameraContainer.setFlashMode(CameraView.FlashMode.OFF);
        cameraContainer.setServerTime(-1);
        cameraContainer.filterPreviewSizes();
        cameraContainer.setFocusImageVisibility(false);

        signImage = (ImageView) findViewById(R.id.iv_sign);
        signImage.setOnClickListener(this);

        RelativeLayout.LayoutParams recordPartLayoutParams = (RelativeLayout.LayoutParams) signImage.getLayoutParams();
        // The signature box is the screen width minus 20dp, scaled by 16/35. For example, (1080 -
        // 60) * 16 / 35 = 466 px.
        recordPartLayoutParams.height = (DisplayUtils.getScreenWidth(this) - DisplayUtils2.dipToPx(20)) * 16 / 35;
        signImage.setLayoutParams(recordPartLayoutParams);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeking happens only when the user lets go of the thumb. Progress is in milliseconds
            // because the max is set to the video duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                videoView.seekTo(seekBar.getProgress());
            }
        });
        // The seek bar range is set here, once the duration is known, so the progress values from
        // playbackHandler map onto it.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                seekBar.setMax(videoView.getDuration());
                videoView.setLayoutParams(cameraLayoutParams);
                LogUtil.logError("准备播放 == ");
            }
        });
        // Tapping the area during playback swaps between the pause button and the seek bar. When
        // it is not playing, the tap does nothing.
        controlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击整个区域弹出缩回控制区域
                if (videoView.isPlaying()) {
                    if (startControl.getVisibility() != View.VISIBLE) {
                        startControl.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.INVISIBLE);
                        // Restarting the count gives the pause button about three more ticks
                        // before playbackHandler hides it again.
                        playedSeconds = 0;
                    } else {
                        startControl.setVisibility(View.INVISIBLE);
                        seekBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Handles the "查看进度" button of the result dialog.
     */
    private ConfirmDialog.ConfirmListener confirmListener =  new ConfirmDialog.ConfirmListener() {
        @Override
        public void onConfirmClick() {
            // On a resubmission, the resubmission screens close and a StatusHolder(2) event goes
            // out on EventBus. A first submission opens MyNotarFile instead. In both cases the
            // statement and question screens close, and then this screen.
            if (commitAgain == 1) {
                ActivityStack.getInstance().finishActivitiesOfClass(CommitAgainNotarMsg.class);
                ActivityStack.getInstance().finishActivitiesOfClass(MsgCheckActivity.class);
                EventBus.getDefault().post(new StatusHolder(2));
            } else {
                //进入我的公证页
                Intent intent = new Intent(SignActivity.this, MyNotarFile.class);
                startActivity(intent);
                ActivityStack.getInstance().finishActivitiesOfClass(CommitMsgActivity.class);
            }
            ActivityStack.getInstance().finishActivitiesOfClass(StatementActivity.class);
            ActivityStack.getInstance().finishActivitiesOfClass(QuestionActivity.class);
            finish();
        }
    };

    /**
     * Handles the "返回" button of the result dialog.
     */
    private ConfirmDialog.CancelListener cancelListener = new ConfirmDialog.CancelListener() {
        @Override
        public void onCancel() {if (notarFlag) {
            // With notarFlag set, the user goes back to HomeActivity and every activity in the
            // stack is finished.
            Intent intent4 = new Intent(SignActivity.this, HomeActivity.class);
            intent4.putExtra("notarFlag", notarFlag);
            startActivity(intent4);
            ActivityStack.getInstance().finishAllActivities();
            finish();
        } else {
            // Otherwise the same screens close as in confirmListener, with no new page opened.
            if (commitAgain == 1) {
                EventBus.getDefault().post(new StatusHolder(2));
                ActivityStack.getInstance().finishActivitiesOfClass(CommitAgainNotarMsg.class);
            } else {
                ActivityStack.getInstance().finishActivitiesOfClass(CommitMsgActivity.class);
            }
            ActivityStack.getInstance().finishActivitiesOfClass(StatementActivity.class);
            ActivityStack.getInstance().finishActivitiesOfClass(QuestionActivity.class);
            finish();
        }
        }
    };

    /**
     * Dispatches on the view id. The start button serves as record start, record stop and playback
     * pause, depending on the current state.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_control_ll_start:
                //如果没有开启相机权限时不做操作
                if (!checkPermissions()) {
                    return;
                }
                // The label is the state marker: it reads "暂停" only while playback was started
                // from the play button, and the restart branch resets it.
                if (controlText.getText().toString().equals("暂停")) {
                    videoView.pause();
                    playControl.setVisibility(View.VISIBLE);
                    restartControl.setVisibility(View.VISIBLE);
                    startControl.setVisibility(View.INVISIBLE);
                } else {
                    // When not recording, a tap starts recording; while recording, a tap stops it.
                    if (!recording) {
                        // recording is true only if the camera actually started, so a failed start
                        // leaves the UI unchanged.
                        recording = cameraContainer.startRecord();
                        if (recording) {
                            timeText.setVisibility(View.VISIBLE);
                            recordHandler.sendEmptyMessageDelayed(0, 1000);
                            controlText.setText("结束录制");
                            controlText.setTextColor(0xffff5555);
                            controlIcon.setImageResource(R.drawable.sign_record_stop);
                            // A new recording replaces any earlier clip, so the commit button goes
                            // grey until this one is stopped.
                            recorded = false;
                            updateCommitButton();
                        }
                    } else {
                        //录制时间不超过3秒时提示并不结束录制
                        if (recordSeconds <= 3) {
                            ToastUtil.showShortToast(this, "录制时间过短");
                            return;
                        }
                        recorded = true;
                        // The stop sequence here is repeated in recordHandler and in onPause; the
                        // three copies need to stay the same.
                        videoPath = cameraContainer.stopRecord();
                        recording = false;
                        videoView.setVideoPath(videoPath);
                        //调用glide设置视频图
                        Glide.with(this).load(videoPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(videoPic);
                        // The thumbnail covers the live preview until play is tapped.
                        videoPic.setVisibility(View.VISIBLE);
                        startControl.setVisibility(View.INVISIBLE);
                        restartControl.setVisibility(View.VISIBLE);
                        playControl.setVisibility(View.VISIBLE);
                        updateCommitButton();
                        // Cancels the pending timer tick before the count is reset.
                        recordHandler.removeMessages(0);
                        recordSeconds = 0;
                        timeText.setText("00:00");
                        timeText.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            // Plays the recorded clip.
            case R.id.sign_control_ll_play:
                videoPic.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.VISIBLE);
                videoView.start();
                // Shrinks the camera container to 1x1 so the video view shows in its place;
                // restart and onResume put the saved params back.
                cameraContainer.setLayoutParams(new RelativeLayout.LayoutParams(1, 1));
                restartControl.setVisibility(View.INVISIBLE);
                playControl.setVisibility(View.INVISIBLE);
                playbackHandler.removeMessages(0);
                playbackHandler.sendEmptyMessageDelayed(0, 1000);
                seekBar.setVisibility(View.VISIBLE);
                controlText.setText("暂停");
                controlText.setTextColor(Color.WHITE);
                controlIcon.setImageResource(R.drawable.sign_video_stop);
                break;
            // Drops the clip and returns to the pre-recording state with the full-size preview. An
            // existing signature stays.
            case R.id.sign_control_ll_restart:
                videoPath = null;
                recorded = false;
                updateCommitButton();
                cameraContainer.setLayoutParams(cameraLayoutParams);
                videoPic.setVisibility(View.INVISIBLE);
                videoView.setVisibility(View.INVISIBLE);
                startControl.setVisibility(View.VISIBLE);
                restartControl.setVisibility(View.INVISIBLE);
                playControl.setVisibility(View.INVISIBLE);
                controlText.setText("开始录制");
                controlText.setTextColor(Color.WHITE);
                controlIcon.setImageResource(R.drawable.sign_record_start);
                break;
            // Does nothing unless a clip has been recorded, a signature returned, and both paths
            // are non-empty.
            case R.id.btn_commit:
                //判断，只能是在录像完并签名完之后控制能走该方法
                if (recorded && signed && !StringUtils.isEmpty(videoPath) && !StringUtils.isEmpty(paintPath)) {

                    File videoFile = new File(videoPath);
                    File paintFile = new File(paintPath);
                    // A resubmission uses the other endpoint, which takes the files in the order
                    // video, then paint.
                    if (commitAgain == 1) {
                        submitSignAgain(videoFile, paintFile);
                    } else {
                        submitSign(videoFile, paintFile);
                    }
                }
                break;
            // Opening the signature screen is blocked while recording.
            case R.id.iv_sign:
                if (recording) {
                    ToastUtil.showShortToast(this, "请先结束录制");
                    return;
                }
                Intent intent = new Intent(this, PaintActivity.class);
                // The drawn signature's path comes back through onActivityResult under requestCode
                // 100.
                startActivityForResult(intent, requestCode);
                break;

        }
    }

    /**
     * Describes this page as a completed view action, which onStart and onStop pass to App
     * Indexing.
     */
    public com.google.android.gms.appindexing.Action buildAction() {
        com.google.android.gms.appindexing.Thing thing = new com.google.android.gms.appindexing.Thing.Builder().setName("Sign Page").setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]")).build();
        return new com.google.android.gms.appindexing.Action.Builder("http://schema.org/ViewAction").setObject(thing).setActionStatus("http://schema.org/CompletedActionStatus")
                .build();
    }

    /**
     * Receives the signature from PaintActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted only when PaintActivity returns result code 10001, the same value
        // as permissionRequestCode, and a non-null intent.
        if (requestCode == this.requestCode && resultCode == permissionRequestCode && data != null) {
            paintPath = data.getStringExtra("paintPath");
            //setImage for sign
            Bitmap bitmap = BitmapFactory.decodeFile(paintPath);
            // Shows the returned image file as a preview of the signature and marks the signing
            // step as done.
            signImage.setImageBitmap(bitmap);
            signed = true;
            clickToSignTip.setVisibility(View.GONE);
            updateCommitButton();

        }
    }

    //录像和签名都完成后提交按钮才显示为可用
    private void updateCommitButton() {
        // Only the background changes here; onClick checks the same flags itself before it
        // submits.
        if (recorded && signed) {
            commitButton.setBackgroundResource(R.drawable.round_corner_bg);
        } else {
            commitButton.setBackgroundResource(R.drawable.round_corner_login_huise);
        }
    }

    /**
     * 申请设备所需权限
     */
    private boolean checkPermissions() {
        // Below API 23, permissions are granted at install time, so the check passes.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = null;
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                //未获得"麦克风"权限,申请该权限
                permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (permissionList == null) {
                    permissionList = new ArrayList<>();
                }
                //未获得"相机"权限,申请该权限
                permissionList.add(Manifest.permission.CAMERA);
            }
            // A null list means neither the microphone nor the camera is missing, so recording may
            // go ahead.
            if (permissionList == null) {
                return true;
            }
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            // Asks only for the missing permissions and returns false, so the current tap does
            // nothing. The user has to tap start again after granting.
            requestPermissions(permissions, permissionRequestCode);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Request code for the permission dialog, checked in onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 10001;

    /**
     * 提交签字
     */
    private void submitSign(File videoFile, File paintFile) {
        // The overlay stays up during the upload and blocks the back button (see onBackPressed).
        loadingLayout.setVisibility(View.VISIBLE);
        // Sends every collected field plus the signature and video files in one call. The callback
        // handles the server reply, and the listener feeds progress values to the circular bar.
        ApiClient.instance().submitNotaryInfo(pkValue
                , isSub
                , source
                , notaryId
                , notarName
                , score
                , receiver
                , huji
                , currentAddress
                , phonenumShenqing
                , receiverName
                , receiverCardId
                , receiverPhoneNum
                , receiverEmail
                , paintFile
                , videoFile
                , informLiveBodyPath
                , infoLiveBodyPath
                , notaryCertificateUse
                , remark
                , askLiveBodyPath
                , notaryCertificateType
                , securityNumber
                , postName
                , postNum
                , postAddress
                , notaryUserId
                , new ApiCallback() {
                    @Override
                    public void onApiResult(int i, String s, ApiResponse apiResponse) {
                        hideProgress();
                        // Code 200 opens the result dialog with the server message. Any other code
                        // shows that message as a toast, and a null response shows a fixed failure
                        // toast.
                        if (!ObjectUtils.isEmpty(apiResponse)) {
                            if (apiResponse.getCode() == 200) {
                                showResult(apiResponse.getMsg());
                            } else if (apiResponse.getCode() == 503) {
                                ToastUtil.showShortToast(SignActivity.this, apiResponse.getMsg());
                            } else {
                                ToastUtil.showShortToast(SignActivity.this, apiResponse.getMsg());
                            }
                        } else {
                            ToastUtil.showShortToast(SignActivity.this, "信息提交失败");
                        }
                        loadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                        // On a transport failure the overlay is hidden and nothing else is shown.
                        loadingLayout.setVisibility(View.GONE);
                    }
                }, new SelectionListener() {
                    @Override
                    public void onSelected(int seekBar) {
                        // Forwards each progress value reported during the call to the circular
                        // progress bar.
                        progressBar.setProgress(seekBar);
                    }
                });
    }

    /**
     * Submits a resubmission with fewer fields than submitSign. The loading, reply handling and
     * progress flow are the same.
     */
    private void submitSignAgain(File videoFile, File paintFile) {
        loadingLayout.setVisibility(View.VISIBLE);
        // Here videoFile comes before paintFile, which is the reverse of the order in submitSign.
        ApiClient.instance().submitNotaryInfoAgain(pkValue
                , score
                , receiver
                , huji
                , currentAddress
                , phonenumShenqing
                , receiverName
                , receiverCardId
                , receiverPhoneNum
                , receiverEmail
                , remark
                , notaryCertificateType
                , notaryCertificateUse
                , videoFile
                , paintFile
                , infoLiveBodyPath
                , informLiveBodyPath
                , askLiveBodyPath
                , postName
                , postNum
                , postAddress
                , new ApiCallback() {
                    @Override
                    public void onApiResult(int i, String s, ApiResponse apiResponse) {
                        hideProgress();
                        if (!ObjectUtils.isEmpty(apiResponse)) {
                            if (apiResponse.getCode() == 200) {
                                showResult(apiResponse.getMsg());
                            } else if (apiResponse.getCode() == 503) {
                                ToastUtil.showShortToast(SignActivity.this, apiResponse.getMsg());
                            } else {
                                ToastUtil.showShortToast(SignActivity.this, apiResponse.getMsg());
                            }
                        } else {
                            ToastUtil.showShortToast(SignActivity.this, "信息提交失败" );
                        }
                        loadingLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                        loadingLayout.setVisibility(View.GONE);
                    }
                }, new SelectionListener() {
                    @Override
                    public void onSelected(int seekBar) {
                        progressBar.setProgress(seekBar);
                    }
                });

    }


    //format the timestamp as 00:59
    private String formatTime(int second) {
        // Splits the seconds into minutes and seconds and pads the seconds to two digits. For
        // example, 75 gives "01:15" and 5 gives "00:05". Within the 180-second cap the minutes
        // stay in one digit.
        int minuteInt = second / 60;
        int secondInt = second % 60;
        if (secondInt > 9) {
            return "0" + minuteInt + ":" + secondInt;
        } else {
            return "0" + minuteInt + ":0" + secondInt;
        }
    }

    //提交申请返回的提示信息
    private void showResult(String msg) {
        // A new dialog is built for each reply and wired to the two listeners above.
        resultDialog = new ConfirmDialog(SignActivity.this);
        resultDialog.setMessage(msg).setCancelText("返回").setConfirmText("查看进度").setCancelListener(cancelListener).setConfirmListener(confirmListener);
        if (!resultDialog.isShowing()) {
            resultDialog.show();
            // The dialog cannot be dismissed by back or an outside tap, so the user has to press
            // one of its two buttons.
            resultDialog.setCancelable(false);
            resultDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 录制计时，满180秒自动结束录制
     */
    private Handler recordHandler = new Handler() {
        // One tick per second, started by the start button with a 1000 ms delay.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // recordSeconds means recorded time in seconds
            recordSeconds++;
            // At 180 ticks, about three minutes, recording stops as if the user had pressed stop.
            if (recordSeconds >= 180) {
                //judge whether it's recording or not
                if (recording) {
                    recorded = true;
                    // This leaves a finished clip that can be played back and submitted.
                    videoPath = cameraContainer.stopRecord();
                    recording = false;
                    videoView.setVideoPath(videoPath);
                    //调用glide设置视频图
                    Glide.with(SignActivity.this).load(videoPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(videoPic);
                    videoPic.setVisibility(View.VISIBLE);
                    startControl.setVisibility(View.INVISIBLE);
                    restartControl.setVisibility(View.VISIBLE);
                    playControl.setVisibility(View.VISIBLE);
                    updateCommitButton();
                    recordHandler.removeMessages(0);
                    recordSeconds = 0;
                    timeText.setText("00:00");
                    timeText.setVisibility(View.INVISIBLE);
                }
                // Returns without rescheduling, so the tick chain ends even if recording had
                // already stopped.
                return;
            }
            timeText.setText(formatTime(recordSeconds));
            // Schedules the next tick; each tick updates the label, for example "00:01" after the
            // first one.
            recordHandler.sendEmptyMessageDelayed(0, 1000);
        }

    };
    /**
     * Ticks counted since playback started or since the control area was last tapped.
     */
    private int playedSeconds;
    private int isSub;

    private int notaryCertificateType;
    private int notaryUserId;
    private int notaryCertificateUse;
    private boolean notarFlag;

    /**
     * Message 0 is the once-a-second playback tick. Message 1, sent after playback completes,
     * stops the ticks and clears the seek bar.
     */
    private Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // After three ticks of playback with no tap, the pause button hides and the seek
                // bar shows.
                if (playedSeconds > 2 && videoView.isPlaying()) {
                    startControl.setVisibility(View.INVISIBLE);
                    seekBar.setVisibility(View.VISIBLE);
                }
                playedSeconds++;
                playbackHandler.sendEmptyMessageDelayed(0, 1000);
                // Copies the playback position in milliseconds onto the seek bar, whose max is the
                // duration.
                currentPosition = videoView.getCurrentPosition();
                seekBar.setProgress(currentPosition);
            } else {
                // Removes pending ticks first, so the seek bar stays at 0 and no further tick
                // moves it.
                playbackHandler.removeMessages(0);
                seekBar.setVisibility(View.INVISIBLE);
                seekBar.setProgress(0);
            }

        }

    };
    /**
     * Plays back the recorded clip over the shrunk camera container.
     */
    private VideoView videoView;
    private String postName;
    private String postNum;
    private String postAddress;
    private int notaryId;
    private int score;


    //离开页面时暂停播放，并结束正在进行的录制
    @Override
    protected void onPause() {
        // Pauses playback and shows the play and re-record buttons, so returning to the page
        // resumes from a stopped state.
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
            seekBar.setVisibility(View.INVISIBLE);
            playControl.setVisibility(View.VISIBLE);
            restartControl.setVisibility(View.VISIBLE);
            startControl.setVisibility(View.INVISIBLE);
        }
        // Playback ticks stop here; tapping play starts them again.
        playbackHandler.removeMessages(0);
        // A recording in progress is stopped and kept as a finished clip, so leaving the page
        // neither discards it nor leaves the camera running.
        if (recording) {
            recorded = true;
            videoPath = cameraContainer.stopRecord();
            recording = false;
            videoView.setVideoPath(videoPath);
            //调用glide设置视频图
            Glide.with(SignActivity.this).load(videoPath).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(videoPic);
            videoPic.setVisibility(View.VISIBLE);
            startControl.setVisibility(View.INVISIBLE);
            restartControl.setVisibility(View.VISIBLE);
            playControl.setVisibility(View.VISIBLE);
            updateCommitButton();
            recordHandler.removeMessages(0);
            recordSeconds = 0;
            timeText.setText("00:00");
            timeText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When a clip exists, the thumbnail shows in place of the video view. The camera container
        // gets its full size back if the preview size is already known.
        if (videoPath != null) {
            videoPic.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            LogUtil.logError("视屏地址 === 不为空");
            // cameraLayoutParams is null until the preview callback has fired, so it is restored
            // only once set.
            if (cameraLayoutParams != null) {
                cameraContainer.setLayoutParams(cameraLayoutParams);
            }
        } else {
            LogUtil.logError("视屏地址 === 为空");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the App Indexing client that onStart connects.
        client = new GoogleApiClient.Builder(this).addApi(com.google.android.gms.appindexing.AppIndex.API).build();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 客户端连接
        client.connect();
        // Reports the page view after connecting; onStop ends it with an equal action before
        // disconnecting.
        com.google.android.gms.appindexing.AppIndex.AppIndexApi.start(client, buildAction());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the indexing action before the client disconnects.
        com.google.android.gms.appindexing.AppIndex.AppIndexApi.end(client, buildAction());
        client.disconnect();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the upload overlay is visible, so the screen cannot close during a
        // submission.
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // Treats the request as granted when both of the first two results are granted, or
            // when a single result is granted. Otherwise a toast is shown. In either case,
            // recording waits for the user to tap start again.
            if ((grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    || (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            } else {
                Toast.makeText(this, "您没有开启相机或麦克风权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
