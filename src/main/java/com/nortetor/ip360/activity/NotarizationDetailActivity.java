/*
 * Shows one notarization appointment identified by the pkValue extra. initData binds the layout
 * and registers with EventBus. initView then starts two independent requests, one filling the
 * detail fields and one filling the list of signed notary files. Tapping a row opens
 * SignNotaryFileActivity with that file serialized to JSON, and a CountHolder event marks matching
 * files as downloaded.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.binding.NotarizationDetailBinding;
import com.nortetor.ip360.bean.NotarizationDetail;
import com.nortetor.ip360.bean.NotarizationDetailBean;
import com.nortetor.ip360.bean.SignNotaryFile;
import com.nortetor.ip360.bean.SignNotaryFileBean;

import app.adapter.SignNotaryFileAdapter;
import app.model.CountHolder;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotarizationDetailActivity extends BaseActivity {
    NotarizationDetailBinding binding;
    private String pkValue;
    /**
     * Intent extras that replace the certificate use, certificate type and item fields after
     * bindDetail has filled them from the server.
     */
    private String notaryUse;
    private String notaryCertificateType;
    private String notaryItem;
    /**
     * Backs both the adapter and the row clicks, so a row position indexes straight into this
     * list.
     */
    private List<SignNotaryFile> signFiles;
    SignNotaryFileAdapter adapter;

    @Override
    public int setLayout() {
        return R.layout.activity_notarization_detail;
    }

    @Override
    public String setTitle() {
        return "预约详情";
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        // Sets the content view through data binding with the layout returned by setLayout; all
        // views are then reached through binding.
        binding = DataBindingUtil.setContentView(this, setLayout());
        pkValue = getIntent().getStringExtra("pkValue");
        notaryUse = getIntent().getStringExtra("notaryUse");
        notaryCertificateType = getIntent().getStringExtra("notaryCertificateType");
        notaryItem = getIntent().getStringExtra("notaryItem");
    }

    @Override
    public void initView() {
        loadDetail();
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(NotarizationDetailActivity.this, SignNotaryFileActivity.class);
                intent.putExtra("signNotaryFile", JSON.toJSONString(signFiles.get(i)));
                startActivity(intent);
            }
        });
    }

    /**
     * Only the detail request shows and hides the progress dialog. If the file request fails, an
     * empty list is still bound, so the list view always gets an adapter.
     */
    private void loadDetail() {
        showProgress("正在加载");
        ApiClient.getInstance().getNotarizationDetail(pkValue, new ApiCallback() {
            @Override
            public void onApiResult(int apiName, String errMsg, ApiResponse response) {
                hideProgress();
                // A non-200 reply shows the server's message instead of binding any fields.
                if (response.getCode() == 200) {
                    NotarizationDetailBean notarizationDetailBean = (NotarizationDetailBean) response;
                    bindDetail(notarizationDetailBean.getDatas());
                } else {
                    ToastUtil.showShortToast(NotarizationDetailActivity.this, response.getMsg());
                }
            }

            @Override
            public void onApiResultFailure(int apiName, Header[] headers, byte[] errorResponse, Throwable throwable) {
                hideProgress();
            }
        });

        ApiClient.getInstance().getSignNotaryFiles(pkValue, new ApiCallback() {
            @Override
            public void onApiResult(int apiName, String errMsg, ApiResponse response) {
                SignNotaryFileBean signNotaryFileBean = (SignNotaryFileBean) response;
                if (signNotaryFileBean.getCode() == 200) {
                    signFiles = signNotaryFileBean.getDatas();
                    setupAdapter(signFiles);
                } else {
                    ToastUtil.showShortToast(NotarizationDetailActivity.this, signNotaryFileBean.getMsg());
                }
            }

            @Override
            public void onApiResultFailure(int apiName, Header[] headers, byte[] errorResponse, Throwable throwable) {
                signFiles = new ArrayList<>();
                setupAdapter(signFiles);
                ToastUtil.showShortToast(NotarizationDetailActivity.this, "加载失败");
            }
        });

    }

    private void setupAdapter(List<SignNotaryFile> signs) {
        adapter = new SignNotaryFileAdapter(this, signs);
        binding.listView.setAdapter(adapter);
    }


    /**
     * Status colors: 0 red, 2 amber, 3 and 5 green, 4 blue; any other status keeps the layout's
     * color.
     */
    private void bindDetail(NotarizationDetail detail) {
        binding.notarizationNameText.setText(detail.getNotarizationName());
        binding.evidenceCodeText.setText(detail.getEvidenceCode());
        binding.notarialText.setText(detail.getNotarial());
        binding.userRegisterNameText.setText(detail.getUserRegisterName());
        binding.recipientTypeText.setText(detail.getRecipientTypeToString());
        binding.proxyNameText.setText(detail.getProxyName());
        binding.createTimeText.setText(detail.getCreateTime());
        binding.notarizationTypeText.setText(detail.getNotarizationTypeToString());
        binding.notaryCertificateUseText.setText(detail.getNotaryCertificateUseToString());
        binding.notaryCertificateTypeText.setText(detail.getNotaryCertificateTypeToString());
        binding.updateTimeText.setText(detail.getUpdateaTime());
        binding.notaryNotariesNameText.setText(detail.getNotaryNotariesName());
        binding.statusText.setText(detail.getStatusToString());
        switch (detail.getStatus()) {
            case 0:
                binding.statusText.setTextColor(Color.parseColor("#F5222D"));
                break;
            case 2:
                binding.statusText.setTextColor(Color.parseColor("#FFC53D"));
                break;
            case 3:
                binding.statusText.setTextColor(Color.parseColor("#52C41A"));
                break;
            case 4:
                binding.statusText.setTextColor(Color.parseColor("#1890FF"));
                break;
            case 5:
                binding.statusText.setTextColor(Color.parseColor("#52C41A"));
        }
        // These three lines overwrite the values set above from the server, so the intent extras
        // are what is shown.
        binding.notaryCertificateUseText.setText(notaryUse);
        binding.notaryCertificateTypeText.setText(notaryCertificateType);
        binding.notarizationTypeText.setText(notaryItem);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; every file whose dataRightId equals the holder's count is flagged
     * as downloaded before the list is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downLoadPdf(CountHolder holder) {
        if (holder == null) return;
        //通知列表刷新
        for (int i = 0; i < signFiles.size(); i++) {
            if (signFiles.get(i).getDataRightId() == holder.getCount()) {
                signFiles.get(i).setDownload(true);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
