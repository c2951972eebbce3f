/*
 * Shows a paged list of evidence rows in a pull-to-refresh list and lets the user select rows and
 * act on them from a bottom popup: submit, delete, download, or open NotificationLetterActivity to
 * apply. loadEvidenceList appends each fetched page to evidenceList, which the adapter displays.
 * pageIndex tracks paging and selectedPosition tracks the last row the adapter reported. Downloads
 * first pass network and wifi-preference checks; single-link items then go to downloadFile, and
 * multi-link items go to downloadWithCheck, which fetches their segments and downloads each one.
 * EventBus events trigger reloads, row redraws or counter updates, and the host must be a
 * CallRecordActivity because several paths cast to it.
 */
package com.nortetor.ip360.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.CallRecordActivity;
import com.nortetor.ip360.activity.DownLoadListActivity;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.CloudEviItemBean;
import com.nortetor.ip360.bean.CloudEvidenceBean;
import com.nortetor.ip360.bean.DbBean;
import com.nortetor.ip360.bean.DownLoadFileBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.modle.ProductPKValueCode;
import com.nortetor.ip360.notificationletter.NotificationLetterActivity;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.NetworkUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.RefreshListView;

import app.adapter.CloudEvidenceAdapter;
import app.config.AppConstants;
import app.db.DbManager;
import app.db.DownloadManager;
import app.model.ChangeEvent;
import app.model.ConfigBean;
import app.model.DataHolder;
import app.model.ItemBean;
import app.model.UserBean;
import app.model2.FileInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the list's refresh and load listener, as the adapter's UpdateListener, and
 * as the click listener for every popup action.
 */
public class KeepFinishCallFragment extends BaseFragment implements UpdateListener, RefreshListView.OnRefreshListener2, RefreshListView.OnLoadListener, View.OnClickListener {

    private RefreshListView refreshListView;
    /**
     * Last page requested. It starts at 1, grows in onLoadMore, returns to 1 in toRefresh, and is
     * rolled back by one when a later-page request fails.
     */
    private int pageIndex = 1;
    /**
     * Rows loaded so far across pages, after rows with a nonzero status are dropped;
     * loadEvidenceList only appends, so a reload must clear it first, as toRefresh does.
     */
    private List<CloudEviItemBean> evidenceList;
    /**
     * Most recent list response, overwritten on every page result.
     */
    private CloudEvidenceBean evidenceBean;
    private CloudEvidenceAdapter adapter;
    private CloudEvidenceAdapter.AdapterListener refreshListener;
    /**
     * Index into evidenceList of the row update last received; reloads reset it to 0.
     */
    private int selectedPosition;

    private LinearLayout addLayout;
    private LinearLayout deleteLayout;
    private LinearLayout downLayout;
    private View popupView;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    /**
     * Int read from the fragment arguments in initData; used as opusType for list requests, as the
     * product code on submit, and as both type and mobiletype of each FileInfo.
     */
    private int flag;
    private LinearLayout emptyView;
    /**
     * Shared by the mobile-data confirmation and the wifi-only notice; each call replaces it with
     * a new dialog.
     */
    private ConfirmDialog wifiDialog;
    /**
     * Shared by showResultDialog and showIknowDialog.
     */
    private ConfirmDialog resultDialog;

