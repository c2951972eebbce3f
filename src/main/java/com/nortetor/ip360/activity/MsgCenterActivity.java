/*
 * Shows the user's messages as a paged list. Pages of ten come from the API, entries of type 2 are
 * dropped, and the rest are appended to a list that the adapter shares. initView uses the adapter
 * and list built in initData. Pull-to-refresh clears the list and reloads page 1. Load-more
 * advances pageIndex, and a failed request steps it back. Tapping a type-1 entry fetches its
 * detail into an overlay that back or the close icon hides. Without a token, a login dialog that
 * cannot be dismissed replaces loading, and an OrderBean event on EventBus triggers a full reload.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.MessageBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.RefreshListView;

import app.adapter.MessageAdapter;
import app.model.OrderBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息中心
 */
public class MsgCenterActivity extends BaseActivity implements RefreshListView.OnRefreshListener2, RefreshListView.OnLoadListener {

    /**
     * One-based page number sent to the server. toRefresh resets it to 1, onLoadMore increments
     * it, and a failed request above page 1 decrements it.
     */
    private int pageIndex = 1;
    /**
     * Same list instance handed to MessageAdapter in initData. getData appends to it, toRefresh
     * clears it, and item clicks replace entries with read copies.
     */
    private List<MessageBean> messageList;
    private MessageAdapter adapter;
    private LinearLayout detailLayout;
    private ImageView detailCloseButton;
    private TextView detailTitleView;
    private TextView detailTimeView;
    private TextView detailContentView;
    private RefreshListView listView;
    private TextView emptyView;
    private ConfirmDialog loginDialog;
    /**
     * Sent to LoginActivity as the "actionCode" extra.
     */
    private int loginRequestCode = 1000;

    @Override
    public int setLayout() {
        return R.layout.activity_msgcenter;
    }

