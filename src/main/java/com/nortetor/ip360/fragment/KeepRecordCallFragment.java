/*
 * Shows a paged list of server-side evidence records for one record type in a pull-to-refresh
 * list, with an empty placeholder when no rows remain. initView builds the adapter over the shared
 * records list and fetches page 1. onLoadMore advances page and fetches the next one. toRefresh
 * and the adapter's refresh callback both clear records and start again from page 1. Each
 * successful response is filtered and appended to records, the adapter is notified, and the
 * hosting CallRecordActivity is asked to re-query its call statistics for the same record type.
 */
package com.nortetor.ip360.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.CallRecordActivity;
import com.nortetor.ip360.bean.CloudEviItemBean;
import com.nortetor.ip360.bean.CloudEvidenceBean;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.view.RefreshListView;

import app.adapter.CloudEviListAdapter;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KeepRecordCallFragment extends BaseFragment implements RefreshListView.OnRefreshListener2, RefreshListView.OnLoadListener {
    private RefreshListView refreshListView;
    /**
     * Page number of the latest request. It starts at 1, is raised by onLoadMore and moved back by
     * the failure callback.
     */
    private int page = 1;
    private CloudEviListAdapter adapter;
    /**
     * The adapter built in initView receives this same list, so it is filled and cleared in place
     * and never reassigned after initData creates it.
     */
    private List<CloudEviItemBean> records;
    private int recordType;
    private CloudEvidenceBean evidence;
    private CloudEviListAdapter.RefreshListener changeListener;
    private LinearLayout emptyView;
    private TextView emptyHint;

    /**
     * pageNo is passed to the request and also tells the callback which indicators to settle. For
     * page 1 the load-more footer is reset to its start text, which clears an earlier end-of-data
     * state before new rows arrive.
     */
    private void loadRecords(final int pageNo, int sort,int recordType){
        ((CallRecordActivity)getActivity()).showProgress("正在加载...");
              ApiClient.getInstance().queryEvidence("",sort,recordType,2,pageNo,10,1, new ApiCallback() {
            @Override
            public void onApiResult(int code, String message, ApiResponse response) {
                if (pageNo==1){
                    refreshListView.stopRefresh();
                    refreshListView.setLoadStart("查看更多");
                    refreshListView.stopLoadMore();
                }else {
                    refreshListView.stopLoadMore();
                }
                           hideProgress();
                            evidence= (CloudEvidenceBean) response;
                List<CloudEviItemBean> datas=new ArrayList<>();
                if (!ObjectUtils.isEmpty(evidence)){
                    if (evidence.getCode()==200){
                        datas=evidence.getDatas();
                        // Items with status 0 are removed before appending. For example, a page of
                        // 10 with 3 such items adds 7 rows. A page whose items are all status 0
                        // adds nothing but does not mark the end, so load-more stays active; only
                        // an empty page shows the end-of-data footer.
                        if (datas.size()>0){
                            // drop items whose status is 0
                            Iterator<CloudEviItemBean> iterator=datas.iterator();
                            while (iterator.hasNext()){
                                if (iterator.next().getStatus()==0){
                                    iterator.remove();
                                }
                            }
                            records.addAll(datas);
                        }else {
                            refreshListView.setLoadComplete("没有更多数据了");
                        }
                        // The empty view follows the accumulated records, not this page, so an
                        // empty later page keeps earlier rows visible.
                        if (records.size()>0){
                            emptyView.setVisibility(View.GONE);
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();

                    }else {
                        ToastUtil.showShortToast(getActivity(),evidence.getMessage());
                    }
                }else {
                    // A null or empty bean only shows the reload prompt when the code is 200.
                    // Other codes show nothing, but the statistics query below still runs.
                    if (code==200){
                        ToastUtil.showShortToast(getActivity(),"数据加载失败请刷新重试");
                    }
                }
                ((CallRecordActivity)getActivity()).queryCallStatistics(recordType);

            }

            @Override
            public void onApiResultFailure(int code, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                if (pageNo==1){
                    refreshListView.stopRefresh();
                }else {
                    refreshListView.stopLoadMore();
                    // The page is moved back only if no newer load-more has advanced it since this
                    // request, so the failed page is requested again next time. For example, page
                    // 3 fails while page is still 3, page becomes 2, and the next onLoadMore asks
                    // for 3 again.
                    if (page==pageNo){
                        page=pageNo-1;
                    }
                }
                hideProgress();
            }
        });


    }

    @Override
    public int setViewId() {
        return R.layout.fragment_keep_finish;
    }

    @Override
    protected void initData() {
                    recordType=getArguments().getInt("flag");
                    records=new ArrayList<>();


    }

    @Override
    protected void initView(View parent, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView=parent.findViewById(R.id.kong_view);
        emptyHint=parent.findViewById(R.id.kong_view_hint);
        emptyHint.setText("正在保全文件为空");
        refreshListView=parent.findViewById(R.id.fragment_keep_finish_lv);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLoadListener(this);
        refreshListView.setOnLoad(true);
        refreshListView.setOnRefresh(true);
        adapter=new CloudEviListAdapter(getActivity(),records,recordType);
        refreshListView.setAdapter(adapter);
        // The first fetch is page 1, matching page's initial value of 1.
        loadRecords(1,2,recordType);
        // An adapter-triggered refresh clears records without notifying, so old rows stay on
        // screen until page 1 returns. It then also calls the activity's refreshFinishCalls.
        changeListener=new CloudEviListAdapter.RefreshListener() {
            @Override
            public void onRefresh(int currentPage) {
            records.clear();
            page=1;
            loadRecords(page,2,recordType);
                    ((CallRecordActivity)getActivity()).refreshFinishCalls();

            }
        };
        adapter.setRefreshListener(changeListener);


    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request so the failure path can compare it with pageNo.
        page++;
        loadRecords(page,2,recordType);

    }

    /**
     * Reports only whether initData has created the list; an empty list still returns true.
     */
    public boolean hasRecords() {
        return records != null;
    }

    @Override
    public void stopRequest() {
        // Only indicators that are actually running are stopped before the base class handles the
        // rest.
        if (refreshListView.isRefreshing()){
            refreshListView.stopRefresh();
        }
        if (refreshListView.isLoadingMore()){
            refreshListView.stopLoadMore();
        }
        super.stopRequest();
    }

    @Override
    public void toRefresh() {
        // Clears and notifies first so the list empties immediately while page 1 loads.
        records.clear();
        adapter.notifyDataSetChanged();
        page=1;
        loadRecords(page,2,recordType);
        ((CallRecordActivity)getActivity()).refreshFinishCalls();

    }
}
