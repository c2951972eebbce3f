/*
 * Shows recharge records as a paged list with pull-to-refresh and load-more. initView builds the
 * adapter around the shared records list and requests page 1. toRefresh resets pageIndex to 1 and
 * onLoadMore advances it, and both go through loadRecords. The asynchronous callback stops both
 * list indicators, clears records when page 1 arrives, appends the page, notifies the adapter and
 * toggles the empty view. A failed later page rolls pageIndex back so the same page is requested
 * again.
 */
package com.nortetor.ip360.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.RechargeRecordBean;
import com.nortetor.ip360.modle.RechargeRecord;
import com.nortetor.ip360.view.RefreshListView;

import app.adapter.RecordListAdapter;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordFragment extends BaseFragment implements RefreshListView.OnRefreshListener2,RefreshListView.OnLoadListener {
    /**
     * Changed in place with clear and addAll and assigned only in initData, because the adapter
     * holds this same list object.
     */
    private List<RechargeRecord> records;
    private RecordListAdapter adapter;
    private RefreshListView listView;
    /**
     * One-based page number of the latest request; advanced before a load-more request and turned
     * back when that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private LinearLayout emptyView;

    @Override
    public int setViewId() {
        return R.layout.fragment_rechargerecord;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void stopRequest() {
        // Stops whichever indicator is running before the base class handles the rest of the stop.
        if(listView.isRefreshing()){
            listView.stopRefresh();
        }
        if(listView.isLoading()){
            listView.stopLoading();
        }
        super.stopRequest();
    }

    @Override
    protected void initData() {
        records = new ArrayList<>();
    }

    @Override
    protected void initView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = (LinearLayout) v.findViewById(R.id.fragment_rechargerecord_bg);
        listView = (RefreshListView) v.findViewById(R.id.fragment_rechargerecord_lv);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnLoad(true);
        listView.setOnRefresh(true);
        adapter = new RecordListAdapter(records, getContext());
        listView.setAdapter(adapter);
        // The initial page 1 request goes out only after the list view and adapter exist, since
        // the callback writes to both.
        loadRecords(pageIndex, pageSize);

    }

    @Override
    public void onLoadMore() {
        // Advanced before the request: if page 3 fails, onApiResultFailure turns pageIndex back to
        // 2, so the next load-more asks for page 3 again.
        pageIndex++;
        loadRecords(pageIndex, pageSize);
    }

    @Override
    public void toRefresh() {
        pageIndex = 1;
        // Cleared when page 1 arrives (see loadRecords), so the reloaded first page is not
        // appended after the old rows and a failed refresh keeps them.
        loadRecords(pageIndex, pageSize);
        // Restores the footer prompt that setLoadComplete replaced when an earlier load found no
        // more data.
        listView.setLoadStart("查看更多");
    }

    /**
     * 加载充值记录
     *
     * @param p 页数
     * @param f 一页多少
     */
    private void loadRecords(final int p, int f) {
        showProgress("正在加载");
        // Page number and page size are sent as decimal strings. The callback captures p to tell a
        // first page from a later one.
        ApiClient.getInstance().getRechargeRecords("", "", "" + p, "" + f, new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {
                hideProgress();
                // Both indicators are stopped whichever gesture started the request.
                listView.stopRefresh();
                listView.stopLoading();
                RechargeRecordBean bean = (RechargeRecordBean) apiResponse;
                // Checks two status levels: the response bean's code, then a code inside the JSON
                // string the bean carries in data. Only when both are 200 is the datas array
                // parsed.
                if (bean.getCode() == 200) {
                    String data = bean.getData();
                    try {
                        JSONObject ob = new JSONObject(data);
                        if (ob.getInt("code") == 200) {
                            String datas = ob.getString("datas");
                            List<RechargeRecord> list = JSON.parseArray(datas, RechargeRecord.class);
                            if (p == 1) {
                                records.clear();
                            }
                            if(list.size() != 0){
                                records.addAll(list);
                            }else{
                                // An empty page after earlier rows marks the end of the list. An
                                // empty first page leaves the footer alone, and the empty view
                                // shows instead.
                                if (records.size() != 0) {
                                    listView.setLoadComplete("没有更多数据了");
                                }
                            }
                            adapter.notifyDataSetChanged();
                            Log.i("成功", "成功" + list.size());
                            //显示暂无记录
                            if(records.size()>0){
                                emptyView.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showShortToast(getContext(),ob.getString("msg"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShortToast(getContext(),bean.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                hideProgress();
                listView.stopRefresh();
                listView.stopLoading();
                // Rolls back only a later page that is still current: if a refresh set pageIndex
                // to 1 meanwhile, a failed page 3 leaves it at 1.
                if (p > 1 && pageIndex == p) {
                    pageIndex--;
                }
            }
        });
    }
}
