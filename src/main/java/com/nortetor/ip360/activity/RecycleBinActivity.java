/*
 * Shows a paged, server-backed recycle bin of evidence records and lets the user preview, view
 * certificates, restore or permanently delete them. A category picked in a full-screen filter
 * popup sets requestType, subType and dataCode and resets pageIndex to 1. loadData then sends
 * those values to the server and appends the parsed items to the shared items list that the
 * adapter displays. Tapping an item either toggles it in the adapter's selection list (selection
 * mode) or opens a bottom menu for single-item actions. A restore or delete that returns code 200
 * posts a ConfigBean on the default EventBus, and this activity's own subscriber catches it,
 * leaves selection mode and reloads page 1.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.EvidenceListAdapter;
import app.db.DbManager;
import app.model.ConfigBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.CloudEviItemBean;
import com.nortetor.ip360.bean.DbBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.invoices.BottomListDialog;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecycleBinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows of the filter popup. They are re-bound to a newly inflated layout every time
     * buildFilterView runs, so they always refer to the popup currently shown.
     */
    private RelativeLayout photoRow, videoRow, screenRow, audioRow, webScreenRow, allRow, webSnapshotRow, identityRow,
            authRow, fileAuthRow, desensitizeRow, webAuthRow, processRow, mobileRow, phoneRow;
    /**
     * All of these come from the popup except titleText, which is bound in initView to the action
     * bar text and shows the name of the active category.
     */
    private TextView photoText, videoText, screenText, audioText, webScreenText, allText,
            webSnapshotText, identityText, authText, fileAuthText, desensitizeText, webAuthText, processText, mobileText, phoneText, titleText;
    private ImageView photoImg, videoImg, screenImg, audioImg, webScreenImg, allImg, webSnapshotImg, identityImg,
            authImg, fileAuthImg, desensitizeImg, webAuthImg, processImg, mobileImg, phoneImg;
    /**
     * Checked while the filter popup is open. The popup's dismiss listener unchecks it again.
     */
    private CheckBox selectCheckBox;

    /**
     * Null until the filter is first opened. Each call to showFilterPopup replaces it with a new
     * PopupWindow.
     */
    private PopupWindow filterPopup;
    private View popupView;
    /**
     * The next page to request from the server. loadData increments it after every page the server
     * accepts, and every refresh or category change sets it back to 1.
     */
    private int pageIndex = 1;
    private Button selectAllButton;
    private LinearLayout topBar;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private RecyclerView recyclerView;
    /**
     * items is handed to the adapter once in initView and is afterwards only changed in place,
     * each time followed by notifyDataSetChanged. The adapter also owns the list of selected items
     * used by the batch actions.
     */
    private EvidenceListAdapter adapter = new EvidenceListAdapter();
    private List<CloudEviItemBean> items = new ArrayList<>();

    private View bottomBar;
    private LinearLayout restoreButton;
    private LinearLayout deleteButton;
    private View titleBar;

    /**
     * Which popup row is highlighted, using the case values of updateFilterIcon. The default 1 is
     * the photo row, which matches the defaults set in initData.
     */
    private int filterType = 1;
    private Button rightButton;
    private boolean selectMode = false;
    /**
     * Besides the values noted, the identity row sets 5. The value is sent with every list,
     * restore and delete request.
     */
    private int requestType;        //1确权、2存证、3快照
    /**
     * Category code sent with the list request. The identity row does not set it, so it keeps
     * whatever the previous category left.
     */
    private int dataCode;

    /**
     * Set only by the two web rows (1 for web screen recording, 2 for web snapshot). Every other
     * row leaves the last value in place, and it starts at 0.
     */
    private int subType;

    /**
     * Used for items that carry a non-zero mobile authentication id. The certificate screen gets
     * that id as pkValue and a fixed type of 4.
     */
    private void openCertification(CloudEviItemBean item) {
        Intent intent = new Intent(this, CertificationActivity.class);
        intent.putExtra("pkValue", item.getMobileAuthenticationId());
        intent.putExtra("type", 4);
        startActivity(intent);
    }

    /**
     * Switches the title bar between browsing and selection layouts. In both states the right
     * button is made visible, so callers that open the filter hide it again afterwards.
     * btn_title_left is inherited from the base class.
     */
    private void updateSelectionUi() {
        if (selectMode) {
            selectAllButton.setVisibility(View.VISIBLE);
            btn_title_left.setVisibility(View.GONE);
            selectAllButton.setText("全选");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("取消");
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            selectAllButton.setVisibility(View.GONE);
            btn_title_left.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setText("选择");
            bottomBar.setVisibility(View.GONE);
        }
        adapter.setChoiceMode(selectMode);
    }

    /**
     * Joins the newPkValue of every selected item into one comma-separated string. For example,
     * values 12 and 15 build "12,15," and the last character is cut to give "12,15". operate 1
     * asks to restore and 2 asks to delete; other values do nothing. With no selection, only a
     * toast is shown.
     */
    private void runBatchAction(int operate) {
        if (adapter.getSelectedList().size() > 0) {
            StringBuilder ids = new StringBuilder();
            for (int i = 0; i < adapter.getSelectedList().size(); i++) {
                ids.append(adapter.getSelectedList().get(i).getNewPkValue()).append(",");
            }
            String newpkVaules = ids.substring(0, ids.length() - 1);
            if (operate == 1) {
                confirmRestore(newpkVaules);
            } else if (operate == 2) {
                confirmDelete(newpkVaules);
            }
        } else {
            ToastUtils.showShort("请选择证据");
        }
    }

    /**
     * Inflates a fresh popup layout on every call, so no highlighting from an earlier opening
     * survives and only the row for currentSelect is marked. The all, auth, file-auth, web-auth,
     * process and mobile rows are hidden and the identity and desensitize rows are shown. Rows
     * whose visibility is not set here keep the layout's default.
     */
    private void buildFilterView(int currentSelect) {
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_category_cloudcvidence, null);
        photoRow = popupView.findViewById(R.id.tv_photo);
        photoText = popupView.findViewById(R.id.tv_photo_text);
        photoImg = popupView.findViewById(R.id.tv_photo_img);
        photoText.setText("拍照取证");

        videoRow = popupView.findViewById(R.id.tv_video);
        videoText = popupView.findViewById(R.id.tv_video_text);
        videoImg = popupView.findViewById(R.id.tv_video_img);
        videoText.setText("录像取证");

        screenRow = popupView.findViewById(R.id.tv_applp);
        screenText = popupView.findViewById(R.id.tv_applp_text);
        screenImg = popupView.findViewById(R.id.tv_applp_img);
        screenText.setText("录屏取证");

        audioRow = popupView.findViewById(R.id.tv_record);
        audioText = popupView.findViewById(R.id.tv_record_text);
        audioImg = popupView.findViewById(R.id.tv_record_img);
        audioText.setText("录音取证");

        phoneRow = popupView.findViewById(R.id.tv_phone);
        phoneText = popupView.findViewById(R.id.tv_phone_text);
        phoneImg = popupView.findViewById(R.id.tv_phone_img);
        phoneText.setText("通话取证");

        webScreenRow = popupView.findViewById(R.id.tv_pc);
        webScreenText = popupView.findViewById(R.id.tv_pc_text);
        webScreenImg = popupView.findViewById(R.id.tv_pc_img);
        webScreenText.setText("网页录屏取证");

        allRow = popupView.findViewById(R.id.tv_allevi);
        allText = popupView.findViewById(R.id.tv_allevi_text);
        allImg = popupView.findViewById(R.id.tv_allevi_img);
        allText.setText("全部");
        allRow.setVisibility(View.GONE);

        webSnapshotRow = popupView.findViewById(R.id.tv_web);
        webSnapshotText = popupView.findViewById(R.id.tv_web_text);
        webSnapshotImg = popupView.findViewById(R.id.tv_web_img);
        webSnapshotText.setText("网页快照取证");

        identityRow = popupView.findViewById(R.id.tv_sfhy);
        identityText = popupView.findViewById(R.id.tv_sfhy_text);
        identityImg = popupView.findViewById(R.id.tv_sfhy_img);
        identityText.setText("身份核验");
        identityRow.setVisibility(View.VISIBLE);

        authRow = popupView.findViewById(R.id.tv_qq);
        authText = popupView.findViewById(R.id.tv_qq_text);
        authImg = popupView.findViewById(R.id.tv_qq_img);
        authText.setText("确权");
        authRow.setVisibility(View.GONE);

        fileAuthRow = popupView.findViewById(R.id.tv_qqwj);
        fileAuthText = popupView.findViewById(R.id.tv_qqwj_text);
        fileAuthImg = popupView.findViewById(R.id.tv_qqwj_img);
        fileAuthText.setText("文件确权");
        fileAuthRow.setVisibility(View.GONE);

        desensitizeRow = popupView.findViewById(R.id.tv_qqtm);
        desensitizeText = popupView.findViewById(R.id.tv_qqtm_text);
        desensitizeImg = popupView.findViewById(R.id.tv_qqtm_img);
        desensitizeText.setText("脱敏确权");
        desensitizeRow.setVisibility(View.VISIBLE);

        webAuthRow = popupView.findViewById(R.id.tv_qqwy);
        webAuthText = popupView.findViewById(R.id.tv_qqwy_text);
        webAuthImg = popupView.findViewById(R.id.tv_qqwy_img);
        webAuthText.setText("网页确权");
        webAuthRow.setVisibility(View.GONE);

        processRow = popupView.findViewById(R.id.tv_gc);
        processText = popupView.findViewById(R.id.tv_gc_text);
        processImg = popupView.findViewById(R.id.tv_gc_img);
        processText.setText("过程取证");
        processRow.setVisibility(View.GONE);

        mobileRow = popupView.findViewById(R.id.tv_ydd);
        mobileText = popupView.findViewById(R.id.tv_ydd_text);
        mobileImg = popupView.findViewById(R.id.tv_ydd_img);
        mobileText.setText("移动端取证");
        mobileRow.setVisibility(View.GONE);

        // Must come after every row is bound, because updateFilterIcon may touch any of the text
        // and image fields above.
        updateFilterIcon(currentSelect);
    }

    /**
     * Asks the server for the file record of a mobile-authenticated item. When the reply has code
     * 200 and a non-empty datas string, that string is parsed as JSON and its filePath and
     * infoPath open the photo viewer with flag 50006. A null reply or empty datas does nothing,
     * and any other code shows the server's message.
     */
    private void viewMobileEvidence(CloudEviItemBean item) {
        ApiClient.getInstance().getMobileAuthFile(item.getMobileAuthenticationId() + "", new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {
                if (!ObjectUtils.isNull(apiResponse)) {
                    BaseStringBean bean = (BaseStringBean) apiResponse;
                    if (bean.getCode() == 200) {
                        if (!StringUtils.isEmpty(bean.getDatas())) {
                            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(bean.getDatas());
                            Intent intent = new Intent(RecycleBinActivity.this, PhotoDetailActivity.class);
                            intent.putExtra("flag", 50006);
                            intent.putExtra("url", obj.getString("filePath"));
                            intent.putExtra("infoPath", obj.getString("infoPath"));
                            intent.putExtra("authName", item.getAuthName());
                            intent.putExtra("pkValue", item.getMobileAuthenticationId());
                            startActivity(intent);
                        }
                    } else {
                        ToastUtils.showShort(bean.getMsg());
                    }
                }
            }

            @Override
            public void onApiResultFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtils.showShort("预览失败，请重试");
            }
        });
    }

    /**
     * A status of 1 allows preview and 0 shows an arrears toast; any other status does nothing.
     * Items of file type 20003 are previewed from a path on the device, so that path is checked
     * first and a dialog explains when it is gone.
     */
    private void previewEvidence(CloudEviItemBean item) {
        if (item.getArreaStatus() == 1) {
            if (item.getFileType() == 20003) {
                if (StringUtils.isEmpty(item.getClientFilePath()) || !new File(item.getClientFilePath()).exists()) {
                    new ConfirmDialog(this)
                            .setLayoutId(R.layout.dialog_iknow)
                            .setMessage("您所“预览”证据路径发生变化，或者源文件已经不存在，暂时无法进行预览。")
                            .setConfirmText("确定").show();
                    return;
                }
            }
            // A locally recorded copy is preferred over the remote URL, but only when its file
            // still exists on disk. Otherwise the item's own OSS URL and format are used.
            DbBean evi = DbManager.getInstance().queryByPkValue(item.getPkValue());
            String oss;
            String format;
            if (evi != null && FileUtils.fileExists(evi.getResourceUrl())) {
                oss = evi.getResourceUrl();
                format = evi.getFileFormat();
            } else {
                oss = item.getOssUrl();
                format = item.getFileFormat();
            }
            // For type 20003 the device path always wins, even over a local database copy found
            // above.
            if (item.getFileType() == 20003) {
                oss = item.getClientFilePath();
            }
            // The format is lower-cased before matching, so "MP4" is tested as "mp4".
            String format1 = format.toLowerCase();
            // Checked in order: video, then image, then audio. Any other format opens the document
            // viewer.
            if (ObjectUtils.isVideo(format1)) {
                Intent intent = new Intent(RecycleBinActivity.this, VideoDetailActivity.class);
                intent.putExtra("url", oss);
                startActivity(intent);
            } else if (ObjectUtils.isImage(format1)) {
                Intent intent = new Intent(RecycleBinActivity.this, PhotoDetailActivity.class);
                intent.putExtra("url", oss);
                startActivity(intent);
            } else if (ObjectUtils.isAudio(format1)) {
                Intent intent = new Intent(RecycleBinActivity.this, RecordDetailActivity.class);
                intent.putExtra("url", oss);
                startActivity(intent);
            } else if (format1.equals(format1)) {
                Intent intent = new Intent(RecycleBinActivity.this, DocumentDetailActivity.class);
                intent.putExtra("url", oss);
                startActivity(intent);
            } else {
                ToastUtils.showShort("不支持预览该格式的文件，请下载后查看");
            }
        } else if (item.getArreaStatus() == 0) {
            ToastUtils.showShort("该文件欠费不能在线查看，请补全费用后查看！");
        }
    }

    /**
     * Accepts one id or a comma-joined list from runBatchAction. On code 200 the posted ConfigBean
     * reaches onEvent in this same activity, which reloads the list. The progress dialog is hidden
     * on both the result and failure paths.
     */
    private void deleteForever(String newPkValue) {
        showProgress("彻底删除中...");
        ApiClient.getInstance().deleteRecycleBin(requestType, newPkValue, new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {
                hideProgress();
                SnapShotBean bean = (SnapShotBean) apiResponse;
                if (!ObjectUtils.isNull(bean)) {
                    if (apiResponse.getCode() == 200) {
                        ToastUtils.showShort("彻底删除成功");
                        EventBus.getDefault().post(new ConfigBean());
                    } else {
                        ToastUtils.showShort(apiResponse.getMsg());
                    }
                } else {
                    ToastUtils.showShort("彻底删除失败，请重试");
                }
            }

            @Override
            public void onApiResultFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                hideProgress();
                ToastUtils.showShort("彻底删除失败，请重试");
            }
        });
    }

    /**
     * Nothing is sent until the user confirms the dialog.
     */
    private void confirmDelete(String newPkValue) {
        new ConfirmDialog(this).setMessage("彻底删除该证据将不能恢复，确认删除吗？").setOnConfirmListener(() -> {
            deleteForever(newPkValue);
        }).show();
    }

    /**
     * Works like deleteForever but calls the restore endpoint. A success posts the same
     * ConfigBean, so the list refreshes the same way.
     */
    private void restoreEvidences(String newPkValues) {
        showProgress("恢复中...");
        ApiClient.getInstance().restoreRecycleBin(requestType, newPkValues, new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {
                hideProgress();
                SnapShotBean bean = (SnapShotBean) apiResponse;
                if (!ObjectUtils.isNull(bean)) {
                    if (apiResponse.getCode() == 200) {
                        ToastUtils.showShort("恢复成功");
                        EventBus.getDefault().post(new ConfigBean());
                    } else {
                        ToastUtils.showShort(apiResponse.getMsg());
                    }
                } else {
                    ToastUtils.showShort("恢复失败，请重试");
                }
            }

            @Override
            public void onApiResultFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                hideProgress();
                ToastUtils.showShort("恢复失败，请重试");
            }
        });
    }

    /**
     * Nothing is sent until the user confirms the dialog.
     */
    private void confirmRestore(String newPkValues) {
        new ConfirmDialog(RecycleBinActivity.this).setMessage("确认恢复该证据吗？").setOnConfirmListener(() -> {
            restoreEvidences(newPkValues);
        }).show();
    }

    /**
     * Applies the same arrears-status rule as previewEvidence and passes pkValue, dataType and
     * type through to the certificate screen.
     */
    private void viewCertificate(CloudEviItemBean item) {
        if (item.getArreaStatus() == 1) {
            Intent intent = new Intent(RecycleBinActivity.this, CertificationActivity.class);
            intent.putExtra("pkValue", item.getPkValue());
            intent.putExtra("dataType", item.getDataType());
            intent.putExtra("type", item.getType());
            startActivity(intent);
        } else if (item.getArreaStatus() == 0) {
            ToastUtils.showShort("该文件欠费不能查看证书，请补全费用后查看！");
        }
    }

    /**
     * The indices passed back to the callback follow the order of names: 0 is preview, 1 is
     * certificate, 2 is restore and 3 is delete. Expired items are blocked only for preview and
     * certificate; restore and delete stay allowed. A non-zero mobile authentication id sends the
     * item down the mobile-specific path. The callback returns null in every branch.
     */
    private void showItemMenu(CloudEviItemBean item) {
        ArrayList<String> names = new ArrayList<>();
        names.add("预览");
        names.add("查看证书");
        names.add("恢复");
        names.add("彻底删除");
        new BottomListDialog(this, names, -1, data -> {
            switch (data) {
                case 0:
                    if (item.getIsExpirationBoolean()) {
                        ToastUtils.showShort("证据已过期，请续费后再操作");
                        return null;
                    } else {
                        if (item.getMobileAuthenticationId() != 0) {
                            viewMobileEvidence(item);
                        } else {
                            previewEvidence(item);
                        }
                    }
                    break;
                case 1:
                    if (item.getIsExpirationBoolean()) {
                        ToastUtils.showShort("证据已过期，请续费后再操作");
                        return null;
                    } else {
                        if (item.getMobileAuthenticationId() != 0) {
                            openCertification(item);
                        } else {
                            viewCertificate(item);
                        }
                    }
                    break;
                case 2:
                    confirmRestore(item.getNewPkValue() + "");
                    break;
                case 3:
                    confirmDelete(item.getNewPkValue() + "");
                    break;
            }
            return null;
        }).show();
    }

    /**
     * Builds a new popup each time, sized to the whole window over a translucent dark background.
     * While it is open the checkbox stays checked, and dismissing it unchecks the box and shows
     * the right button again.
     */
    private void showFilterPopup(int currentSelect) {
        selectCheckBox.setChecked(true);
        buildFilterView(currentSelect);
        FrameLayout empty = popupView.findViewById(R.id.fl_empty);
        filterPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        filterPopup.setBackgroundDrawable(cd);
        filterPopup.setTouchable(true);//设置PopupWindow可触摸
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            /**
             * 当PopupWindow消失时，回调该方法
             */
            @Override
            public void onDismiss() {
                selectCheckBox.setChecked(false);
                rightButton.setVisibility(View.VISIBLE);
            }
        });

        // Each loading row follows one pattern: set the title and filterType, close the popup,
        // clear the list, set the request parameters, go back to page 1 and call loadData. Setting
        // pageIndex to 1 makes loadData also clear the selection and reset the no-more-data flag.
        photoRow.setOnClickListener(view -> {
            titleText.setText("拍照取证");
            filterType = 1;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 2;
            dataCode = 50001;
            pageIndex = 1;
            loadData();
        });
        videoRow.setOnClickListener(view -> {
            titleText.setText("录像取证");
            filterType = 2;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 2;
            dataCode = 50003;
            pageIndex = 1;
            loadData();
        });
        screenRow.setOnClickListener(view -> {
            titleText.setText("录屏取证");
            filterType = 11;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 2;
            dataCode = 50005;
            pageIndex = 1;
            loadData();
        });
        audioRow.setOnClickListener(view -> {
            titleText.setText("录音取证");
            filterType = 3;

            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 2;
            dataCode = 50002;
            pageIndex = 1;
            loadData();
        });
        webScreenRow.setOnClickListener(view -> {
            titleText.setText("网页录屏取证");
            filterType = 4;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 3;
            subType = 1;
            dataCode = 30002;
            pageIndex = 1;
            loadData();
        });
        allRow.setOnClickListener(view -> {
            titleText.setText("全部");
            filterType = 5;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }

        });
        webSnapshotRow.setOnClickListener(view -> {
            titleText.setText("网页快照取证");
            filterType = 6;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 3;
            dataCode = 30001;
            subType = 2;
            pageIndex = 1;
            loadData();
        });

        // Sets requestType 5 but leaves dataCode and subType as the previous category set them.
        identityRow.setOnClickListener(view -> {
            titleText.setText("身份核验");
            filterType = 15;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 5;
            pageIndex = 1;
            loadData();

        });

        authRow.setOnClickListener(view -> {
            titleText.setText("确权");
            filterType = 7;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 1;
            dataCode = 20001;
            pageIndex = 1;
            loadData();

        });
        // Sends the same requestType and dataCode as the auth row. The two differ only in title
        // and highlight.
        fileAuthRow.setOnClickListener(view -> {
            titleText.setText("文件确权");
            filterType = 12;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 1;
            dataCode = 20001;
            pageIndex = 1;
            loadData();

        });
        desensitizeRow.setOnClickListener(view -> {
            titleText.setText("脱敏确权");
            filterType = 13;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 1;
            dataCode = 20003;
            pageIndex = 1;
            loadData();
        });
        webAuthRow.setOnClickListener(view -> {
            titleText.setText("网页确权");
            filterType = 14;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 1;
            dataCode = 20002;
            pageIndex = 1;
            loadData();
        });

        processRow.setOnClickListener(view -> {
            titleText.setText("过程取证");
            filterType = 8;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }

        });
        mobileRow.setOnClickListener(view -> {
            titleText.setText("移动端取证");
            filterType = 9;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }

        });
        phoneRow.setOnClickListener(view -> {
            titleText.setText("通话取证");
            filterType = 10;
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
            items.clear();
            requestType = 2;
            dataCode = 50004;
            pageIndex = 1;
            loadData();
        });
        // Taps on the empty area outside the popup's content close it.
        empty.setOnClickListener(view -> {
            if (filterPopup.isShowing()) {
                filterPopup.dismiss();
            }
        });
        filterPopup.setAnimationStyle(R.style.mypopwindow_anim_style);   //出现消失动画
        // offY is the bottom edge of topBar on screen. For example, topBar at y = 80 with height
        // 120 gives offY = 200, so the popup starts just below the bar. nav is 0 when the
        // navigation bar is hidden.
        int[] location = new int[2];
        topBar.getLocationOnScreen(location);
        int offY = location[1] + topBar.getHeight();
        int nav = BarUtils.isNavBarVisible(this) ? BarUtils.getNavBarHeight() : 0;
        // On API 24 and later the popup is sized and placed explicitly at offY. Its height is
        // ScreenUtils.getScreenHeight() minus nav minus offY. Older versions drop it down from topBar instead.
        if (Build.VERSION.SDK_INT >= 24) {
            filterPopup.setHeight(ScreenUtils.getScreenHeight() - nav - offY);

        }
        if (Build.VERSION.SDK_INT >= 24) {
            filterPopup.showAtLocation(topBar, Gravity.TOP | Gravity.LEFT, 0, offY);
        } else {
            filterPopup.showAsDropDown(topBar);
        }
    }

    /**
     * Called through onEvent after a restore or delete. It leaves selection mode and reloads page
     * 1 of the current category.
     */
    private void toRefresh() {
        selectMode = false;
        updateSelectionUi();
        pageIndex = 1;
        loadData();
    }

    @Override
    public int setLayout() {
        return R.layout.activity_recycle_bin;
    }

    @Override
    public String setTitle() {
        return "证据回收站";
    }

    /**
     * Only marks one row, with the highlight text color and icon. It never resets other rows, so
     * it relies on buildFilterView inflating a clean layout first. A value with no case leaves
     * everything unchanged.
     */
    public void updateFilterIcon(int currentSelect) {
        switch (currentSelect) {
            case 1:
                photoText.setTextColor(getResources().getColor(R.color.text_color));
                photoImg.setImageResource(R.drawable.zjk_xiala_paizhao_h);
                break;
            case 2:
                videoText.setTextColor(getResources().getColor(R.color.text_color));
                videoImg.setImageResource(R.drawable.zjk_xiala_luxiang_h);
                break;
            case 3:
                audioText.setTextColor(getResources().getColor(R.color.text_color));
                audioImg.setImageResource(R.drawable.zjk_xiala_luxin_h);
                break;
            case 4:
                webScreenText.setTextColor(getResources().getColor(R.color.text_color));
                webScreenImg.setImageResource(R.drawable.zjk_xiala_shiping_h);
                break;
            case 5:
                allText.setTextColor(getResources().getColor(R.color.text_color));
                allImg.setImageResource(R.drawable.zjk_xiala_quanbu_h);
                break;
            case 6:
                webSnapshotText.setTextColor(getResources().getColor(R.color.text_color));
                webSnapshotImg.setImageResource(R.drawable.zjk_xiala_wangye_h);
                break;
            case 7:
                authText.setTextColor(getResources().getColor(R.color.text_color));
                authImg.setImageResource(R.drawable.zjk_xiala_quejuan_h);
                break;
            case 8:
                processText.setTextColor(getResources().getColor(R.color.text_color));
                processImg.setImageResource(R.drawable.zjk_xiala_guocheng_h);
                break;
            case 9:
                mobileText.setTextColor(getResources().getColor(R.color.text_color));
                mobileImg.setImageResource(R.drawable.zjk_xiala_ydd_h);
                break;
            case 10:
                phoneText.setTextColor(getResources().getColor(R.color.text_color));
                phoneImg.setImageResource(R.drawable.zjk_xiala_tonghua_h);
                break;
            case 11:
                screenText.setTextColor(getResources().getColor(R.color.text_color));
                screenImg.setImageResource(R.drawable.zjk_xiala_luping_h);
                break;
            case 15:
                identityText.setTextColor(getResources().getColor(R.color.text_color));
                identityImg.setImageResource(R.drawable.zjk_xiala_quejuan_h);
                break;
            case 12:
                fileAuthText.setTextColor(getResources().getColor(R.color.text_color));
                fileAuthImg.setImageResource(R.drawable.zjk_xiala_quejuan_h);
                break;
            case 13:
                desensitizeText.setTextColor(getResources().getColor(R.color.text_color));
                desensitizeImg.setImageResource(R.drawable.zjk_xiala_quejuan_h);
                break;
            case 14:
                webAuthText.setTextColor(getResources().getColor(R.color.text_color));
                webAuthImg.setImageResource(R.drawable.zjk_xiala_quejuan_h);
                break;
        }
    }

    /**
     * The response is checked at two levels. The outer bean must have code 200 and a non-empty
     * data string, and that string is parsed as JSON that must itself hold code 200 and a datas
     * array. Both refresh indicators are stopped before any checks, so they end even when an error
     * toast is shown.
     */
    public void loadData() {
        ApiClient.getInstance().getRecycleBinList(requestType, subType, dataCode, pageIndex, new ApiCallback() {
            @Override
            public void onApiResult(int i, String s, ApiResponse apiResponse) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                SnapShotBean bean = (SnapShotBean) apiResponse;
                if (bean.getCode() == 200 && !StringUtils.isEmpty(bean.getData())) {
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(bean.getData());
                    if (obj.getIntValue("code") == 200) {
                        // A first-page load replaces the list instead of appending to it, and it
                        // drops any selection made on the old contents.
                        if (pageIndex == 1) {
                            items.clear();
                            adapter.clearAllChoose();
                            refreshLayout.resetNoMoreData();
                        }

                        // Advances after every accepted page, even an empty one. For example, page
                        // 1 loads and pageIndex becomes 2, so the next load-more asks for page 2.
                        pageIndex++;
                        List<CloudEviItemBean> list = GsonUtils.fromJson(obj.getString("datas"),
                                new TypeToken<ArrayList<CloudEviItemBean>>() {
                                }.getType());
                        // An empty or missing page tells the refresh layout there is nothing more
                        // to load. Existing items are kept.
                        if (!CollectionUtils.isEmpty(list)) {
                            items.addAll(list);
                        } else {
                            refreshLayout.setNoMoreData(true);
                        }
                        if (items.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(obj.getString("msg"));
                    }
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }

            // On a network failure only the indicators stop, and items and pageIndex stay as they
            // were.
            @Override
            public void onApiResultFailure(int i, cz.msebera.android.httpclient.Header[] headers, byte[] bytes, Throwable throwable) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Registers for ConfigBean events; onDestroy unregisters. The first load uses the photo
     * category, matching the default filterType of 1.
     */
    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        requestType = 2;
        dataCode = 50001;
        loadData();
    }

    /**
     * Binds the title bar, list and batch bar. It then sets up pull-to-refresh, which resets to
     * page 1, and load-more, which keeps the current pageIndex. The final updateSelectionUi call
     * puts the screen in browsing mode.
     */
    @Override
    public void initView() {
        selectAllButton = findViewById(R.id.btn_title_left_text);
        selectAllButton.setOnClickListener(this);
        rightButton = findViewById(R.id.btn_title_right);
        rightButton.setOnClickListener(this);

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.v_no_data);
        bottomBar = findViewById(R.id.popup_recycle_bin);
        restoreButton = findViewById(R.id.popup_recycle_bin_restore);
        restoreButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.popup_recycle_bin_delete);
        titleBar = findViewById(R.id.rl_title);
        topBar = findViewById(R.id.ll_top);
        titleText = findViewById(R.id.acition_bar_left_text);
        titleText.setOnClickListener(this);
        selectCheckBox = findViewById(R.id.acition_bar_left);
        selectCheckBox.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.submitList(items);
        // The position indexes the shared items list. In selection mode a tap toggles the item in
        // the adapter's selected list and redraws; otherwise it opens the action menu.
        adapter.setOnItemClickListener((listAdapter, view, i) -> {
            CloudEviItemBean item = items.get(i);
            if (selectMode) {
                if (adapter.getSelectedList().contains(item)) {
                    adapter.getSelectedList().remove(item);
                } else {
                    adapter.getSelectedList().add(item);
                }
                adapter.notifyDataSetChanged();
            } else {
                showItemMenu(item);
            }
            return null;
        });
        updateSelectionUi();
    }

    /**
     * The checkbox and the title text both toggle the filter popup. Opening it always leaves
     * selection mode first and hides the right button, which the dismiss listener shows again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acition_bar_left:
            case R.id.acition_bar_left_text:
                // The null check covers the time before the popup has ever been created; both
                // branches open it the same way.
                if (!ObjectUtils.isNull(filterPopup)) {
                    if (filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    } else {
                        selectMode = false;
                        updateSelectionUi();
                        rightButton.setVisibility(View.GONE);
                        showFilterPopup(filterType);
                    }
                } else {
                    selectMode = false;
                    updateSelectionUi();
                    rightButton.setVisibility(View.GONE);
                    showFilterPopup(filterType);
                }
                break;
            case R.id.popup_recycle_bin_delete:
                runBatchAction(2);
                break;
            case R.id.popup_recycle_bin_restore:
                runBatchAction(1);
                break;
            // This title button is only shown in selection mode, and selecting everything is left
            // to the adapter.
            case R.id.btn_title_left_text:
                adapter.setAllChoose();
                break;
            // With an empty list the toggle does nothing, so selection mode cannot be entered on
            // an empty bin.
            case R.id.btn_title_right:
                if (items.size() == 0) {
                    return;
                }
                selectMode = !selectMode;
                updateSelectionUi();
                break;
        }
    }

    /**
     * Matches the registration in initData, so the bus does not keep delivering to a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ConfigBean on the default bus triggers a reload, including the ones this activity posts
     * after a successful restore or delete.
     */
    @Subscribe
    public void onEvent(ConfigBean bean) {
        toRefresh();
    }
}
