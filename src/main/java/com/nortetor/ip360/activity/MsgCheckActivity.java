package com.nortetor.ip360.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.bean.NotarizationDetail;
import com.nortetor.ip360.bean.NotarizationDetailBean;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

/**
 * 信息核对：公证处要求补充材料的申请（pkValue），显示公证处的意见和申请的信息；"修改并重新提交"
 * 带着这些信息打开 CommitAgainNotarMsg。本页不提交；重新提交完成后本页随表单一起关闭。
 */
public class MsgCheckActivity extends BaseActivity {

    private String pkValue;
    private NotarizationDetail detail;

    @Override
    public int setLayout() {
        return R.layout.activity_msg_check;
    }

    @Override
    public String setTitle() {
        return "信息核对";
    }

    @Override
    public void initData() {
        pkValue = getIntent().getStringExtra("pkValue");
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_commitagin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null) {
                    commitAgain();
                }
            }
        });
        showProgress("正在加载");
        ApiClient.getInstance().getNotarizationDetail(pkValue, new ApiCallback() {
            @Override
            public void onApiResult(int code, String msg, ApiResponse response) {
                hideProgress();
                NotarizationDetailBean bean = (NotarizationDetailBean) response;
                if (!ObjectUtils.isNull(bean) && bean.getCode() == 200) {
                    detail = bean.getDatas();
                    show(detail);
                } else {
                    ToastUtil.show(MsgCheckActivity.this, msg);
                }
            }

            @Override
            public void onApiResultFailure(int code, Header[] headers, byte[] errorResponse, Throwable e) {
                hideProgress();
            }
        });
    }

    private void show(NotarizationDetail detail) {
        ((TextView) findViewById(R.id.tv_msg)).setText(detail.getRejection());
        ((TextView) findViewById(R.id.tv_gongzhengchu_name)).setText(detail.getNotarizationName());
        ((TextView) findViewById(R.id.tv_shenqing)).setText(detail.getUserRegisterName() + "  " + detail.getUserCard());
        ((TextView) findViewById(R.id.tv_lingqu)).setText(detail.getRecipientTypeToString());
        ((TextView) findViewById(R.id.tv_lingquren)).setText(detail.getProxyName());
        ((TextView) findViewById(R.id.tv_notaryNum)).setText(String.valueOf(detail.getEvidenceCount()));
    }

    /** The form, filled with this application as the office returned it. */
    private void commitAgain() {
        // The form shows the office address kept under this key.
        SharedPrefsHelper.saveValue(this, "IP360_user_key", "notarOfficAddress", detail.getLocation());
        startActivity(new Intent(this, CommitAgainNotarMsg.class)
                .putExtra("pkValue", pkValue)
                .putExtra("fileSize", (long) detail.getPackageSize())
                .putExtra("fileMount", String.valueOf(detail.getEvidenceCount()))
                .putExtra("notarName", getString(detail.getNotarizationTypeToString()))
                .putExtra("notarOfficeName", detail.getNotarizationName())
                .putExtra("notarOfferAddress", detail.getLocation())
                .putExtra("requestName", detail.getUserRegisterName())
                .putExtra("applicationCard", detail.getUserCard())
                .putExtra("receiver", detail.getRecipientType() == 1 ? "本人" : "他人")
                .putExtra("receiverName", detail.getProxyName())
                .putExtra("receiverCard", detail.getProxyCard()));
    }
}
