/*
 * Collects the details for resubmitting several pieces of evidence for notarisation, runs a
 * liveness check, and hands everything to StatementActivity. initData sets the content view
 * through data binding, registers for EventBus and requests the account and the office-user list,
 * while initView reads the launching intent's extras and binds the views; initView reads binding,
 * so initData must already have run. onClick keeps the option check boxes in step and launches the
 * receiver picker and the liveness check, whose results arrive in onActivityResult. The commit
 * button validates every field, then submitCommit uploads the liveness photo and chains into
 * openStatementPage, which fetches the statement text and starts the next screen with every
 * collected value.
 */
package com.nortetor.ip360.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.PermissionChecker;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.binding.ActivityFindpwdBinding;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.NotarAccountBean;
import com.nortetor.ip360.bean.NotarUserBean;
import com.nortetor.ip360.bean.OfficeUserBean;
import com.nortetor.ip360.dialog.DialogHelper;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.LivenessDetector;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;

import app.config.AppConstants;
import app.model.ValueHolder;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/***
 * 重新申请公证
 */
public class CommitAgainNotarMsg extends BaseActivity implements View.OnClickListener {

    /**
     * Key taken from the "pkValue" extra in initView and passed on to StatementActivity unchanged.
     */
    private String pkValue;
    /**
     * Count from the "fileMount" extra, kept as a string; when the extra is absent, both evidence
     * views show the text "null".
     */
    private String fileCount;
    /**
     * Read from the applicant phone input on commit. It is format-checked only for a self receiver
     * without a company address, and it is copied into receiverPhone when the receiver block is
     * hidden.
     */
    private String applicantPhone;
    /**
     * 1 when the applicant collects the certificate, 2 when someone else does. Set in initView
     * from the intent and again in onActivityResult from the picker, it selects which receiver
     * values are validated and sent.
     */
    private int receiverMode;
    /**
     * Raw receiver value from the intent or from the picker result. initView compares it with
     * "本人", onActivityResult with "1", and openStatementPage accepts either as the self case.
     */
    private String receiverType;
    /**
     * Company address from the account request. When it is non-empty, the screen shows the company
     * block, commit requires the legal-person fields, and the contact-address check is skipped.
     */
    private String requestAddress;
    private List<OfficeUserBean> officeUsers;
    /**
     * Raw list string from the account response, handed as-is to the bottom-list dialog when
     * rl_officeuser is tapped.
     */
    private String officeUserList;
    /**
     * Read from shared preferences and converted with toString, so the prefs helper must return a
     * non-null value for this key.
     */
    private String officeAddress;

    private String proxyAddress;

    /**
     * Sent unchanged as the "notaryId" extra; nothing in this screen changes it.
     */
    private int notaryId = 1;
    private String notaryOfficeName;

    private String notaryOfferAddress;
    private String receiverCardId;
    private int notaryCertificateType = 3;//下载:1 邮寄:2 本人领取:3
    /**
     * Kept in step with the three use rows in onClick; the default of 1 matches the first row.
     */
    private int notaryCertificateUse = 1;//是:1 否:2 其他:3
    private String requestEmail;
    private String notaryName;
    private String requestName;
    private String applicantName;
    private String receiverName;
    private String requestPhone;
    private String receiverPhone;
    private String applicationCardId;
    private String contactAddress;
    private TextView notaryAddressText;

    //提交的信息
    private String fileSizeText;
    private TextView fileCountText;
    private TextView totalSizeText;
    private EditText scoreInput;
    /**
     * Parsed from scoreInput on commit and sent as the "fenshu" extra.
     */
    private int scoreValue;
    private EditText remarkInput;
    private String remark;
    private EditText currentLocationInput;
    private EditText receiverNameInput;
    private String receiverFullName;
    private EditText receiverCardInput;
    private String receiverCardId2;
    private EditText phoneInput;
    private EditText emailInput;
    private String receiverEmail;
    private EditText proxyAddressInput;
    private TextView applicantNameText;
    private TextView receiverText;
    private String receiverTypeText;
    private TextView notaryOfficeText;
    private String notaryOffice;
    private String postName;
    private String postNumber;
    private String postAddress;
    private EditText applicantPhoneInput;

    //选择器
    private LinearLayout useYesLayout;
    private LinearLayout useNoLayout;
    private LinearLayout useOtherLayout;
    private LinearLayout requiredDownloadLayout;
    private LinearLayout requiredSendLayout;
    private LinearLayout requiredGoGetLayout;
    private LinearLayout agreementLayout;

    private LinearLayout proxyAddressLayout;

    private CheckBox useYesCheck;
    private CheckBox useNoCheck;
    private CheckBox useOtherCheck;
    private CheckBox requiredDownloadCheck;
    private CheckBox requiredSendCheck;
    private CheckBox requiredGoGetCheck;
    private CheckBox agreementCheck;
    private TextView applicantCardIdText;
    private TextView requiredGoGetText;
    /**
     * Inserted into the receiver validation toasts so that every message names the same role.
     */
    private String receiverLabel = "领取人";
    private RelativeLayout receiverLayout;
    private TextView evidenceText;

    private LinearLayout liveCheckLayout;
    private ImageView liveCheckStatusImage;
    private TextView liveCheckStatusText;
    /**
     * Photo file produced by the liveness check in onActivityResult and uploaded by submitCommit;
     * it stays null until a check returns.
     */
    private File verificationPhoto;
    private ImageView liveCheckImage;
    /**
     * Gate for commit, set only in onActivityResult; saveBitmapAsJpeg also clears it when the JPEG
     * cannot be written.
     */
    private boolean liveCheckPassed;
    /**
     * Server path of the uploaded photo, read in submitCommit and forwarded as "infoLiveBodyPath".
     */
    private String infoLivePath;

