/*
 * Runs the identity check screen: the user enters a name and ID number, the screen checks camera
 * and storage permissions, asks for fee confirmation unless already paid, then starts front-camera
 * liveness detection. The liveness result comes back through onActivityResult, which saves the
 * cropped face as a JPEG and calls authenticate. The server reply decides the pass or fail
 * display, fills in the masked name and ID, renders the result panel to a PNG, hashes it and
 * uploads it with the address that initLocation gathered in the background. The apiResponded and
 * feePaid flags carry state between these steps and the back-navigation handlers.
 */
package com.nortetor.ip360.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.utils.AppUtils;
import com.nortetor.ip360.utils.HashUtils;
import com.nortetor.ip360.utils.LivenessDetector;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.utils.location.LocationCallback;
import com.nortetor.ip360.utils.location.LocationProvider;
import com.nortetor.ip360.utils.location.LocationProviderFactory;
import com.nortetor.ip360.view.ConfirmDialog;

import app.config.AppConstants;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.upload.ObsUploader2;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationInfoInputActivity extends BaseActivity implements View.OnClickListener {

    private String realName;
    private String cardId;
    private String sdkVersion;
    /**
     * True means the next attempt skips the fee dialog; it is set from the intent extras or by
     * confirming the dialog, and cleared again whenever a verification fails.
     */
    private boolean feePaid;
    private File headPicFile;
    /**
     * Set once any parsed or null server reply arrives; the back handlers then return result 1 to
     * the caller.
     */
    private boolean apiResponded;
    private String headPicMd5;
    private String location;         //地址，用于上传参数
    private LocationProvider locationHelper;
    /**
     * Replaced in initData by the intent extra, so it is null when the launching intent does not
     * carry that key.
     */
    private String mobileAuthId = "";//移动端认证id
    private final int permissionRequestCode = 0x2711;

    private LinearLayout check_shot, input_form, result_success;
    private TextView tv_result_idcard, tv_result_name, tv_result_time, check_shot_result_msg, check_shot_result_msg2;
    private ImageView check_shot_result_icon;
    Button button_next, btn_home, btn_recorderList, btn_retry;
    private EditText et_cardid, et_realname;
    private final int headPicRequestCode = 0x3EA;
    private final int livenessRequestCode = 0x3EB;

    /**
     * 提交身份认证
     */
    private void authenticate() {
        showProgress("正在认证");
        // The face file passed here must already hold the JPEG written by saveBitmap in
        // onActivityResult; realName and cardId are the trimmed values validated in onClick.
        ApiClient.getInstance().verifyIdentity(headPicFile, realName, cardId, "1", "1.4", mobileAuthId, new ApiCallback() {
            @SuppressLint("SimpleDateFormat")
            @Override
            public void onApiResult(int responseCode, String logInfo, ApiResponse apiResp) {
                apiResponded = true;
                hideProgress();

                if (!ObjectUtils.isNull(apiResp)) {
                    BaseStringBean body = (BaseStringBean) apiResp;
                    String data = body.getDatas();
                    JSONObject jsonObject = JSON.parseObject(data);
                    if (body.getCode() == 200) {
                        int authCode = jsonObject.getIntValue("authCode");
                        // Only authCode 3 is shown as passed; any other value, including 0 when
                        // the key is absent, takes the failure display and clears feePaid so a
                        // retry shows the fee dialog again.
                        if (authCode != 3) {
                            feePaid = false;
                            check_shot_result_icon.setImageResource(R.drawable.realname_fail_icon);
                            check_shot_result_msg.setText("核验失败");
                            check_shot_result_msg2.setText("核验失败");
                            check_shot_result_msg2.setTextColor(0xFFFF4D4F);
                            result_success.setVisibility(View.GONE);
                            ToastUtil.showShortToast(AuthenticationInfoInputActivity.this, apiResp.getMsg());
                        } else {
                            check_shot_result_icon.setImageResource(R.drawable.realname_icom);
                            check_shot_result_msg.setText("核验通过");
                            check_shot_result_msg2.setText("核验通过");
                            check_shot_result_msg2.setTextColor(0xFF52C41A);
                        }
                    } else {
                        feePaid = false;
                        check_shot_result_icon.setImageResource(R.drawable.realname_fail_icon);
                        check_shot_result_msg.setText("核验失败");
                        check_shot_result_msg2.setText("核验失败");
                        check_shot_result_msg2.setTextColor(0xFFFF4D4F);
                        result_success.setVisibility(View.GONE);
                        ToastUtil.showShortToast(AuthenticationInfoInputActivity.this, apiResp.getMsg());
                    }
                    // Stops before the masked fields, the PNG snapshot and the upload; the pass or
                    // fail display above has already been applied.
                    if (jsonObject == null) {
                        return;
                    }
                    tv_result_time.setText(jsonObject.getString("saveTime"));


                    StringBuffer stringBuffer = new StringBuffer();
                    String s_name = null;
                    // Keeps the first and last characters and masks the middle, e.g. a
                    // three-character name A B C becomes A*C; shorter names mask all but the last
                    // character, so a two-character name becomes *B and a single character is
                    // shown unchanged.
                    if(realName.trim().length()>=3){
                        for (int i = 0; i < realName.length(); i++) {
                            if (i == 0 || i == realName.length() - 1) {
                                char c = realName.charAt(i);
                                stringBuffer.append(c);
                            } else {
                                stringBuffer.append("*");
                            }
                        }
                    }else {
                        for (int i = 0; i < realName.length() - 1; i++) {
                            stringBuffer.append("*");
                        }
                        // Throws on an empty name, which onClick prevents by rejecting empty input
                        // before any request is sent.
                        char c = realName.charAt(realName.length() - 1);
                        stringBuffer.append(c);
                    }
                    s_name = stringBuffer.toString();

                    String s_IdCard = null;
                    // Takes the ten characters that end four before the end; for an 18-character
                    // ID, 110101199001011234 gives 1990010112, so the shown value is
                    // 1101**********1234. IDs shorter than 14 characters would throw here.
                    String zero = cardId.substring(cardId.length() - 14, cardId.length() - 4);
                    // String.replace swaps every occurrence of those ten characters, not just the
                    // one at that position.
                    s_IdCard = cardId.replace(zero, "**********");

                    tv_result_idcard.setText(s_IdCard);
                    tv_result_name.setText(s_name);
                    input_form.setVisibility(View.GONE);

                    // The snapshot is written to a fixed name in the head directory, so each run
                    // overwrites the previous result image.
                    File saveBitmapFile = new File(AppConstants.headDir + File.separator + "head_check_result.png");
                    check_shot.setDrawingCacheEnabled(true);
                    int widthMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
                    int heightMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
                    check_shot.measure(widthMS, heightMS);
                    // Copies the drawing cache so the bitmap stays usable after the cache is
                    // turned off on the next line.
                    Bitmap bitmap = Bitmap.createBitmap(check_shot.getDrawingCache());
                    check_shot.setDrawingCacheEnabled(false);
                    // Write failures are only logged; the hash and upload below still run against
                    // whatever file is on disk.
                    try {
                        FileOutputStream out = new FileOutputStream(saveBitmapFile);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        out.flush();
                        out.close();


                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String ab_path = saveBitmapFile.getAbsolutePath();
                    //生成文件摘要
                    headPicMd5 = HashUtils.getFileHash(ab_path);
                    //上传图片
                    ObsUploader2.getInstance().uploadParts(jsonObject.getString("filePath"), ab_path,
                            jsonObject.getString("mobileAuthenticationId"), headPicMd5, MyApplication.getInstance().getChannelName(), location);
                } else {
                    ToastUtil.showShortToast(AuthenticationInfoInputActivity.this, "核验失败");
                }
            }

            @Override
            public void onApiResultFailure(int responseCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                // Appends the HTTP code and the throwable's text to the toast so the cause is
                // visible to the user.
                ToastUtil.showShortToast(AuthenticationInfoInputActivity.this, "网络链接超时，请重试！" + responseCode + error);
            }
        });
    }

    /**
     * 保存bitmap到本地
     */
    private void saveBitmap(Bitmap mBitmap, String path) {
        try {
            File file = new File(path);
            // createNewFile is attempted only when mkdirs actually creates the parent; if the
            // parent already exists this branch is skipped and FileOutputStream creates the file
            // itself. The method returns without writing only when the parent was created but the
            // file could not be.
            if (!file.exists()) {
                if (file.getParentFile().mkdirs()) {
                    if (!file.createNewFile()) {
                        return;
                    }
                }
            }
            final BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
            // Stored as JPEG at quality 80; this is the face image sent by authenticate.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 付费确认
     */
    private void confirmFeeAndProceed() {
        // An already paid session, set in initData or by an earlier confirmation, goes straight to
        // detection without asking again.
        if (feePaid) {
            startLivenessDetection();
            return;
        }

        new ConfirmDialog(this)
                .setMessage(Html.fromHtml("身份核验支付费用：<font color='#ff4d4f'>￥2.00</font>"))
                .setPositiveTextColor(0xFF3D79FB)
                .setNegativeTextColor(0xFF3D79FB)
                .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        startLivenessDetection();
                        // Set only after the user confirms; dismissing the dialog leaves feePaid
                        // false, so the next tap shows the dialog again.
                        feePaid = true;

                    }
                })
                .show();
    }

    /**
     * 进行活体检测
     */
    private void startLivenessDetection() {
        // The detector returns its result through onActivityResult on this activity.
        LivenessDetector.getInstance().startDetectionFrontCamera(this);
    }

    @Override
    public int setLayout() {
        return R.layout.activity_authencation_info_input;
    }

    @Override
    public String setTitle() {
        return "身份核验";
    }

    @Override
    public void initData() {
        //初始化人脸检测
        LivenessDetector.getInstance().initPreferences(this);
        sdkVersion = SilentLivenessApi.getSdkVersion();

        //初始化定位
        this.locationHelper = new LocationProviderFactory()
                .createProvider(
                        0
                );
        // Starts location updates right away so an address is likely to be ready by upload time;
        // stopped in onDestroy.
        initLocation();

        realName = getIntent().getStringExtra("name");
        cardId = getIntent().getStringExtra("cardId");
        mobileAuthId = getIntent().getStringExtra("mobileAuthenticationId");
        // A name passed in by the caller marks the fee as already paid, so the dialog is skipped.
        if (!StringUtils.isEmpty(realName)) {
            feePaid = true;
        }

    }

    @Override
    public void initView() {
        btn_retry = findViewById(R.id.btn_retry);
        btn_retry.setOnClickListener(this);

        check_shot_result_icon = findViewById(R.id.check_shot_result_icon);
        check_shot_result_msg = findViewById(R.id.check_shot_result_msg);
        check_shot_result_msg2 = findViewById(R.id.check_shot_result_msg2);
        button_next = findViewById(R.id.button_next);
        et_cardid = findViewById(R.id.et_cardid);
        et_realname = findViewById(R.id.et_realname);
        // Pre-fills the form from the extras read in initData, which must run before this method
        // for the fields to be set.
        if (!StringUtils.isEmpty(realName)) {
            et_realname.setText(realName);
        }
        if (!StringUtils.isEmpty(cardId)) {
            et_cardid.setText(cardId);
        }
        button_next.setOnClickListener(this);
        tv_result_idcard = findViewById(R.id.tv_result_idcard);
        tv_result_name = findViewById(R.id.tv_result_name);
        tv_result_time = findViewById(R.id.tv_result_time);
        check_shot = findViewById(R.id.check_shot);
        input_form = findViewById(R.id.input_form);
        result_success = findViewById(R.id.result_success);
        btn_home = findViewById(R.id.btn_home);
        btn_recorderList = findViewById(R.id.btn_recorderList);
        btn_home.setOnClickListener(this);
        btn_recorderList.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branches compare against the result code the detector returns, so the two
        // request-code constants are used here as result values.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String headDirPath = AppConstants.headDir;
                File fileDir = new File(headDirPath);
                if (!fileDir.exists()) {
                    fileDir.mkdirs();
                }
                // Every attempt reuses the same file name, so a new capture replaces the previous
                // face image.
                headPicFile = new File(fileDir, "verPhoto.jpg");

                // An error flag in the result extras is treated the same as missing data: no image
                // is saved and nothing is submitted.
                if(data!=null && !data.getBooleanExtra("result_deal_error_inner", false)) {
                    Bitmap bitmap = LivenessDetector.getInstance().getCroppedImage(data);
                    saveBitmap(bitmap, headPicFile.getAbsolutePath());
                    authenticate();
                } else {
                    ToastUtil.showShortToast(this, "未检测到活体");
                }
                break;
            case headPicRequestCode:
                // In this branch the extras are expected to carry a photo path, which replaces the
                // liveness image as the file to submit.
                String photoPath = data.getStringExtra("headPicPath");
                headPicFile = new File(photoPath);
                authenticate();
                break;
            case livenessRequestCode:
                ToastUtil.showShortToast(this, "未检测到活体");
                break;
            default:
                // Unmatched result codes are copied into the intent extras, and nothing is shown
                // or submitted.
                if(data == null) {
                    data = new Intent();
                }
                data.putExtra("extra_result_code", resultCode);
                break;
        }

    }

    @Override
    public void onBackPressed() {
        if (apiResponded) {
            setResult(1);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the previous one are ignored, so a double tap cannot start two
        // verifications.
        if (AppUtils.isRepeatClick(500)){
            //不满足时间间隔
            return;
        }
        switch (view.getId()) {
            case R.id.button_next:
                //隐藏软键盘
                InputMethodManager manager = ((InputMethodManager) this
                        .getSystemService(Activity.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(this.getWindow().getDecorView()
                        .getWindowToken(), 0);
                // Upper-casing lets a lowercase check letter pass validation and be sent in the
                // same form as an uppercase one.
                cardId = et_cardid.getText().toString().trim().toUpperCase();
                realName = et_realname.getText().toString().trim();
                if (ObjectUtils.isEmpty(cardId) || ObjectUtils.isEmpty(realName)) {
                    ToastUtil.showShortToast(this, "身份证号或姓名不能为空");
                    return;
                }
                if (!ObjectUtils.isValidIdNumber(cardId)) {
                    ToastUtil.showShortToast(this, "请输入正确的身份证号");
                    return;
                }
                // From Android 6.0, storage and camera must both be granted before moving on; if
                // either is missing they are requested together and this tap does not go on to the
                // fee step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> lackedPermissionList = null;

                    if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        lackedPermissionList = new ArrayList<>();
                        lackedPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    if (PackageManager.PERMISSION_GRANTED != checkSelfPermission(Manifest.permission.CAMERA)) {
                        if (lackedPermissionList == null) {
                            lackedPermissionList = new ArrayList<>();
                        }
                        lackedPermissionList.add(Manifest.permission.CAMERA);
                    }
                    if (lackedPermissionList == null) {
                        confirmFeeAndProceed();
                        return;
                    }

                    String[] permissions = new String[lackedPermissionList.size()];
                    lackedPermissionList.toArray(permissions);
                    requestPermissions(permissions, permissionRequestCode);
                } else {
                    confirmFeeAndProceed();
                }
                break;
            case R.id.btn_retry:
                input_form.setVisibility(View.VISIBLE);
                // Shows the form again next to the result panel so the user can edit the fields
                // and tap next for another attempt.
                result_success.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_home:
                finish();
                // Also closes every open instance of the entry activity so the user returns past
                // the whole authentication flow.
                ActivityStack.getInstance().finishActivitiesOfClass(AuthenticationActivity.class);
                break;
            case R.id.btn_recorderList:
                // Result 1 is the same value the back handlers return after a server reply.
                setResult(1);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the start call in initLocation; location updates run for as long as the screen
        // is alive.
        locationHelper.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void topLeftOnclick(View v) {
        // Matches onBackPressed, so the top-left back button and the system back key return the
        // same result to the caller.
        if (apiResponded) {
            setResult(1);
        }

        super.topLeftOnclick(v);
    }

    private void initLocation() {
        locationHelper.start(getApplicationContext(), new LocationCallback() {
            @Override
            public void onLocation(String result, Double latitude, Double longitude,
                                   String provinceName, String cityName) {
                AuthenticationInfoInputActivity.this.location = result;
                // An empty result, or the text "nullnull" produced when both parts are missing, is
                // replaced with a fixed message so the upload always receives readable text.
                if (StringUtils.isEmpty(AuthenticationInfoInputActivity.this.location) || result.equals("nullnull")) {
                    AuthenticationInfoInputActivity.this.location = "无法获取位置信息";
                }
            }
        });
    }

}
