/*
 * Screen where the applicant reads a notarization statement, runs a liveness check and submits the
 * application collected by earlier screens. initData copies every form value from the launching
 * Intent into fields, and initView binds the views. Tapping the liveness row starts detection, and
 * onActivityResult shows pass or fail in the status row; tapping the agreement row toggles the
 * checkbox. The next button requires the checkbox and sends either a first submission or, when
 * commitAgain is 1, a resubmission that reports progress. On success a result dialog appears, and
 * its buttons close earlier form screens through ActivityStack and route the user onward.
 */
package com.nortetor.ip360.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.listener.SelectionListener;
import com.nortetor.ip360.utils.LivenessDetector;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.view.CircleProgressBar;
import com.nortetor.ip360.view.ConfirmDialog;

import app.config.AppConstants;
import app.model.StatusHolder;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 阅读公证申请告知书
 */
public class StatementActivity extends BaseActivity implements View.OnClickListener {

    private CheckBox agreementCheckBox;
    private LinearLayout agreementLayout;
    private LinearLayout liveCheckLayout;
    private ImageView liveCheckIcon, liveCheckStatusIcon;
    private TextView statementTextView, liveCheckStatusText;
    private Button nextButton;
    /**
     * Statement body from the "text" extra, shown unchanged in statementTextView.
     */
    private String statementText;
    /**
     * commitAgain equal to 1 selects the resubmission request and the resubmission routes in the
     * result dialog; any other value, including the default 0, is treated as a first submission.
     */
    private int commitAgain, score;
    /**
     * Set by onActivityResult to the outcome of the latest liveness check; a later failed check
     * resets it to false.
     */
    private boolean liveCheckPassed;
    /**
     * Face image from the latest successful check: either verPhoto.jpg written here, or the path
     * returned under "headPicPath".
     */
    private File verPhotoFile;
    private Intent intent;
    private String householdRegister, remark, pkValue, notarName, receiver, currentAddress, receiverName, receiverCardId, receiverPhoneNum,
            receiverEmail, infoLiveBodyPath, informLiveBodyPath, askLiveBodyPath, securityNumber, phoneNumApply, postName, postNum, postAddress,
            legalPerson, legalPersonIdCardNumber, legalPersonTel, legalPersonPost, applyPost, applyAddress, fileList, userMail;
    private int isSub, source, notaryId, notaryCertificateUse, notaryCertificateType, notaryUserId;
    /**
     * Result codes a detection screen can return instead of RESULT_OK; onActivityResult compares
     * resultCode against each of them.
     */
    private final int livenessSuccessCode = 1002;
    private final int livenessFailCode = 1003;
    private ConfirmDialog resultDialog;
    private CircleProgressBar progressBar;
    private LinearLayout progressContainer;
    /**
     * When set, the result dialog's back button opens HomeActivity with this flag instead of
     * closing only the form screens.
     */
    private boolean notarFlag;

    @Override
    public void initData() {
        // Detector preferences are prepared first, so the liveness row can start detection as soon
        // as the view is shown.
        LivenessDetector.getInstance().initPreferences(this);
        intent = getIntent();
        statementText = intent.getStringExtra("text");
        // Registering on ActivityStack lets the result dialog close this screen with
        // finishActivitiesOfClass or finishAllActivities.
        ActivityStack.getInstance().pushActivity(this);
        commitAgain = getIntent().getIntExtra("commitAgain", 0);
        householdRegister = getIntent().getStringExtra("huji");
        // A missing "fenshu" extra gives a score of 1. Other missing integer extras default to 0
        // and missing strings are null; all of these values are sent unchanged in the submission.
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
        phoneNumApply = getIntent().getStringExtra("phonenumShenqing");
        postName = getIntent().getStringExtra("postName");
        postNum = getIntent().getStringExtra("postNum");
        postAddress = getIntent().getStringExtra("postAddress");

        isSub = getIntent().getIntExtra("isSub", 0);
        source = getIntent().getIntExtra("source", 0);
        notaryId = getIntent().getIntExtra("notaryId", 0);
        notaryCertificateUse = getIntent().getIntExtra("notaryCertificateUse", 0);
        notaryCertificateType = getIntent().getIntExtra("notaryCertificateType", 0);
        notaryUserId = getIntent().getIntExtra("notaryUserId", 0);

        legalPerson = getIntent().getStringExtra("legalPerson");
        legalPersonIdCardNumber = getIntent().getStringExtra("legalPersonIdCardNumber");
        legalPersonTel = getIntent().getStringExtra("legalPersonTel");
        legalPersonPost = getIntent().getStringExtra("legalPersonPost");
        applyPost = getIntent().getStringExtra("applyPost");
        applyAddress = getIntent().getStringExtra("applyAddress");
        fileList = getIntent().getStringExtra("fileList");
        userMail = getIntent().getStringExtra("userMail");
        notarFlag = getIntent().getBooleanExtra("notarFlag", false);

    }