    private LinearLayout companyInfoLayout;
    private TextView notaryClerkText;

    /**
     * Id of the chosen notary clerk. It is set by selectOfficeUser or by an EventBus event, and it
     * is 0 when no name matched.
     */
    private int notaryUserId2;

    private LinearLayout currentLocationLayout;
    private LinearLayout postInfoLayout;
    private EditText postNameInput;
    private EditText postPhoneInput;

    private EditText postAddressInput;
    private LinearLayout applicantPhoneLayout;
    private LinearLayout receiverInfoLayout;
    private EditText nameInput;

    /**
     * Request code for the camera and microphone permission request, matched again in
     * onRequestPermissionsResult.
     */
    private static final int permissionRequestCode = 10001;
    /**
     * This value, and the fail code below, equal the literal case labels 1002 and 1003 in
     * onActivityResult's result-code switch.
     */
    private final int liveCheckSuccessCode = 1002;
    private final int liveCheckFailCode = 1003;
    private Button commitButton;

    /**
     * Assigned in initData by DataBindingUtil.setContentView; initView and the commit handler read
     * views through it.
     */
    private ActivityFindpwdBinding binding;

    /**
     * Legal-person fields, read on commit, are required and format-checked only when
     * requestAddress is non-empty.
     */
    private String legalPerson;
    private String legalPersonCardId;
    private String legalPersonPhone;
    private String legalPersonPost;
    private String applyPost;



    @Override
    public int setLayout() {
        return R.layout.activity_commitmsg;
    }

    @Override
    public String setTitle() {
        return "申请信息";
    }

    /**
     * Uploads the liveness photo with the applicant's name and ID. A 200 reply stores the returned
     * file path and then opens the statement page, so the statement request only starts after a
     * successful upload. The progress indicator is hidden on both success and failure.
     */
    private void submitCommit() {
        showProgress("正在加载");
        ApiClient.getInstance().uploadLiveBody(verificationPhoto, applicantName,
                applicationCardId, "1", "1.4", new ApiCallback() {


                    @Override
                    public void onApiResult(int code, String msg, ApiResponse data) {
                        // The callback casts the response to BaseStringBean, so this request must
                        // deliver that bean type.
                        BaseStringBean baseStringBean = (BaseStringBean) data;
                        if (baseStringBean.getCode() == 200) {
                            //请求成功
                            JSONObject jsonObject = JSON.parseObject(baseStringBean.getDatas());
                            infoLivePath = jsonObject.getString("filePath");
                            openStatementPage();
                        } else {
                            ToastUtil.show(CommitAgainNotarMsg.this, baseStringBean.getMsg());
                        }
                        hideProgress();
                    }

                    @Override
                    public void onApiResultFailure(int code, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                        hideProgress();
                        ToastUtil.show(CommitAgainNotarMsg.this, "提交失败，请重试");
                    }
                });
    }

    /**
     * Fetches the statement HTML and, on a 200 reply, packs it together with every collected field
     * into an intent for StatementActivity. A non-200 reply or a failure only shows a toast and
     * leaves the user on this screen.
     */
    private void openStatementPage() {
        ApiClient.getInstance().getStatementText(new ApiCallback() {


            @Override
            public void onApiResult(int code, String msg, ApiResponse data) {
                BaseStringBean baseStringBean = (BaseStringBean) data;
                if (baseStringBean.getCode() == 200) {
                    //请求成功
                    JSONObject jsonObject = JSON.parseObject(baseStringBean.getDatas());
                    String htmlText = jsonObject.getString("text");
                    Intent intent = new Intent(CommitAgainNotarMsg.this, StatementActivity.class);

                    // Marks the launch as a resubmission, as opposed to the putApplyExtras path
                    // for a first application.
                    intent.putExtra("commitAgain", 1);
                    intent.putExtra("text", htmlText);
                    intent.putExtra("currentAddress", requestAddress);

                    StringUtils.isEmpty(requestAddress);

                    intent.putExtra("huji", "");

                    //报告领取人类型，1本人，2第三人
                    if ("本人".equals(receiverType) || "1".equals(receiverType)) {
                        intent.putExtra("receiver", "1");
                    } else {
                        intent.putExtra("receiver", "2");
                    }
                    // These receiver values were already resolved on commit, either to the
                    // applicant's values or to the receiver inputs, depending on receiverMode and
                    // on whether the receiver block is visible.
                    intent.putExtra("receiverName", receiverFullName);
                    intent.putExtra("receiverCardId", receiverCardId2);
                    intent.putExtra("receiverPhoneNum", receiverPhone);
                    intent.putExtra("receiverEmail", receiverEmail);

                    intent.putExtra("proxyAddress", proxyAddress);
                    intent.putExtra("notaryId", notaryId);//公证处id

                    intent.putExtra("infoLiveBodyPath", infoLivePath);
                    intent.putExtra("pkValue", pkValue);
                    intent.putExtra("notaryCertificateUse", notaryCertificateUse);
                    intent.putExtra("notaryCertificateType", notaryCertificateType);
                    intent.putExtra("phonenumShenqing", applicantPhone);
                    intent.putExtra("requestAddress", requestAddress);
                    // Passes the CharSequence currently shown, so any value written by initData's
                    // account reply or by setApplicant is what is sent.
                    intent.putExtra("shenqingName", applicantNameText.getText());
                    intent.putExtra("shenqingID", applicantCardIdText.getText());
                    intent.putExtra("userName", applicantNameText.getText());
                    // The applicant card ID goes out under two keys, "companyCode" and
                    // "requestCardId".
                    intent.putExtra("companyCode", applicationCardId);
                    intent.putExtra("postName", postName);
                    intent.putExtra("postNum", postNumber);
                    intent.putExtra("postAddress", postAddress);

                    intent.putExtra("notaryUserId", notaryUserId2);

                    intent.putExtra("legalPerson", legalPerson);
                    intent.putExtra("legalPersonIdCardNumber", legalPersonCardId);
                    intent.putExtra("legalPersonTel", legalPersonPhone);
                    intent.putExtra("legalPersonPost", legalPersonPost);
                    intent.putExtra("applyPost", applyPost);
                    intent.putExtra("applyAddress", contactAddress);
                    intent.putExtra("requestName", requestName);
                    intent.putExtra("requestCardId", applicationCardId);
                    intent.putExtra("fenshu", scoreValue);
                    intent.putExtra("remark", remark);
                    // Called last, so an override that puts an existing key replaces the value set
                    // above, because Intent.putExtra overwrites same-named entries.
                    putApplyExtras(intent);


                    startActivity(intent);
                } else {
                    ToastUtil.show(CommitAgainNotarMsg.this, baseStringBean.getMsg());
                }
            }

            @Override
            public void onApiResultFailure(int code, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                ToastUtil.show(CommitAgainNotarMsg.this, "获取数据失败");
            }
        });
    }

