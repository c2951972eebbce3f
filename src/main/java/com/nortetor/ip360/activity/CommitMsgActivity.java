package com.nortetor.ip360.activity;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.PersonalMsgBean;
import com.nortetor.ip360.utils.ObjectUtils;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

/**
 * 首次申请公证：上一步（TuominUploadFileActivity）上传并核对过的文件（fileList，JSON
 * [{id, filePath}]）与其总大小（totalSize）在此填写申请信息。表单与校验同重新申请的页面，申请人为
 * 账户的实名；提交时告知书页面（commitAgain 0）以 commitNotaryApply 连同文件列表一起提交。
 */
public class CommitMsgActivity extends CommitAgainNotarMsg {

    private String fileList;

    @Override
    public void initData() {
        Intent intent = getIntent();
        fileList = intent.getStringExtra("fileList");
        JSONArray files = ObjectUtils.isEmpty(fileList) ? null : JSON.parseArray(fileList);
        intent.putExtra("fileMount", String.valueOf(files == null ? 0 : files.size()));
        intent.putExtra("fileSize", intent.getLongExtra("totalSize", 0));
        if (!intent.hasExtra("receiver")) {
            intent.putExtra("receiver", "本人");
        }
        // The files are preserved evidence: the matter shown (and sent) is evidence preservation.
        if (!intent.hasExtra("notarName")) {
            intent.putExtra("notarName", getString(R.string.notarizationType_1));
        }
        super.initData();
    }

    @Override
    public void initView() {
        super.initView();
        ApiClient.getInstance().getPersonalMsg(new ApiCallback() {
            @Override
            public void onApiResult(int code, String msg, ApiResponse response) {
                PersonalMsgBean bean = (PersonalMsgBean) response;
                if (!ObjectUtils.isNull(bean) && bean.getCode() == 200) {
                    setApplicant(bean.getDatas().getRealName(), bean.getDatas().getCardId());
                } else {
                    ToastUtil.show(CommitMsgActivity.this, msg);
                }
            }

            @Override
            public void onApiResultFailure(int code, Header[] headers, byte[] errorResponse, Throwable e) {
                ToastUtil.show(CommitMsgActivity.this, "获取个人信息失败");
            }
        });
    }

    @Override
    protected void putApplyExtras(Intent intent) {
        intent.putExtra("commitAgain", 0);
        intent.putExtra("fileList", fileList);
        intent.putExtra("notarName", ((TextView) findViewById(R.id.et_name)).getText().toString().trim());
        intent.putExtra("userMail", ((TextView) findViewById(R.id.et_shenqing_email)).getText().toString().trim());
    }
}
