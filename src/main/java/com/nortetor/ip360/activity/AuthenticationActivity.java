/*
 * Shows a paged, pull-to-refresh list of evidence records and lets the user start a new record
 * after a real-name and account check. Pages of ten come from ApiClient.getAuthList and are
 * appended to dataList, which the adapter displays. toRefresh and onLoadMore drive paging through
 * the shared pageIndex field. A refresh is triggered by adapter callbacks, by result code 1 from
 * the input or remark screens, and by any ConfigBean posted on EventBus. update works with
 * currentPosition so that at most one row keeps its option panel expanded.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.bean.AccountStatusBean;
import com.nortetor.ip360.bean.AuthListItemBean;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.RefreshListView;
import com.nortetor.ip360.fragment.UpdateListener;

import app.adapter.AuthListAdapter;
import app.model.ConfigBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 存证记录界面
 */

public class AuthenticationActivity extends BaseActivity implements View.OnClickListener,RefreshListView.OnRefreshListener2,RefreshListView.OnLoadListener, UpdateListener {

    /**
     * One-based number of the page most recently requested; onLoadMore raises it before loading,
     * and a failed load-more lowers it again.
     */
    private int pageIndex = 1;
    private ConfirmDialog dialog;
    private RefreshListView listView;
    private List<AuthListItemBean> dataList;
    private AuthListAdapter adapter;
    private LinearLayout startCheckLayout,emptyView;
    /**
     * Formatted balance built in checkAuthStatus when the account has too little money, then
     * passed to the recharge screen by showDialog.
     */
    private String balanceText;
    private ConfirmDialog realNameDialog;
    /**
     * Data index of the row whose option panel was last expanded; update uses it to collapse that
     * row when another one opens.
     */
    private int currentPosition;

