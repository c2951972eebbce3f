/*
 * Runs an interview-record step: it shows questions passed in as a JSON array, asks the user to
 * tick an agreement and pass a liveness check, then uploads the liveness photo and forwards to
 * SignActivity. initData parses the questions and keeps a security number, and initView binds the
 * views and the adapter. onClick drives the liveness check and the gated submit, and
 * onActivityResult records the check outcome in liveCheckPassed and photoFile. Those two fields
 * and the agreement checkbox are the shared state read by refreshNextButton and the submit gate,
 * and the launching intent is kept and reused to carry extras onward.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.utils.LivenessDetector;
import com.nortetor.ip360.view.MyListview;

import app.adapter.QuestionAdapter;
import app.config.AppConstants;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QuestionActivity  extends BaseActivity implements View.OnClickListener{

    private ImageView statusImage;
    private TextView statusText;
    private MyListview questionListView;
    private List<String> questions;
    private QuestionAdapter questionAdapter;
    private TextView timeText;
    private  TextView personText;
    private LinearLayout agreementLayout;
    private CheckBox agreementCheckBox;
    private LinearLayout liveCheckLayout;
    private ImageView liveCheckImage;
    private Button nextButton;
    /**
     * Set only by onActivityResult and saveBitmap; both the next-button style and the submit gate
     * in onClick read it.
     */
    private boolean liveCheckPassed;
    private final int permissionRequestCode = 10001;
    /**
     * Result codes onActivityResult accepts besides RESULT_OK: 1002 is a direct pass carrying a
     * photo path under headPicPath, and 1003 is a direct fail.
     */
    private final int successResultCode = 1002;
    private final int failResultCode = 1003;
    /**
     * Photo sent by submitAnswers: either the cropped image saved as verPhoto.jpg under
     * AppConstants.headDir, or the path returned with successResultCode.
     */
    private File photoFile;
    private String liveBodyPath;
    /**
     * The launching intent, kept so submitAnswers can forward all its extras, such as question,
     * receiverName and receiverCardId, to SignActivity along with the new ones.
     */
    private Intent intent;
    /**
     * Overwritten on each loop pass in initData, so it keeps the value from the last question, and
     * stays null when the array is empty.
     */
    private String securityNumber;

    @Override
    public void initData() {

        LivenessDetector.getInstance().initPreferences(this);
        questions = new ArrayList<>();
        intent = getIntent();
        String string =  intent.getStringExtra("question");
        JSONArray jsonArray = JSON.parseArray(string);
        // Each element must be a JSON object or the cast fails. For
        // [{text:a,securityNumber:7},{text:b,securityNumber:9}], questions becomes [a,b] and
        // securityNumber ends as 9.
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            questions.add(jsonObject.getString("text"));
            securityNumber = jsonObject.getString("securityNumber");
        }
        questionAdapter = new QuestionAdapter(questions, this);
        ActivityStack.getInstance().pushActivity(this);
    }

    /**
     * Sets questionAdapter on the list, so it relies on initData having run first; the time label
     * shows today's date as yyyy-MM-dd and the person label shows the receiverName extra.
     */
    @Override
    public void initView() {
        statusImage = (ImageView) findViewById(R.id.iv_live_check_status);
        statusText = (TextView) findViewById(R.id.tv_live_check_status);
        timeText = (TextView) findViewById(R.id.tv_time);
        personText = (TextView) findViewById(R.id.tv_person);
        SimpleDateFormat sdf =   new SimpleDateFormat("yyyy-MM-dd");
        timeText.setText("时间："+sdf.format(new Date()));
        personText.setText("被询问人："+ getIntent().getStringExtra("receiverName"));
        agreementLayout = (LinearLayout) findViewById(R.id.ll_agreement);
        agreementLayout.setOnClickListener(this);
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        liveCheckImage = (ImageView) findViewById(R.id.iv_live_check);
        questionListView = (MyListview) findViewById(R.id.question_listView);
        nextButton = (Button) findViewById(R.id.btn_next);
        liveCheckLayout = (LinearLayout) findViewById(R.id.live_check);
        liveCheckLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        questionListView.setAdapter(questionAdapter);


    }

    /**
     * Chooses by resultCode only, for any request code: RESULT_OK means detector data to inspect,
     * 1002 and 1003 are a direct pass or fail, and any other code is a fail. Every branch ends in
     * refreshNextButton so the button style follows the new flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String filePath = AppConstants.headDir;
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            photoFile = new File(file, "verPhoto.jpg");
            // A missing intent or a true result_deal_error_inner extra counts as a failed check;
            // nothing is saved then, though photoFile already points at verPhoto.jpg.
            if (data == null || data.getBooleanExtra("result_deal_error_inner", false)) {
                liveCheckPassed = false;
            } else {
                liveCheckPassed = true;
                // The check is marked passed before the image is written, and saveBitmap clears
                // the flag when the write fails, so a failed write is shown as a failed check below.
                saveBitmap(LivenessDetector.getInstance().getCroppedImage(data), photoFile.getAbsolutePath());
            }
            if (liveCheckPassed) {
                statusImage.setImageResource(R.drawable.jc_success_icon);
                statusImage.setVisibility(View.VISIBLE);
                statusText.setText("活体检测通过");
                statusText.setTextColor(Color.parseColor("#73D13D"));
            } else {
                statusImage.setImageResource(R.drawable.jc_fail_icon);
                statusImage.setVisibility(View.VISIBLE);
                statusText.setText("活体检测失败，点击重新检验");
                statusText.setTextColor(Color.parseColor("#F5222D"));
            }
            refreshNextButton();
        }else if(resultCode == successResultCode){
            statusImage.setImageResource(R.drawable.jc_success_icon);
            statusImage.setVisibility(View.VISIBLE);
            statusText.setText("活体检测通过");
            statusText.setTextColor(Color.parseColor("#73D13D"));
            // This branch reads data without a null check, so the result must carry the
            // headPicPath extra.
            String path = data.getStringExtra("headPicPath");
            photoFile = new File(path);
            liveCheckPassed = true;
            refreshNextButton();
        }else if(resultCode == failResultCode){
            statusImage.setImageResource(R.drawable.jc_fail_icon);
            statusImage.setVisibility(View.VISIBLE);
            statusText.setText("活体检测失败，点击重新检验");
            statusText.setTextColor(Color.parseColor("#F5222D"));
            liveCheckPassed = false;
            refreshNextButton();
        } else {
            // Any other result code is a failure; the code is stored in data under
            // extra_result_code.
            if (data == null) {
                data = new Intent();
            }
            liveCheckPassed = false;
            data.putExtra("extra_result_code", resultCode);
            statusImage.setImageResource(R.drawable.jc_fail_icon);
            statusImage.setVisibility(View.VISIBLE);
            statusText.setText("活体检测失败，点击重新检验");
            statusText.setTextColor(Color.parseColor("#F5222D"));
            refreshNextButton();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the row toggles the checkbox by hand and then restyles the button, since the
            // button style depends on the checkbox.
            case R.id.ll_agreement:
                if(agreementCheckBox.isChecked()){
                    agreementCheckBox.setChecked(false);
                }else {
                    agreementCheckBox.setChecked(true);
                }
                refreshNextButton();
                break;

            case R.id.live_check:
                startLiveCheck();
                break;

            // The button is only restyled, never disabled, so the checks run again here in order:
            // agreement, liveness, then the adapter's answer check. The first check that fails
            // shows a toast and stops.
            case R.id.btn_next:
                if (!agreementCheckBox.isChecked()) {
                    ToastUtil.showToast(this,"请确认已阅读告知书并同意");
                    return;
                }
                if (!liveCheckPassed) {
                    ToastUtil.showToast(this,"请进行活体检测");
                    return;
                }
               if(!questionAdapter.areAnswersCorrect()){
                    ToastUtil.showToast(this,"询问笔录回答有误");
                    return;
                }
                submitAnswers();
                break;
        }
    }

    /**
     * Uploads photoFile with the receiver name and card id from the launching intent plus the
     * fixed arguments "1" and "1.4", showing progress until either callback runs.
     */
    private void  submitAnswers(){

        showProgress("正在加载");
       ApiClient.getInstance().uploadLiveBodyPhoto(photoFile,getIntent().getStringExtra("receiverName"),
               getIntent().getStringExtra("receiverCardId"),"1",
               "1.4", new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {
               // The response is cast to BaseStringBean, and only code 200 continues: filePath is
               // read from the JSON in getDatas and passed on as askLiveBodyPath together with
               // securityNumber. Any other code shows the server message.
               BaseStringBean baseStringBean = (BaseStringBean) apiResponse;
                hideProgress();
                if(baseStringBean.getCode() == 200){
                    JSONObject jsonObject = JSON.parseObject(baseStringBean.getDatas());
                    liveBodyPath = jsonObject.getString("filePath");
                    intent.putExtra("askLiveBodyPath",liveBodyPath);
                    intent.putExtra("securityNumber",securityNumber);
                    // Reusing the kept intent carries the original extras to SignActivity; this
                    // activity is not finished here.
                    intent.setClass(QuestionActivity.this, SignActivity.class);
                    startActivity(intent);

                }else {
                    ToastUtil.showToast(QuestionActivity.this,baseStringBean.getMsg());
                }
            }

            // Runs when the request itself fails: progress is hidden and a general toast shown,
            // and state is left unchanged so the user can press next again.
            @Override
            public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                hideProgress();
                ToastUtil.showToast(QuestionActivity.this,"网络请求失败，请稍后重试");
            }
        });

    }

    /**
     * Only the background changes: the active style needs both a ticked agreement and
     * liveCheckPassed true, so a ticked box with a failed check gets the grey style.
     */
    private void refreshNextButton() {
        if (agreementCheckBox.isChecked() && liveCheckPassed) {
            nextButton.setBackgroundResource(R.drawable.round_corner_bg);
        } else {
            nextButton.setBackgroundResource(R.drawable.round_corner_login_huise);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.activity_question;
    }

    @Override
    public String setTitle() {
        return "询问笔录";
    }


    /**
     * Writes the bitmap as JPEG at quality 80. A false return from compress or an IOException
     * clears liveCheckPassed, which onActivityResult reads right after this call.
     */
    private void saveBitmap(Bitmap bitmap, String absolutePath) {
        try {
            File file1 = new File(absolutePath);
            // The stream is opened when the file already exists, when mkdirs returns false, or
            // when createNewFile succeeds; otherwise nothing is written and the flag keeps its
            // value.
            if (file1.exists() || !file1.getParentFile().mkdirs() || file1.createNewFile()) {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file1));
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

    private void startLiveCheck() {
        // Starts detection through LivenessDetector, whose preferences were set up with this
        // activity in initData.
        LivenessDetector.getInstance().startDetection(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            if ((grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0) || (grantResults.length == 1 && grantResults[0] == 0)) {
                startActivity(new Intent(this, SignActivity.class));
            } else {
                Toast.makeText(this, "您没有开启相机或麦克风权限", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
