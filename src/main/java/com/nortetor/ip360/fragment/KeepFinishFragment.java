/*
 * Shows a paged list of evidence items, picks which list request to make from the "flag" argument,
 * and lets the user act on a selection through a bottom popup. Flags 30001 and 30002 load through
 * loadWebEvidenceList; every other flag loads through loadEvidenceList. Both loaders keep only
 * items with status 0 and append them to evidenceList, which is the list the adapter shows. The
 * popup's delete, download, add and apply actions each check the adapter's selection first, then
 * call the server or open another screen. EventBus events registered in initData and dropped in
 * onDestroy trigger refreshes, tab changes and selection limits; initView relies on the flag and
 * evidenceList that initData sets.
 */
package com.nortetor.ip360.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.google.gson.Gson;
import com.loopj.android.http.RequestHandle;
import com.nortetor.ip360.activity.DownLoadListActivity;
import com.nortetor.ip360.activity.PhotoListActivity;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.CloudEviItemBean;
import com.nortetor.ip360.bean.CloudEvidenceBean;
import com.nortetor.ip360.bean.DbBean;
import com.nortetor.ip360.bean.DownLoadFileBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.modle.ProductPKValueCode;
import com.nortetor.ip360.modle.WebEvidenceModle;
import com.nortetor.ip360.notificationletter.NotificationLetterActivity;
import com.nortetor.ip360.utils.FileDownloader;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.NetworkUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.RefreshListView;

import app.adapter.CloudEvidenceAdapter;
import app.config.AppConstants;
import app.db.DbManager;
import app.db.DownloadManager;
import app.model.ConfigBean;
import app.model.DataHolder;
import app.model.ItemBean;
import app.core.base.model.RangeBean;
import app.model.UserBean;
import app.model2.FileInfo;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已保全
 */