    @Override
    public void initView() {
        // The layout shown when the list holds no records; loadList toggles it after each
        // successful page.
        emptyView = (LinearLayout)findViewById(R.id.kong_view);
        startCheckLayout = (LinearLayout)findViewById(R.id.start_check);
        startCheckLayout.setOnClickListener(this);

        listView = (RefreshListView)findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnLoad(true);
        listView.setOnRefresh(true);
        adapter = new AuthListAdapter(this,dataList);
        adapter.setFragment(this);
        listView.setAdapter(adapter);

        // Any data change in a row reloads the whole list from page one. A remark edit opens
        // RemarkActivity with request code 200, so onActivityResult can refresh once the edit
        // returns.
        adapter.setListener(new AuthListAdapter.AuthActionListener() {
            @Override
            public void onDataChanged() {
                toRefresh();
            }

            @Override
            public void onRemarkEdit(String remark,String pkValue) {
                Intent intent = new Intent(AuthenticationActivity.this, RemarkActivity.class);
                intent.putExtra("remark",remark);
                intent.putExtra("pkValue",pkValue);
                startActivityForResult(intent,200);
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroy, so onEvent only receives events while the
        // activity exists.
        EventBus.getDefault().register(this);
        dataList = new ArrayList<>();
        ActivityStack.getInstance().pushActivity(this);
        loadList(pageIndex);
    }

    /**
     * 判断用户状态
     */
    private void checkAuthStatus() {
        // Queries the account and branches on datas.status. Status 1 opens the input screen with
        // request code 100. Status 0 shows a message: code 309 (insufficient balance) gets a
        // recharge dialog, and any other code shows showText. A non-200 code toasts the server
        // message, and a null response toasts a generic failure.
        showProgress("加载中...");
        ApiClient.getInstance().getAccountStatus(50006, 1, new ApiCallback() {
            @Override
            public void onApiResult(int resultCode, String rawResult, ApiResponse response) {
                hideProgress();
                AccountStatusBean entity = (AccountStatusBean)response;
                if (!ObjectUtils.isNull(entity)){
                    if (entity.getCode()==200){
                        if (entity.getDatas().getStatus() == 1){//判断用户可否存证
                            Intent intent = new Intent(AuthenticationActivity.this,AuthenticationInfoInputActivity.class);
                            startActivityForResult(intent,100);
                        }else if (entity.getDatas().getStatus() == 0){//0：弹窗展示提示语
                            hideProgress();
                            if (entity.getDatas().getCode() == 301){
                                showMessageDialog(entity.getDatas().getShowText());
                            }else if (entity.getDatas().getCode() == 309){//用户账户余额不足
                                int balance = entity.getDatas().getAccountBalance();
                                if (balance == 0){
                                    balanceText = "¥0.00";
                                }else{
                                    // The balance arrives in hundredths and is scaled for display,
                                    // so 1250 becomes "¥12.50". The zero case is spelled out to
                                    // keep two decimals.
                                    String amountText = new BigDecimal(balance).movePointLeft(2).toPlainString();
                                    balanceText = "¥"+amountText;
                                }
                                showDialog("余额不足，请充值！");
                            }else{
                                showMessageDialog(entity.getDatas().getShowText());
                            }
                        }
                    }else {
                        hideProgress();
                        ToastUtil.show(AuthenticationActivity.this,entity.getMsg());
                    }
                }else{
                    hideProgress();
                    ToastUtil.show(AuthenticationActivity.this,"加载失败，请重试！");
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
            }
        });
    }

    /**
     * 分页加载存证列表
     */
    private void loadList(final int page) {
        // Handles both refresh and load-more, told apart by page. The page-1 branch stops the
        // refresh spinner and resets the footer text, because an earlier "no more data" state must
        // not carry over into a fresh list.
        ApiClient.getInstance().getAuthList(page, 10, new ApiCallback() {
            @Override
            public void onApiResult(int resultCode, String rawResult, ApiResponse response) {
                if (page == 1){
                    listView.finishRefresh();
                    listView.setLoadStart("查看更多");
                    listView.finishLoad();
                }else{
                    listView.finishLoad();
                }

                if (!ObjectUtils.isNull(response)){
                    BaseStringBean bean = (BaseStringBean)response;
                    if (response.getCode() == 200){
                        // An empty datas string is ignored silently. Only the spinner or footer
                        // was stopped above, and the empty view stays as it was.
                        if (!StringUtils.isEmpty(bean.getDatas())){
                            List<AuthListItemBean> list = JSON.parseArray(bean.getDatas(), AuthListItemBean.class);
                            // An empty page is treated as the end of the list. The footer is
                            // switched to its complete state, but dataList and the adapter are
                            // still updated below.
                            if (list.size()>0){
                                dataList.addAll(list);
                            }else{
                                listView.setLoadComplete("没有更多数据了");
                            }

                            // The empty view is driven by the accumulated list, not the new page.
                            // A later empty page therefore keeps the view hidden when earlier rows
                            // exist.
                            if (dataList.size()>0){
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }

                            adapter.setData(dataList);
                        }
                    }else{
                        ToastUtil.show(AuthenticationActivity.this,bean.getMsg());
                    }
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // For a failed later page, pageIndex is stepped back only if no newer request has
                // changed it. For example, page 3 failing with pageIndex 3 leaves it at 2, so the
                // next onLoadMore asks for page 3 again.
                if (page == 1){
                    listView.finishRefresh();
                }else if (pageIndex == page){
                    pageIndex--;
                }
                listView.finishLoad();
                ToastUtil.show(AuthenticationActivity.this,"加载失败，请重试！");
            }
        });
    }

    // 防止快速点击
    private long lastClickTime;
    /**
     * Allows one action per second. With clicks at 0 ms, 600 ms and 1200 ms, the second is
     * rejected and the third is allowed. Only an allowed click moves lastClickTime.
     */
    private boolean isClickAllowed() {
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start_check:
                // The real-name flag is stored per account under "realName" plus the saved
                // account. A missing flag defaults to 2, which sends the user straight to
                // checkAuthStatus.
                String sign = (String) SharedPrefsHelper.getValue(this, "IP360_user_key", "userAccount",0);
                int type = (Integer) SharedPrefsHelper.getValue(this,"IP360_user_key","realName"+sign,2);
                // The preference reads happen before the throttle check, but a rejected click
                // triggers neither the status request nor the dialog.
                if (isClickAllowed()){
                    if (type == 2){
                        checkAuthStatus();
                    }else {
                        showRealNameDialog("为了保障您的合法权益，界定权利归属，请进行实名认证。");
                    }
                }
                break;
        }
    }

    /**
     * 弹出提示框
     *
     * @param message
     */
    private void showMessageDialog(String message) {
        // Each call builds a new ConfirmDialog and replaces the reference kept in the dialog
        // field.
        dialog = new ConfirmDialog(this);
        dialog.setMessage(message).show();
    }

    /**
     * 余额不足提示，确认后跳转充值页面
     *
     * @param message
     */
    private void showDialog(String message) {
        dialog = new ConfirmDialog(this);
        dialog.setMessage(message)
                .setConfirmText("去充值")
                .setConfirmTextColor(0xff3d79fb)
                .setCancelTextColor(0xff3d79fb)
                .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // balanceText must already be set; checkAuthStatus assigns it just before
                        // calling this method.
                        Intent intent = new Intent(AuthenticationActivity.this, AccountPayActivity.class);
                        intent.putExtra("accountBalance",balanceText);
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * 实名认证弹框提醒
     * @param message
     */
    private void showRealNameDialog(String message) {
        realNameDialog = new ConfirmDialog(this);
        realNameDialog.setLayout(R.layout.dialog_iknow)
                .setMessage(message)
                .setConfirmText("去认证")
                .setConfirmTextColor(0xff3d79fb)
                .setCancelTextColor(0xff3d79fb)
                .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // Only navigates to the certification screen. The stored flag is not
                        // updated here, so the next tap re-reads it from preferences.
                        startActivity(new Intent(AuthenticationActivity.this,RealNameCertification.class));
                    }
                }).show();
    }

    @Override
    public void toRefresh() {
        // The list is cleared and the adapter notified before the reload starts, so old rows
        // vanish at once. currentPosition resets to 0 because the earlier index no longer matches
        // the list.
        currentPosition=0;
        dataList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        loadList(pageIndex);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request. If it fails, loadList's failure branch
        // lowers it again.
        currentPosition=0;
        pageIndex++;
        loadList(pageIndex);
    }

    @Override
    public String setTitle() {
        return "存证记录";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from either the input screen (100) or the remark editor (200) means data
        // changed, so the list reloads from page one.
        if (1 == resultCode && (requestCode == 100||requestCode == 200) ){
            toRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ConfigBean posted to the default EventBus reloads the list. The event's contents are not
     * read.
     */
    @Subscribe
    public void onEvent(ConfigBean bean) {
        toRefresh();
    }

    @Override
    public void update(int position) {
        // When the last row expands, the list scrolls to it so its option panel can be seen.
        if (position == adapter.getCount()-1) {
            listView.setSelection(position);
        }
        // 收起之前展开的条目
        if (position != currentPosition) {
            // Subtracting one maps visible list positions onto dataList indexes. For example, with
            // visible positions 3 to 8, the range becomes 2 to 7, and a previous row at index 5 is
            // child 5 − 2 = 3. Rows outside this range have no child view to collapse.
            int index = listView.getFirstVisiblePosition()-1;
            int index2=listView.getLastVisiblePosition()-1;
            View view = null;
            AuthListItemBean bean = this.dataList.get(currentPosition);
            int current = currentPosition;
            if (current>=index&&current<=index2){
                view = listView.getChildAt(current-index);
                if (view != null) {
                    LinearLayout mLl = (LinearLayout) view.findViewById(R.id.ll_option);
                    // Hiding the panel and unchecking the holder's checkbox together keeps the
                    // row's toggle state consistent with what is shown.
                    if (mLl.getVisibility() == View.VISIBLE ) {
                        mLl.setVisibility(View.GONE);
                        AuthListAdapter.AuthHolder holder = (AuthListAdapter.AuthHolder)view.getTag();
                        holder.cb_option.setChecked(false);
                    }
                }
            }
        }
        // Recorded even when nothing was collapsed, so the next call compares against the row just
        // opened.
        currentPosition = position;
    }
}
