/*
 * Fragment listing the user's consumption records in a pull-to-refresh list with paging. toRefresh
 * resets to page 1 and onLoadMore moves to the next page, and both call loadRecords. Each response
 * is checked twice, first the outer ApiResponse code and then a code inside its JSON data, before
 * records are merged into the list the adapter shows. When a later page fails, the page field is
 * rolled back so the next load-more asks for the same page again.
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
import com.google.gson.Gson;
import com.nortetor.ip360.bean.ConsumptionRecordBean;
import com.nortetor.ip360.modle.ConsumptionRecord;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.view.RefreshListView;

import app.adapter.ConsumptionRecordAdapter;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionRecordFragment extends BaseFragment implements RefreshListView.OnRefreshListener2,RefreshListView.OnLoadListener{
    private RefreshListView refreshListView;
    /**
     * 1-based number of the last requested page; a response for page 1 replaces the whole list.
     */
    private int page=1;
    private int pagesize=10;
    private ConsumptionRecordAdapter adapter;
    /**
     * Shared with the adapter, which is built over this same list, so changes here appear after
     * notifyDataSetChanged.
     */
    private List<ConsumptionRecord> records;
    /**
     * Empty-state view, shown only while records is empty.
     */
    private LinearLayout bg;

    public void loadRecords(int page, int pagesize){
        showProgress("正在加载");

        ApiClient.getInstance().getConsumptionRecords("", page + "", pagesize + "", new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {
                hideProgress();
                // Both spinners are stopped on every result, whichever gesture started the
                // request.
                refreshListView.stopRefresh();
                refreshListView.stopLoad();

                ConsumptionRecordBean bean=(ConsumptionRecordBean)apiResponse;
                DebugLog.logError("================"+new Gson().toJson(bean));
                if (bean.getCode() == 200) {
                    String data = bean.getData();
                    try {
                        JSONObject jsonObject=new JSONObject(data);
                        if (jsonObject.getInt("code")==200) {
                            List<ConsumptionRecord> datas = JSON.parseArray(jsonObject.getString("datas"),ConsumptionRecord.class);
                            // page here is the parameter, not the field, so a late response still
                            // applies to the page it requested.
                            if (page == 1) {
                                records.clear();
                            }
                            // An empty page after at least one record means the end was reached.
                            // An empty first page just leaves the list empty, with bg shown.
                            if (datas.size() != 0) {
                                records.addAll(datas);
                            } else if (records.size()!=0){
                                refreshListView.setLoadComplete("没有更多数据了");
                            }
                            adapter.notifyDataSetChanged();
                            Log.i("成功", "成功" + datas.size());

                            if (records.size()>0){
                                bg.setVisibility(View.GONE);
                            }else {
                                bg.setVisibility(View.VISIBLE);
                            }

                        }else {
                            ToastUtil.showShortToast(getContext(), jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.showShortToast(getContext(), bean.getMessage());
                }

            }

            @Override
            public void onApiResultFailure(int i, cz.msebera.android.httpclient.Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                hideProgress();
                refreshListView.stopRefresh();
                refreshListView.stopLoad();
                // Example: load-more raises page from 2 to 3 and the request fails. The field
                // still equals 3, so it drops back to 2 and the next load-more retries page 3. If
                // a refresh reset the field to 1 in the meantime, it is left alone.
                if (page > 1 && ConsumptionRecordFragment.this.page == page) {
                    ConsumptionRecordFragment.this.page = page - 1;
                }
                Log.i("失败", "失败");
            }
        });
    }

    @Override
    protected void initData() {
        // Must run before initView, because the adapter is built with this list.
        records=new ArrayList<>();
    }

    @Override
    protected void initView(View v, LayoutInflater i, ViewGroup c, Bundle b) {
        bg= v.findViewById(R.id.fragment_consumptionrecord_bg);
        refreshListView= v.findViewById(R.id.fragment_consumptionrecord_lv);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLoadListener(this);
        refreshListView.setOnLoad(true);// 设置开启加载数据;
        refreshListView.setOnRefresh(true);// 设置开启刷新数据;

        adapter = new ConsumptionRecordAdapter(records,getContext());
        refreshListView.setAdapter(adapter);

    }


    @Override
    public void onLoadMore() {
        // The field is advanced before the request and restored by the failure handler.
        page++;
        loadRecords(page,pagesize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void stopRequest()
    {
        // Stops any spinner still running before the base class stops the request.
        if (refreshListView.isRefreshing())
        {
            refreshListView.stopRefresh();
        }
        if(refreshListView.isLoading()){
            refreshListView.stopLoad();
        }
        super.stopRequest();

    }

    //刷新
    @Override
    public void toRefresh() {
        // Records are cleared when page 1 arrives, so page 1 replaces the old list. setLoadStart
        // re-enables load-more after an earlier "no more data".
        page=1;
        loadRecords(page,pagesize);
        refreshListView.setLoadStart("查看更多");
    }

    @Override
    public int setViewId() {
        return R.layout.fragment_consumptionrecord;
    }

}