    @Override
    public void initView() {
        agreementLayout = findViewById(R.id.ll_agreement);
        agreementLayout.setOnClickListener(this);
        agreementCheckBox = findViewById(R.id.cb_agreement);
        statementTextView = findViewById(R.id.statement_text);
        statementTextView.setText(statementText);
        liveCheckLayout = findViewById(R.id.live_check);
        liveCheckLayout.setOnClickListener(this);
        liveCheckIcon = findViewById(R.id.iv_live_check);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        liveCheckStatusIcon = findViewById(R.id.iv_live_check_status);
        liveCheckStatusText = findViewById(R.id.tv_live_check_status);
        progressContainer = findViewById(R.id.ll_circleProgressBr);
        progressBar = findViewById(R.id.circleProgressBr);

    }

    @Override
    public int setLayout() {
        return R.layout.activity_statement;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK carries the detector's own output. A missing Intent or the error flag in its
        // extras means failure; otherwise the cropped face is saved as verPhoto.jpg under
        // AppConstants.headDir, and the directory is created first if needed.
        if (resultCode == Activity.RESULT_OK) {
            String verPhotoDir = AppConstants.headDir;
            File saveDir = new File(verPhotoDir);
            if (!saveDir.exists()) {
                saveDir.mkdirs();
            }
            verPhotoFile = new File(saveDir, "verPhoto.jpg");
            if (data != null && !data.getBooleanExtra("result_deal_error_inner", false)) {
                liveCheckPassed = true;
                Bitmap bitmap = LivenessDetector.getInstance().getCroppedImage(data);
                saveBitmapAsJpeg(bitmap, verPhotoFile.getAbsolutePath());
                liveCheckStatusIcon.setImageResource(R.drawable.jc_success_icon);
                liveCheckStatusIcon.setVisibility(View.VISIBLE);
                liveCheckStatusText.setText("活体检测通过");
                liveCheckStatusText.setTextColor(Color.parseColor("#73D13D"));
            } else {
                liveCheckStatusIcon.setImageResource(R.drawable.jc_fail_icon);
                liveCheckStatusIcon.setVisibility(View.VISIBLE);
                liveCheckStatusText.setText("活体检测失败，点击重新检验");
                liveCheckStatusText.setTextColor(Color.parseColor("#F5222D"));
                liveCheckPassed = false;
            }
            updateAgreementButton();

        } else if (resultCode == livenessSuccessCode) {
            liveCheckStatusIcon.setImageResource(R.drawable.jc_success_icon);
            liveCheckStatusIcon.setVisibility(View.VISIBLE);
            liveCheckStatusText.setText("活体检测通过");
            liveCheckStatusText.setTextColor(Color.parseColor("#73D13D"));
            String savePath = data.getStringExtra("headPicPath");
            verPhotoFile = new File(savePath);
            liveCheckPassed = true;
            updateAgreementButton();
        } else if (resultCode == livenessFailCode) {
            liveCheckStatusIcon.setImageResource(R.drawable.jc_fail_icon);
            liveCheckStatusIcon.setVisibility(View.VISIBLE);
            liveCheckStatusText.setText("活体检测失败，点击重新检验");
            liveCheckStatusText.setTextColor(Color.parseColor("#F5222D"));
            liveCheckPassed = false;
            updateAgreementButton();

        } else {
            // Any other result code, including cancellation, counts as a failure; the code is put
            // only into this local Intent, which is not passed on.
            if (data == null) {
                data = new Intent();
            }
            liveCheckPassed = false;
            data.putExtra("extra_result_code", resultCode);
            liveCheckStatusIcon.setImageResource(R.drawable.jc_fail_icon);
            liveCheckStatusIcon.setVisibility(View.VISIBLE);
            liveCheckStatusText.setText("活体检测失败，点击重新检验");
            liveCheckStatusText.setTextColor(Color.parseColor("#F5222D"));
            updateAgreementButton();
        }
    }