    /**
     * Returns false after a warning at the first selected row whose certificate is not marked
     * successful. An empty selection passes, leaving the empty case to the action that follows.
     */
    private boolean checkAllCertificateSuccess() {
        if (adapter.getSelectedList().size() != 0) {
            for (CloudEviItemBean evidenceBean : adapter.getSelectedList()) {
                if (!evidenceBean.getCertificateStatusSuccess()) {
                    new ConfirmDialog(getActivity())
                            .withMessage("您选择的证据中包含未申请存证证明的证据，请重新选择后再提交！")
                            .withCancelText("取消")
                            .withConfirmText("确定")
                            .show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true after a warning at the first selected row marked expired, and false for an
     * empty selection. onClick runs it before the certificate checks, so expiry is reported first.
     */
    private boolean hasExpiredEvidence() {
        if (adapter.getSelectedList().size() != 0) {
            for (CloudEviItemBean evidenceBean : adapter.getSelectedList()) {
                if (evidenceBean.getIsExpirationBoolean()) {
                    new ConfirmDialog(getActivity())
                            .withMessage("您的选择包含已过期的证据，请重新选择！")
                            .withCancelText("取消")
                            .withConfirmText("确定")
                            .show();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes the local traces of one item: the file recorded for its pkValue, its row in
     * IP360_media_detail and any download record keyed by the pkValue as a string. It then posts
     * an ItemBean, which refreshList(ItemBean) turns into a redraw.
     */
    private void deleteEvidence(CloudEviItemBean cloudEviItemBean) {
        DbBean dbBean = DbManager.getInstance().findByPkValue(cloudEviItemBean.getPkValue());
        if (!ObjectUtils.isEmpty(dbBean) && dbBean.getResourceUrl() != null) {
            String path = dbBean.getResourceUrl();
            Log.i("====", "====刪除" + path);
            try {
                // A failed file delete is only logged, so the database and download records are
                // still removed.
                FileUtils.deleteFile(path);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        DbManager.getInstance().delete("IP360_media_detail", cloudEviItemBean.getPkValue());
        //判断文件是否在下载，在下载就删除
        DownloadManager.getInstance().delete("" + cloudEviItemBean.getPkValue());

        //刷新列表
        EventBus.getDefault().post(new ItemBean());

    }

    /**
     * Asks the server for the item's download URL and, on code 200, hands a filled FileInfo to
     * app.upload.DownloadManager to start the transfer. The app.db.DownloadManager imported above
     * is a separate store, the one isDownloading queries. Other codes show the server message; a
     * null response or transport failure shows a generic toast.
     */
    private void downloadFile(final CloudEviItemBean item) {
        ApiClient.getInstance().getDownloadUrl(item.getPkValue(), item.getType(),item.getDataType(), new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse apiResponse) {
                DownLoadFileBean downLoadFileBean = (DownLoadFileBean) apiResponse;
                if (!ObjectUtils.isEmpty(downLoadFileBean)) {
                    if (downLoadFileBean.getCode() == 200) {
                        FileInfo fileInfo = new FileInfo();
                        // Slashes in the server path become dashes so the file lands directly in
                        // AppConstants.downloadDir. For example a/b/c.mp4 is saved as
                        // downloadDir/a-b-c.mp4, while setObjectKey below keeps a/b/c.mp4.
                        String fileUrlName =downLoadFileBean.getDatas().getFileUrl().replace("/", "-");
                        fileInfo.setFilePath(AppConstants.downloadDir +"/"+fileUrlName);
                        fileInfo.setFileName(downLoadFileBean.getDatas().getFileName());
                        fileInfo.setFileUrlFormatName(fileUrlName);
                        fileInfo.setType(flag);
                        fileInfo.setMobiletype(flag);
                        // Size is stored twice: once formatted by FileSizes.formatSizeKM, and once
                        // as the raw number in string form.
                        fileInfo.setFileSize(FileSizes.formatSizeKM(item.getFileSize()));
                        fileInfo.setLlsize("" + item.getFileSize());
                        fileInfo.setPosition(0);
                        fileInfo.setFileTime(item.getFileTime());
                        fileInfo.setResourceId(item.getPkValue());
                        fileInfo.setFileLoc(item.getFileLocation());
                        fileInfo.setFileCreatetime(item.getFileDate());
                        fileInfo.setResourceId(item.getPkValue());
                        fileInfo.setFileFormat(item.getFileFormat());
                        fileInfo.setObjectKey(downLoadFileBean.getDatas().getFileUrl());
                        // 文件备注
                        fileInfo.setReMark(item.getRemarkText());
                        fileInfo.setDataType(item.getDataType());

                        app.upload.DownloadManager.getInstance(getContext()).startDownload(fileInfo);
                        // showDownloadDialog ignores calls while its dialog is open, so a batch of
                        // downloads never stacks prompts.
                        showDownloadDialog("下载中，前往下载列表查看？");

                    } else {
                        app.util.ToastUtil.showToast(getActivity(), downLoadFileBean.getMsg(), 1);
                    }
                } else {
                    app.util.ToastUtil.showToast(getActivity(), "获取数据失败", 1);
                }
            }

            @Override
            public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                app.util.ToastUtil.showToast(getActivity(), "获取数据失败", 1);
            }
        });
    }

    /**
     * Handles three network cases. With wifi-only on and no wifi, it shows a notice and downloads
     * nothing. With the preference off on a connected non-wifi network, it asks before using
     * mobile data. Otherwise the loop below starts downloads at once. For any non-empty selection,
     * choice mode is cleared afterwards.
     */
    private void downloadSelected() {
        if (!NetworkUtils.isConnected(getActivity())) {
            app.util.ToastUtil.showShortToast(getActivity(), "网络无连接，请连接网络后重试");
            return;
        }

        List<CloudEviItemBean> dsCloudEvidences = adapter.getSelectedList();
        if (dsCloudEvidences.size() != 0) {

            List<CloudEviItemBean> fenduanList = new ArrayList<>();
            // Reads the user's wifi-only setting from the IP360_user_key preferences and casts the
            // result to boolean.
            boolean isWifi = (boolean) SharedPrefsHelper.getValue(getContext(), "IP360_user_key", "IsWifi", 1);
            if (isWifi && !NetworkUtils.isWifi(getContext())) {
                showWifiOnlyDialog();
            } else {
                Log.i("网络","=1=="+(!isWifi)+"="+(!NetworkUtils.isWifi(getContext()))+"="+NetworkUtils.isConnected(getContext()));
                if ((!isWifi) && (!NetworkUtils.isWifi(getContext())) && NetworkUtils.isConnected(getContext())) {
                    // The confirm dialog gets a copy of the selection because choice mode is
                    // cleared just below, before the user answers. Its confirm handler downloads
                    // single-link rows directly and multi-link rows segment by segment.
                    showWifiDownloadDialog(new ArrayList<>(dsCloudEvidences));
                } else {
                    // A single-link row gets a prompt instead of a new download when its file is
                    // already on disk or in progress. Rows with more than one link move to
                    // fenduanList for segment downloads.
                    for (int i = 0; i < dsCloudEvidences.size(); i++) {
                        if (dsCloudEvidences.get(i).getLinkCount() > 1) {
                            Log.i("djj",""+dsCloudEvidences.get(i).getPkValue());
                            // remove(i--) takes the row out and steps the index back so the row
                            // shifting into slot i is not skipped. With [A(1 link), B(3), C(1)], B
                            // is removed at i=1, i drops to 0, and the loop then reaches C at 1.
                            fenduanList.add(dsCloudEvidences.remove(i--));
                        } else {
                            if (isDownloaded(dsCloudEvidences.get(i).getPkValue())) {
                                //已经下载
                                showDownloadDialog("已下载，前往下载列表查看？");
                            } else if (isDownloading(dsCloudEvidences.get(i).getPkValue())) {
                                //正在下载
                                showDownloadDialog("下载中，前往下载列表查看？");
                            } else {

                                downloadFile(dsCloudEvidences.get(i));

                            }
                        }

                    }
                }
            }
            // Only the direct-download loop fills fenduanList; the mobile-data dialog handles its
            // multi-link rows itself.
            if (fenduanList.size() > 0) {
                downloadAll(fenduanList);
            }

            adapter.setChoiceMode(false);
            adapter.notifyDataSetChanged();

            // closeSelectMode dismisses popupWindow, so it runs only when a popup exists and is
            // showing.
            if (!ObjectUtils.isEmpty(popupWindow) && popupWindow.isShowing()) {
                closeSelectMode();
            }

        } else {
            app.util.ToastUtil.showShortToast(getActivity(), "没有要下载的文件");
        }
    }


    /**
     * //下载所有
     */
    private void downloadAll(List<CloudEviItemBean> list1) {
        // Sends one segment-list request per multi-link item, in mode 1 so each segment is
        // downloaded.
        for (int i = 0; i < list1.size(); i++) {
            downloadWithCheck(list1.get(i), 1);
        }
    }


    /**
     * Requests one page and merges it into evidenceList; page 1 also resets the list footer. Every
     * caller passes type 2 and flag as opusType. The success path finishes with the host's
     * queryCallStatistics(flag), and so does the failure path.
     */
    private void loadEvidenceList(final int page, int type, int opusType) {
        ((CallRecordActivity) getActivity()).showProgress("正在加载...");

        ApiClient.getInstance().getEvidenceList("", type, opusType, 1, page, 10, 1, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String msg, ApiResponse apiResponse) {


                // Ends the spinner that started this request. Page 1 also restores the footer's
                // load prompt in case an earlier load marked the list complete.
                if (page == 1) {
                    refreshListView.finishRefresh();
                    refreshListView.setLoadStart("查看更多");
                    refreshListView.finishLoad();
                } else {
                    refreshListView.finishLoad();
                }

                evidenceBean = (CloudEvidenceBean) apiResponse;
                List<CloudEviItemBean> evidences = new ArrayList<>();
                if (!ObjectUtils.isEmpty(evidenceBean) ) {
                    if(evidenceBean.getCode() == 200) {
                        evidences = evidenceBean.getDatas();
                        if (evidences.size() > 0) {
                            // Rows with a status other than 0 are dropped before appending. A
                            // non-empty page that is fully filtered out adds nothing and does not
                            // mark the list complete.
                            Iterator<CloudEviItemBean> iterator = evidences.iterator();
                            while (iterator.hasNext()) {
                                if (iterator.next().getStatus() != 0) {
                                    iterator.remove();
                                }
                            }
                            evidenceList.addAll(evidences);
                        } else {
                            // An empty page is the end-of-data signal, so the footer switches to
                            // its no-more-data text.
                            refreshListView.setLoadComplete("没有更多数据了");
                        }
                        // The empty view follows the whole accumulated list, not just this page.
                        if (evidenceList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        adapter.setData(evidenceList, type, flag);
                    }else{
                        app.util.ToastUtil.showShortToast(getActivity(), evidenceBean.getMsg());
                    }
                } else {
                    // A null response shows the error toast only when the status code is 200.
                    if(statusCode==200){
                        app.util.ToastUtil.showShortToast(getActivity(), "数据加载失败请刷新重试");
                    }

                }

                ((CallRecordActivity) getActivity()).queryCallStatistics(flag);
            }

            @Override
            public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                hideProgress();
                if (page == 1) {
                    refreshListView.finishRefresh();
                } else {
                    // Rolls pageIndex back so the next load-more asks for the same page:
                    // onLoadMore raises 2 to 3, page 3 fails, pageIndex returns to 2, and the next
                    // attempt requests 3 again.
                    pageIndex = page - 1;
                }
                refreshListView.finishLoad();
                app.util.ToastUtil.showShortToast(getActivity(), "数据加载失败请刷新重试");
                ((CallRecordActivity) getActivity()).queryCallStatistics(flag);
            }
        });

    }

    /**
     * Inflates the popup layout and routes its four actions to onClick; showPopup builds the
     * window that displays it.
     */
    private void initPopupView() {

        popupView = inflater.inflate(R.layout.popup_addtobase, null);
        downLayout = (LinearLayout) popupView.findViewById(R.id.popup_addtobase_down);
        deleteLayout = (LinearLayout) popupView.findViewById(R.id.popup_addtobase_delete);
        addLayout = (LinearLayout) popupView.findViewById(R.id.popup_addtobase_add);

        popupView.findViewById(R.id.popup_addtobase_shenqingbaoquan).setOnClickListener(this);

        downLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        addLayout.setOnClickListener(this);
    }

    /**
     * 文件是否已经下载到手机
     */
    private boolean isDownloaded(int pkValue) {
        // True only when the database holds a resource path for this pkValue and that file still
        // exists. A record whose file is gone counts as not downloaded, so the file is fetched
        // again.
        DbBean dbBean = DbManager.getInstance().findByPkValue(pkValue);
        if (!ObjectUtils.isEmpty(dbBean) && dbBean.getResourceUrl() != null) {
            return FileUtils.fileExists(dbBean.getResourceUrl());
        }
        return false;
    }

    /**
     * 文件是否在下载中
     */
    private boolean isDownloading(int pkValue) {
        // A record whose status is anything but 0 counts as in progress; no record, or status 0,
        // returns false.
        FileInfo fileInfo = DownloadManager.getInstance().findByResourceId(pkValue);
        if (!ObjectUtils.isEmpty(fileInfo)) {
            if (fileInfo.getStatus() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the selected pkValues as one comma list to the server delete call, with 2 as its first
     * argument. The outer code and the code inside the JSON data string must both be 200. A
     * ConfigBean is then posted, which onEvent here answers with a full reload.
     */
    private void deleteSelected() {
        if (adapter.getSelectedList().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < adapter.getSelectedList().size(); i++) {
                builder.append(adapter.getSelectedList().get(i).getPkValue());
                builder.append(",");
            }
            // Cuts the trailing comma: pkValues 12 and 34 build "12,34," and become "12,34". The
            // size check above guarantees there is a comma to cut.
            String pkvalues = builder.substring(0, builder.length() - 1);
            showProgress("删除中...");
            ApiClient.getInstance().deleteEvidence(2, pkvalues, new ApiCallback() {
                @Override
                public void onApiResult(int i, String s, ApiResponse apiResponse) {
                    hideProgress();
                    SnapShotBean baseStringBean = (SnapShotBean) apiResponse;
                    if (ObjectUtils.isEmpty(baseStringBean) || baseStringBean.getCode() != 200) {
                        ToastUtils.showShort("删除失败，请重试");
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(baseStringBean.getData());
                            if (jsonObject.getInt("code") == 200) {
                                ToastUtils.showShort("删除成功");
                                //刷新列表
                                EventBus.getDefault().post(new ConfigBean());
                            } else {
                                // The server's rejection text is shown in the one-button
                                // dialog_iknow layout.
                                String msg = jsonObject.getString("msg");
                                new ConfirmDialog(getActivity())
                                        .withLayout(R.layout.dialog_iknow)
                                        .withMessage(msg)
                                        .show();
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only printed; no toast or reload follows.
                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                    hideProgress();
                    ToastUtils.showShort("删除失败，请重试");
                }
            });
        } else {
            app.util.ToastUtil.showShortToast(getActivity(), "请选择证据");
        }
    }


    /**
     * deleteSelected runs only on confirm; cancelling leaves the selection untouched.
     */
    private void confirmDelete() {

        new ConfirmDialog(getActivity())
                .withMessage("确认删除该证据吗？")
                .withConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        deleteSelected();
                    }
                })
                .show();
    }

    /**
     * Kept as a field so showDownloadDialog can tell whether its last dialog is still open.
     */
    private ConfirmDialog downloadDialog;

    private void showDownloadDialog(String msg) {//下载弹框
        // Returns early while the previous prompt is showing, so repeated download results don't
        // stack dialogs.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        downloadDialog = new ConfirmDialog(getContext());
        downloadDialog.withMessage(msg)
                .withConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(getContext(), DownLoadListActivity.class);
                        getContext().startActivity(intent);
                    }
                });
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
            downloadDialog.setCanceledOnTouchOutside(true);
        }
    }

    private void showResultDialog(String msg) {
        resultDialog = new ConfirmDialog(getContext());
        resultDialog.withMessage(msg)
                .withConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // Result code 1 reaches the host activity before it finishes.
                        getActivity().setResult(1);
                        getActivity().finish();
                    }
                });
        if (!resultDialog.isShowing()) {
            resultDialog.show();
            resultDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Informational dialog with the dialog_iknow layout and no confirm action.
     */
    private void showIknowDialog(String msg) {
        resultDialog = new ConfirmDialog(getContext());
        resultDialog.withLayout(R.layout.dialog_iknow)
                .withMessage(msg);
        if (!resultDialog.isShowing()) {
            resultDialog.show();
            resultDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Rows with a link count of 0 or 1 get the same on-disk and in-progress checks as the direct
     * loop in downloadSelected. Cancelling downloads nothing.
     */
    private void showWifiDownloadDialog(List<CloudEviItemBean> list) {//使用移动数据下载前确认

        wifiDialog = new ConfirmDialog(getContext());
        wifiDialog.withMessage("此次下载将消耗数据流量，是否下载？")
                .withConfirmText("下载")
                .withConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getLinkCount() <= 1) {
                                if (isDownloaded(list.get(i).getPkValue())) {
                                    //已经下载
                                    showDownloadDialog("已下载，前往下载列表查看？");
                                } else if (isDownloading(list.get(i).getPkValue())) {
                                    //正在下载
                                    showDownloadDialog("下载中，前往下载列表查看？");
                                } else {

                                    downloadFile(list.get(i));

                                }

                            } else {
                                downloadWithCheck(list.get(i), 1);
                            }

                        }
                    }
                });
        if (!wifiDialog.isShowing()) {
            wifiDialog.show();
            wifiDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Submits one ProductPKValueCode per selected row, holding flag and the row's pkValue as
     * strings; with flag 3 and pkValue 57 that is ("3", "57"). An empty selection only shows a
     * toast.
     */
    private void submitNotary() {
        if (adapter.getSelectedList().size() > 0) {
            showProgress("正在加载");
            List<ProductPKValueCode> codeList = new ArrayList<>();
            for (int i = 0; i < adapter.getSelectedList().size(); i++) {
                ProductPKValueCode code = new ProductPKValueCode();
                code.setProductCode(flag+"");
                code.setPkValue(adapter.getSelectedList().get(i).getPkValue()+"");
                codeList.add(code);
            }
            ApiClient.getInstance().submitEvidence(codeList, 0, new ApiCallback() {
                @Override
                public void onApiResult(int i, String s, ApiResponse apiResponse) {
                    hideProgress();
                    BaseStringBean baseStringBean = (BaseStringBean) apiResponse;
                    if (ObjectUtils.isEmpty(baseStringBean)) {
                        app.util.ToastUtil.showShortToast(getContext(), "获取数据失败");
                    } else if (baseStringBean.getCode() == 200) {
                        // The data field is itself JSON, parsed with fastjson. The outer and inner
                        // codes are checked separately, and each reports its own message field.
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(baseStringBean.getData());
                        if (jsonObject.getIntValue("code") == 200) {
                            com.alibaba.fastjson.JSONObject datas = jsonObject.getJSONObject("datas");
                            // Select mode closes before either dialog appears. This dismisses
                            // popupWindow, so showPopup must have run.
                            closeSelectMode();
                            // On success, the dialog's confirm sets result 1 and finishes the
                            // activity. On failure, the server text is shown with only an
                            // acknowledge button.
                            if(datas.getBooleanValue("success")){
                                showResultDialog(datas.getString("msg"));
                            }else{
                                showIknowDialog(datas.getString("msg"));
                            }
                        } else {
                            app.util.ToastUtil.showShortToast(getContext(), jsonObject.getString("msg"));
                        }
                    } else {
                        app.util.ToastUtil.showShortToast(getContext(), baseStringBean.getMessage());
                    }
                }

                @Override
                public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {
                    hideProgress();
                    app.util.ToastUtil.showShortToast(getContext(), "获取数据失败");
                }
            });
        } else {
            app.util.ToastUtil.showShortToast(getActivity(), "请选择证据");
        }
    }

    /**
     * Same pattern as checkAllCertificateSuccess, but tests getCertificateStatusCanApply; only the
     * apply action uses it.
     */
    private boolean checkAllCanApply() {
        if (adapter.getSelectedList().size() != 0) {
            for (CloudEviItemBean evidenceBean : adapter.getSelectedList()) {
                if (!evidenceBean.getCertificateStatusCanApply()) {
                    new ConfirmDialog(getActivity())
                            .withMessage("您选择的证据中包含已出证证据，请重新选择后再提交！")
                            .withCancelText("取消")
                            .withConfirmText("确定")
                            .show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Blocks deletion when any selected row has certificate status "3". equals is called on the
     * literal, so a null status simply fails the match.
     */
    private boolean hasInApplication() {
        if (adapter.getSelectedList().size() != 0) {
            for (CloudEviItemBean bean : adapter.getSelectedList()) {
                if ("3".equals(bean.getCertificateStatus())) {
                    new ConfirmDialog(getActivity())
                            .withMessage("您选择的证据中包含正在申请存证证明中的证据，请重新选择后再提交！")
                            .withCancelText("取消")
                            .withConfirmText("确定")
                            .show();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int setViewId() {
        return R.layout.fragment_keep_finish;
    }

    /**
     * Wires the list's refresh and load-more to this fragment and builds the adapter over
     * evidenceList and flag, both assigned in initData. The adapter later reports rows through
     * update and reload requests through refreshListener.
     */
    @Override
    protected void initView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyView = (LinearLayout) view.findViewById(R.id.kong_view);
        refreshListView = (RefreshListView) view.findViewById(R.id.fragment_keep_finish_lv);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLoadListener(this);
        refreshListView.setOnLoad(true);
        refreshListView.setOnRefresh(true);
        adapter = new CloudEvidenceAdapter(flag, getActivity(), evidenceList, 2, flag, 0, 1, null);
        adapter.setUpdateListener(this);
        refreshListView.setAdapter(adapter);
        refreshListener = new CloudEvidenceAdapter.AdapterListener() {
            @Override
            public void onRefresh() {
                selectedPosition = 0;
                loadEvidenceList(1, 2, flag);
            }

            @Override
            public void onItemSelected(int position) {

            }
        };
        adapter.setAdapterListener(refreshListener);
        initPopupView();
    }

    @Override
    protected void initData() {
        // getInt returns 0 when the arguments lack a "flag" key.
        flag = getArguments().getInt("flag");
        evidenceList = new ArrayList<CloudEviItemBean>();
        inflater = LayoutInflater.from(getContext());
        // Registration is paired with unregister in onDestroy; the @Subscribe methods receive
        // events only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoadMore() {
        // The pre-increment requests the next page; a failure rolls pageIndex back inside
        // loadEvidenceList.
        selectedPosition = 0;
        loadEvidenceList(++pageIndex, 2, flag);
    }

    @Override
    public void onClick(View view) {
        // Each action validates the selection and returns at the first failing check. Every
        // validator passes an empty selection, so emptiness is reported later, by the action
        // itself or by the explicit check in the apply case.
        switch (view.getId()) {
            case R.id.popup_addtobase_add:
                if (hasExpiredEvidence()) {
                    return;
                }

                if (!checkAllCertificateSuccess()) {
                    return;
                }
                submitNotary();
                break;
            case R.id.popup_addtobase_delete:
                // Deletion only checks for status "3"; expired or uncertified rows can still be
                // deleted.
                if (hasInApplication()) {
                    return;
                }
                confirmDelete();
                break;
            case R.id.popup_addtobase_down:
                if (hasExpiredEvidence()) {
                    return;
                }
                if (!checkAllCertificateSuccess()) {
                    return;
                }
                downloadSelected();
                break;
            case R.id.popup_addtobase_shenqingbaoquan:
                if (hasExpiredEvidence()) {
                    return;
                }
                if (!checkAllCanApply()) {
                    return;
                }
                if (adapter.getSelectedList().size() == 0) {
                    app.util.ToastUtil.showShortToast(getActivity(), "请选择证据");
                    return;
                }
                // Builds the same comma list as deleteSelected, e.g. "12,34", and hands it to
                // NotificationLetterActivity with type 2.
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < adapter.getSelectedList().size(); i++) {
                    builder.append(adapter.getSelectedList().get(i).getPkValue());
                    builder.append(",");
                }
                String pkvalues = builder.substring(0, builder.length() - 1);
                Intent notificationLetterActivity = new Intent(getActivity(),NotificationLetterActivity.class);
                notificationLetterActivity.putExtra("pkValues",pkvalues);
                notificationLetterActivity.putExtra("type",2);
                startActivity(notificationLetterActivity);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posted by deleteSelected after a successful delete; answered with a full reload.
     */
    @Subscribe
    public void onEvent(ConfigBean configBean) {
        toRefresh();
    }


    /**
     * Posted by deleteEvidence. The open position is set to Integer.MAX_VALUE, which no row index
     * reaches, and every row is redrawn.
     */
    @Subscribe
    public void refreshList(ItemBean itemBean) {
        adapter.setOpenPosition(Integer.MAX_VALUE);
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Ends any running refresh or load-more animation before the base class stops the request.
     */
    @Override
    public void stopRequest() {
        if (refreshListView.isRefreshing()) {
            refreshListView.finishRefresh();
        }
        if (refreshListView.isLoading()) {
            refreshListView.finishLoad();
        }
        super.stopRequest();
    }

    /**
     * Clears the rows and redraws the empty adapter, then resets paging and selection and requests
     * page 1. This clearing is needed because loadEvidenceList appends rather than replaces.
     */
    @Override
    public void toRefresh() {
        selectedPosition = 0;
        evidenceList.clear();
        adapter.notifyDataSetChanged();
        pageIndex = 1;
        loadEvidenceList(1, 2, flag);
    }

    /**
     * Called by the adapter with a row position. If it differs from the previous selectedPosition
     * and that row is on screen, the previous row's option layout is hidden and its checkbox
     * unchecked; the new position is then stored.
     */
    @Override
    public void update(int position) {
        if (position == adapter.getCount() - 1) {
            refreshListView.setSelection(position);
        }
        if (position != selectedPosition) {
            // Visible list positions are shifted down by one to index evidenceList, and getChildAt
            // takes the offset from the first visible row. With first visible position 3, first is
            // 2, so row 4 of evidenceList is child 2.
            int first = refreshListView.getFirstVisiblePosition() - 1;
            int last = refreshListView.getLastVisiblePosition() - 1;
            CloudEviItemBean evidenceBean = evidenceList.get(selectedPosition);
            if (selectedPosition >= first && selectedPosition <= last) {
                View subView = refreshListView.getChildAt(selectedPosition - first);
                if (subView != null) {
                    LinearLayout confirmLayout = null;
                    // Rows with more than one link use ll_option1, others ll_option.
                    if (evidenceBean.getLinkCount() > 1) {
                        confirmLayout = (LinearLayout) subView.findViewById(R.id.ll_option1);
                    } else {
                        confirmLayout = (LinearLayout) subView.findViewById(R.id.ll_option);
                    }


                    if (confirmLayout.getVisibility() == View.VISIBLE) {
                        confirmLayout.setVisibility(View.GONE);
                        // The cast expects the row view's tag to be a
                        // CloudEvidenceAdapter.ViewHolder.
                        CloudEvidenceAdapter.ViewHolder holder = (CloudEvidenceAdapter.ViewHolder) subView.getTag();
                        holder.checkBox.setChecked(false);
                    }
                }
            }
        }

        selectedPosition = position;

    }


    /**
     * 全选模式切换
     */
    public void toggleSelectAll() {
        // Both branches change only adapter state, so invalidateViews is needed to redraw the
        // visible rows.
        if (adapter.isSelectAll()) {
            adapter.setChoiceMode(true);
        } else {
            adapter.setSelectAll(true);
        }
        refreshListView.invalidateViews();
    }

    /**
     * 退出选择模式
     */
    public void closeSelectMode() {
        // Needs the popupWindow created by showPopup. Refresh and load-more are switched back on,
        // and the host's action title is reset.
        adapter.setChoiceMode(false);
        refreshListView.invalidateViews();
        refreshListView.setOnLoad(true);
        refreshListView.setOnRefresh(true);
        popupWindow.dismiss();
        ((CallRecordActivity) getActivity()).setActionTitle("选择");
    }

    /**
     * 进入选择模式
     */
    public void enableSelectMode() {
        // Only turns choice mode on and redraws; the action popup opens separately through
        // showPopup.
        adapter.setChoiceMode(true);
        refreshListView.invalidateViews();
        refreshListView.setOnLoad(true);
        refreshListView.setOnRefresh(true);
    }

    public int getEvidenceCount() {
        // Counts loaded rows after the status filter, not the server's total.
        return evidenceList.size();
    }


    /**
     * 获取证据的分段列表，mode为1时逐个下载，否则删除本地数据
     *
     * @param item 证据
     * @param mode 1下载 其他删除
     */
    public void downloadWithCheck(final CloudEviItemBean item, final int mode) {
        // Fetches the item's segment list in one request. In mode 1, each segment passes the
        // on-disk and in-progress checks and the rest go to downloadFile; any other mode removes
        // each segment's local data through deleteEvidence. An empty list does nothing.
        ApiClient.getInstance().getSubEvidenceList(item.getType(), item.getPkValue(), 1, 999999, 1, new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {
                CloudEvidenceBean cloudEvidenceBean = (CloudEvidenceBean) apiResponse;
                if (!ObjectUtils.isEmpty(cloudEvidenceBean)) {
                    if (cloudEvidenceBean.getCode() == 200) {
                        List<CloudEviItemBean> subEvidenceList = cloudEvidenceBean.getDatas();
                        if (subEvidenceList.size() != 0) {
                            if (mode == 1) {

                                for (int i1 = 0; i1 < subEvidenceList.size(); i1++) {
                                    // Skipped segments get short toasts instead of the
                                    // download-list prompt used for single items.
                                    if (isDownloaded(subEvidenceList.get(i1).getPkValue())) {
                                        //已经下载
                                        app.util.ToastUtil.showShortToast(getActivity(), "文件已经下载到本地");
                                    } else if (isDownloading(subEvidenceList.get(i1).getPkValue())) {
                                        //正在下载
                                        app.util.ToastUtil.showShortToast(getActivity(), "文件正在下载");
                                    } else {
                                        downloadFile(subEvidenceList.get(i1));

                                    }
                                }
                            } else {
                                for (int i1 = 0; i1 < subEvidenceList.size(); i1++) {
                                    deleteEvidence(subEvidenceList.get(i1));
                                }


                            }
                        }
                    } else {
                        app.util.ToastUtil.showShortToast(getActivity(), cloudEvidenceBean.getMsg());
                    }
                } else {
                    app.util.ToastUtil.showShortToast(getActivity(), "数据加载失败请刷新重试");
                }
            }

            @Override
            public void onApiResultFailure(int i, Header[] httpHeaders, byte[] bytes, Throwable throwable) {

            }
        });
    }

    public void showPopup() {
        // Each call builds a new full-width window over the shared popupView, anchored to the
        // bottom. popupWindow keeps only the newest one, which is the one closeSelectMode
        // dismisses.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Has no confirm action, so nothing is downloaded.
     */
    public void showWifiOnlyDialog(){
        wifiDialog = new ConfirmDialog(getContext());
        wifiDialog.withMessage("您开启了仅在WIFI下存证/下载功能！想要立即下载，请到个人中心-设置中关闭该功能");
        if (!wifiDialog.isShowing()) {
            wifiDialog.setCanceledOnTouchOutside(true);
            wifiDialog.show();
        }
    }

    /**
     * A UserBean event reloads the list from page 1.
     */
    @Subscribe
    public void refreshList(UserBean userBean) {
        toRefresh();
    }

    /**
     * Each DataHolder event adds 1 to the host's success count; the event's contents are not read.
     */
    @Subscribe
    public void refreshList(DataHolder dataHolder) {
        ((CallRecordActivity) getActivity()).addSuccessCount(1);
    }

    @Subscribe
    public void refreshList(ChangeEvent event) {
        // Applies the event's key and value to the adapter without reloading the list.
        adapter.updateItem(event.getKey(), event.getValue());
    }
}
