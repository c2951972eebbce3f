/*
 * Shows a paged, searchable list of evidence validity-period records with pull-to-refresh and
 * load-more. Every load goes through getEvidenceBaseList, which requests page pagerNumber for
 * searchName. On success it either replaces the list (page 1) or appends to it, then advances
 * pagerNumber. The list object is handed to the adapter once in initView and is changed in place
 * afterwards. Pull-to-refresh, a search submit and a posted ValidityPeriodEvent all reset
 * pagerNumber to 1 before loading, while load-more reuses the page number the last success left
 * behind.
 */
package com.nortetor.ip360.validityperiod;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.fragment.BaseFragment;
import com.nortetor.ip360.utils.StringUtils;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 证据有效期记录
 */
public class ValidityPeriodHistoryFragment extends BaseFragment implements View.OnClickListener {
    private EditText editText;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private ValidityPeriodHistoryAdapter adapter;
    private View v_no_data;

    /**
     * Backing list given to the adapter through submitList; it is cleared and refilled in place
     * rather than replaced, so the adapter keeps the same reference.
     */
    private List<EvidenceExpiration> list;
    /**
     * Next page to request, 1-based; it is incremented after every successful response, so after
     * page 1 loads it holds 2 for the next load-more.
     */
    private int pagerNumber;
    /**
     * An empty string means no filter; it changes only when the search action is submitted, not on
     * each keystroke.
     */
    private String searchName;//搜索名称

    /**
     * Adapter, list and paging state exist from construction, before initView binds them to the
     * views.
     */
    public ValidityPeriodHistoryFragment() {
        adapter = new ValidityPeriodHistoryAdapter();
        list = new ArrayList<>();
        pagerNumber = 1;
        searchName = "";
    }

    /**
     * 刷新数据
     */
    private void toRefresh() {
        // With the page back at 1, the next successful response clears the list instead of
        // appending to it.
        pagerNumber = 1;
        getEvidenceBaseList();
    }

    public void getEvidenceBaseList() {
        ApiClient.getInstance().getValidityPeriodHistory(searchName, pagerNumber, new ApiCallback() {
            @Override
            public void onApiResult(int code, String message, ApiResponse response) {
                // Both callbacks stop the refresh and load-more indicators first, so the spinner
                // ends whichever gesture started the request.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                // The response is cast to SnapShotBean; its outer code and data string wrap a
                // second JSON document that carries its own code, msg and datas fields.
                SnapShotBean data = (SnapShotBean) response;
                if (data.getCode() == 200 && !StringUtils.isEmpty(data.getData())) {
                    JSONObject jsonObject = JSON.parseObject(data.getData());
                    if (jsonObject.getIntValue("code") == 200) {
                        // On page 1 the old rows are dropped and any earlier no-more-data state is
                        // cleared, so a new search or refresh can page again.
                        if (pagerNumber == 1) {
                            list.clear();
                            smartRefreshLayout.resetNoMoreData();
                        }
                        // The counter advances even when this page comes back empty.
                        pagerNumber++;
                        EvidenceExpirationBean evidenceExpirationBean = com.blankj.utilcode.util.GsonUtils.fromJson(jsonObject.getString("datas"), EvidenceExpirationBean.class);
                        List<EvidenceExpiration> list1 = evidenceExpirationBean.getList();
                        // A null or empty page marks the end and switches the footer into its
                        // no-more-data state.
                        if (!CollectionUtils.isEmpty(list1)) {
                            list.addAll(list1);
                        } else {
                            smartRefreshLayout.setNoMoreData(true);
                        }
                        // The placeholder reflects the whole accumulated list, not the last page,
                        // so it shows only when page 1 returned nothing.
                        if (list.size() == 0) {
                            v_no_data.setVisibility(View.VISIBLE);
                        } else {
                            v_no_data.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        // Failure in the nested document: its msg is shown and the list, counter
                        // and placeholder stay unchanged.
                        ToastUtils.showShort(jsonObject.getString("msg"));
                    }
                } else {
                    // Failure of the outer wrapper, or an empty data string, shows the wrapper's
                    // message instead.
                    ToastUtils.showShort(data.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int code, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // On a transport failure only the indicators are stopped; pagerNumber is
                // untouched, so the next gesture asks for the same page again.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public int setViewId() {
        return R.layout.fragment_validity_period_history;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        editText = (EditText) rootView.findViewById(R.id.editText);
        smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        v_no_data = rootView.findViewById(R.id.v_no_data);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Pull-to-refresh restarts at page 1, the same as toRefresh.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagerNumber = 1;
                getEvidenceBaseList();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more requests whatever page pagerNumber already points to.
                getEvidenceBaseList();
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; other actions return false so
                // their default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchName = editText.getText().toString();
                    if (TextUtils.isEmpty(searchName)) {
                        searchName = "";
                    }
                    // A new search restarts paging so its response replaces the previous results.
                    pagerNumber = 1;
                    getEvidenceBaseList();
                    return true;
                }
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // The list is passed once; later loads change it and call notifyDataSetChanged.
        adapter.submitList(list);

        // First load of page 1, once all views are bound.
        getEvidenceBaseList();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ValidityPeriodEvent event) {
        toRefresh();
    }
}
