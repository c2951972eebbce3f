package com.nortetor.ip360.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.NotarizationDetail;
import com.nortetor.ip360.utils.ObjectUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.model.StatusHolder;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

/**
 * 我的公证：用户的公证申请及其状态。点一条看预约详情；还有待办的一步时行内按钮打开它：待补充材料
 * 去信息核对与重新提交，待缴费去支付，公证处要求的询问笔录与文件签署。那些页面办完后发出
 * StatusHolder，列表随之刷新。
 */
public class MyNotarFile extends BaseActivity {

    private final JSONArray applications = new JSONArray();
    private BaseAdapter adapter;
    private TextView emptyText;

    @Override
    public int setLayout() {
        return R.layout.activity_my_notar_file;
    }

    @Override
    public String setTitle() {
        return "我的公证";
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        emptyText = findViewById(R.id.tv_empty);
        ListView listView = findViewById(R.id.list_view);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return applications.size();
            }

            @Override
            public Object getItem(int position) {
                return applications.getJSONObject(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(MyNotarFile.this).inflate(R.layout.item_my_notar_file, parent, false);
                }
                bindRow(convertView, applications.getJSONObject(position));
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject item = applications.getJSONObject(position);
                NotarizationDetail detail = item.toJavaObject(NotarizationDetail.class);
                startActivity(new Intent(MyNotarFile.this, NotarizationDetailActivity.class)
                        .putExtra("pkValue", item.getString("id"))
                        .putExtra("notaryUse", getString(detail.getNotaryCertificateUseToString()))
                        .putExtra("notaryCertificateType", getString(detail.getNotaryCertificateTypeToString()))
                        .putExtra("notaryItem", getString(detail.getNotarizationTypeToString())));
            }
        });
        loadApplications();
    }

    private void loadApplications() {
        showProgress("正在加载");
        ApiClient.getInstance().getNotaryList(new ApiCallback() {
            @Override
            public void onApiResult(int code, String msg, ApiResponse response) {
                hideProgress();
                BaseStringBean bean = (BaseStringBean) response;
                if (!ObjectUtils.isNull(bean) && bean.getCode() == 200) {
                    applications.clear();
                    JSONArray list = JSON.parseArray(bean.getDatas());
                    if (list != null) {
                        applications.addAll(list);
                    }
                    emptyText.setVisibility(applications.isEmpty() ? View.VISIBLE : View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(MyNotarFile.this, msg);
                }
            }

            @Override
            public void onApiResultFailure(int code, Header[] headers, byte[] errorResponse, Throwable e) {
                hideProgress();
            }
        });
    }

    private void bindRow(View row, final JSONObject item) {
        NotarizationDetail detail = item.toJavaObject(NotarizationDetail.class);
        ((TextView) row.findViewById(R.id.tv_gzbh)).setText("申请编号：" + item.getString("id"));
        ((TextView) row.findViewById(R.id.tv_gongzhengchu_name)).setText(detail.getNotarizationName());
        ((TextView) row.findViewById(R.id.tv_lingqu_date)).setText(detail.getCreateTime());
        ((TextView) row.findViewById(R.id.tv_status)).setText(detail.getStatusToString());
        Button action = row.findViewById(R.id.btn_action);
        action.setVisibility(View.VISIBLE);
        if (detail.getStatus() == 3) {
            action.setText("补充材料");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyNotarFile.this, MsgCheckActivity.class)
                            .putExtra("pkValue", item.getString("id")));
                }
            });
        } else if (detail.getStatus() == 4) {
            action.setText("缴费");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MyNotarFile.this, NotarPaySelectActivity.class)
                            .putExtra("money", item.getString("price"))
                            .putExtra("productCode", item.getString("productCode"))
                            .putExtra("notaryId", item.getString("id")));
                }
            });
        } else if (!ObjectUtils.isEmpty(item.getString("question"))) {
            action.setText("询问笔录");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(applicationIntent(QuestionActivity.class, item)
                            .putExtra("question", item.getString("question")));
                }
            });
        } else if (item.getBooleanValue("signOpen")) {
            action.setText("签署文件");
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(applicationIntent(SignPaperActivity.class, item).putExtra("msg", "文件签署完成"));
                }
            });
        } else {
            action.setVisibility(View.GONE);
        }
    }

    /**
     * The application as the steps after it read it: commitAgain 1 (the application exists; a
     * finished step closes its screens and tells this list), and the data that the inquiry's video
     * and signature send again.
     */
    private Intent applicationIntent(Class<?> screen, JSONObject item) {
        return new Intent(this, screen)
                .putExtra("pkValue", item.getString("id"))
                .putExtra("commitAgain", 1)
                .putExtra("requestName", item.getString("userRegisterName"))
                .putExtra("requestCardId", item.getString("userCard"))
                .putExtra("fenshu", item.getIntValue("score"))
                .putExtra("receiver", item.getString("recipientType"))
                .putExtra("huji", item.getString("userDomicile"))
                .putExtra("currentAddress", item.getString("userAddress"))
                .putExtra("phonenumShenqing", item.getString("applyMobile"))
                .putExtra("receiverName", item.getString("proxyName"))
                .putExtra("receiverCardId", item.getString("proxyCard"))
                .putExtra("receiverPhoneNum", item.getString("proxyMobile"))
                .putExtra("receiverEmail", item.getString("proxyMail"))
                .putExtra("remark", item.getString("remarks"))
                .putExtra("notaryCertificateType", item.getIntValue("notaryCertificateType"))
                .putExtra("notaryCertificateUse", item.getIntValue("notaryCertificateUse"))
                .putExtra("infoLiveBodyPath", item.getString("infoLiveBodyPath"))
                .putExtra("informLiveBodyPath", item.getString("informLiveBodyPath"))
                .putExtra("postName", item.getString("addresseeName"))
                .putExtra("postNum", item.getString("addresseeMobile"))
                .putExtra("postAddress", item.getString("addresseeAddr"));
    }

    /** A step started from here was done (or a resubmission sent): the states have changed. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusChanged(StatusHolder holder) {
        loadApplications();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
