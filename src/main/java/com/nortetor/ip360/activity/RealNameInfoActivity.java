/*
 * Shows the result of a real-name verification. The status code passed in the launching intent
 * picks the status texts, icon and text colour, and the name and ID number from the same intent
 * are shown masked. initData must run before initView, because initView reads the state and texts
 * that initData sets. When verification failed, a retry button reopens RealNameCertification with
 * the same intent extras.
 */
package com.nortetor.ip360.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;

public class RealNameInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView realNameView, idCardView, statusView, shimingStatusView;
    private String realName;
    private String cardId;
    private int state;//当前的认证状态,2.已认证,3.审核中,4.认证失败
    private String stateText = "已完成实名认证";
    private String statusText = "已认证";
    private String headView;
    private Button failedAgainButton;
    private ImageView passImage,shimingImage;
    @Override
    public String setTitle() {
        return "实名认证";
    }

    @Override
    public int setLayout() {
        return R.layout.activity_aleady_realname;
    }

    @Override
    public void initData() {
        // A missing extra defaults to 2, and any value other than 3 or 4 keeps the
        // completed-status texts set in the field initialisers.
        state = getIntent().getIntExtra("state", 2);
        if (state == 3) {
            stateText = "实名认证审核中";
            statusText = "审核中";
        } else if (state == 4) {
            stateText = "实名认证失败";
            statusText = "认证失败";
        }
    }

    @Override
    public void initView() {
        shimingStatusView = findViewById(R.id.tv_shiming_status);
        statusView = findViewById(R.id.tv_status);
        passImage = findViewById(R.id.iv_pass);
        shimingImage = findViewById(R.id.iv_shiming);
        failedAgainButton = findViewById(R.id.failed_again);
        failedAgainButton.setOnClickListener(this);
        realName = getIntent().getStringExtra("realName");
        cardId = getIntent().getStringExtra("cardId");
        headView = getIntent().getStringExtra("headView");
        realNameView = findViewById(R.id.tv_realname);
        idCardView = findViewById(R.id.tv_idcard);
        //初始化状态
        if (state == 3){
            passImage.setImageResource(R.drawable.shiming_ing);
            shimingImage.setVisibility(View.INVISIBLE);
            statusView.setText(statusText);
            shimingStatusView.setText(stateText);
            statusView.setTextColor(0xFFFFBF37);
        }else if (state == 4){
            passImage.setImageResource(R.drawable.shiming_faild);
            shimingImage.setVisibility(View.INVISIBLE);
            failedAgainButton.setVisibility(View.VISIBLE);
            statusView.setText(statusText);
            shimingStatusView.setText(stateText);
            statusView.setTextColor(0xFFFB6060);
        }

        //姓名只显示首尾字符,其余用*代替
        StringBuffer stringBufferRealName = new StringBuffer();
        // The length check uses the trimmed name but the loop walks the untrimmed one. For
        // example, "Alice" becomes "A***e", the two-character "Li" becomes "*i", and an empty name
        // yields an empty string.
        if (realName.trim().length() >= 3) {
            for (int i = 0; i < realName.length(); i++) {
                if (i == 0 || i == realName.length() - 1) {
                    stringBufferRealName.append(realName.charAt(i));
                } else {
                    stringBufferRealName.append("*");
                }
            }
        } else if (realName.length() > 0) {
            for (int i = 0; i < realName.length() - 1; i++) {
                stringBufferRealName.append("*");
            }
            stringBufferRealName.append(realName.charAt(realName.length() - 1));
        }
        String maskedName = stringBufferRealName.toString();


        String replace = "";
        if (cardId.length() > 0) {
            // Takes the ten characters that end four before the last character. For an
            // 18-character ID that is indices 4 to 13, and replace swaps every occurrence of that
            // run for ten asterisks, leaving the first four and last four characters visible.
            String subString = cardId.substring(cardId.length() - 14, this.cardId.length() - 4);
            replace = cardId.replace(subString, "**********");

            realNameView.setText(maskedName);
            idCardView.setText(replace);
        } else {
            realNameView.setText("");
            idCardView.setText("");
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.failed_again:
                // Reusing the received intent carries its extras into RealNameCertification, and
                // finish removes this screen so that back does not return to the failed status.
                Intent intent = getIntent();
                intent.setClass(this, RealNameCertification.class);
                startActivity(intent);
                finish();
                break;
        }

    }
}
