/*
 * Runs a screen-recording evidence capture with a guide screen. On the start button it first
 * requires Wi-Fi to be off. On Android 6+ it asks for the overlay permission, then for
 * screen-capture consent, and then starts ScreenRecordService with audio, density and a
 * timestamped file path. Start and stop both go through an AppCheckDialog. Its callbacks stop the
 * service and then delete the file, keep it, or offer a keep/discard dialog that forwards the file
 * to PhotoPreAct. Location and coordinates come from the intent and are then replaced by the
 * location provider's callback. onResume rebuilds the recording flag from whether the service is
 * running.
 */
package com.nortetor.ip360.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.service.ScreenRecordService;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.NetworkUtils;
import com.nortetor.ip360.utils.location.LocationCallback;
import com.nortetor.ip360.utils.location.LocationProvider;
import com.nortetor.ip360.utils.location.LocationProviderFactory;
import com.nortetor.ip360.utils.appclean.AppCheckDialog;
import com.nortetor.ip360.utils.appclean.ECheckUtils;
import com.nortetor.ip360.utils.appclean.OnCheckClickListener;
import com.nortetor.ip360.view.ConfirmDialog;

import app.config.AppConstants;
import app.util.ToastUtil;
import app.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class APPScreenRecordActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout parentLayout;
    private TextView voiceSetButton,recordButton;
    private PopupWindow voicePopup;
    private Intent serviceIntent;
    /**
     * Static, so it is shared by every instance in the process. It is set each time capture
     * consent is granted, and read later by the delete and preview callbacks.
     */
    private static String recordFilePath;//录屏视频路径
    /**
     * Lets a second tap go on to the capture request after the user returns from overlay settings,
     * even if the permission was still not granted.
     */
    private boolean overlayPermissionRequested; // 标记是否已请求悬浮窗权限
    /**
     * Server time in milliseconds from the "serviceTime" extra, or 0 if absent. Adding
     * TimeUtils.getOffsetSeconds()*1000 to it gives the current server time.
     */
    private long serviceTime;//取证时间
    private String location;//当前位置
    private String longLat;//当前经纬度
    private double longitude;//经度
    private double latitude;//纬度
    private AppCheckDialog checkDialog;
    private ConfirmDialog confirmDialog;

    /**
     * Set true when recording starts and false on the abort and discard paths. onResume overwrites
     * it from isServiceRunning().
     */
    private boolean recording=false;

    private LocationProvider locationHelper;
    private int screenDensity;
    private ImageView guideImage,helpImage;
    private int appMode;

    /**
     * The dialog is built once and reused, but both listeners are set again on every call. Confirm
     * sends the current file to PhotoPreAct. Cancel deletes the file and hides the spinner that
     * stopRecording showed.
     */
    private void showDiscardDialog(){
        recording=false;
        if (confirmDialog==null){
            confirmDialog=new ConfirmDialog(this);
            confirmDialog.setContentLayout(R.layout.dialog_confirm_cancle);
            confirmDialog.setMessage(discardMessage);
            confirmDialog.setCancelText("作废");
            confirmDialog.setConfirmText("继续保存");
        }

        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                // Example: serviceTime 5,000,000 ms and an offset of 30 s give 5,000,000 + 30,000
                // = 5,030,000 ms.
                long date=serviceTime+(TimeUtils.getOffsetSeconds()*1000L);
                Intent intent=new Intent(APPScreenRecordActivity.this,PhotoPreAct.class);
                intent.putExtra("loc",location);
                intent.putExtra("longlat",longLat);
                intent.putExtra("type", "video");
                intent.putExtra("evidenceType", 50005);
                intent.putExtra("filepath", recordFilePath);
                intent.putExtra("date",date);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        confirmDialog.setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public void onCancelClick() {
                try {
                    // A deletion failure is only printed, so the spinner is still hidden and the
                    // toast still shown.
                    FileUtils.deleteRecursively(recordFilePath);

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                hideProgress();
                ToastUtils.showShort("该取证证据已作废");
            }
        });
        confirmDialog.show();
    }

    private final String discardMessage="取证环境二次验证未通过，如果保存该条证据，将对该条证据的有效性产生影响，您是否保存？";
    /**
     * The popup is inflated only on first use. Picking the first radio option sets audioOption to
     * 0, and any other option sets it to 1. Any pick dismisses the popup.
     */
    private void showVoiceSetPopup() {
        if (voicePopup == null) {
            View voicePopupView = LayoutInflater.from(this).inflate(R.layout.popup_screen_voice_set, null);
            // 174 x 98 dp is converted to pixels for the device's density.
            int width=ConvertUtils.dp2px(174.0F);
            int height=ConvertUtils.dp2px(98.0F);
            voicePopup = new PopupWindow(voicePopupView, width, height);

            RadioGroup radioGroup = voicePopupView.findViewById(R.id.mItemSRVSelectParent);
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                DebugLog.logError("===========" + checkedId + "===" + (checkedId == R.id.mItemSRVSelect1));
                if (checkedId == R.id.mItemSRVSelect1) {
                    // 处理选项1
                    audioOption = 0;

                } else {
                    // 处理选项2
                    audioOption = 1;
                }
                voicePopup.dismiss();
            });
        }
        voicePopup.showAsDropDown(voiceSetButton);
    }



    @Override
    public int setLayout() {

        return R.layout.activity_appscreenrecord;
    }

    @Override
    public String setTitle() {
        return "录屏取证功能引导";

    }

    @Override
    public void initData() {
        appMode=MyApplication.getInstance().getScreenWidth();
        // Defaults to 0 when the extra is missing, so every later server-time value is just the
        // offset.
        serviceTime=getIntent().getLongExtra("serviceTime",0);
        location=getIntent().getStringExtra("loc");
        longLat=getIntent().getStringExtra("longlat");

        // Read here so the density is ready for the service extras once capture is granted.
        initScreenDensity();
        locationHelper=new  LocationProviderFactory().createProvider(0);
        // Starts location updates whose callback overwrites the location and longLat taken from
        // the intent above.
        requestLocation();
        // Built only on API 21+. Below that serviceIntent stays null, so onActivityResult and
        // stopRecording skip the service entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            serviceIntent = new Intent(this, ScreenRecordService.class);

        }
        ActivityStack.getInstance().pushActivity(this);

    }

    @Override
    public void initView() {

        parentLayout=findViewById(R.id.mScreenRecordParent);
        voiceSetButton=findViewById(R.id.mSRVoiceToggleSet);
        guideImage=findViewById(R.id.iv_screenrecord_guide);
        helpImage=findViewById(R.id.iv_screenrecord_help);
        guideImage.setImageResource(R.drawable.screenrecord_guide);
        helpImage.setImageResource(R.drawable.screenrecord_help);
        recordButton=findViewById(R.id.start_screenrecord);

        recordButton.setOnClickListener(this);
        voiceSetButton.setOnClickListener(this);
        parentLayout.setOnClickListener(this);

    }



    private void requestScreenCapture(){
        MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Request code 1000 is the one onActivityResult matches.
        startActivityForResult(projectionManager.createScreenCaptureIntent(), 1000);

    }

    /**
     * 0 means record audio and is passed as "audio" = true; 1 means no audio. The default is audio
     * on.
     */
    private int audioOption=0;
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.logError("放回过来==="+requestCode+"="+resultCode);
        // Only request 1000 is handled. Any non-OK result just shows the refusal toast.
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                DebugLog.logError("开始录制服务==="+serviceIntent);
                if (serviceIntent != null) {
                    // The consent result code and data intent are passed on as the "code" and
                    // "data" extras.
                    serviceIntent.putExtra("code", resultCode);
                    serviceIntent.putExtra("data", data);

                    // A limit time of 0, with "limit" and "delay" set to false, is sent together
                    // with the other options.
                    int vc=0;
                    serviceIntent.putExtra("audio", audioOption==0);
                    serviceIntent.putExtra("density", screenDensity);
                    serviceIntent.putExtra("quality", 6);
                    serviceIntent.putExtra("limitTime", vc);
                    serviceIntent.putExtra("limit", false);
                    serviceIntent.putExtra("delay", false);
                    // Gives screenVideoDir/yyyyMMdd_HHmmss.mp4 at the server's time when recording
                    // starts: serviceTime plus the seconds counted since it arrived, so each
                    // recording in one visit gets its own path.
                    recordFilePath=AppConstants.screenVideoDir +"/" + buildRecordFileName("mp4",serviceTime+(TimeUtils.getOffsetSeconds()*1000L));
                    serviceIntent.putExtra("filePath", recordFilePath);
                    serviceIntent.putExtra("loc",location);
                    serviceIntent.putExtra("longlat",longLat);
                    serviceIntent.putExtra("serviceTime",serviceTime);


                    startService(serviceIntent);
                    // Toggled rather than set. This path is reached only from a tap made while not
                    // recording, so the flag becomes true. onResume, which runs after this
                    // callback, then re-reads it from the service.
                    recording=!recording;
                    showRecordingState();
                    ToastUtil.showShortToast(this,"开始录制");

                        // The check dialog is created once and shown right after recording starts.
                        // It receives a fresh listener each time.
                        if (checkDialog == null) {
                            checkDialog = new AppCheckDialog(this);
                        }

                        checkDialog.setOnCheckClickListener(new OnCheckClickListener() {
                            @Override
                            public void onStartCheck(boolean result) {
                                // A true start-check result abandons the recording: the service
                                // stops, the flag clears and the file is deleted.
                                if (result) {
                                    ECheckUtils.isSkip = false;
                                    stopRecording();
                                    recording = false;
                                    try {
                                        FileUtils.deleteRecursively(recordFilePath);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    hideProgress();

                                }
                            }

                            @Override
                            public void onEndCheck(boolean result) {
                                // A true end check just stops the service and keeps the file. A
                                // false one stops it and lets the user choose between keeping and
                                // discarding.
                                if (result) {
                                    stopRecording();
                                } else {
                                    ECheckUtils.isSkip = false;
                                    stopRecording();
                                    showDiscardDialog();
                                }
                            }
                        });

                        checkDialog.show();


                }
            } else {
                Toast.makeText(this, "拒绝权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mSRVoiceToggleSet:
                // The voice button toggles the popup: it creates or shows it when hidden and
                // dismisses it when showing.
                if (voicePopup==null){
                    showVoiceSetPopup();
                }else {
                    if (voicePopup.isShowing()){
                        voicePopup.dismiss();
                    }else {
                        showVoiceSetPopup();
                    }
                }
                break;
            case R.id.mScreenRecordParent:
                // A tap on the background closes the voice popup if it exists.
                if (voicePopup!=null){
                    voicePopup.dismiss();
                }
                break;
            case R.id.start_screenrecord:
                // While Wi-Fi is connected, only an information dialog is shown and nothing
                // starts.
                if (NetworkUtils.isWifiConnected(this)){
                    ConfirmDialog confirmDialog=new ConfirmDialog(this);
                    confirmDialog.setContentLayout(R.layout.dialog_iknow);
                    confirmDialog.setMessage("为了进一步确保证据的清洁性，请您先关闭手机WIFI再使用此功能！");
                    confirmDialog.show();
                }else {
                    if (voicePopup!=null){
                        voicePopup.dismiss();
                    }
                    DebugLog.logError("开始录制服务==="+recording+"=="+overlayPermissionRequested);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (!recording){
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // On the first tap without overlay permission, system settings
                                // open for this package and the flag is set. The next tap requests
                                // capture whether or not the permission was granted, and clears
                                // the flag so a later start asks again.
                                if (!Settings.canDrawOverlays(this) && !overlayPermissionRequested) {
                                    // 如果没有悬浮窗权限且未请求过，则请求悬浮窗权限
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                                    startActivity(intent);
                                    overlayPermissionRequested = true;
                                } else {
                                    // 如果已有悬浮窗权限或已请求过，则请求截屏权限
                                    requestScreenCapture();
                                    overlayPermissionRequested = false;
                                }
                            } else {
                                requestScreenCapture();
                            }
                        }else {
                            // Stopping uses the same listener as starting, but opens the dialog
                            // with showEndResultDialog instead of show.
                            if (checkDialog==null){
                                checkDialog=new AppCheckDialog(this);
                            }
                            if (checkDialog!=null){

                                checkDialog.setOnCheckClickListener(new OnCheckClickListener() {
                                    @Override
                                    public void onStartCheck(boolean result) {
                                        if (result) {
                                            ECheckUtils.isSkip = false;
                                            stopRecording();
                                            recording = false;
                                            try {
                                                FileUtils.deleteRecursively(recordFilePath);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            hideProgress();

                                        }
                                    }

                                    @Override
                                    public void onEndCheck(boolean result) {
                                        if (result) {
                                            stopRecording();
                                        } else {
                                            ECheckUtils.isSkip = false;
                                            stopRecording();
                                            showDiscardDialog();
                                        }
                                    }
                                });

                                checkDialog.showEndResultDialog();
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(this, "仅支持安卓5.0及以上系统");
                    }
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the provider created in initData.
        locationHelper.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears any spinner left from stopRecording when leaving, for example when going to
        // PhotoPreAct.
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The service can start or stop while this screen is away, so the flag and button are
        // re-derived from the running services.
        recording=isServiceRunning();
        Log.e("测试AB = ",""+" = "+recording);
        if (recording){
            showRecordingState();
        }else {
            showIdleState();
        }
    }




    private void showRecordingState() {
        recordButton.setText("停止录屏");
        recordButton.setBackgroundResource(R.drawable.stop_screenrecord_bg);
    }

    private void showIdleState() {
        recordButton.setText("开始录屏");
        recordButton.setBackgroundResource(R.drawable.start_screenrecord_bg);
    }

    /**
     * Shows a spinner, which the abort and discard paths or onPause later hide. It then stops the
     * service, releases the application wake lock if it is held, and resets the button to the
     * start state.
     */
    private void stopRecording() {
        showProgress("加载中");
        if (serviceIntent != null) {
            stopService(serviceIntent);

            if (serviceIntent != null && MyApplication.getInstance().wakeLock != null && MyApplication.getInstance().wakeLock.isHeld()) {
                MyApplication.getInstance().wakeLock.release();
            }
        }
        showIdleState();
    }


    /**
     * Scans the running services for a class-name string match. Renaming or moving
     * ScreenRecordService means updating this literal.
     */
    private boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.nortetor.ip360.service.ScreenRecordService".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Formats the time with yyyyMMdd_HHmmss in the default locale and time zone. It adds a dot
     * only if the extension lacks one, so "mp4" and ".mp4" both give "<yyyyMMdd_HHmmss>.mp4". Two
     * calls in the same second give the same name.
     */
    public static String buildRecordFileName( String extend,long date) {
        String format="yyyyMMdd_HHmmss";
        SimpleDateFormat sdf= new SimpleDateFormat(format, Locale.getDefault());
        String fileName=sdf.format(new Date(date));
        if (!extend.startsWith(".")){
            fileName=fileName+"."+extend;
        }else {
            fileName=fileName+extend;
        }
        return fileName;
    }
    private void requestLocation(){
        locationHelper.start(getApplicationContext(),new LocationCallback() {
            @Override
            public void onLocation(String location, Double longitude, Double latitude, String addrDetail, String geoNumber) {
                APPScreenRecordActivity.this.location=location;
                APPScreenRecordActivity.this.longitude=longitude;
                APPScreenRecordActivity.this.latitude=latitude;
                // Latitude comes first, for example latitude 31.2 and longitude 121.5 give
                // "31.2,121.5".
                APPScreenRecordActivity.this.longLat=latitude+","+longitude;
            }

        });

    }


    /**
     * Stores densityDpi of the default display, which is passed to the service as "density".
     */
    private void initScreenDensity() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenDensity = metrics.densityDpi;
    }
}