    private void saveBitmapAsJpeg(Bitmap bitmap, String path) {

        try {
            File file = new File(path);
            // Writes when the file already exists, or when mkdirs returns false (which includes a
            // parent directory that already exists, and FileOutputStream then creates the file),
            // or when the parent was just created and createNewFile succeeds. Example: headDir
            // exists and verPhoto.jpg does not, so mkdirs returns false and the write goes ahead.
            if (file.exists() || !file.getParentFile().mkdirs() || file.createNewFile()) {

                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));

                // Quality 80 on the 0–100 JPEG scale; an IOException is printed and otherwise
                // ignored.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
                bufferedOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新协议按钮
     */
    private void updateAgreementButton() {
        // The button background follows only the checkbox state and ignores the liveness result;
        // onClick checks the checkbox again before submitting.
        if (this.agreementCheckBox.isChecked()) {
            this.nextButton.setBackgroundResource(R.drawable.round_corner_bg);
        } else {
            this.nextButton.setBackgroundResource(R.drawable.round_corner_login_huise);
        }
    }

    /**
     * 打开活体检测页面
     */
    private void openLivenessCheck() {
        LivenessDetector.getInstance().startDetection(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_agreement:
                // The whole row acts as the checkbox's tap target, and the button style is
                // refreshed after each toggle.
                if (agreementCheckBox.isChecked()) {
                    agreementCheckBox.setChecked(false);
                } else {
                    agreementCheckBox.setChecked(true);
                }
                updateAgreementButton();
                break;
            case R.id.live_check:
                // 直接启动活体检测
                openLivenessCheck();
                break;
            case R.id.btn_next:
                // Both requests are sent with null for the two page images.
                if (agreementCheckBox.isChecked()) {
                    if (commitAgain == 1) {
                        submitNotaryApplyWithProgress(null, null);
                    } else {
                        submitNotaryApply(null, null);
                    }
                } else {
                    ToastUtil.show(this, "请确认已阅读告知书并同意");
                }
                break;
        }
    }

    private void submitNotaryApply(File homePageImgPath, File registerPageImgPath) {
        // Progress is shown before the request and hidden in both the result callback and the
        // failure callback; the failure callback shows no message.
        showProgress("正在加载");
        ApiClient.getInstance().commitNotaryApply(pkValue, isSub, source, notaryId,
                notarName, score, receiver,
                householdRegister, currentAddress, phoneNumApply,
                receiverName, receiverCardId, receiverPhoneNum, receiverEmail, registerPageImgPath, homePageImgPath, informLiveBodyPath
                , infoLiveBodyPath, notaryCertificateUse, remark,
                askLiveBodyPath, notaryCertificateType, securityNumber, postName, postNum, postAddress,
                notaryUserId, legalPerson, legalPersonIdCardNumber, legalPersonTel, legalPersonPost, applyPost, applyAddress, fileList, userMail, new ApiCallback() {
                    @Override
                    public void onApiResult(int code, String errorResp, ApiResponse objResp) {
                        hideProgress();
                        // Code 200 means success: the returned datas string is parsed as JSON to
                        // read its pkValue. Any other code shows the server's message, and an
                        // empty response shows a generic failure text.
                        if (!ObjectUtils.isEmpty(objResp)) {
                            if (objResp.getCode() == 200) {
                                BaseStringBean bean = (BaseStringBean) objResp;
                                JSONObject dataJson = JSON.parseObject(bean.getDatas());
                                String pkValue = dataJson.getString("pkValue");
                                onSubmitResult(objResp.getMsg(), pkValue);
                            } else if (objResp.getCode() == 503) {
                                ToastUtil.show(StatementActivity.this, objResp.getMsg());
                            } else {
                                ToastUtil.show(StatementActivity.this, objResp.getMsg());
                            }
                        } else {
                            ToastUtil.show(StatementActivity.this, "信息提交失败");
                        }
                        hideProgress();
                    }

                    @Override
                    public void onApiResultFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        hideProgress();
                    }

                }, null);


    }