    @Override
    public void initView() {
        detailLayout = (LinearLayout) findViewById(R.id.line_msgdetail);
        detailCloseButton = (ImageView) findViewById(R.id.line_msgdetail_left);
        detailTitleView = (TextView) findViewById(R.id.line_msgdetail_active_title);
        detailTimeView = (TextView) findViewById(R.id.line_msgdetail_active_time);
        detailContentView = (TextView) findViewById(R.id.line_msgdetail_active_content);
        listView = (RefreshListView) findViewById(R.id.msgcenter_listview);
        emptyView = (TextView)findViewById(R.id.msgcenter_kong);

        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnLoad(true);
        listView.setOnRefresh(true);
        // adapter must already have been built by initData, or the list view gets null.
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //类型为1的消息点击查看详情
                if (messageList.get(position - 1).getType() != 2) {
                    // The click position is one ahead of the list index, so position 1 maps to
                    // messageList index 0. Only type-1 entries open the detail overlay.
                    if (messageList.get(position - 1).getType() == 1) {
                        loadMessageDetail(messageList.get(position - 1).getMessageId());
                    }
                }
                // Every tapped entry is marked read only locally (isRead = 1) and redrawn. No read
                // request is sent from here.
                MessageBean msgBean = messageList.get(position - 1);
                msgBean.setIsRead(1);
                messageList.set(position - 1, msgBean);
                adapter.notifyDataSetChanged();
                // Result 1 reports that a message was read. refreshList overrides it with 2.
                setResult(1);
            }
        });

        // With no stored token, no data is requested. The dialog either opens login or finishes
        // the screen.
        if (StringUtils.isEmpty(MyApplication.getInstance().getToken())) {
            showLoginPrompt();
        } else {
            getData();
        }

        detailCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        showProgress("正在加载");
        emptyView.setVisibility(View.GONE);
        // Page number and page size go as strings; each request asks for 10 items of page
        // pageIndex.
        ApiClient.getInstance().getMessageList(pageIndex + "", "10", new ApiCallback() {
            @Override
            public void onApiResult(int errorCode, String errorMsg, ApiResponse apiResponse) {
                //请求网络结束
                hideProgress();

                // Success needs two checks. The outer response code must be 200, and then the code
                // inside its JSON data must also be 200. Each failure shows its own message.
                SnapShotBean snapShotBean = (SnapShotBean) apiResponse;
                if (snapShotBean.getCode() == 200) {// 200代表成功

                    //解析json数据
                    JSONObject jsonObject = JSON.parseObject(snapShotBean.getData());

                    String datas = jsonObject.getString("datas");

                    List<MessageBean> listMsg = JSON.parseArray(datas, MessageBean.class);

                    int code = jsonObject.getIntValue("code");
                    if(code == 200){
                        // Type-2 messages are removed before the size checks below. A page holding
                        // only type-2 entries is therefore treated as empty.
                        Iterator<MessageBean> ic = listMsg.iterator();
                        while (ic.hasNext()) {
                            MessageBean msg = ic.next();
                            if (msg.getType() == 2) {
                                ic.remove();
                            }
                        }
                        // Page 1 comes from the initial load or a pull-to-refresh. It resets the
                        // header and footer states, including a previous "no more data" footer.
                        if (pageIndex == 1) {
                            listView.onRefreshFinished();
                            listView.setLoadStart("查看更多");
                            listView.onLoadFinished();
                            // Example: page 1 returns 10 items, 3 of them type 2. Seven are
                            // appended. If all 10 were type 2, the empty view is shown instead.
                            if(listMsg.size() > 0){
                                messageList.addAll(listMsg);
                                adapter.setMessages(messageList);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            listView.onLoadFinished();
                            if (listMsg.size() > 0){
                                messageList.addAll(listMsg);
                            } else {
                                // An empty later page is where paging ends. The footer text
                                // changes, but pageIndex keeps its advanced value.
                                listView.setLoadComplete("没有更多数据了");
                            }
                            adapter.setMessages(messageList);
                        }
                    }else{
                        ToastUtil.showToast(MsgCenterActivity.this, jsonObject.getString("msg"));
                    }
                } else {
                    ToastUtil.showToast(MsgCenterActivity.this, snapShotBean.getMessage());
                }

            }

            @Override
            public void onApiResultFailure(int errorCode, Header[] headers, byte[] result, Throwable throwable) {
                hideProgress();
                listView.onRefreshFinished();
                listView.onLoadFinished();
                // Undoes onLoadMore's increment. For example, a failed load of page 3 returns
                // pageIndex to 2, so the next load-more requests page 3 again. Page 1 is never
                // decremented.
                if (pageIndex > 1) {
                    pageIndex = pageIndex - 1;
                }
                ToastUtil.showToast(MsgCenterActivity.this, "网络连接失败");
            }
        });
    }

    @Override
    public String setTitle() {
        return "消息中心";
    }

    @Override
    public void initData() {
        messageList = new ArrayList<>();
        adapter = new MessageAdapter(this, messageList);
        /** EventBus注册 **/
        EventBus.getDefault().register(this);
        /** 加入Activity入栈管理 **/
        ActivityStack.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first hides an open detail overlay. Only a second press leaves the screen.
        if (detailLayout.getVisibility() == View.VISIBLE) {
            detailLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void toRefresh() {
        // The list is cleared before reloading, so the page-1 response is not appended after old
        // items. The empty list is shown while the request runs.
        messageList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request. onApiResultFailure rolls it back if the
        // request fails.
        pageIndex = pageIndex + 1;
        getData();
    }

    /**
     * 查看消息详情
     */
    private void loadMessageDetail(String messageId) {
        showProgress("正在加载");
        ApiClient.getInstance().getMessageDetail(messageId, new ApiCallback() {

            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {

                //请求网络结束
                hideProgress();

                // The detail overlay is shown only after the result is checked and the fields are
                // filled.

                SnapShotBean snapShotBean = (SnapShotBean) apiResponse;
                // The detail uses the same two-level check as the list: outer code, then the inner
                // JSON "code".
                if (snapShotBean.getCode() == 200) {

                    //解析json数据
                    JSONObject jsonObject = JSON.parseObject(snapShotBean.getData());

                    String datas = jsonObject.getString("datas");
                    int code = jsonObject.getIntValue("code");

                    if (code == 200) {

                        // The "datas" field holds a single message object here, not an array as in
                        // the list response.
                        MessageBean bean = JSON.parseObject(datas, MessageBean.class);

                        detailTitleView.setText(bean.getTitle());
                        detailTimeView.setText(bean.getPushTime());
                        detailContentView.setText(bean.getDesc());
                        detailLayout.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showToast(MsgCenterActivity.this, jsonObject.getString("msg"));
                    }
                } else {
                    ToastUtil.showToast(MsgCenterActivity.this, snapShotBean.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                hideProgress();
                ToastUtil.showToast(MsgCenterActivity.this, "网络连接失败");
            }
        });
    }

    @Subscribe
    public void refreshList(OrderBean msg) {
        // Result 2 reports that the list was reloaded because of an event. The reload resets to
        // page 1.
        setResult(2);
        toRefresh();
    }

    protected void showLoginPrompt() {
        // A new dialog is built on every call. The isShowing check below applies only to this new
        // instance.
        loginDialog = new ConfirmDialog(this);
        loginDialog.setMessage("您还没有登录,请登录后查看消息")
                .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(MsgCenterActivity.this, LoginActivity.class);
                        intent.putExtra("actionCode", loginRequestCode);
                        startActivity(intent);
                    }
                }).setOnCancelListener(new ConfirmDialog.CancelListener() {
            @Override
            public void onCancelClick() {
                finish();
            }
        });
        // Cancel via back or an outside touch is turned off. The user must choose login or cancel,
        // and cancel finishes the activity.
        if (!loginDialog.isShowing()) {
            loginDialog.show();
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.setCancelable(false);
        }

    }
}
