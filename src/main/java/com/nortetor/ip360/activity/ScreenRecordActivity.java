/*
 * Builds the form for a new web-page screen-recording evidence request and sends it to the server
 * in two steps. Record-type and live-time options come from the launching intent's config and are
 * shown in two full-screen bottom popups with wheels. The confirm button is enabled only once a
 * name and URL are typed and a live time has been confirmed. On confirm, the URL is checked and
 * normalized, then the account status is queried. Status 1 leads through a deduct dialog to the
 * snapshot submission, and status 0 leads to a recharge prompt. A QR scan can fill the URL, with a
 * camera-permission flow that may go through the system settings screen.
 */
package com.nortetor.ip360.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.KeyboardUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.AccountStatusBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.modle.ScreenRecordConfigData;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.PermissionHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.PickerItem;
import com.nortetor.ip360.view.PickerScrollView;
import com.nortetor.ip360.view.WheelView;
import com.nortetor.ip360.zxing.activity.CaptureActivity;

import app.config.AppConstants;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import app.util.TimeUtils;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the trimmed and normalized URL input when confirm is pressed, and read again by
     * submitSnapshot.
     */
    private String url;
    /**
     * Index into recordTypeValues. It is set to 0 in initView, and after that only a record-type
     * wheel confirm changes it.
     */
    private int selectedRecordTypeIndex = -1;
    private List<String> recordTypeTextList;
    private List<String> recordTypeValues;

    /**
     * The three live-time arrays are parallel and indexed like liveTimeConfigs: configured values,
     * index strings used as picker values, and display texts.
     */
    private String[] liveTimeValues;
    private String[] liveTimeValueStrings;
    private String[] liveTimeTexts;

    private int selectedLiveTimeIndex;
    private LinearLayout checkTypeLayout;
    private LinearLayout liveTimeLayout;
    private TextView recordTypeTextView;
    private TextView liveTimeTextView;
    private View recordTypeView;
    private PopupWindow recordTypePopup;
    private View liveTimeView;
    private PopupWindow liveTimePopup;
    private EditText urlInput;
    private EditText evidenceNameInput;
    private EditText remarkInput;
    /**
     * These three flags feed updateConfirmButton. The first two follow the trimmed text of their
     * inputs, and liveTimeChosen becomes true on the first live-time confirm and is never cleared.
     */
    private boolean evidenceNameFilled;
    private boolean urlFilled;
    private boolean liveTimeChosen;
    private ImageView scanButton;
    private Button confirmButton;
    private PickerScrollView liveTimePicker;
    private List<PickerItem> liveTimeItems;
    private int selectedLiveTime;
    /**
     * Millisecond timestamp sent with the snapshot. submitSnapshot adds elapsed time to it in
     * place before each send.
     */
    private long serviceTime;
    private View liveTimeViewCancel;
    private View recordTypeViewCancel;
    private TextView recordTypeCancelView;
    private TextView recordTypeConfirmView;
    private WheelView recordTypeWheel;
    private TextView liveTimeCancelView;
    private TextView liveTimeConfirmView;
    private ImageView checkTypeArrow;
    private Pattern urlPattern;

    /**
     * Deserialized from the intent in initData. Its two lists must be non-null, because their
     * sizes are read right away.
     */
    private ScreenRecordConfigData configData;
    private List<ScreenRecordConfigData.ConfigKv> recordTypeConfigs;
    private List<ScreenRecordConfigData.ConfigKv> liveTimeConfigs;
    private WheelView liveTimeWheel;
    private List<String> liveTimeTextList;
    private PermissionHelper permissionChecker;
    /**
     * Runtime request code 1 is used for this permission, and onRequestPermissionsResult matches
     * on that code.
     */
    static final String[] CAMERA_PERMISSIONS = { Manifest.permission.CAMERA };
    /**
     * Request code for CaptureActivity. onActivityResult reads its result from the "result" extra.
     */
    private final int scanRequestCode = 1001;


    /**
     * The picker's values are the index strings from liveTimeValueStrings, so this listener stores
     * an index, not a configured live-time value.
     */
    private PickerScrollView.OnSelectListener liveTimePickListener = new PickerScrollView.OnSelectListener() {

        @Override
        public void onSelect(PickerItem pickers) {

            System.out.println("选择：" + pickers.getValue() + "--" + "时间：" + pickers.getText());
            selectedLiveTime = Integer.parseInt(pickers.getValue());
        }
    };
    private ImageView liveTimeArrow;
    private ImageButton rightTitleButton;
    private ConfirmDialog confirmDialog;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The server time from the evidence hub. If it is absent, the device clock at launch is
        // used.
        serviceTime = intent.getLongExtra("serviceTime", System.currentTimeMillis());
        // Unpacks the config into display texts and submission values. A config text and its value
        // share one index across the lists and arrays built below.
        configData  = (ScreenRecordConfigData) getIntent().getSerializableExtra("configData");
        recordTypeConfigs = configData.getAppRecordType();
        liveTimeConfigs  = configData.getAppLiveTime();
        recordTypeTextList = new ArrayList<>();
        recordTypeValues=new ArrayList<>();
        liveTimeTextList=new ArrayList<>();
        for (int i = 0; i < recordTypeConfigs.size(); i++) {
            recordTypeTextList.add(recordTypeConfigs.get(i).getText());
            recordTypeValues.add(recordTypeConfigs.get(i).getValue());
        }
        liveTimeValueStrings = new String[liveTimeConfigs.size()];
        liveTimeTexts = new String[liveTimeConfigs.size()];
        liveTimeValues = new String[liveTimeConfigs.size()];
        for (int i = 0; i < liveTimeConfigs.size(); i++) {
            liveTimeTexts[i] = liveTimeConfigs.get(i).getText();
            liveTimeValues[i] = liveTimeConfigs.get(i).getValue();
            // The picker item for row i gets the string form of i as its value. For example, the
            // third entry gets "2".
            liveTimeValueStrings[i] = ""+i;
            liveTimeTextList.add(liveTimeConfigs.get(i).getText());
        }

        liveTimeItems = new ArrayList<>();

        urlPattern = Pattern.compile("^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$");

        permissionChecker = new PermissionHelper(this);
    }
    @Override
    public void initView() {
        checkTypeLayout=(LinearLayout) findViewById(R.id.activity_screenrecord_checktype_linear);
        liveTimeLayout=(LinearLayout) findViewById(R.id.activity_screenrecord_livetime_linear);
        checkTypeLayout.setOnClickListener(this);
        liveTimeLayout.setOnClickListener(this);
        recordTypeTextView = (TextView) findViewById(R.id.activity_screentype_check_tv);
        liveTimeTextView = (TextView) findViewById(R.id.activity_screenrecord_livetime);
        // The label shows the first record type only when one exists. The index below is set to 0
        // either way, so a user who never opens the wheel submits the first configured type.
        if(recordTypeConfigs.size() > 0) {
            recordTypeTextView.setText(recordTypeConfigs.get(0).getText());
        }
        selectedRecordTypeIndex = 0;
        recordTypeTextView.setOnClickListener(this);
        liveTimeTextView.setOnClickListener(this);
        evidenceNameInput = (EditText) findViewById(R.id.activity_screentype_evidence_name_input);
        urlInput = (EditText) findViewById(R.id.activity_screenrecord_url);
        remarkInput = (EditText) findViewById(R.id.activity_screenrecord_remark);
        checkTypeArrow = (ImageView) findViewById(R.id.activity_screentype_check_sanjiao);
        liveTimeArrow = (ImageView) findViewById(R.id.activity_screenrecord_livetime_sanjiao);
        confirmButton = (Button) findViewById(R.id.activity_screenrecord_confirm);
        confirmButton.setOnClickListener(this);
        checkTypeArrow.setOnClickListener(this);
        liveTimeArrow.setOnClickListener(this);
        rightTitleButton =(ImageButton) findViewById(R.id.btn_title_right_iv);
        rightTitleButton.setVisibility(View.INVISIBLE);
        scanButton = (ImageView) findViewById(R.id.iv_scan);
        scanButton.setOnClickListener(this);
        // Both popups are inflated once here and reused for every show and dismiss. Each one has a
        // cancel text, a full-area cancel view and a confirm text, all routed through onClick.
        recordTypeView = LayoutInflater.from(ScreenRecordActivity.this).inflate(R.layout.popup_recordtype, null);
        recordTypeCancelView=(TextView) recordTypeView.findViewById(R.id.recordtype_cancle);
        recordTypeConfirmView=(TextView) recordTypeView.findViewById(R.id.recordtype_confirm);
        recordTypeViewCancel = recordTypeView.findViewById(R.id.recordtype_view_cancle);
        recordTypeViewCancel.setOnClickListener(this);
        recordTypeWheel = (WheelView) recordTypeView.findViewById(R.id.recordtype_wheelview);
        recordTypeWheel.setItems(recordTypeTextList);
        recordTypeCancelView.setOnClickListener(this);
        recordTypeConfirmView.setOnClickListener(this);
        recordTypePopup = new PopupWindow(recordTypeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveTimeView = LayoutInflater.from(ScreenRecordActivity.this).inflate(R.layout.popup_timepicker, null);
        liveTimePicker = (PickerScrollView) liveTimeView
                .findViewById(R.id.livetime_picker);
        liveTimeViewCancel = liveTimeView.findViewById(R.id.livetime_view_cancle);
        liveTimeViewCancel.setOnClickListener(this);
        liveTimeCancelView=(TextView) liveTimeView.findViewById(R.id.livetime_cancle);
        liveTimeConfirmView=(TextView) liveTimeView.findViewById(R.id.livetime_confirm);
        // Pairs each live-time text with its index string. liveTimeTexts and liveTimeValueStrings
        // have equal length because both come from liveTimeConfigs.
        for (int i = 0; i < liveTimeTexts.length; i++) {
            liveTimeItems.add(new PickerItem(liveTimeTexts[i], liveTimeValueStrings[i]));
        }
        liveTimePicker.setData(liveTimeItems);
        liveTimePicker.setSelected(0);


        liveTimePicker.setOnSelectListener(liveTimePickListener);
        // The live-time confirm handler reads this wheel, not the PickerScrollView above, to
        // decide which live time was chosen.
        liveTimeWheel = (WheelView) liveTimeView.findViewById(R.id.livetime_wheelview);
        liveTimeWheel.setItems(liveTimeTextList);
        liveTimeArrow.setOnClickListener(this);
        checkTypeArrow.setOnClickListener(this);
        liveTimeCancelView.setOnClickListener(this);
        liveTimeConfirmView.setOnClickListener(this);
        liveTimePopup = new PopupWindow(liveTimeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Sets the private PopupWindow field mLayoutInScreen through reflection on both popups. If
        // the field is missing or cannot be set, the stack trace is printed and the popups keep
        // their default placement.
        if (Build.VERSION.SDK_INT >= 21) {
            // let the popups extend over the status bar area
            try {
                Field field = PopupWindow.class
                        .getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(liveTimePopup, true);

                Field field2 = PopupWindow.class
                        .getDeclaredField("mLayoutInScreen");
                field2.setAccessible(true);
                field2.set(recordTypePopup, true);

            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        // Each input watcher turns its trimmed text into a filled flag and then recomputes the
        // button. A URL that is only spaces therefore counts as empty.
        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    urlFilled = true;
                } else {
                    urlFilled = false;
                }
                updateConfirmButton();
            }
        });
        evidenceNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().trim().length() > 0) {
                    evidenceNameFilled = true;
                } else {
                    evidenceNameFilled = false;
                }
                updateConfirmButton();
            }
        });
        // All three flags start false, so this call leaves the button disabled and grey until the
        // user fills the form.
        updateConfirmButton();
    }

    /**
     * Enabling and the background drawable always change together, so the grey style always marks
     * a button that cannot be tapped.
     */
    private void updateConfirmButton() {
        if (evidenceNameFilled && urlFilled
                && liveTimeChosen ) {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.round_corner_bg);
        }else{
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.round_corner_login_huise);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_screenrecord;
    }

    @Override
    public String setTitle() {
        return "新建网页录屏取证";
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view in the activity and both popups, switching on the clicked
        // view's id.
        switch (v.getId()) {
            case R.id.activity_screenrecord_checktype_linear:
            case R.id.activity_screentype_check_tv:
            case R.id.activity_screentype_check_sanjiao:
                // The soft keyboard is hidden before each popup is shown at the bottom of the
                // screen.
                KeyboardUtils.hideSoftInput(ScreenRecordActivity.this);
                recordTypePopup.showAtLocation(recordTypeView, Gravity.BOTTOM, 0,
                        0);
                break;
            case R.id.recordtype_cancle:
            case R.id.recordtype_view_cancle:
                recordTypePopup.dismiss();
                break;
            case R.id.recordtype_confirm:
                // The wheel's selected text is shown in the label, and its index is kept for the
                // value lookup in submitSnapshot.
                String item = recordTypeWheel.getSeletedItem();
                selectedRecordTypeIndex = recordTypeWheel.getSeletedIndex();
                recordTypeTextView.setText(item);
                recordTypePopup.dismiss();
                break;
            case R.id.livetime_confirm:
                // The wheel index is saved for both liveTimeTexts and liveTimeValues. The label is
                // set only when texts exist, but the chosen flag is set either way.
                int index = liveTimeWheel.getSeletedIndex();
                selectedLiveTimeIndex = index;
                if(liveTimeTexts.length > 0) {
                    liveTimeTextView.setText(liveTimeTexts[index]);
                }
                liveTimeChosen = true;
                updateConfirmButton();
                liveTimePopup.dismiss();
                break;
            case R.id.activity_screenrecord_livetime_sanjiao:
            case R.id.activity_screenrecord_livetime_linear:
            case R.id.activity_screenrecord_livetime:
                KeyboardUtils.hideSoftInput(ScreenRecordActivity.this);
                liveTimePopup.showAtLocation(liveTimeView, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.livetime_cancle:
            case R.id.livetime_view_cancle:
                liveTimePopup.dismiss();
                break;
            case R.id.iv_scan:
                // Without camera permission, an explanation dialog comes first, and its confirm
                // makes the system request with code 1. With permission granted, the scanner opens
                // directly.
                if(permissionChecker.needsPermissions(CAMERA_PERMISSIONS)) {
                    new ConfirmDialog(this).setTitle("温馨提示").setMessage(getResources().getString(com.umeng.umzid.R.string.app_name)+"将会开启设备的相机权限，"+ AppConstants.noticeText1).setConfirmText("确定").setConfirmListener(
                            new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirmClick() {
                                    ActivityCompat.requestPermissions(ScreenRecordActivity.this, CAMERA_PERMISSIONS,1);
                                }
                            }).show();
                }
                else {
                    // launch QR scan
                    Intent intent = new Intent(this, CaptureActivity.class);
                    startActivityForResult(intent,scanRequestCode);
                }
                break;
            case R.id.activity_screenrecord_confirm:
                // The checks run in order and stop at the first failure, showing a toast. After
                // that, the URL must contain a dot, so a name like "localhost" is rejected.
                url = urlInput.getText().toString().trim();
                if (selectedRecordTypeIndex == -1) {
                    ToastUtil.showShortToast(ScreenRecordActivity.this, "请选择录屏类型");
                } else if (StringUtils.isEmpty(evidenceNameInput.getText().toString())) {
                    ToastUtil.showShortToast(ScreenRecordActivity.this, "请输入证据名称");
                } else if (StringUtils.isEmpty(liveTimeTextView.getText().toString())) {
                    ToastUtil.showShortToast(ScreenRecordActivity.this, "请选择录屏时间");
                } else if (StringUtils.isEmpty(urlInput.getText().toString())) {
                    ToastUtil.showShortToast(ScreenRecordActivity.this, "请输入URL地址");
                } else {
                    if(url.indexOf(".") == -1) {
                        ToastUtil.showShortToast(this, "请输入合法的URL地址！");
                        return;
                    }

                    if(!(url.indexOf("http://") != -1 || url.indexOf("https://") != -1)) {
                        url = "http://"+url;
                    }
                    Log.i("==","=="+url);
                    // The progress indicator is shown while the account query is pending, and both
                    // of the query's callbacks hide it.
                    checkAccountStatus();
                    showProgress("加载中");
                }
                break;
            default:
                break;
        }

    }

    private void checkAccountStatus(){

        // Sends the configured live-time value for the wheel's index, not the index itself. That
        // value must parse as an int, or parseInt throws here. The progress indicator is hidden
        // as soon as any result or failure arrives.
        ApiClient.getInstance().queryAccountStatus(30002, Integer.parseInt(liveTimeValues[selectedLiveTimeIndex]),
                new ApiCallback(){

                    @Override
                    public void onApiResult(int resultCode, String message, ApiResponse response) {
                        hideProgress();
                        // The generic response is cast to AccountStatusBean, so queryAccountStatus
                        // must deliver that type here.
                        AccountStatusBean accountStatus = (AccountStatusBean) response;
                        if(!ObjectUtils.isEmpty(accountStatus)){
                            // Status 1 leads to the deduct confirmation and status 0 leads to the
                            // recharge prompt. Any other status, code or an empty answer shows a
                            // message.
                            if(accountStatus.getCode() == 200){
                                if(accountStatus.getDatas().getStatus() == 1){
                                    hideProgress();
                                    showDeductConfirmDialog("该操作将扣减账户余额，是否进行存证？");
                                }else if (accountStatus.getDatas().getStatus() == 0){
                                    hideProgress();
                                    showRechargeDialog("余额不足，请充值！");

                                }else {
                                    ToastUtil.showShortToast(ScreenRecordActivity.this, "获取账户状态失败");
                                }
                            }else {
                                ToastUtil.showShortToast(ScreenRecordActivity.this, accountStatus.getMsg());
                            }
                        }else {
                            ToastUtil.showShortToast(ScreenRecordActivity.this, "获取账户状态失败");
                        }
                    }

                    @Override
                    public void onApiResultFailure(int resultCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        hideProgress();
                        ToastUtil.showShortToast(ScreenRecordActivity.this, "网络请求失败");
                    }
                });
    }
    /**
     * Confirming starts the snapshot submission and shows the submitting progress. Cancelling or
     * touching outside only closes the dialog, and the form stays filled.
     */
    private void showDeductConfirmDialog(String s) {
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(s).setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                submitSnapshot();
                showProgress("正在提交");

            }
        }).setCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public void onCancelClick() {

            }
        });
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
            confirmDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Separate from the runtime request code 1 and scanRequestCode 1001. onActivityResult uses it
     * to tell a return from the settings screen.
     */
    private ConfirmDialog permissionDialog;
    private final int PERMISSION_REQUEST_CAMERA = 1002;
    /**
     * Opens this app's system details page so the user can grant the camera by hand. The return is
     * handled in onActivityResult under PERMISSION_REQUEST_CAMERA.
     */
    private void showDialog(String s) {
        permissionDialog = new ConfirmDialog(this);
        permissionDialog.setMessage(s).setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, PERMISSION_REQUEST_CAMERA);
            }
        });
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
            permissionDialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the first result is read, because CAMERA_PERMISSIONS holds one entry. A value of 0
        // is PackageManager.PERMISSION_GRANTED, so a grant opens the scanner, and a denial offers
        // the settings route.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == 0){
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent,scanRequestCode);
            }
            else {
                showDialog("扫描二维码需要开启相机权限，去开启？");
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Opens the payment screen without finishing this activity, so the form is still there when
     * the user comes back.
     */
    private void showRechargeDialog(String s) {
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(s).setConfirmText("去充值").setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                Intent intent = new Intent(ScreenRecordActivity.this, AccountPayActivity.class);
                startActivity(intent);
            }
        });
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
            confirmDialog.setCanceledOnTouchOutside(true);
        }
    }

    private void submitSnapshot() {
        // Adds TimeUtils.getElapsedSeconds(), scaled from seconds to milliseconds and truncated,
        // to the stored server time. For example, 2.5 seconds adds 2500 ms. Because serviceTime is
        // overwritten, each submission adds to the value left by the one before.
        long usingTime = (long) (TimeUtils.getElapsedSeconds() *1000);
        serviceTime = serviceTime+usingTime;
        // Sends the trimmed name and URL, the configured record-type value at the confirmed index,
        // and the configured live-time value at the confirmed index. The remark is sent untrimmed.
        ApiClient.getInstance().submitWebSnapshot(evidenceNameInput.getText().toString().trim(),
                url.trim(), recordTypeValues.get(selectedRecordTypeIndex),
                liveTimeValues[selectedLiveTimeIndex], remarkInput.getText().toString(),serviceTime
                ,new ApiCallback(){


                    @Override
                    public void onApiResult(int resultCode, String message, ApiResponse response) {
                        hideProgress();
                        // The reply is checked at two levels. The outer bean code must be 200, and
                        // the data, re-parsed as JSON, must carry its own code 200. Only then does
                        // the activity report success, set result 1 and finish.
                        SnapShotBean snap = (SnapShotBean) response;
                        Log.i("","网页快照成功"+snap.getData().toString());
                        if(snap.getCode() == 200){
                            JSONObject object1 = null;

                            try {
                                object1 = new JSONObject(snap.getData().toString());
                                if(object1.getInt("code") == 200){
                                    ToastUtil.showShortToast(ScreenRecordActivity.this, "提交成功");
                                    setResult(1);
                                    finish();
                                }else {
                                    ToastUtil.showShortToast(ScreenRecordActivity.this, object1.getString("msg"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {
                            ToastUtil.showShortToast(ScreenRecordActivity.this, snap.getMessage());
                        }

                    }

                    @Override
                    public void onApiResultFailure(int resultCode, Header[] headers, byte[] errorResponse, Throwable e) {
                        hideProgress();
                        ToastUtil.showShortToast(ScreenRecordActivity.this, "网络请求失败");
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner returns result code 1 with the decoded text. Setting it into the URL input
        // fires the watcher, which updates urlFilled and the button.
        if(requestCode == scanRequestCode){
            if(resultCode == 1){
                String qrCodeUrl = data.getStringExtra("result");
                urlInput.setText(qrCodeUrl);
            }
        }
        else if (requestCode == PERMISSION_REQUEST_CAMERA){
            // On return from the settings screen, the permission is checked again. If it is still
            // missing, the system request is made again with code 1. Otherwise the scanner opens.
            if (permissionChecker.needsPermissions(CAMERA_PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 1);
            } else {
                // launch QR scan
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent,scanRequestCode);
            }}
        super.onActivityResult(requestCode, resultCode, data);
    }
}