public class KeepFinishFragment extends BaseFragment implements UpdateListener, RefreshListView.OnRefreshListener2,
        RefreshListView.OnLoadListener, View.OnClickListener {


    /**
     * page is 1-based. toRefresh resets it to 1, and onLoadMore advances it before each request.
     */
    private int pageSize = 15;
    private int page = 1;
    private RefreshListView listView;
    private CloudEvidenceAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Holds the most recent response from either list loader, cast to CloudEvidenceBean; each
     * callback overwrites it.
     */
    private CloudEvidenceBean evidenceResponse;
    /**
     * Read once from the "flag" argument. It chooses the list request, the cloud type sent on
     * delete, the page type sent to the letter screen, the product code sent on add, and the type
     * stored on each download.
     */
    private int flag;
    /**
     * Pages accumulate here. The adapter gets this same list in its constructor and again through
     * setData. toRefresh and the adapter's onRefresh clear it so that page 1 replaces the old rows
     * instead of adding to them.
     */
    private List<CloudEviItemBean> evidenceList;
    /**
     * showPopupWindow creates a new window over popupView on each call, and exitSelectMode
     * dismisses it.
     */
    private PopupWindow popupWindow;
    private View popupView;
    private LinearLayout deleteButton, addButton, downloadButton;
    private LinearLayout emptyView;
    /**
     * Kept so that showDownloadPrompt can return early while a prompt is open; a loop over several
     * items then shows a single prompt.
     */
    private ConfirmDialog downloadDialog;
    /**
     * Shared by showResultDialog and showErrorDialog; each call replaces it with a new dialog.
     */
    private ConfirmDialog resultDialog;
    /**
     * Shared by showWifiDownloadDialog and showWifiOnlyDialog.
     */
    private ConfirmDialog wifiDialog;
    private CloudEvidenceAdapter.AdapterListener refreshListener;
    /**
     * toRefresh, onLoadMore and the adapter's onRefresh reset this to 0; update reads it as an
     * index into evidenceList.
     */
    private int position;
    /** The web list's request in flight; a new one cancels it. */
    private RequestHandle requestHandle;

    @Override
    public void stopRequest() {
        // Ends both the pull-to-refresh and load-more indicators so neither stays spinning after
        // the base class stops its work.
        if (listView.isRefreshing()) {
            listView.stopRefresh();
        }
        if (listView.isLoading()) {
            listView.stopLoad();
        }
        super.stopRequest();
    }

    //有没有过期证据
    private boolean hasExpiredEvidence() {
        // Shows a dialog and returns true at the first expired selected item. An empty selection
        // returns false, so the caller goes on to its own empty-selection handling.
        if (adapter.getSelectedList().size() != 0) {
            for (CloudEviItemBean bean : adapter.getSelectedList()) {
                if (bean.getIsExpirationBoolean()) {
                    new ConfirmDialog(getActivity()).setMessage("您的选择包含已过期的证据，请重新选择！")
                            .setNegativeButton("取消").setPositiveButton("确定").show();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void toRefresh() {
        // The list is cleared and page reset before the request so that the page-1 response fills
        // an empty list.
        position = 0;
        if (evidenceList != null) {
            evidenceList.clear();
            adapter.notifyDataSetChanged();
        }
        page = 1;
        // 30001 loads the web list with isImportant 2, 30002 loads it with 1, and any other flag
        // loads the ordinary list with isImportant 2 and the flag itself. initView and onLoadMore
        // use the same mapping.
        if (flag == 30001) {
            loadWebEvidenceList(1, 2);
        } else if (flag == 30002) {
            loadWebEvidenceList(1, 1);
        } else {
            loadEvidenceList(1, 2, flag);
        }
        ((PhotoListActivity) getActivity()).selectTab(0);
    }

    private void downloadEvidence(CloudEviItemBean bean) {
        // Asks the server for a download URL by pk, type and data type. On code 200 it builds a
        // FileInfo and hands it to app.upload.DownloadManager, which is a different class from the
        // app.db.DownloadManager queried by isDownloading.
        ApiClient.getClient().requestDownloadUrl(bean.getPkValue(), bean.getType(), bean.getDataType(), new ApiCallback() {
            @Override
            public void onApiResult(int responseCode, String statusText, ApiResponse apiResponse) {
                //获取下载链接
                DownLoadFileBean beanDownload = (DownLoadFileBean) apiResponse;
                if (!ObjectUtils.isNull(beanDownload)) {
                    if (beanDownload.getCode() == 200) {
                        FileInfo fileBean = new FileInfo();
                        String temPath = "";
                        // The certificate is saved under certificateDir with the last path segment
                        // of certificateUrl, but it is fetched from ossCertificateUrl. For
                        // example, "a/b/c.pdf" becomes certificateDir + "/c.pdf". With no
                        // certificate URL, the temp path stays empty.
                        if (!StringUtils.isEmpty(bean.getCertificateUrl())) {
                            temPath = AppConstants.certificateDir + "/" + bean.getCertificateUrl().substring(bean.getCertificateUrl().lastIndexOf("/") + 1);
                            FileDownloader.downloadFile(bean.getOssCertificateUrl(), temPath);
                        }
                        fileBean.setTempPath(temPath);
                        // Slashes become dashes so that the server path becomes one file name
                        // under downloadDir. For example, "x/y/z.mp4" becomes "x-y-z.mp4". The
                        // untouched path is kept as the object key below.
                        String fileFormatName = beanDownload.getDatas().getFileUrl().replace("/", "-");
                        fileBean.setFilePath(AppConstants.downloadDir + "/" + fileFormatName);
                        fileBean.setFileName(beanDownload.getDatas().getFileName());
                        fileBean.setFileUrlFormatName(fileFormatName);
                        fileBean.setType(flag);
                        fileBean.setMobiletype(flag);
                        fileBean.setFileType(bean.getFileType());
                        // The size is stored twice: once formatted for display, and once as the
                        // raw number in string form.
                        fileBean.setFileSize(FileSizes.formatSizeKM(bean.getFileSize()));
                        fileBean.setLlsize(bean.getFileSize() + "");
                        fileBean.setPosition(0);
                        fileBean.setFileTime(bean.getFileTime());
                        fileBean.setResourceId(bean.getPkValue());
                        fileBean.setFileLoc(bean.getFileLocation());
                        fileBean.setFileCreatetime(bean.getFileDate());
                        fileBean.setResourceId(bean.getPkValue());
                        fileBean.setFileFormat(bean.getFileFormat());
                        fileBean.setObjectKey(beanDownload.getDatas().getFileUrl());
                        fileBean.setReMark(bean.getRemarkText());
                        fileBean.setDataType(bean.getDataType());
                        app.upload.DownloadManager.getInstance(getContext()).startDownload(fileBean);
                        // Shown after each successful URL request; the isShowing guard in
                        // showDownloadPrompt keeps repeated calls to one dialog.
                        showDownloadPrompt("下载中，前往下载列表查看？");
                    } else {
                        ToastUtil.showToast(getActivity(), beanDownload.getMsg(), 1);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "获取数据失败", 1);
                }
            }

            @Override
            public void onApiResultFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                ToastUtil.showToast(getActivity(), "获取数据失败", 1);
            }
        });

    }

    private void downloadSelected() {
        // Without any connection, nothing is downloaded, and the selection and select mode are
        // left as they are.
        if (!NetworkUtils.isNetworkConnected(getActivity())) {
            ToastUtil.showShortToast(getActivity(), "网络无连接，请连接网络后重试");
            return;
        }
        // Works on a copy, so that removing linked items below leaves the adapter's own selected
        // list unchanged.
        List<CloudEviItemBean> downLoadBeans = new ArrayList<>();
        downLoadBeans.addAll(adapter.getSelectedList());
        if (downLoadBeans.size() != 0) {
            List<CloudEviItemBean> downList = new ArrayList<>();
            // The wifi-only preference is read as a boolean (type code 1), false when never saved.
            // When it is on and wifi is absent, the user is only told how to turn it off and nothing
            // is downloaded.
            boolean wifiOnly = (boolean) SharedPrefsHelper.getValue(getContext(), "IP360_user_key", "IsWifi", 1);
            if (wifiOnly && !NetworkUtils.isWifiConnected(getContext())) {
                showWifiOnlyDialog();
            } else {
                Log.i("网络", "=1==" + !wifiOnly + "=" + !NetworkUtils.isWifiConnected(getContext()) + "=" + NetworkUtils.isNetworkConnected(getContext()));
                // This branch is reached only when wifi-only is off or wifi is up. Mobile data
                // without wifi asks for confirmation, and the dialog keeps the whole copied list.
                // With wifi, the items are handled at once.
                if (!wifiOnly && !NetworkUtils.isWifiConnected(getContext()) && NetworkUtils.isNetworkConnected(getContext())) {
                    showWifiDownloadDialog(downLoadBeans);
                } else {
                    // Items with a link count above 1 move to downList and are expanded later. For
                    // example, with [A(link 2), B(link 1)], A is removed at i=0, i drops to -1,
                    // and the next pass reads B at index 0. Each other item prompts if it is
                    // already downloaded or downloading, and otherwise starts its own download.
                    for (int i = 0; i < downLoadBeans.size(); i++) {
                        if (downLoadBeans.get(i).getLinkCount() > 1) {
                            Log.i("djj", "" + downLoadBeans.get(i).getPkValue());
                            downList.add(downLoadBeans.remove(i));
                            // the next item moved into this index
                            i--;
                        } else if (isDownloaded(downLoadBeans.get(i).getPkValue())) {
                            showDownloadPrompt("已下载，前往下载列表查看？");
                        } else if (isDownloading(downLoadBeans.get(i).getPkValue())) {
                            showDownloadPrompt("下载中，前往下载列表查看？");
                        } else {
                            downloadEvidence(downLoadBeans.get(i));
                        }
                    }
                }
            }
            // Each linked item goes through downloadCloudEvidence with action 1, which fetches its
            // detail list and downloads each child.
            if (downList.size() > 0) {
                downloadList(downList);
            }
            // Select mode is turned off in every branch, even when a wifi dialog is still waiting
            // for confirmation; that dialog works from its captured list, not from the adapter's
            // selection.
            adapter.setSelectMode(false);
            adapter.notifyDataSetChanged();
            if (!ObjectUtils.isNull(popupWindow) && popupWindow.isShowing()) {
                exitSelectMode();
            }
        } else {
            ToastUtil.showShortToast(getActivity(), "没有要下载的文件");
        }
    }

    /**
     * Sends every linked item to downloadCloudEvidence with action 1, one detail request each.
     */
    private void downloadList(List<CloudEviItemBean> downList) {
        for (int i = 0; i < downList.size(); i++) {
            downloadCloudEvidence(downList.get(i), 1);
        }
    }

    /**
     * The page parameter shadows the field. The callback reads the value this request was made
     * with, so a later load-more does not change which page this response counts as.
     */
    private void loadEvidenceList(int page, int isImportant, int flag) {
        ((PhotoListActivity) getActivity()).showProgress("正在加载...");
        ApiClient.getClient().requestEvidenceList("", isImportant, flag, 1, page, pageSize, 1, new ApiCallback() {
            @Override
            public void onApiResult(int responseCode, String statusText, ApiResponse apiResponse) {
                // A page-1 response restores the "more" footer text and stops both indicators;
                // later pages only stop load-more.
                if (page == 1) {
                    listView.stopRefresh();
                    listView.setLoadStart("查看更多");
                    listView.stopLoad();
                } else {
                    listView.stopLoad();
                }
                evidenceResponse = (CloudEvidenceBean) apiResponse;
                List<CloudEviItemBean> evidences = new ArrayList<>();
                if (!ObjectUtils.isNull(evidenceResponse)) {
                    if (evidenceResponse.getCode() == 200) {
                        // Only items with status 0 are kept. An empty page marks the footer
                        // complete. A page whose items are all filtered out adds nothing, but it
                        // does not mark the footer complete.
                        evidences = evidenceResponse.getDatas();
                        if (evidences.size() > 0) {
                            Iterator<CloudEviItemBean> iterator = evidences.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getStatus() != 0) {
                                    iterator.remove();
                                }
                            }
                            evidenceList.addAll(evidences);
                        } else {
                            listView.setLoadComplete("没有更多数据了");
                        }
                        if (evidenceList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            for (int i = 0; i < evidenceList.size(); i++) {
                                // Every item loaded so far, not only this page's items, gets
                                // status 0 in app.db.DownloadManager, keyed by its file URL.
                                DownloadManager.getInstance().updateStatus(evidenceList.get(i).getFileUrl(), 0);
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // The field flag is passed explicitly, because the parameter named flag
                        // shadows it inside this method.
                        adapter.setData(evidenceList, isImportant, KeepFinishFragment.this.flag);


                    } else {
                        ToastUtil.showShortToast(getActivity(), evidenceResponse.getMsg());
                    }
                } else {
                    // A null body is reported only when the HTTP code was 200; with any other code
                    // the response is dropped without a message.
                    if (responseCode == 200) {
                        ToastUtil.showShortToast(getActivity(), "数据加载失败请刷新重试");
                    }
                }
                // The callback can arrive after the fragment has left its activity, so the count
                // refresh is skipped when there is no activity.
                if (getActivity() != null) {
                    ((PhotoListActivity) getActivity()).refreshCounts(KeepFinishFragment.this.flag);
                }
            }

            @Override
            public void onApiResultFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Passes the page this request asked for, so the failure handling steps back only
                // that page.
                endFailedLoad(page);
            }
        });
    }

    /**
     * Ends the loading of a list page that could not be fetched. A later page that is still the
     * one asked for last is stepped back, so the next load-more asks for it again.
     */
    private void endFailedLoad(int page) {
        // Example: load-more has moved page to 3 and page 3 fails, so page drops to 2 and the next
        // load-more asks for 3 again. If a refresh reset page to 1 in the meantime, this.page no
        // longer equals 3 and is left alone.
        hideProgress();
        if (page == 1) {
            listView.stopRefresh();
        } else if (this.page == page) {
            this.page--;
        }
        listView.stopLoad();
    }


    private void loadWebEvidenceList(int page, int isImportant) {
        ((PhotoListActivity) getActivity()).showProgress("正在加载...");
        // An unfinished earlier web request is cancelled, so its page cannot arrive after a
        // refresh and append stale rows. The ordinary list loader keeps no handle and cancels
        // nothing.
        if (requestHandle != null && !requestHandle.isFinished()) {
            requestHandle.cancel(true);
        }
        requestHandle = ApiClient.getClient().requestWebEvidenceList(System.currentTimeMillis(), "", 3, isImportant, 1, page, pageSize, new ApiCallback() {
            @Override
            public void onApiResult(int responseCode, String statusText, ApiResponse apiResponse) {
                if (page == 1) {
                    listView.stopRefresh();
                    listView.setLoadStart("查看更多");
                    listView.stopLoad();
                } else {
                    listView.stopLoad();
                }
                evidenceResponse = (CloudEvidenceBean) apiResponse;
                DebugLog.logError("网页请求==" + new Gson().toJson(evidenceResponse));
                List<CloudEviItemBean> evidences = new ArrayList<>();
                if (!ObjectUtils.isNull(evidenceResponse)) {
                    if (evidenceResponse.getCode() == 200) {
                        // The payload arrives as a JSON string. If it has no "datas" key,
                        // getString throws, the exception is caught, evidences stays empty, and
                        // the footer is marked complete below.
                        String datas = evidenceResponse.getData();
                        try {
                            JSONObject obj = new JSONObject(datas);
                            String s = obj.getString("datas");
                            if (!StringUtils.isEmpty(s)) {
                                // The whole data string, not just the "datas" value, is parsed
                                // into WebEvidenceModle.
                                WebEvidenceModle webEvidenceModle = JSON.parseObject(datas, WebEvidenceModle.class);
                                DebugLog.logError("=========" + new Gson().toJson(webEvidenceModle));
                                evidences = webEvidenceModle.getDatas();
                                DebugLog.logError("=========" + new Gson().toJson(evidences));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DebugLog.logError("=========" + evidences.size());
                        if (evidences.size() > 0) {
                            Iterator<CloudEviItemBean> iterator = evidences.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getStatus() != 0) {
                                    iterator.remove();
                                }
                            }
                            evidenceList.addAll(evidences);
                        } else {
                            listView.setLoadComplete("没有更多数据了");
                        }
                        DebugLog.logError("=========" + evidenceList.size());
                        if (evidenceList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // Web results always go to the adapter with the fixed values 3 and 50004,
                        // not with isImportant and flag.
                        adapter.setData(evidenceList, 3, 50004);
                    } else {
                        // Error text here comes from getMessage, while the ordinary loader uses
                        // getMsg.
                        ToastUtil.showShortToast(getActivity(), evidenceResponse.getMessage());
                    }
                } else {
                    if (responseCode == 200) {
                        ToastUtil.showShortToast(getActivity(), "数据加载失败请刷新重试");
                    }
                }
                if (getActivity() != null) {
                    ((PhotoListActivity) getActivity()).refreshCounts(flag);
                }
            }

            @Override
            public void onApiResultFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                endFailedLoad(page);
            }
        });
    }

    /**
     * Builds the selection popup's content once. Every button routes to onClick, and
     * showPopupWindow later wraps this view in a window, so this must run before that.
     */
    private void initPopupView() {
        popupView = inflater.inflate(R.layout.popup_addtobase, null);
        downloadButton = popupView.findViewById(R.id.popup_addtobase_down);
        deleteButton = popupView.findViewById(R.id.popup_addtobase_delete);
        addButton = popupView.findViewById(R.id.popup_addtobase_add);
        popupView.findViewById(R.id.popup_addtobase_shenqingbaoquan).setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    @Override
    public int setViewId() {
        return R.layout.fragment_keep_finish;
    }

    @Override
    protected void initData() {
        // The fragment needs arguments carrying "flag"; getArguments returning null would fail
        // here.
        Bundle bundle = getArguments();
        flag = bundle.getInt("flag");
        evidenceList = new ArrayList<>();
        inflater = LayoutInflater.from(getContext());
        // Registration here pairs with the unregister in onDestroy; the @Subscribe methods below
        // receive events only between these two calls.
        EventBus.getDefault().register(this);
    }

    /**
     * True only when a stored record has a resource URL and that file still exists on disk. A
     * record whose file is gone counts as not downloaded.
     */
    private boolean isDownloaded(int pkValue) {
        DbBean tempBean = null;
        tempBean = DbManager.getInstance().findByPk(pkValue);
        if (!ObjectUtils.isNull(tempBean) && tempBean.getResourceUrl() != null) {
            return FileUtils.fileExists(tempBean.getResourceUrl());
        } else {
            return false;
        }
    }

    /**
     * True when app.db.DownloadManager has a task for this pk with a status other than 0; a
     * missing task or status 0 means not downloading.
     */
    private boolean isDownloading(int pkValue) {
        FileInfo fileInfo = DownloadManager.getInstance().getTask(pkValue);
        if (!ObjectUtils.isNull(fileInfo) && fileInfo.getStatus() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Removes a downloaded copy in this order: the file from disk (errors are swallowed so the
     * later steps still run), the database row, and the download task. It then posts an ItemBean,
     * which refreshList(ItemBean) handles.
     */
    private void deleteLocalFile(CloudEviItemBean eviItem) {
        DbBean tempBean = null;
        tempBean = DbManager.getInstance().findByPk(eviItem.getPkValue());
        if (!ObjectUtils.isNull(tempBean) && tempBean.getResourceUrl() != null) {
            String fileUrl = tempBean.getResourceUrl();
            Log.i("====", "====刪除" + fileUrl);
            try {
                FileUtils.deleteFile(fileUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DbManager.getInstance().deleteByPk("IP360_media_detail", eviItem.getPkValue());
        DownloadManager.getInstance().deleteTask(eviItem.getPkValue() + "");
        EventBus.getDefault().post(new ItemBean());
    }

    private void deleteSelected() {
        if (adapter.getSelectedList().size() > 0) {
            int cloudType;
            // Web flags delete with cloud type 3 and all others with 2, the same split that
            // onClick uses for the page type.
            if (flag == 30001 || flag == 30002) {
                cloudType = 3;
            } else {
                cloudType = 2;
            }
            StringBuilder pkValue = new StringBuilder();
            for (int i = 0; i < adapter.getSelectedList().size(); i++) {
                int j = adapter.getSelectedList().get(i).getPkValue();
                pkValue.append(j).append(",");
            }
            // The trailing comma is dropped. Example: pks 12 and 34 give "12,34". The size check
            // above keeps this from running on an empty builder.
            String pkValues = pkValue.substring(0, pkValue.length() - 1);
            showProgress("删除中...");
            ApiClient.getClient().deleteEvidence(cloudType, pkValues, new ApiCallback() {
                @Override
                public void onApiResult(int responseCode, String statusText, ApiResponse apiResponse) {
                    hideProgress();
                    SnapShotBean baseStringBean = (SnapShotBean) apiResponse;
                    if (ObjectUtils.isNull(baseStringBean) || baseStringBean.getCode() != 200) {
                        ToastUtils.showShort("删除失败，请重试");
                    } else {
                        try {
                            // The outer code only says the call went through. The real result is
                            // an inner JSON in data; a JSONException there is caught and shows no
                            // message, though the progress is already hidden.
                            JSONObject obj = new JSONObject(baseStringBean.getData());
                            int code = obj.getInt("code");
                            if (code == 200) {
                                ToastUtils.showShort("删除成功");
                                // Posting ConfigBean reaches onEvent, which reloads the list
                                // through toRefresh.
                                EventBus.getDefault().post(new ConfigBean());
                            } else {
                                String msg = obj.getString("msg");
                                new ConfirmDialog(getActivity()).setContentLayout(R.layout.dialog_iknow).setMessage(msg).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onApiResultFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    hideProgress();
                    ToastUtils.showShort("删除失败，请重试");
                }
            });
        } else {
            ToastUtil.showShortToast(getActivity(), "请选择证据");
        }
    }

    private void confirmDelete() {
        // Deletion starts only from the dialog's confirm button; dismissing the dialog deletes
        // nothing.
        new ConfirmDialog(getActivity()).setMessage("确认删除该证据吗？").setConfirmListener(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onConfirmClick() {
                deleteSelected();

            }
        }).show();

    }

    /**
     * Returns at once while a prompt is open. Confirming opens DownLoadListActivity.
     */
    private void showDownloadPrompt(String prompt) {
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        downloadDialog = new ConfirmDialog(getContext());
        downloadDialog.setMessage(prompt).setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                Intent downloadList = new Intent(getContext(), DownLoadListActivity.class);
                getContext().startActivity(downloadList);
            }
        });
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
            downloadDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Confirming sets result 1 on the host activity and finishes it.
     */
    private void showResultDialog(String prompt) {
        resultDialog = new ConfirmDialog(getContext());
        resultDialog.setMessage(prompt).setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                getActivity().setResult(1);
                getActivity().finish();
            }
        });
        if (!resultDialog.isShowing()) {
            resultDialog.show();
            resultDialog.setCanceledOnTouchOutside(true);
        }
    }

    private void showErrorDialog(String prompt) {
        resultDialog = new ConfirmDialog(getContext());
        resultDialog.setMessage(prompt).setContentLayout(R.layout.dialog_iknow);
        if (!resultDialog.isShowing()) {
            resultDialog.show();
            resultDialog.setCanceledOnTouchOutside(true);
        }
    }

    private void showWifiDownloadDialog(List<CloudEviItemBean> items) {
        wifiDialog = new ConfirmDialog(getContext());
        // Nothing downloads until the user confirms use of mobile data. Within the confirm
        // handler, items with a link count above 1 go through downloadCloudEvidence.
        wifiDialog.setMessage("此次下载将消耗数据流量，是否下载？").setPositiveButton("下载").setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                // Repeats downloadSelected's per-item checks on the captured list, but sends
                // linked items to downloadCloudEvidence directly instead of collecting them first.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getLinkCount() <= 1) {
                        if (isDownloaded(items.get(i).getPkValue())) {
                            showDownloadPrompt("已下载，前往下载列表查看？");
                        } else if (isDownloading(items.get(i).getPkValue())) {
                            showDownloadPrompt("下载中，前往下载列表查看？");
                        } else {
                            downloadEvidence(items.get(i));
                        }
                    } else {
                        downloadCloudEvidence(items.get(i), 1);
                    }
                }
            }
        });
        if (!wifiDialog.isShowing()) {
            wifiDialog.show();
            wifiDialog.setCanceledOnTouchOutside(true);
        }
    }

    private void submitAddToBase() {
        if (adapter.getSelectedList().size() > 0) {
            showProgress("正在加载");
            List<ProductPKValueCode> products = new ArrayList<>();
            // Each selected item becomes one product entry with the flag and pk as strings. For
            // example, flag 30001 and pk 7 give ("30001", "7").
            for (int i = 0; i < adapter.getSelectedList().size(); i++) {
                ProductPKValueCode productPKValueCode = new ProductPKValueCode();
                productPKValueCode.setProductCode(flag + "");
                productPKValueCode.setPkValue(adapter.getSelectedList().get(i).getPkValue() + "");
                products.add(productPKValueCode);
            }
            ApiClient.getClient().submitProducts(products, 0, new ApiCallback() {
                @Override
                public void onApiResult(int responseCode, String statusText, ApiResponse apiResponse) {
                    hideProgress();
                    BaseStringBean baseStringBean = (BaseStringBean) apiResponse;
                    if (ObjectUtils.isNull(baseStringBean)) {
                        ToastUtil.showShortToast(getContext(), "数据加载失败请刷新重试");
                        return;
                    }
                    if (baseStringBean.getCode() == 200) {
                        // As in delete, data holds an inner JSON. Its "datas.success" chooses
                        // between the result dialog, which finishes the activity on confirm, and
                        // the error dialog.
                        com.alibaba.fastjson.JSONObject resultJson = JSON.parseObject(baseStringBean.getData());
                        if (resultJson.getIntValue("code") == 200) {
                            com.alibaba.fastjson.JSONObject data = resultJson.getJSONObject("datas");
                            // Select mode and the popup close before either dialog opens.
                            exitSelectMode();
                            if (data.getBooleanValue("success")) {
                                showResultDialog(data.getString("msg"));
                            } else {
                                showErrorDialog(data.getString("msg"));
                            }
                        } else {
                            ToastUtil.showShortToast(getContext(), resultJson.getString("msg"));
                        }
                    } else {
                        ToastUtil.showShortToast(getContext(), baseStringBean.getMessage());
                    }

                }

                @Override
                public void onApiResultFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    hideProgress();
                    ToastUtil.showShortToast(getContext(), "数据加载失败请刷新重试");
                }
            });
        } else {
            ToastUtil.showShortToast(getActivity(), "请选择证据");
        }
    }

    /**
     * Unlike hasExpiredEvidence, this returns false to block. A dialog is shown at the first
     * selected item that cannot apply, and an empty selection returns true.
     */
    private boolean hasNoCertificateApply() {
        if (adapter.getSelectedList().size() != 0) {
            for (CloudEviItemBean bean : adapter.getSelectedList()) {
                if (!bean.getCertificateStatusCanApply()) {
                    new ConfirmDialog(getActivity()).setMessage("您选择的证据中包含已出证证据，请重新选择后再提交！")
                            .setNegativeButton("取消").setPositiveButton("确定").show();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.kong_view);
        // Both pull-to-refresh and load-more are enabled, and the adapter is built on the
        // evidenceList from initData.
        listView = view.findViewById(R.id.fragment_keep_finish_lv);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setOnLoad(true);
        listView.setOnRefresh(true);

        adapter = new CloudEvidenceAdapter(flag, getActivity(), evidenceList, 2, flag, 0, 0, null);
        adapter.setUpdateListener(this);
        listView.setAdapter(adapter);

        // The first load uses the same flag mapping as toRefresh, but it does not clear the list
        // or switch the host tab.
        if (flag == 30001) {
            loadWebEvidenceList(1, 2);
        } else if (flag == 30002) {
            loadWebEvidenceList(1, 1);
        } else {
            loadEvidenceList(1, 2, flag);
        }
        // Only the two web flags react to the adapter's refresh request; for any other flag it
        // does nothing.
        refreshListener = new CloudEvidenceAdapter.AdapterListener() {
            @Override
            public void onRefresh() {

                position = 0;
                KeepFinishFragment.this.page = 1;
                if (flag == 30001) {
                    evidenceList.clear();
                    loadWebEvidenceList(1, 2);
                } else if (flag == 30002) {
                    evidenceList.clear();
                    loadWebEvidenceList(1, 1);
                }
            }

            @Override
            public void onItemChanged(int position) {

            }
        };
        adapter.setAdapterListener(refreshListener);
        // Runs after the adapter is set, so the popup buttons exist before the host can call
        // showPopupWindow.
        initPopupView();

    }


    @Override
    public void onLoadMore() {
        position = 0;
        // The page advances before the request. endFailedLoad steps it back if that page fails.
        page++;
        if (flag == 30001) {
            loadWebEvidenceList(page, 2);
        } else if (flag == 30002) {
            loadWebEvidenceList(page, 1);
        } else {
            loadEvidenceList(page, 2, flag);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_addtobase_delete:
                // Delete is blocked only by items whose certificate status is "3".
                if (hasCertificatePending()) {
                    return;
                }
                confirmDelete();
                break;
            case R.id.popup_addtobase_down:
                // Download and add both require no expired items and a successful certificate on
                // every selected item. An empty selection passes these checks and is reported by
                // downloadSelected or submitAddToBase.
                if (hasExpiredEvidence()) {
                    return;
                }
                if (!hasNoCertificateSuccess()) {
                    return;
                }
                downloadSelected();
                break;
            case R.id.popup_addtobase_add:
                if (hasExpiredEvidence()) {
                    return;
                }
                if (!hasNoCertificateSuccess()) {
                    return;
                }
                submitAddToBase();
                break;
            case R.id.popup_addtobase_shenqingbaoquan:
                if (hasExpiredEvidence()) {
                    return;
                }
                if (!hasNoCertificateApply()) {
                    return;
                }
                // This action is the only one here that checks for an empty selection itself,
                // after the certificate checks.
                if (adapter.getSelectedList().size() == 0) {
                    ToastUtil.showShortToast(getActivity(), "请选择证据");
                    return;
                }
                StringBuilder pks = new StringBuilder();
                for (int i = 0; i < adapter.getSelectedList().size(); i++) {
                    pks.append(adapter.getSelectedList().get(i).getPkValue()).append(",");
                }
                // Joins the pks the same way as deleteSelected. Example: 5 and 9 give "5,9".
                String pkValues = pks.substring(0, pks.length() - 1);
                int pageType;
                if (flag == 30001 || flag == 30002) {
                    //网页证据
                    pageType = 3;
                } else {
                    //普通
                    pageType = 2;
                }
                // Opens the letter screen with the pk list and the page type, 3 for web evidence
                // and 2 otherwise.
                Intent intent = new Intent(getActivity(), NotificationLetterActivity.class);
                intent.putExtra("pkValues", pkValues);
                intent.putExtra("type", pageType);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that events posted after destruction no longer reach this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ConfigBean bean) {
        // ConfigBean is posted by deleteSelected after a successful delete.
        toRefresh();
    }


    @Subscribe
    public void refreshList(ItemBean itemBean) {
        // An ItemBean, such as the one deleteLocalFile posts, lifts the adapter's selection limit
        // to Integer.MAX_VALUE and forces every row to rebind.
        adapter.setSelectLimit(Integer.MAX_VALUE);
        adapter.notifyDataSetInvalidated();
    }

    @Subscribe
    public void refreshList(UserBean userBean) {
        toRefresh();
    }

    @Subscribe
    public void refreshList(DataHolder dataHolder) {
        ((PhotoListActivity) getActivity()).selectPage(1);
        ((PhotoListActivity) getActivity()).selectTab(1);
    }

    @Subscribe
    public void refreshList(RangeBean rangeBean) {
        // Passes the event's start and end to the adapter as the allowed selection range.
        adapter.setSelectRange(rangeBean.getStart(), rangeBean.getEnd());
    }

    @Override
    public void update(int position) {
        // Scrolls so the last row is visible when it is the one that changed.
        if (position == adapter.getCount() - 1) {
            listView.setSelection(position);
        }
        int start = listView.getFirstVisiblePosition() - 1; // 第一个可见item的位置
        int end = listView.getLastVisiblePosition() - 1; // 最后一个可见item的位置
        // Reads evidenceList at this.position, so the list must hold that index when update is
        // called.
        CloudEviItemBean bean = evidenceList.get(this.position);
        // Both visible bounds are shifted down by one before the comparison. Example: rows 3
        // through 8 visible give start 2 and end 7. With this.position 4, the row for position 5
        // is child 3, and its checkbox is cleared.
        if (this.position >= start && this.position <= end) {
            View v1 = listView.getChildAt(this.position - start);
            View v2 = listView.getChildAt(position - start);
            CloudEvidenceAdapter.ViewHolder holder2 = (CloudEvidenceAdapter.ViewHolder) v2.getTag();
            holder2.checkBox.setChecked(false);
        }
    }

    /**
     * 获取证据数量
     */
    public int getEvidenceCount() {
        // Counts all accumulated rows across the loaded pages.
        return evidenceList.size();
    }

    public void toggleSelectAll() {
        // When every row is already selected, this calls setSelectMode(true) instead of
        // setSelectAll. Either way, the visible rows are redrawn.
        if (adapter.isAllSelected()) {
            adapter.setSelectMode(true);
        } else {
            adapter.setSelectAll(true);
        }
        listView.invalidateViews();
    }

    public void enterSelectMode() {
        adapter.setSelectMode(true);
        listView.invalidateViews();
        // Refresh and load-more stay enabled while selecting.
        listView.setOnLoad(true);
        listView.setOnRefresh(true);
    }

    public void exitSelectMode() {
        adapter.setSelectMode(false);
        listView.invalidateViews();
        listView.setOnLoad(true);
        listView.setOnRefresh(true);
        // Needs showPopupWindow to have created the window. The host's right title is set back to
        // "选择".
        popupWindow.dismiss();
        ((PhotoListActivity) getActivity()).setRightTitle("选择");
    }

    /**
     * 下载云证据
     *
     * @param action 1：下载，其他：删除
     */
    public void downloadCloudEvidence(final CloudEviItemBean bean, final int action) {
        // Fetches the item's detail list. With action 1, each child is downloaded unless it is
        // already downloaded or downloading, with one toast per such child. Any other action
        // removes each child's local copy through deleteLocalFile. A failed request shows nothing.
        ApiClient.getClient().requestEvidenceDetail(bean.getType(), bean.getPkValue(), 1, 999999, 1, new ApiCallback() {
            @Override
            public void onApiResult(int responseCode, String statusText, ApiResponse apiResponse) {
                CloudEvidenceBean beanResp = (CloudEvidenceBean) apiResponse;
                if (!ObjectUtils.isNull(beanResp)) {
                    if (beanResp.getCode() == 200) {
                        List<CloudEviItemBean> cloudEviBeans = beanResp.getDatas();
                        if (cloudEviBeans.size() != 0) {
                            if (action == 1) {
                                for (int i = 0; i < cloudEviBeans.size(); i++) {
                                    if (isDownloaded(cloudEviBeans.get(i).getPkValue())) {
                                        ToastUtil.showShortToast(getActivity(), "文件已经下载到本地");
                                    } else if (isDownloading(cloudEviBeans.get(i).getPkValue())) {
                                        ToastUtil.showShortToast(getActivity(), "文件正在下载");
                                    } else {
                                        downloadEvidence(cloudEviBeans.get(i));
                                    }
                                }
                            } else {
                                for (int i = 0; i < cloudEviBeans.size(); i++) {
                                    deleteLocalFile(cloudEviBeans.get(i));
                                }
                            }
                        }
                    } else {
                        ToastUtil.showShortToast(getActivity(), beanResp.getMsg());
                    }
                } else {
                    ToastUtil.showShortToast(getActivity(), "数据加载失败请刷新重试");
                }
            }

            @Override
            public void onApiResultFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }
        });

    }

    public void showPopupWindow() {
        // Each call makes a new full-width window anchored at the bottom; exitSelectMode dismisses
        // only the latest one.
        popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    //有没有未申请成功得证据
    private boolean hasNoCertificateSuccess() {
        // Returns false and shows a dialog at the first selected item without a successful
        // certificate. An empty selection returns true.
        if (adapter.getSelectedList().size() != 0) {
            for (CloudEviItemBean bean : adapter.getSelectedList()) {
                if (!bean.getCertificateStatusSuccess()) {
                    new ConfirmDialog(getActivity()).setMessage("您选择的证据中包含未申请存证证明的证据，请重新选择后再提交！")
                            .setNegativeButton("取消").setPositiveButton("确定").show();
                    return false;
                }
            }
        }
        return true;
    }

    //有没有正在申请证明中的证据
    private boolean hasCertificatePending() {
        if (adapter.getSelectedList().size() != 0) {
            for (CloudEviItemBean bean : adapter.getSelectedList()) {
                // The status is compared as the string "3".
                if ("3".equals(bean.getCertificateStatus())) {
                    new ConfirmDialog(getActivity()).setMessage("您选择的证据中包含正在申请存证证明中的证据，请重新选择后再提交！")
                            .setNegativeButton("取消").setPositiveButton("确定").show();
                    return true;
                }
            }
        }
        return false;
    }

    public void showWifiOnlyDialog() {
        wifiDialog = new ConfirmDialog(getContext());
        // Shows only a message with no confirm action; the user has to turn the setting off
        // elsewhere before downloading.
        wifiDialog.setMessage("您开启了仅在WIFI下存证/下载功能！想要立即下载，请到个人中心-设置中关闭该功能");
        if (!wifiDialog.isShowing()) {
            wifiDialog.setCanceledOnTouchOutside(true);
            wifiDialog.show();
        }
    }
}
