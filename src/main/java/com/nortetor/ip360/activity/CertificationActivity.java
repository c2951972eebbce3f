package com.nortetor.ip360.activity;

import android.view.View;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.utils.ObjectUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import cz.msebera.android.httpclient.Header;

/**
 * 查看存证证书：extras pkValue、type（4 为身份核验记录）、dataType 指明证据，
 * 证书内容（编号、证据、申请人、哈希、出具时间）向服务端查询；尚未出具时显示服务端的说明。
 */
public class CertificationActivity extends BaseActivity {
    private int pkValue;
    private int type;
    private int dataType;

    @Override
    public int setLayout() {
        return R.layout.activity_certification;
    }

    @Override
    public String setTitle() {
        return "电子证据保全证书";
    }

    @Override
    public void initData() {
        pkValue = getIntent().getIntExtra("pkValue", 0);
        type = getIntent().getIntExtra("type", 0);
        dataType = getIntent().getIntExtra("dataType", 0);
    }

    @Override
    public void initView() {
        showProgress("");
        ApiClient.getInstance().getCertificate(pkValue, type, dataType, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String message, ApiResponse response) {
                hideProgress();
                SnapShotBean bean = (SnapShotBean) response;
                if (ObjectUtils.isEmpty(bean) || bean.getCode() != 200) {
                    showMessage("获取证书失败，请重试");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(bean.getData());
                    if (jsonObject.getInt("code") == 200) {
                        showCertificate(new JSONObject(jsonObject.getString("datas")));
                    } else {
                        showMessage(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    showMessage("获取证书失败，请重试");
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                hideProgress();
                showMessage("获取证书失败，请重试");
            }
        });
    }

    private void showMessage(String msg) {
        ((TextView) findViewById(R.id.tv_cert_message)).setText(msg);
    }

    private void showCertificate(JSONObject certificate) throws JSONException {
        showMessage("本证书由平台出具，证明以下证据已保全于司法联盟链");
        ((TextView) findViewById(R.id.tv_cert_no)).setText("证书编号：" + certificate.getString("certificateNo"));
        ((TextView) findViewById(R.id.tv_cert_name)).setText("证据名称：" + certificate.getString("evidenceName"));
        ((TextView) findViewById(R.id.tv_cert_kind)).setText("证据类型：" + certificate.getString("evidenceKind"));
        ((TextView) findViewById(R.id.tv_cert_applicant)).setText("申请人：" + certificate.getString("applicantName"));
        ((TextView) findViewById(R.id.tv_cert_hash)).setText("证据哈希：" + certificate.getString("hash"));
        ((TextView) findViewById(R.id.tv_cert_time)).setText("出具时间：" + certificate.getString("issueTime"));
        findViewById(R.id.ll_certificate).setVisibility(View.VISIBLE);
    }
}
