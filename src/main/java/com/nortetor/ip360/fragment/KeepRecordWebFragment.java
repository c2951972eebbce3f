/*
 * Shows a paged list of web evidence records in a pull-to-refresh list. recordType 30001 uses sort
 * 2 and 30002 uses sort 1; any other type loads nothing. initView builds the adapter over the
 * shared records list and loads page 1. onLoadMore advances page, while toRefresh and the
 * adapter's refresh callback clear records and restart at page 1. Each response carries the list
 * as a JSON string, which is parsed, stripped of status-0 items and appended. After that the
 * hosting PhotoListActivity updates its statistics for recordType.
 */
package com.nortetor.ip360.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.google.gson.Gson;
import com.nortetor.ip360.activity.PhotoListActivity;
import com.nortetor.ip360.bean.CloudEviItemBean;
import com.nortetor.ip360.bean.CloudEvidenceBean;
import com.nortetor.ip360.modle.WebEvidenceModle;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.DisplayUtils2;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.RefreshListView;

import app.adapter.CloudEviListAdapter;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepRecordWebFragment extends BaseFragment implements RefreshListView.OnRefreshListener2, RefreshListView.OnLoadListener {
    private RefreshListView refreshListView;
    /**
     * This field, not pageNo, is what loadRecords puts into the request, so each caller sets it
     * before calling.
     */
    private int page = 1;
    private CloudEviListAdapter adapter;
    private List<CloudEviItemBean> records;
    private int recordType;
    private CloudEvidenceBean evidence;
    private CloudEviListAdapter.RefreshListener changeListener;
    private LinearLayout emptyView;

    /**
     * pageNo only decides how the indicators are settled and how a failure moves page back; every
     * caller passes a value equal to page. Each request also carries the current time as its first
     * argument.
     */
    private void loadRecords(final int pageNo, int sort) {
        ((PhotoListActivity) getActivity()).showProgress("正在加载...");
        DebugLog.logError("开始请求===========" + sort);
        ApiClient.getInstance().queryWebEvidence(System.currentTimeMillis(), "", 3, sort, 2, page, 10, new ApiCallback() {
            @Override
            public void onApiResult(int code, String message, ApiResponse response) {
                if (pageNo == 1) {
                    refreshListView.stopRefresh();
                    refreshListView.setLoadStart("查看更多");
                    refreshListView.stopLoadMore();
                } else {
                    refreshListView.stopLoadMore();
                }
                hideProgress();
                evidence = (CloudEvidenceBean) response;
                DebugLog.logError("开始请求===========" + new Gson().toJson(evidence));
                List<CloudEviItemBean> datas = new ArrayList<>();
                if (!ObjectUtils.isEmpty(evidence)) {
                    if (evidence.getCode() == 200) {
                        // data is a JSON string. Its datas key is read first only to test it for
                        // emptiness, then the whole string is parsed into WebEvidenceModle. A
                        // missing datas key throws JSONException, which leaves datas empty, so the
                        // footer shows the end-of-data text.
                        String datas_json = evidence.getData();
                        try {
                            JSONObject jsonObject = new JSONObject(datas_json);
                            String item = jsonObject.getString("datas");
                            if (!StringUtils.isEmpty(item)) {
                                WebEvidenceModle webEvidenceModle = JSON.parseObject(datas_json, WebEvidenceModle.class);
                                datas = webEvidenceModle.getDatas();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // Status-0 items are dropped; for example, 10 items with 4 at status 0
                        // append 6 rows. Only a page with no items at all ends loading.
                        if (datas.size() > 0) {
                            // drop items whose status is 0
                            Iterator<CloudEviItemBean> iterator = datas.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getStatus() == 0) {
                                    iterator.remove();
                                }
                            }
                            records.addAll(datas);
                        } else {
                            refreshListView.setLoadComplete("没有更多数据了");
                        }
                        // The empty view depends on the accumulated records, so earlier pages stay
                        // visible after an empty one.
                        if (records.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showShortToast(getActivity(), evidence.getMessage());
                    }
                } else {
                    // A null or empty bean prompts a reload only when the code is 200. The
                    // statistics update below runs either way.
                    if (code == 200) {
                        ToastUtil.showShortToast(getActivity(), "数据加载失败请刷新重试");
                    }
                }
                ((PhotoListActivity) getActivity()).updateStatistics(recordType);
            }

            @Override
            public void onApiResultFailure(int code, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // For pageNo above 1, page is always moved back to pageNo - 1. So when page 4
                // fails, page becomes 3 and the next load-more asks for 4 again. stopLoadMore runs
                // in both branches.
                if (pageNo == 1) {
                    refreshListView.stopRefresh();
                } else {
                    page = pageNo - 1;
                }
                refreshListView.stopLoadMore();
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
        recordType = getArguments().getInt("flag");
        records = new ArrayList<>();


    }

    @Override
    protected void initView(View parent, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = parent.findViewById(R.id.kong_view);
        refreshListView = parent.findViewById(R.id.fragment_keep_finish_lv);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLoadListener(this);
        refreshListView.setOnLoad(true);
        refreshListView.setOnRefresh(true);
        // Adds 100 dp of footer padding, converted to pixels.
        refreshListView.setFooterViewPadding(DisplayUtils2.dipToPx(100));
        adapter = new CloudEviListAdapter(getActivity(), records, recordType);
        refreshListView.setAdapter(adapter);
        // Only the two known types start a load; the sort value comes from the type.
        if (recordType == 30001) {
            loadRecords(1, 2);
        } else if (recordType == 30002) {
            loadRecords(1, 1);
        }
        // When the adapter reports currentPage 1, it is first saved on the activity. The reload
        // then clears records and restarts at page 1 for the two known types.
        changeListener = new CloudEviListAdapter.RefreshListener() {
            @Override
            public void onRefresh(int currentPage) {
                //保存当前页数
                if (currentPage == 1) {
                    ((PhotoListActivity) getActivity()).setCurrentPage(currentPage);
                }

                if (recordType == 30001) {
                    records.clear();
                    page = 1;
                    loadRecords(page, 2);
                } else if (recordType == 30002) {
                    records.clear();
                    page = 1;
                    loadRecords(page, 1);
                }
            }

        };
        adapter.setRefreshListener(changeListener);


    }

    @Override
    public void onLoadMore() {
        // page advances even when recordType matches neither value, though no request is sent
        // then.
        page++;
        if (recordType == 30001) {
            loadRecords(page, 2);
        } else if (recordType == 30002) {
            loadRecords(page, 1);
        }
    }

    @Override
    public void stopRequest() {
        // Only indicators that are actually running are stopped before the base class continues.
        if (refreshListView.isRefreshing()) {
            refreshListView.stopRefresh();
        }
        if (refreshListView.isLoadingMore()) {
            refreshListView.stopLoadMore();
        }
        super.stopRequest();
    }

    @Override
    public void toRefresh() {
        // Clears and notifies when the list exists, so old rows vanish before page 1 arrives. The
        // activity's selection is cleared only for the two known types.
        if (records != null) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        page = 1;
        if (recordType == 30001) {

            loadRecords(1, 2);
            ((PhotoListActivity) getActivity()).clearSelection();
        } else if (recordType == 30002) {
            loadRecords(1, 1);
            ((PhotoListActivity) getActivity()).clearSelection();
        }


    }
}
