/*
 * Shows and edits the signed-in user's account profile: head image, nickname, balance, real-name
 * states, and bound phone and email. loadPersonalMsg fetches the profile into personalMsg, and
 * refreshPersonalInfo paints it onto the views that initView looks up; onResume reloads it on
 * every return after the first, and the EventBus subscriber reloads it too. A new head image comes
 * from the camera or the gallery, passes through a crop activity, and is decoded in
 * onActivityResult. It is then uploaded as Base64, and the URL the server returns is sent to
 * updateHeadPortrait. Bind and rebind screens are started for result, and their result codes
 * update both the views and the cached profile.
 */
package com.nortetor.ip360.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.address.MyAddressActivity;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.PersonalMsgBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.listener.KeyboardHeightWatcher;
import com.nortetor.ip360.utils.AppUtils;
import com.nortetor.ip360.utils.DisplayUtils2;
import com.nortetor.ip360.utils.ImageCropper;
import com.nortetor.ip360.utils.ImageLoaderUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.PermissionHelper;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.ImageViewCircle;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import app.config.AppConstants;
import app.model.UserBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.LogUtil;
import app.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Taps on the certification, email, phone and address rows come to onClick below; the head image,
 * the nickname row, the send button and the popup each have their own listener.
 */
public class AccountMagActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int setLayout() {
        return R.layout.activity_accountmsg;
    }

    @Override
    public String setTitle() {
        return "";
    }

    /**
     * Holds the same value as the literal request code passed to requestPermissions and checked in
     * onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 10001;
    private PermissionHelper permissionHelper;

    private FrameLayout bindPhoneLayout;
    private FrameLayout bindEmailLayout;
    private FrameLayout certificationLayout;
    private FrameLayout addressLayout;

    private TextView bindPhoneText;
    private TextView bindEmailText;
    private TextView realNameText;
    private TextView realNameStatusText;
    private TextView companyRealNameStatusText;
    private TextView balanceText;

    private ImageViewCircle headImageView;
    private RelativeLayout nicknameLayout;
    private TextView nicknameText;
    private LinearLayout inputLayout;
    private EditText inputEditText;

    private ConfirmDialog confirmDialog;
    private PopupWindow popupWindow;
    private View.OnClickListener popupClickListener;

    //获取输入法打开键盘
    private InputMethodManager inputMethodManager;
    private TextView sendNicknameButton;

    /**
     * Stays null until the intent bundle or loadPersonalMsg supplies a profile;
     * refreshPersonalInfo and onClick both check for that case.
     */
    private PersonalMsgBean personalMsg;
    /**
     * The fixed file that the camera writes to and that case 103 decodes after cropping; both
     * popup branches set it to the same path.
     */
    private File headImageFile;
    private String headImageUrl;
    private String iconUrl;
    /**
     * Starts as the caller's extra and is replaced by the formatted balance once a profile with
     * code 200 arrives.
     */
    private String balanceAmount;
    /**
     * A FileProvider content URI on Android N and above and a plain file URI below; it is the
     * capture target and also the output of every system crop.
     */
    private Uri photoUri;

    private ImageView certificationArrow;

    /**
     * Skips the reload on the first onResume, because initData has already started
     * loadPersonalMsg.
     */
    private boolean firstResume = true;

    /**
     * The order matters: onRequestPermissionsResult reads grantResults[0] as the camera result and
     * grantResults[1] as the storage result.
     */
    static String[] cameraAndStoragePermissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 修改头像
     */
    private void updateHeadPortrait(String headImageUrl) {
        // Second step of a head-image change. The progress indicator that uploadHeadImage showed
        // is still visible and is hidden here. Success needs both the outer bean code and the
        // inner JSON "code" to be 200.
        ApiClient.getInstance().updateHeadPortrait(headImageUrl, new ApiCallback() {

            @Override
            public void onApiResult(int statusCode, String responseBody, ApiResponse apiResponse) {
                hideProgress();
                BaseStringBean bean = (BaseStringBean) apiResponse;
                if (bean.getCode() == 200) {
                    JSONObject json = JSON.parseObject(bean.getData());
                    if (json.getIntValue("code") == 200) {
                        json.getJSONObject("datas");
                        ToastUtil.showShortToast(AccountMagActivity.this, "头像修改成功");
                        // Result code 1 tells the calling screen that the profile changed.
                        setResult(1);
                    } else {
                        ToastUtil.showShortToast(AccountMagActivity.this, "头像修改失败");
                    }
                } else {
                    ToastUtil.showShortToast(AccountMagActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] bodyBytes, Throwable throwable) {
                hideProgress();
                ToastUtil.showShortToast(AccountMagActivity.this, "头像修改失败");
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadHeadImage(String base64String) {
        // On success the indicator stays up, because the chained updateHeadPortrait call hides it;
        // each failure path hides it here.
        showProgress("");
        ApiClient.getInstance().uploadHeadImage(base64String, new ApiCallback() {

            @Override
            public void onApiResult(int statusCode, String responseBody, ApiResponse apiResponse) {
                BaseStringBean bean = (BaseStringBean) apiResponse;
                if (bean.getCode() == 200) {
                    JSONObject json = JSON.parseObject(bean.getData());
                    if (json.getIntValue("code") == 200) {
                        JSONObject msgData = json.getJSONObject("datas");
                        // Kept in a field and passed straight on, so the head image is saved only
                        // after the upload returns a file URL.
                        headImageUrl = msgData.getString("fileUrl");
                        updateHeadPortrait(headImageUrl);
                    } else {
                        hideProgress();
                        ToastUtil.showShortToast(AccountMagActivity.this, "头像上传失败");
                    }
                } else {
                    hideProgress();
                    ToastUtil.showShortToast(AccountMagActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] bodyBytes, Throwable throwable) {
                hideProgress();
                ToastUtil.showShortToast(AccountMagActivity.this, "头像上传失败");
            }
        });
    }

    /**
     * 修改呢称
     */
    private void updateNickname(String username) {
        // On success the new nickname is written into the view without refetching the profile; an
        // inner error shows the server's "msg" text.
        showProgress("");
        ApiClient.getInstance().updateNickname(username, new ApiCallback() {

            @Override
            public void onApiResult(int statusCode, String responseBody, ApiResponse apiResponse) {
                hideProgress();
                SnapShotBean bean = (SnapShotBean) apiResponse;
                if (bean.getCode() == 200) {
                    JSONObject json = JSON.parseObject(bean.getData());
                    json.getString("datas");
                    if (json.getIntValue("code") == 200) {
                        // Clearing the input before the keyboard closes keeps the watcher's hide
                        // handler from showing stale text next time.
                        inputEditText.setText("");
                        nicknameText.setText(username);
                        setResult(1);
                    } else {
                        ToastUtil.showShortToast(AccountMagActivity.this, json.getString("msg"));
                    }
                } else {
                    ToastUtil.showShortToast(AccountMagActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] bodyBytes, Throwable throwable) {
                hideProgress();
                ToastUtil.showShortToast(AccountMagActivity.this, "网络连接失败");
            }
        });
    }

    /**
     * 选择头像
     */
    private void showHeadPickerPopup() {

        // The popup is full screen and focusable, so taps on the dimmed area reach cancleView and
        // dismiss it.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_more_bottomlayout, null);//菜单布局
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//宽高
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Sets PopupWindow's private layout-in-screen flag by reflection; if the field is
                // missing or not accessible, the stack trace is printed and the popup shows with
                // its default layout.
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        TextView download = (TextView) popupView.findViewById(R.id.popup_bottom_download);
        TextView remark = (TextView) popupView.findViewById(R.id.popup_bottom_remark);
        TextView cancle = (TextView) popupView.findViewById(R.id.popup_bottom_cancel);
        View cancleView = popupView.findViewById(R.id.popup_bottom_cancleview);

        download.setText("");
        remark.setText("");

        popupClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.popup_bottom_download: //拍照取得图片
                        // From Android M on, runtime permissions decide. Below M they are granted
                        // at install, so the camera is probed by actually opening it.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            if(permissionHelper.lacksPermissions(cameraAndStoragePermissions)) {
                                new ConfirmDialog(AccountMagActivity.this).setTitleText("")
                                        .setMessageText(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的相机和媒体权限，"+ AppConstants.noticeText1)
                                        .setConfirmText("")
                                        .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirmClick() {
                                                ActivityCompat.requestPermissions(AccountMagActivity.this, cameraAndStoragePermissions,10001);
                                            }
                                        })
                                        .show();
                                // Returns with the popup still open, so after granting the user
                                // taps the same item again to take the photo.
                                return;
                            }
                        }else{
                            if (!isCameraAvailable()) {
                                showPermissionSettingsDialog("您没有开启拍照权限！");
                                return;
                            }
                        }
                        Intent openCamera = new Intent();
                        openCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        // A fixed file name means each capture overwrites the previous one in
                        // AppConstants.headDir.
                        headImageFile = new File(AppConstants.headDir, "header_view.jpg");
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                            // From Android N on, a file URI handed to another app is rejected, so
                            // a content URI is built from the authority packageId plus
                            // ".fileprovider".
                            photoUri = FileProvider.getUriForFile(AccountMagActivity.this, AppConstants.packageId+".fileprovider", headImageFile);
                            openCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }else{
                            photoUri = Uri.fromFile(headImageFile);
                        }
                        openCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        // Request 101 returns to onActivityResult, which starts the crop step.
                        startActivityForResult(openCamera, 101);
                        popupWindow.dismiss();

                        break;
                    // Gallery branch: the picked image goes through the system crop, and photoUri
                    // set here becomes that crop's output file.
                    case R.id.popup_bottom_remark://从相册取的图片
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            if(permissionHelper.lacksPermissions(cameraAndStoragePermissions)){
                                new ConfirmDialog(AccountMagActivity.this).setTitleText("")
                                        .setMessageText(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的相机和媒体权限，"+ AppConstants.noticeText1)
                                        .setConfirmText("")
                                        .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                            @Override
                                            public void onConfirmClick() {
                                                ActivityCompat.requestPermissions(AccountMagActivity.this, cameraAndStoragePermissions,10001);
                                            }
                                        })
                                        .show();
                            }
                        }else {
                            if (!isCameraAvailable()) {
                                showPermissionSettingsDialog("您没有开启拍照权限！");
                                return;
                            }
                        }
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        headImageFile = new File(AppConstants.headDir, "header_view.jpg");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            photoUri = FileProvider.getUriForFile(AccountMagActivity.this, AppConstants.packageId+".fileprovider", headImageFile);
                        } else {
                            photoUri = Uri.fromFile(headImageFile);
                        }
                        intent.setType("image/*");// 相片类型
                        // Extra hints for the picker; the square 300 by 300 crop is done
                        // afterwards in case 102.
                        intent.putExtra("crop", true);//设置是否可裁剪
                        intent.putExtra("scale", true);
                        startActivityForResult(intent, 102);
                        popupWindow.dismiss();
                        break;
                    case R.id.popup_bottom_cancel://隐藏
                    case R.id.popup_bottom_cancleview:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        download.setOnClickListener(popupClickListener);
        remark.setOnClickListener(popupClickListener);
        cancle.setOnClickListener(popupClickListener);
        cancleView.setOnClickListener(popupClickListener);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 刷新用户信息
     */
    private void refreshPersonalInfo() {
        // Account name saved at login; it only serves to build the per-user preference key written
        // below.
        String currentUser = (String) SharedPrefsHelper.getValue(this, "IP360_user_key", "userAccount", 0);
        if (!ObjectUtils.isNull(this.personalMsg)) {
            if (this.personalMsg.getCode() == 200) {
                // The balance is treated as hundredths of the shown unit: 12345 times 0.01 gives
                // 123.45, shown as "123.45", and 5 becomes "0.05" because the pattern always keeps
                // two decimals.
                double accountBalance = this.personalMsg.getDatas().getAccountBalance() * 0.01;
                this.balanceAmount = new DecimalFormat("0.00").format(accountBalance);
                this.balanceText.setText(this.balanceAmount + "");
                this.iconUrl = this.personalMsg.getDatas().getHeadPortraitPath();
                if (!StringUtils.isEmpty(iconUrl)) {
                    ImageLoaderUtils.displayImage(iconUrl, this.headImageView);
                }

                // Real-name states 1 to 4 choose the arrow and the text colour: green for a
                // completed state 1 and for 2, yellow for 3, red for 4. Any other value leaves the
                // views as laid out.
                if (this.personalMsg.getDatas().getRealNameState() == 1) {
                    if (!StringUtils.isEmpty(this.personalMsg.getDatas().getRealName()) && !StringUtils.isEmpty(this.personalMsg.getDatas().getCardId())) {
                        this.realNameText.setText("");
                        this.certificationArrow.setVisibility(View.VISIBLE);
                        this.realNameText.setTextColor(0xFF56C729);
                    } else {
                        this.realNameText.setText("");
                        this.certificationArrow.setVisibility(View.VISIBLE);
                    }
                } else if (this.personalMsg.getDatas().getRealNameState() == 2) {
                    this.realNameText.setText("");
                    this.certificationArrow.setVisibility(View.VISIBLE);
                    this.realNameText.setTextColor(0xFF56C729);
                } else if(this.personalMsg.getDatas().getRealNameState() == 3){
                    this.realNameText.setText("");
                    this.certificationArrow.setVisibility(View.VISIBLE);
                    this.realNameText.setTextColor(0xFFFFD666);
                }else if(this.personalMsg.getDatas().getRealNameState() == 4){
                    this.realNameText.setText("");
                    this.certificationArrow.setVisibility(View.VISIBLE);
                    this.realNameText.setTextColor(this.getResources().getColor(R.color.text_color_red));
                }

                // A second pass sets the personal status label. States 1 and 4 share the
                // unselected text; only 2 gets the selected text and the theme colour.
                if (this.personalMsg.getDatas().getRealNameState() == 1 || this.personalMsg.getDatas().getRealNameState() == 4) {
                    this.realNameStatusText.setText(R.string.realname_personal_nor);
                } else if (this.personalMsg.getDatas().getRealNameState() == 2) {
                    this.realNameStatusText.setText(R.string.realname_personal_sel);
                    this.realNameStatusText.setTextColor(getResources().getColor(R.color.text_theme_color));
                }

                // The company label follows the same pattern, with state 2 as the selected case.
                if (this.personalMsg.getDatas().getEnterpriseRealNameState() == 1) {
                    this.companyRealNameStatusText.setText("");
                } else if (this.personalMsg.getDatas().getEnterpriseRealNameState() == 2) {
                    this.companyRealNameStatusText.setText(R.string.realname_company_sel);
                    this.companyRealNameStatusText.setTextColor(getResources().getColor(R.color.text_theme_color));
                }

                // Stores 2 only for real-name state 2 and 1 for every other state, under
                // "realName" plus the account; for account "abc" the key is "realNameabc".
                int flag = 1;
                if(this.personalMsg.getDatas().getRealNameState() == 2)
                    flag = 2;
                SharedPrefsHelper.saveValue(this, "IP360_user_key", "realName" + currentUser, flag);

                // Only a non-empty phone or email replaces the layout's placeholder and switches
                // it to the normal text colour.
                if (!ObjectUtils.isEmpty(this.personalMsg.getDatas().getBindedMobile())) {
                    this.bindPhoneText.setText(this.personalMsg.getDatas().getBindedMobile());
                    this.bindPhoneText.setTextColor(this.getResources().getColor(R.color.text_color));
                }

                if (!ObjectUtils.isEmpty(this.personalMsg.getDatas().getBindedEmail())) {
                    this.bindEmailText.setText(this.personalMsg.getDatas().getBindedEmail());
                    this.bindEmailText.setTextColor(this.getResources().getColor(R.color.text_color));
                }
            } else {
                // A profile whose code is not 200 shows the server message and leaves all views
                // untouched.
                ToastUtil.showShortToast(this, this.personalMsg.getMsg());
            }
        } else {
            ToastUtil.showShortToast(this, "");
        }
    }

    /**
     * 开启权限
     */
    private void showPermissionSettingsDialog(String desc) {
        // Confirming opens this app's system details page through a "package:" URI, where the user
        // can grant permissions by hand.
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessageText(desc)
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    }
                })
                .show();
    }

    /**
     * Compresses to JPEG at quality 50 and encodes with Base64.DEFAULT, which adds line breaks to
     * the output. A null bitmap, for example from a failed decode, returns null.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        //要返回的字符串
        String reslut = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                //调用压缩方法进行压缩
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                //对压缩后的内容进行flush流刷新
                baos.flush();
                //关闭字节数组输出流
                baos.close();
                //对压缩后的数据进行存储
                byte[] bitmapBytes = baos.toByteArray();
                //对以上数据进行Base64编码，并把编码后的结果赋值给result
                reslut = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return reslut;
    }

    /**
     * 检查是否有可用相机
     */
    public boolean isCameraAvailable() {
        // Opening the camera and setting its parameters throws when access is denied or the device
        // is busy, and that gives false. The camera is released afterwards so the capture app can
        // open it.
        Camera mCamera = null;
        boolean canUse = true;
        try {
            mCamera = Camera.open();
            mCamera.setParameters(mCamera.getParameters());
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return canUse;
    }

    private View decorView;

    /**
     * The keyboard height is the screen height minus the bottom of the visible frame: 2340 minus
     * 1500 gives 840 pixels; with no keyboard the result is near 0.
     */
    public int getKeyboardHeight() {
        //1、获取DecorView
        decorView = getWindow().getDecorView();
        //2、获取显示的高度
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        //3、获取屏幕的高度
        int screenHeight = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
        //4、键盘高度
        int keyboardHeight = screenHeight - rect.bottom;

        return keyboardHeight;
    }

    /**
     * 获取用户信息数据
     */
    public void loadPersonalMsg() {
        // Any reply is stored and handed to refreshPersonalInfo, which handles both a null profile
        // and a code other than 200.
        showProgress("");
        ApiClient.getInstance().getPersonalMsg(new ApiCallback() {

            @Override
            public void onApiResult(int statusCode, String responseBody, ApiResponse apiResponse) {
                hideProgress();
                personalMsg = (PersonalMsgBean) apiResponse;
                refreshPersonalInfo();
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] bodyBytes, Throwable throwable) {
                hideProgress();
                ToastUtil.showShortToast(AccountMagActivity.this, "网络连接失败");
            }
        });
    }

    /**
     * Shows the keyboard when it is hidden. The keyboard watcher set up in initView then reveals
     * the nickname input bar.
     */
    public void toggleKeyboard() {
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void initData() {
        // Must exist before any popup tap, because both popup branches call lacksPermissions on
        // it.
        permissionHelper = new PermissionHelper(this);
        Intent intent = getIntent();
        this.iconUrl = intent.getStringExtra("iconUrl");
        this.balanceAmount = intent.getStringExtra("balanceCount");
        // 设置空的严苛模式 VM 策略
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
        // Registers with EventBus so that updatePersonalMsg receives posts; onDestroy unregisters
        // it.
        loadPersonalMsg();

        // 注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        this.addressLayout = (FrameLayout) findViewById(R.id.mAccountAddress);
        this.bindPhoneLayout = (FrameLayout) findViewById(R.id.rl_bind_phonum);
        this.bindPhoneLayout.setOnClickListener(this);
        this.bindEmailLayout = (FrameLayout) findViewById(R.id.rl_bind_mail);
        this.bindEmailLayout.setOnClickListener(this);
        this.certificationLayout = (FrameLayout) findViewById(R.id.rl_Certification);
        this.certificationLayout.setOnClickListener(this);
        this.addressLayout.setOnClickListener(this);

        this.bindPhoneText = findViewById(R.id.tv_bindphonenum);
        this.bindEmailText = findViewById(R.id.tv_bindemail);
        this.realNameText = findViewById(R.id.tv_realname);
        this.realNameStatusText = findViewById(R.id.tv_realname_status);
        this.companyRealNameStatusText = findViewById(R.id.tv_realname_company_status);

        this.certificationArrow = findViewById(R.id.iv_next_renzheng);

        new SimpleDateFormat("").format(Calendar.getInstance().getTime());
        this.balanceText = (TextView) findViewById(R.id.tv_account_balance);
        this.nicknameLayout = (RelativeLayout) findViewById(R.id.rl_nickname);
        // Tapping the nickname row toggles the keyboard, and showing the keyboard is what brings
        // up the edit bar.
        this.nicknameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleKeyboard();
            }
        });
        this.nicknameText = (TextView) findViewById(R.id.tv_nickname);

        this.inputLayout = (LinearLayout) findViewById(R.id.activity_account_input_ll);
        this.inputEditText = (EditText) findViewById(R.id.activity_account_input_et);
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        this.inputMethodManager.showSoftInput(this.inputEditText, 0);
        this.sendNicknameButton = (TextView) findViewById(R.id.activity_account_input_send);
        this.sendNicknameButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Input that is empty after trimming is rejected, and the trimmed text is what
                // gets sent.
                if (StringUtils.isEmpty(inputEditText.getText().toString().trim())) {
                    ToastUtil.showShortToast(AccountMagActivity.this, "昵称不能为空");
                    return;
                }
                updateNickname(inputEditText.getText().toString().trim());
            }
        });
        // When the keyboard shows, the input bar appears and its bottom padding grows by the
        // keyboard height: at density 3, 5dp is 15px, so an 840px keyboard gives 855px. When it
        // hides, the bar goes and the text is cleared, which drops unsent edits.
        KeyboardHeightWatcher.attach(this, new KeyboardHeightWatcher.KeyboardListener() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                LogUtil.logError("");
                inputLayout.setVisibility(View.VISIBLE);
                inputEditText.requestFocus();
                int margin = DisplayUtils2.dipToPx(5);
                inputLayout.setPadding(margin, margin, margin, margin + getKeyboardHeight());
            }

            @Override
            public void onKeyboardHidden(int previousHeightOfKeyboard) {
                LogUtil.logError("");
                inputLayout.setVisibility(View.GONE);
                inputEditText.setText("");
            }
        });

        this.headImageView = (ImageViewCircle) findViewById(R.id.iv_headview);
        // Placeholder until refreshPersonalInfo loads the profile's head image URL.
        this.headImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.head_bg));

        this.headImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showHeadPickerPopup();
            }
        });

        // A profile passed in by the caller is shown at once, before the network reply arrives.
        Bundle bundle = getIntent().getBundleExtra("bean");
        if (bundle != null) {
            personalMsg = (PersonalMsgBean) getIntent().getBundleExtra("bean").getSerializable("bean");
            refreshPersonalInfo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning request marks the result as changed, whatever the child screen reported.
        setResult(1);
        // Request codes: 0 certification, 1 and 2 email bind and rebind, 3 and 4 phone bind and
        // rebind, 101 camera, 102 gallery, 103 system crop, 104 multi-image picker, and the UCrop
        // request.
        switch (requestCode) {
            case 0:
                loadPersonalMsg();
                break;
            case 1:
                // Child screens report success with result code 200. Writing the new value into
                // personalMsg makes the next tap open the rebind screen instead of the bind
                // screen.
                if (resultCode == 200) {
                    this.bindEmailText.setText(data.getStringExtra("bindedEmail"));
                    this.personalMsg.getDatas().setBindedEmail(data.getStringExtra("bindedEmail"));
                }
                break;
            case 2:
                if (resultCode == 200) {
                    this.bindEmailText.setText(data.getStringExtra("bindedEmail"));
                    this.personalMsg.getDatas().setBindedEmail(data.getStringExtra("bindedEmail"));
                }
                break;
            case 3:
                if (resultCode == 200) {
                    this.bindPhoneText.setText(data.getStringExtra("bindedMobile"));
                    this.personalMsg.getDatas().setBindedMobile(data.getStringExtra("bindedMobile"));
                }
                break;
            case 4:
                if (resultCode == 200) {
                    this.bindPhoneText.setText(data.getStringExtra("bindedMobile"));
                    this.personalMsg.getDatas().setBindedMobile(data.getStringExtra("bindedMobile"));
                }
                break;
            case 101: //拍照的回传
                // RESULT_CANCELED is 0, so any other result code goes on to crop the captured
                // file.
                if (resultCode != 0) {
                    // The system crop makes a 1:1 image of 300 by 300 and writes it back over the
                    // captured file behind photoUri.
                    Intent intent2 = new Intent("com.android.camera.action.CROP");// 裁剪
                    intent2.setDataAndType(photoUri, "image/*");
                    intent2.putExtra("scale", true);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    intent2.putExtra("aspectX", 1);
                    intent2.putExtra("aspectY", 1);
                    intent2.putExtra("outputX", 300);
                    intent2.putExtra("outputY", 300);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0权限
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//输出的uri读写权限
                        intent2.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }
                    startActivityForResult(intent2, 103); //裁剪
                }
                break;
            case 102: //从相册抽取照片后的回传
                // The picked image's URI is the crop input and photoUri is the output; the helper
                // grants the crop app access to that URI.
                if (data != null) {
                    Intent intent2 = new Intent("com.android.camera.action.CROP");// 裁剪
                    intent2.setDataAndType(data.getData(), "image/*");
                    intent2.putExtra("scale", true);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    intent2.putExtra("aspectX", 1);
                    intent2.putExtra("aspectY", 1);
                    intent2.putExtra("outputX", 300);
                    intent2.putExtra("outputY", 300);
                    intent2.putExtra("return-data", false);
                    AppUtils.INSTANCE.grantIntentUriPermission(this, intent2, photoUri);
                    startActivityForResult(intent2, 103); //裁剪
                }
                break;
            case 103://头像文件处理，送后台，更新头像
                // The crop wrote to photoUri, which refers to headImageFile, so the file is
                // decoded from that path, shown, and then uploaded.
                if (data != null) {
                    Intent mediaScanIntent = new Intent();
                    mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(photoUri);
                    sendBroadcast(mediaScanIntent);

                    Bitmap bitmap = BitmapFactory.decodeFile(headImageFile.getPath());
                    this.headImageView.setImageBitmap(bitmap);

                    uploadHeadImage(bitmapToBase64(bitmap));// 上传到服务器
                }
                break;
            // Only the first selected image is cropped; its result comes back under
            // UCrop.REQUEST_CROP.
            case 104:
                if (resultCode == RESULT_OK) {
                    //图片路径
                    List<Uri> pathList = Matisse.obtainResult(data);
                    if (pathList != null && pathList.size() > 0) {
                        ImageCropper.getInstance().startCrop(this, pathList.get(0));
                    }
                }
                break;
            // UCrop's output URI refers to a file, so its path is decoded directly before the
            // upload.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    //裁剪后图片路径
                    final Uri resultUri = UCrop.getOutput(data);
                    Bitmap bitmap = BitmapFactory.decodeFile(resultUri.getPath());
                    this.headImageView.setImageBitmap(bitmap);

                    uploadHeadImage(bitmapToBase64(bitmap));// 上传到服务器
                }
                break;
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // The certification, email and phone rows read the profile, which is there only once
        // loadPersonalMsg has answered with it; a tap before that opens nothing.
        if (view.getId() != R.id.mAccountAddress && (personalMsg == null || personalMsg.getDatas() == null)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_Certification:
                // State 1 opens certification for result 0, and case 0 reloads the profile
                // afterwards. State 2 only displays the stored details. Other states show the
                // details screen when a name and card id exist, and a message otherwise.
                if (this.personalMsg.getDatas().getRealNameState() == 1) {
                    Intent intent = new Intent(this, RealNameCertification.class);
                    intent.putExtra("publicKey", this.personalMsg.getDatas().getPublicKey());
                    if (!StringUtils.isEmpty(this.personalMsg.getDatas().getRealName()) && !StringUtils.isEmpty(this.personalMsg.getDatas().getCardId())) {
                        intent.putExtra("realName", this.personalMsg.getDatas().getRealName());
                        intent.putExtra("cardId", this.personalMsg.getDatas().getCardId());
                    }
                    startActivityForResult(intent, 0);
                } else if (this.personalMsg.getDatas().getRealNameState() == 2) {
                    Intent intent = new Intent(this, RealNameInfoActivity.class);
                    intent.putExtra("realName", this.personalMsg.getDatas().getRealName());
                    intent.putExtra("cardId", this.personalMsg.getDatas().getCardId());
                    intent.putExtra("state", this.personalMsg.getDatas().getRealNameState());
                    startActivity(intent);
                } else {
                    if (!TextUtils.isEmpty(this.personalMsg.getDatas().getRealName())
                            && !TextUtils.isEmpty(this.personalMsg.getDatas().getCardId())) {
                        Intent intent = new Intent(this, RealNameInfoActivity.class);
                        intent.putExtra("state", this.personalMsg.getDatas().getRealNameState());
                        intent.putExtra("publicKey", this.personalMsg.getDatas().getPublicKey());
                        intent.putExtra("realName", this.personalMsg.getDatas().getRealName());
                        intent.putExtra("cardId", this.personalMsg.getDatas().getCardId());
                        startActivityForResult(intent, 0);
                    } else {
                        AppUtils.INSTANCE.showMessage(this, "");
                    }
                }

                break;
            case R.id.rl_bind_mail://绑定邮箱
                // An empty email opens the bind screen as request 1; a bound email opens rebind as
                // request 2 with the current address.
                if (ObjectUtils.isEmpty(this.personalMsg.getDatas().getBindedEmail())) {
                    startActivityForResult(new Intent(this, BindEmialActivity.class), 1);
                } else {
                    String email = this.personalMsg.getDatas().getBindedEmail();
                    Intent intent = new Intent(this, ReBindEmailActivity.class);
                    intent.putExtra("bindedEmail", email);
                    startActivityForResult(intent, 2);
                }

                break;
            case R.id.rl_bind_phonum://绑定手机
                if (ObjectUtils.isEmpty(this.personalMsg.getDatas().getBindedMobile())) {
                    startActivityForResult(new Intent(this, BindPhoNumActivity.class), 3);
                } else {
                    String phone = this.personalMsg.getDatas().getBindedMobile();
                    Intent intent = new Intent(this, ReBindPhoNumActivity.class);
                    // The extra key is spelled as shown, and the receiving screen must read the
                    // same key.
                    intent.putExtra("bindedMonile", phone);
                    startActivityForResult(intent, 4);
                }

                break;
            case R.id.mAccountAddress://地址管理
                startActivity(new Intent(this, MyAddressActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        // Hiding the keyboard before pausing lets the watcher hide the input bar and clear its
        // text.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both permission results must be present; an empty result array, as when the request is
        // interrupted, shows nothing. A denial of either permission sends the user to settings.
        if (requestCode == 10001 && grantResults.length > 1) {
            if (grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults[1] == PackageManager.PERMISSION_DENIED) {
                showPermissionSettingsDialog("您没有开启拍照或SD访问权限！");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes, such as returning from a child screen, the profile is fetched again.
        if(firstResume){
            firstResume = false;
        }else{
            loadPersonalMsg();
        }
    }

    //订阅事件方法
    @Subscribe
    public void updatePersonalMsg(UserBean userBean){
        // Any posted UserBean triggers a full reload; the event's fields are not read.
        loadPersonalMsg();
    }
}