    /**
     * 再次提交
     */
    private void submitNotaryApplyWithProgress(File homePageImgPath, File registerPageImgPath) {
        showProgress("正在加载");
        // The resubmission sends the stored pkValue with the editable fields; the extra
        // SelectionListener receives each progress value and pushes it into progressBar.
        ApiClient.getInstance().commitAgainNotaryApply(pkValue, score, receiver, householdRegister,
                currentAddress, phoneNumApply, receiverName, receiverCardId, receiverPhoneNum, receiverEmail,
                remark, notaryCertificateType, notaryCertificateUse,
                homePageImgPath, registerPageImgPath, infoLiveBodyPath, informLiveBodyPath, askLiveBodyPath,
                postName, postNum, postAddress, new ApiCallback() {
                    @Override
                    public void onApiResult(int code, String errorResp, ApiResponse objResp) {
                        hideProgress();
                        if (!ObjectUtils.isEmpty(objResp)) {
                            if (objResp.getCode() == 200) {
                                // On success this reuses the pkValue field rather than reading one
                                // from the response.
                                onSubmitResult(objResp.getMsg(), pkValue);
                            } else if (objResp.getCode() == 503) {
                                ToastUtil.show(StatementActivity.this, objResp.getMsg());
                            } else {
                                ToastUtil.show(StatementActivity.this, objResp.getMsg());
                            }
                        } else {
                            ToastUtil.show(StatementActivity.this, "信息提交失败");
                        }
                        hideProgress();
                    }

                    @Override
                    public void onApiResultFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                        hideProgress();
                    }

                }, new SelectionListener() {
                    @Override
                    public void onSelected(int progress) {
                        progressBar.setProgress(progress);
                    }
                });
    }

    /**
     * 提交结果
     */
    private void onSubmitResult(String message, String pkValue) {
        showResultDialog(message);
    }

    /**
     * 提交结果弹窗
     */
    private void showResultDialog(String message) {
        resultDialog = new ConfirmDialog(this);
        resultDialog.setMessageText(message)
                .setCancelText("返回")
                .setConfirmText("查看进度")
                .setCancelClickListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancelClick() {
                        // With notarFlag set, HomeActivity opens with the flag and every activity
                        // on ActivityStack is finished, instead of only the form screens being
                        // closed.
                        if (notarFlag) {
                            Intent intent = new Intent(StatementActivity.this, HomeActivity.class);
                            intent.putExtra("notarFlag", notarFlag);
                            startActivity(intent);
                            ActivityStack.getInstance().finishAllActivities();
                            finish();

                        } else {
                            // A resubmission posts a StatusHolder(2) event on the default EventBus
                            // and closes CommitAgainNotarMsg instances; a first submission closes
                            // CommitMsgActivity instances instead.
                            if (commitAgain == 1) {
                                EventBus.getDefault().post(new StatusHolder(2));
                                ActivityStack.getInstance().finishActivitiesOfClass(CommitAgainNotarMsg.class);
                            } else {
                                ActivityStack.getInstance().finishActivitiesOfClass(CommitMsgActivity.class);
                            }
                            ActivityStack.getInstance().finishActivitiesOfClass(StatementActivity.class);
                            finish();
                        }
                    }
                })
                .setConfirmClickListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // The "查看进度" button closes the resubmission form and MsgCheckActivity and
                        // posts StatusHolder(2); for a first submission it opens MyNotarFile and
                        // closes CommitMsgActivity.
                        if (commitAgain == 1) {
                            ActivityStack.getInstance().finishActivitiesOfClass(CommitAgainNotarMsg.class);
                            ActivityStack.getInstance().finishActivitiesOfClass(MsgCheckActivity.class);
                            EventBus.getDefault().post(new StatusHolder(2));
                        } else {
                            Intent intent = new Intent(StatementActivity.this, MyNotarFile.class);
                            startActivity(intent);
                            ActivityStack.getInstance().finishActivitiesOfClass(CommitMsgActivity.class);
                        }
                        // Every StatementActivity on the stack is closed, and finish() then covers
                        // this instance as well.
                        ActivityStack.getInstance().finishActivitiesOfClass(StatementActivity.class);
                        finish();
                    }
                });
        if (!resultDialog.isShowing()) {
            resultDialog.show();
            // Turning off Back and outside-touch cancellation forces the user to choose one of the
            // two buttons.
            resultDialog.setCancelable(false);
            resultDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public String setTitle() {
        return "阅读公证申请告知书";
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress container is visible.
        if (progressContainer.getVisibility() == View.VISIBLE) {
            // 拦截返回事件，不执行任何操作
            return;
        }
        super.onBackPressed(); // 保持默认行为
    }

}