    /**
     * Loads the clerk list used by selectOfficeUser. On failure officeUsers stays null, so every
     * typed clerk name is then rejected.
     */
    private void loadOfficeUsers() {
        showProgress("");
        ApiClient.getInstance().getOfficeUsers(new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {
                // The cast assumes a NotarUserBean; the list is stored without checking the
                // response code.
                NotarUserBean data = (NotarUserBean) apiResponse;
                officeUsers = data.getDatas();
                hideProgress();
            }

            @Override
            public void onApiResultFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                hideProgress();
            }
        });
    }

    /**
     * Maps a typed clerk name to its id by exact, case-sensitive equality, and the first match
     * wins. Example: with users "Li" (id 7) and "Li" (id 9), "Li" sets 7 and returns true, while
     * "li" or an empty name sets 0 and returns false.
     */
    private boolean selectOfficeUser(String userName) {
        if (StringUtils.isEmpty(userName)) {
            notaryUserId2 = 0;
            return false;
        }
        if (null != officeUsers && officeUsers.size() > 0) {
            for (OfficeUserBean item : officeUsers) {
                if (userName.equals(item.getName())) {
                    notaryUserId2 = item.getId();
                    return true;
                }
            }
        }
        notaryUserId2 = 0;
        return false;
    }

    /**
     * Writes the bitmap as JPEG at quality 80. A failed write clears liveCheckPassed.
     */
    private void saveBitmapAsJpeg(Bitmap bitmap, String filePath) {
        // The stream is opened when the file already exists, when mkdirs returns false (for
        // example because the parent directory exists), or when createNewFile succeeds; otherwise
        // nothing is written and the flag is left as it was.
        try {
            File file = new File(filePath);
            if (file.exists() || !file.getParentFile().mkdirs() || file.createNewFile()) {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                // compress returns false when encoding fails, which marks the check as failed even
                // though the detector succeeded.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)) {
                    liveCheckPassed = false;
                }
                bos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            liveCheckPassed = false;
        }
    }

    /**
     * Hook for a first application (CommitMsgActivity): adds what commitNotaryApply sends beyond a
     * resubmission to the StatementActivity intent.
     */
    protected void putApplyExtras(Intent intent) {
    }

    /**
     * Sets the applicant shown and submitted, for a screen that learns it after start-up.
     */
    protected void setApplicant(String name, String cardId) {
        requestName = name;
        applicationCardId = cardId;
        applicantNameText.setText(name);
        applicantCardIdText.setText(cardId);
    }

    /**
     * Starts the detector with this activity as host; its outcome comes back through
     * onActivityResult under the non-101 branch.
     */
    private void startLiveCheck() {
        LivenessDetector.getInstance().startDetection(CommitAgainNotarMsg.this);
    }

    /**
     * Receives a clerk picked elsewhere and posted on EventBus, storing its id and showing its
     * name. This bypasses selectOfficeUser's name lookup.
     */
    @Subscribe
    public void getEventData(ValueHolder<OfficeUserBean> data) {
        if (data != null) {
            notaryUserId2 = data.getValue().getId();
            binding.editTextSixteen.setText(data.getValue().getName());
        }
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so events are delivered only while the
        // activity is alive.
        EventBus.getDefault().register(this);

        binding = DataBindingUtil.setContentView(this, setLayout());

        //初始化活体检测
        LivenessDetector.getInstance().initPreferences(this);

        //个人信息的请求
        showProgress("正在加载");
        ApiClient.getInstance().getNotarAccount(new ApiCallback() {
            @Override
            public void onApiResult(int code, String msg, ApiResponse data) {
                hideProgress();
                NotarAccountBean notarAccountBean = (NotarAccountBean) data;
                // A null or empty bean and a non-200 code each produce a toast; only a 200 reply
                // fills the fields.
                if (!ObjectUtils.isNullOrEmpty(notarAccountBean)) {
                    if (notarAccountBean.getCode() == 200) {
                        requestAddress = notarAccountBean.getDatas().getRequestAddress();
                        requestPhone = notarAccountBean.getDatas().getRequestPhoneNum();
                        applicantName = notarAccountBean.getDatas().getRequestName();
                        // A phone or email that is already on the account is shown and locked, so
                        // the user cannot send a different one.
                        if (!StringUtils.isEmpty(requestPhone)) {
                            binding.editTextEight.setText(requestPhone);
                            binding.editTextEight.setEnabled(false);
                        }
                        requestEmail = notarAccountBean.getDatas().getRequestEmail();
                        if (!StringUtils.isEmpty(requestEmail)) {
                            binding.editTextFourteen.setText(requestEmail);
                            binding.editTextFourteen.setEnabled(false);
                        }

                        // receiverMode comes from initView; in the other-receiver case the
                        // intent's receiver name and card prefill the inputs.
                        if (receiverMode == 2) {
                            receiverNameInput.setText(receiverName);
                            receiverCardInput.setText(receiverCardId);
                        }
                        officeUserList = notarAccountBean.getDatas().getOfficeUserList();
                        // A non-empty company address switches the form to the company layout: it
                        // shows the company and legal-person blocks, hides linearSixteen, and
                        // replaces the applicant name with the account's real name.
                        if (!StringUtils.isEmpty(requestAddress)) {
                            companyInfoLayout.setVisibility(View.VISIBLE);
                            binding.titleBar.companyNameLabel.setText(notarAccountBean.getDatas().getRequestRealName());
                            binding.titleBar.addressLabel.setText(requestAddress);
                            binding.linearTwelve.setVisibility(View.VISIBLE);
                            binding.linearSixteen.setVisibility(View.GONE);
                            applicantNameText.setText(notarAccountBean.getDatas().getRequestRealName());
                        }
                    } else {
                        ToastUtil.show(CommitAgainNotarMsg.this, notarAccountBean.getMsg());
                    }
                } else {
                    ToastUtil.show(CommitAgainNotarMsg.this, "获取数据失败");
                }
            }

            @Override
            public void onApiResultFailure(int code, cz.msebera.android.httpclient.Header[] headers, byte[] errorResponse, Throwable e) {
                hideProgress();
                ToastUtil.show(CommitAgainNotarMsg.this, "获取数据失败");
            }
        });
        // Adds this screen to the app's activity stack.
        ActivityStack.getInstance().pushActivity(this);
        // Runs in parallel with the account request; both calls show and hide the shared progress
        // indicator.
        loadOfficeUsers();
    }

    @Override
    public void initView() {
        companyInfoLayout = findViewById(R.id.ll_company_info);

        // The stored address, if non-empty, replaces the default office address text further down.
        officeAddress = SharedPrefsHelper.getValue(CommitAgainNotarMsg.this, "IP360_user_key", "notarOfficAddress", 0).toString();

        // A missing "fileSize" extra defaults to 0, which is then formatted like any other size.
        fileSizeText = FileSizes.formatSize(getIntent().getLongExtra("fileSize", 0));
        notaryName = getIntent().getStringExtra("notarName");
        notaryOfficeName = getIntent().getStringExtra("notarOfficeName");
        notaryOfferAddress = getIntent().getStringExtra("notarOfferAddress");
        requestName = getIntent().getStringExtra("requestName");
        receiverType = getIntent().getStringExtra("receiver");
        applicationCardId = getIntent().getStringExtra("applicationCard");
        receiverName = getIntent().getStringExtra("receiverName");
        receiverCardId = getIntent().getStringExtra("receiverCard");
        fileCount = getIntent().getStringExtra("fileMount");
        pkValue = getIntent().getStringExtra("pkValue");

        //关联公证员
        notaryClerkText = findViewById(R.id.tv_gongzhengyuan);

        //证据条数
        evidenceText = findViewById(R.id.tv_zhengju);
        evidenceText.setText("您正在将" + fileCount + "个证据统一申请公证");
        //页面赋值
        fileCountText = findViewById(R.id.tv_filecount);
        fileCountText.setText(fileCount + "");
        //文件总大小
        totalSizeText = findViewById(R.id.tv_totalSize);
        totalSizeText.setText(fileSizeText);
        nameInput = findViewById(R.id.et_name);
        nameInput.setText(notaryName);
        // The notary name comes from the intent and is locked against editing.
        nameInput.setEnabled(false);
        //公证书分数
        scoreInput = findViewById(R.id.et_fenshu);
        //备注
        remarkInput = findViewById(R.id.et_remark);
        //当前联系地址
        currentLocationInput = findViewById(R.id.et_currloc);

        //申办公证处
        notaryAddressText = findViewById(R.id.tv_gongzhengchu_address);

        if (!StringUtils.isEmpty(officeAddress)) {
            notaryAddressText.setText(officeAddress);
        }

        //领取人信息
        receiverNameInput = findViewById(R.id.et_name_lingqu);
        receiverCardInput = findViewById(R.id.et_carsid_lingqu);
        phoneInput = findViewById(R.id.et_phonenum);
        emailInput = findViewById(R.id.et_email);

        proxyAddressInput = findViewById(R.id.et_proxy_address);

        //申请人姓名，证件号,领取人
        applicantNameText = findViewById(R.id.tv_name_shenqing);
        applicantCardIdText = findViewById(R.id.tv_cardid_shenqing);
        receiverText = findViewById(R.id.tv_receiver);

        //申办公证处
        notaryOfficeText = findViewById(R.id.tv_gongzhengchu);

        //提交按钮
        commitButton = findViewById(R.id.btn_commit);
        commitButton.setOnClickListener(this);

        //页面赋值
        applicantNameText.setText(requestName);
        applicantCardIdText.setText(applicationCardId);
        receiverText.setText(receiverType);
        notaryOfficeText.setText(notaryOfficeName);

        //当前联系地址
        currentLocationLayout = findViewById(R.id.rl_currloc);

        //邮寄信息
        postInfoLayout = findViewById(R.id.ll_post_info);
        postNameInput = findViewById(R.id.et_post_name);
        postPhoneInput = findViewById(R.id.et_post_phonenum);
        postAddressInput = findViewById(R.id.et_post_address);

        applicantPhoneLayout = findViewById(R.id.ll_phonenum_shenqing);

        // 领取人信息
        receiverInfoLayout = findViewById(R.id.ll_lingqu);

        //选择器
        useYesLayout = findViewById(R.id.ll_use_y);
        useNoLayout = findViewById(R.id.ll_use_n);
        useOtherLayout = findViewById(R.id.ll_use_other);
        requiredDownloadLayout = findViewById(R.id.ll_required_download);//公证书送达方式
        requiredSendLayout = findViewById(R.id.ll_required_send);
        requiredGoGetLayout = findViewById(R.id.ll_required_goget);
        agreementLayout = findViewById(R.id.ll_agreement);
        proxyAddressLayout = findViewById(R.id.ll_proxy_address);

        useYesLayout.setOnClickListener(this);
        useNoLayout.setOnClickListener(this);
        useOtherLayout.setOnClickListener(this);
        requiredDownloadLayout.setOnClickListener(this);
        requiredSendLayout.setOnClickListener(this);
        requiredGoGetLayout.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);

        useYesCheck = findViewById(R.id.cb_use_y);
        useNoCheck = findViewById(R.id.cb_use_n);
        useOtherCheck = findViewById(R.id.cb_use_other);
        requiredDownloadCheck = findViewById(R.id.cb_required_download);
        requiredSendCheck = findViewById(R.id.cb_required_send);
        requiredGoGetCheck = findViewById(R.id.cb_required_goget);
        agreementCheck = findViewById(R.id.cb_agreement);

        applicantPhoneInput = findViewById(R.id.et_phonenum_shenqing);
        requiredGoGetText = findViewById(R.id.tv_required_goget);
        //领取人
        receiverLayout = findViewById(R.id.rl_lingquren);
        receiverLayout.setOnClickListener(this);

        //活体检测
        liveCheckStatusImage = findViewById(R.id.iv_live_check_status);
        liveCheckStatusText = findViewById(R.id.tv_live_check_status);
        liveCheckLayout = findViewById(R.id.live_check);
        liveCheckLayout.setOnClickListener(this);
        liveCheckImage = findViewById(R.id.iv_live_check);

        //修改领取人的显示
        if ("本人".equals(receiverType)) {
            receiverText.setText("本人领取");
            binding.textTwentyTwo.setText(getString(R.string.go_get_myself));
            receiverMode = 1;
        } else {
            receiverText.setText("他人领取");
            binding.textTwentyTwo.setText(getString(R.string.go_get_other));
            receiverMode = 2;
            // The receiver block opens only if the go-get box is already checked in the layout,
            // because no tap has happened yet.
            if (requiredGoGetCheck.isChecked()) {
                receiverInfoLayout.setVisibility(View.VISIBLE);
            }
        }
        binding.linearThree.setOnClickListener(this);
        binding.linearFour.setOnClickListener(this);
        binding.relativeThree.setOnClickListener(this);


        // When the clerk field loses focus, the typed name is looked up; an unknown name shows a
        // hint dialog and leaves notaryUserId2 at 0.
        notaryClerkText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!selectOfficeUser(notaryClerkText.getText().toString().trim())) {
                        DialogHelper.getInstance().showIKnowDialog(CommitAgainNotarMsg.this, getString(R.string.notary_choose_greffier_hint2), "好的");
                    }
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == 101) {
                receiverType = data.getStringExtra("receiver");
                // "1" means the applicant collects the certificate, so the receiver inputs are
                // hidden. Any other value, including null, selects another person, and the inputs
                // are shown only when go-get is checked.
                if (receiverType != null && receiverType.equals("1")) {
                    receiverMode = 1;
                    receiverText.setText("本人领取");
                    requiredGoGetText.setText(getString(R.string.go_get_myself));
                    receiverInfoLayout.setVisibility(View.GONE);
                } else {
                    receiverMode = 2;
                    receiverText.setText("他人领取");
                    requiredGoGetText.setText(getString(R.string.go_get_other));
                    if (requiredGoGetCheck.isChecked()) {
                        receiverInfoLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {

            // A non-null intent is kept so that the default branch can record the result code
            // without checking for null.
            final int resultCode2 = resultCode;
            Intent intent = null;
            if (data != null) {
                intent = data;
            } else {
                intent = new Intent(); // 保证intent不为null.
            }
            switch (resultCode2) {

                // Success path: the photo is cropped from the result and saved as verPhoto.jpg in
                // the head directory, which is created first if it is missing.
                case Activity.RESULT_OK: { // 检测成功.
                    String headImagePath = AppConstants.headDir;
                    File headImageDir = new File(headImagePath);
                    if (!headImageDir.exists()) {
                        headImageDir.mkdirs();
                    }
                    verificationPhoto=   new File(headImageDir, "verPhoto.jpg");
                    // The detector sets "result_deal_error_inner" when it failed internally, and a
                    // missing data intent also counts as failure.
                    if ((data != null) && (data.getBooleanExtra("result_deal_error_inner", false) == false)) {

                        Bitmap bitmap = LivenessDetector.getInstance().getCroppedImage(intent);
                        liveCheckPassed = true;
                        // The flag is set to true before the save because saveBitmapAsJpeg can
                        // reset it; the UI below then reflects the final outcome.
                        saveBitmapAsJpeg(bitmap, verificationPhoto.getAbsolutePath());
                    } else {
                        liveCheckPassed = false;
                    }
                    if (liveCheckPassed) {
                        liveCheckStatusImage.setImageResource(R.drawable.jc_success_icon);
                        liveCheckStatusImage.setVisibility(View.VISIBLE);
                        liveCheckStatusText.setText("活体检测通过");
                        liveCheckStatusText.setTextColor(Color.parseColor("#73D13D"));
                    } else {
                        liveCheckStatusImage.setImageResource(R.drawable.jc_fail_icon);
                        liveCheckStatusImage.setVisibility(View.VISIBLE);
                        liveCheckStatusText.setText("活体检测失败，点击重新检验");
                        liveCheckStatusText.setTextColor(Color.parseColor("#F5222D"));
                    }
                    break;
                }
                // This path takes the photo path from the "headPicPath" extra instead of cropping
                // a bitmap; a missing extra would make new File throw.
                case 1002: {
                    liveCheckStatusImage.setImageResource(R.drawable.jc_success_icon);
                    liveCheckStatusImage.setVisibility(View.VISIBLE);
                    liveCheckStatusText.setText("活体检测通过");
                    liveCheckStatusText.setTextColor(Color.parseColor("#73D13D"));
                    String url = data.getStringExtra("headPicPath");
                    verificationPhoto = new File(url);
                    liveCheckPassed = true;
                    break;

                }

                // Failure code: the check is marked failed and the status text prompts the user to
                // try again.
                case 1003: {
                    liveCheckStatusImage.setImageResource(R.drawable.jc_fail_icon);
                    liveCheckStatusImage.setVisibility(View.VISIBLE);
                    liveCheckStatusText.setText("活体检测失败，点击重新检验");
                    liveCheckStatusText.setTextColor(Color.parseColor("#F5222D"));
                    liveCheckPassed = false;
                    break;
                }

                // Any other result code is shown as a failure; the code is stored only on the
                // local intent, which is not used afterwards.
                default: { // 其它返回码
                    liveCheckStatusImage.setImageResource(R.drawable.jc_fail_icon);
                    liveCheckStatusImage.setVisibility(View.VISIBLE);
                    liveCheckStatusText.setText("活体检测失败，点击重新检验");
                    liveCheckStatusText.setTextColor(Color.parseColor("#F5222D"));
                    intent.putExtra("extra_result_code", resultCode2);
                    liveCheckPassed = false;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the whole row toggles the agreement box, so the row and the box stay in one
            // state.
            case R.id.ll_agreement:
                if (agreementCheck.isChecked()) {
                    agreementCheck.setChecked(false);
                } else {
                    agreementCheck.setChecked(true);
                }
                break;
            // The three use rows act as a radio group: each tap sets its code (1, 2 or 3) and
            // clears the other two boxes.
            case R.id.ll_use_y:
                notaryCertificateUse = 1;
                useYesCheck.setChecked(true);
                useNoCheck.setChecked(false);
                useOtherCheck.setChecked(false);
                break;
            case R.id.ll_use_n:
                notaryCertificateUse = 2;
                useYesCheck.setChecked(false);
                useNoCheck.setChecked(true);
                useOtherCheck.setChecked(false);
                break;
            case R.id.ll_use_other:
                notaryCertificateUse = 3;
                useYesCheck.setChecked(false);
                useNoCheck.setChecked(false);
                useOtherCheck.setChecked(true);
                break;
            // The delivery rows also form a radio group. Mail shows the post block and go-get
            // hides it, while download leaves its visibility unchanged.
            case R.id.ll_required_download://下载：1
                notaryCertificateType = 1;
                requiredDownloadCheck.setChecked(true);
                requiredSendCheck.setChecked(false);
                requiredGoGetCheck.setChecked(false);
                break;
            case R.id.ll_required_send://邮寄：2
                notaryCertificateType = 2;
                requiredDownloadCheck.setChecked(false);
                requiredSendCheck.setChecked(true);
                requiredGoGetCheck.setChecked(false);
                postInfoLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_required_goget:// 领取：3
                notaryCertificateType = 3;
                requiredDownloadCheck.setChecked(false);
                requiredSendCheck.setChecked(false);
                requiredGoGetCheck.setChecked(true);
                postInfoLayout.setVisibility(View.GONE);
                break;
            // Choosing a named clerk shows the clerk input and a hint; commit then requires a name
            // that matches officeUsers.
            case R.id.ll_greffier_appoint:
                binding.checkBoxTwo.setChecked(true);
                binding.checkBoxThree.setChecked(false);
                binding.relativeThree.setVisibility(View.VISIBLE);
                DialogHelper.getInstance().showIKnowDialog(CommitAgainNotarMsg.this, getString(R.string.notary_choose_greffier_hint1), "好的");
                break;
            // Automatic assignment hides the clerk input, and commit skips the clerk check.
            case R.id.ll_greffier_auto:
                binding.checkBoxTwo.setChecked(false);
                binding.checkBoxThree.setChecked(true);
                binding.relativeThree.setVisibility(View.GONE);
                break;
            case R.id.rl_officeuser:
                DialogHelper.getInstance().showBottomList(getSupportFragmentManager(), officeUserList);
                break;
            case R.id.rl_lingquren://领取人
                // The picker's reply arrives in onActivityResult with request code 101.
                Intent intent = new Intent(CommitAgainNotarMsg.this, NotarLocActivity.class);
                intent.putExtra("page_type", "receiver");
                startActivityForResult(intent, 101);
                break;
            case R.id.live_check:
                // Before Android M permissions are granted at install, so the check starts
                // directly; otherwise only the missing permissions are requested, and the check
                // starts once both are held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    List<String> mPermissionList = null;
                    if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PermissionChecker.PERMISSION_GRANTED) {
                        mPermissionList = new ArrayList<>();
                        mPermissionList.add(Manifest.permission.RECORD_AUDIO);
                    }
                    if (checkSelfPermission(Manifest.permission.CAMERA) != PermissionChecker.PERMISSION_GRANTED) {
                        if (mPermissionList == null) {
                            mPermissionList = new ArrayList<>();
                        }
                        mPermissionList.add(Manifest.permission.CAMERA);
                    }
                    if (mPermissionList == null) { // 全部授权
                        startLiveCheck();
                    } else { // 请求授权
                        String[] permissions = new String[mPermissionList.size()];
                        mPermissionList.toArray(permissions);
                        requestPermissions(permissions, permissionRequestCode);
                    }
                } else {
                    startLiveCheck();
                }
                break;
            // Copies every input into fields, then validates step by step; the first failing rule
            // shows a toast and returns, and the upload starts only after every rule passes.
            case R.id.btn_commit:
                //点完提交按钮后对数据进行验证并上传服务器
                contactAddress = currentLocationInput.getText().toString().trim();
                receiverFullName = receiverNameInput.getText().toString().trim();
                receiverCardId2 = receiverCardInput.getText().toString().trim();
                receiverPhone = phoneInput.getText().toString().trim();
                receiverEmail = emailInput.getText().toString().trim();
                notaryOffice = notaryOfficeText.getText().toString().trim();
                receiverTypeText = receiverText.getText().toString().trim();
                proxyAddress = proxyAddressInput.getText().toString().trim();
                applicantPhone = applicantPhoneInput.getText().toString().trim();
                remark = remarkInput.getText().toString().trim();
                // The post fields are not trimmed, so an input of only spaces counts as filled
                // here.
                postName = postNameInput.getText().toString();
                postNumber = postPhoneInput.getText().toString();
                postAddress = postAddressInput.getText().toString();

                requestEmail = binding.editTextFourteen.getText().toString().trim();

                legalPerson = binding.titleBar.nameInput.getText().toString().trim();
                legalPersonCardId = binding.titleBar.numberInput.getText().toString().trim();
                legalPersonPhone = binding.titleBar.phoneInput.getText().toString().trim();
                legalPersonPost = binding.titleBar.postInput.getText().toString().trim();
                applyPost = binding.editTextFifteen.getText().toString().trim();

                // With a named clerk, an empty name or one missing from officeUsers stops the
                // commit.
                if (binding.checkBoxTwo.isChecked()) {
                    if (ObjectUtils.isNullOrEmpty(notaryClerkText.getText())) {
                        ToastUtil.show(CommitAgainNotarMsg.this, "请输入公证员姓名");
                        return;
                    }
                    if (!selectOfficeUser(notaryClerkText.getText().toString().trim())) {
                        DialogHelper.getInstance().showIKnowDialog(CommitAgainNotarMsg.this, getString(R.string.notary_choose_greffier_hint2), "好的");
                        return;
                    }
                }


                if (StringUtils.isEmpty(receiverTypeText)) {
                    ToastUtil.show(this, "请选择" + receiverLabel);
                    return;
                }
                //本人领取时领取人即申请人
                if (receiverMode == 1) {
                    receiverFullName = requestName;
                    receiverCardId2 = applicationCardId;
                } else {
                    receiverFullName = receiverNameInput.getText().toString().trim();
                    receiverCardId2 = receiverCardInput.getText().toString().trim();
                }

                if (StringUtils.isEmpty(scoreInput.getText().toString())) {
                    ToastUtil.show(this, "请输入公证书分数");
                    return;
                }
                // Example: "3" gives 3 and "03" also gives 3, while "abc" or "3.5" raise
                // NumberFormatException and stop the commit. Zero and negative numbers pass.
                try {
                    scoreValue = Integer.parseInt(scoreInput.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.show(this, "请输入正确的公证书分数");
                    return;
                }
                // Company applications must supply the legal person's name, a valid ID number, a
                // valid mobile and a post.
                if (!StringUtils.isEmpty(requestAddress)) {
                    if (StringUtils.isEmpty(legalPerson)) {
                        ToastUtil.show(this, "请输入法人姓名");
                        return;
                    }
                    if (StringUtils.isEmpty(legalPersonCardId)) {
                        ToastUtil.show(this, "请输入法人身份证号");
                        return;
                    }
                    if (!ObjectUtils.isValidIdNumber(legalPersonCardId)) {
                        ToastUtil.show(this, "请输入正确格式的法人身份证号");
                        return;
                    }
                    if (ObjectUtils.isEmpty(legalPersonPhone)) {
                        ToastUtil.show(this, "请输入法人手机号码");
                        return;
                    }

                    if (!ObjectUtils.isMobile(legalPersonPhone)) {
                        ToastUtil.show(this, "请输入正确格式的法人手机号码");
                        return;
                    }


                    if (StringUtils.isEmpty(legalPersonPost)) {
                        ToastUtil.show(this, "请输入职务");
                        return;
                    }
                }
                // A personal self-receiver application needs a valid applicant mobile.
                if (receiverMode == 1 && StringUtils.isEmpty(requestAddress)) {
                    if (ObjectUtils.isEmpty(applicantPhone)) {
                        ToastUtil.show(this, "请输入申请人手机号码");
                        return;
                    }
                    if (!ObjectUtils.isMobile(applicantPhone)) {
                        ToastUtil.show(this, "请输入正确格式的申请人手机号码");
                        return;
                    }
                }
                // Personal applications need a contact address of 5 to 50 characters after
                // trimming; for example, a 3-character address is rejected.
                if (StringUtils.isEmpty(requestAddress)) {
                    if (ObjectUtils.isEmpty(contactAddress)) {
                        ToastUtil.show(this, "请输入联系地址");
                        return;
                    }
                    if (contactAddress.length() < 5 || contactAddress.length() > 50) {
                        ToastUtil.show(this, "联系地址长度在5到50个字之间");
                        return;
                    }
                }

                // Other receivers, and any company application, need a receiver name and a valid
                // ID; an email is optional but must be valid if given.
                if (receiverMode == 2 || !StringUtils.isEmpty(requestAddress)) {
                    if (ObjectUtils.isEmpty(receiverFullName)) {
                        ToastUtil.show(this, "请输入" + receiverLabel + "的姓名");
                        return;
                    }
                    if (ObjectUtils.isEmpty(receiverCardId2)) {
                        ToastUtil.show(this, "请输入" + receiverLabel + "的身份证号");
                        return;
                    }
                    if (!ObjectUtils.isValidIdNumber(receiverCardId2)) {
                        ToastUtil.show(this, "请输入正确格式的" + receiverLabel + "身份证号");
                        return;
                    }
                    if (!ObjectUtils.isEmpty(receiverEmail) && !ObjectUtils.isEmail(receiverEmail)) {
                        ToastUtil.show(this, "请输入正确格式的" + receiverLabel + "邮箱");
                        return;
                    }
                }
                if (notaryCertificateType == 0) {
                    ToastUtil.show(this, "请选择公证书要求");
                    return;
                }
                // When the receiver block is visible, phone and email also become mandatory. When
                // it is hidden, the applicant's own values are sent as the receiver's, replacing
                // the earlier choice.
                if (receiverInfoLayout.getVisibility() == View.VISIBLE) {
                    if (ObjectUtils.isEmpty(receiverFullName)) {
                        ToastUtil.show(this, "请输入" + receiverLabel + "姓名");
                        return;
                    }
                    if (ObjectUtils.isEmpty(receiverCardId2)) {
                        ToastUtil.show(this, "请输入" + receiverLabel + "身份证号");
                        return;
                    }
                    if (!ObjectUtils.isValidIdNumber(receiverCardId2)) {
                        ToastUtil.show(this, "请输入正确格式的" + receiverLabel + "身份证号");
                        return;
                    }
                    if (ObjectUtils.isEmpty(receiverPhone)) {
                        ToastUtil.show(this, "请输入" + receiverLabel + "手机号");
                        return;
                    }
                    if (!ObjectUtils.isMobile(receiverPhone)) {
                        ToastUtil.show(this, "请输入正确格式的" + receiverLabel + "手机号");
                        return;
                    }
                    if (ObjectUtils.isEmpty(receiverEmail)) {
                        ToastUtil.show(this, "请输入" + receiverLabel + "邮箱");
                        return;
                    }
                    if (!ObjectUtils.isEmail(receiverEmail)) {
                        ToastUtil.show(this, "请输入正确格式的" + receiverLabel + "邮箱");
                        return;
                    }
                } else {
                    receiverFullName = requestName;
                    receiverCardId2 = applicationCardId;
                    receiverPhone = applicantPhone;
                    receiverEmail = requestEmail;
                }
                // Mail delivery needs a recipient name, a valid mobile and an address; any other
                // delivery sends empty post fields.
                if (postInfoLayout.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isEmpty(postName)) {
                        ToastUtil.show(this, "请输入收件人姓名");
                        return;
                    }
                    if (StringUtils.isEmpty(postNumber)) {
                        ToastUtil.show(this, "请输入收件人手机号码");
                        return;
                    }
                    if (!ObjectUtils.isMobile(postNumber)) {
                        ToastUtil.show(this, "请输入正确格式的收件人手机号码");
                        return;
                    }
                    if (StringUtils.isEmpty(postAddress)) {
                        ToastUtil.show(this, "请输入邮寄地址");
                        return;
                    }
                } else {
                    postName = "";
                    postNumber = "";
                    postAddress = "";
                }

                // Agreement and a passed liveness check are checked last, so submitCommit runs
                // only after every other field is valid.
                if (!agreementCheck.isChecked()) {
                    ToastUtil.show(this, "请勾选已阅读并同意");
                    return;
                }
                if (!liveCheckPassed) {
                    ToastUtil.show(this, "请进行活体检测");
                    return;
                }
                submitCommit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so no events reach the destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if ((grantResults.length > 1 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED
                    && grantResults[1] == PermissionChecker.PERMISSION_GRANTED)
                    || (grantResults.length == 1 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED)) {
                startLiveCheck();
            } else {
                Toast.makeText(this, "您没有开启相机或麦克风权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
