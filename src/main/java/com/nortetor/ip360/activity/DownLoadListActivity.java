/*
 * Lists download records and keeps the list current by reloading it whenever the download content
 * URI reports a change. Records come from DownloadManager, and loadItems removes back-to-back
 * duplicates by file path. Tapping a record whose status is 0 opens a full-screen popup built in
 * initData. From the popup the user can preview the file, open its certificate as a PDF or delete
 * it. The popup actions act on selectedItem, which showPopup sets just before the popup is shown.
 * Deleting removes the database rows and the files, then posts an EventBus event so that other
 * screens can refresh.
 */
package com.nortetor.ip360.activity;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.adapter.FileListAdapter;
import app.config.AppConstants;
import app.db.DbManager;
import app.db.DownloadManager;
import app.model.ItemBean;
import app.model2.FileInfo;
import app.util.ToastUtil;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.DbBean;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownLoadListActivity extends BaseActivity implements View.OnClickListener{

    private ListView listView;
    private LinearLayout emptyView;

    private LayoutInflater inflater;
    private List<FileInfo> items;
    private FileListAdapter adapter;
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Maps a file format to the MIME type used to open it in an external viewer; it is filled in
     * initData and read only through getFileType.
     */
    private Map<String, String> fileTypes = new HashMap<>();
    /**
     * The record the popup acts on, set by showPopup; onClick assumes it is non-null while the
     * popup is visible.
     */
    private FileInfo selectedItem;
    private DownloadObserver downloadObserver;

    @Override
    public int setLayout() {
        return R.layout.activity_downloadlist;
    }

    @Override
    public String setTitle() {
        return "下载记录";
    }

    @Override
    public void initView() {
        listView = (ListView) this.findViewById(R.id.activity_downloadlist_lv);

        emptyView= findViewById(R.id.kong_view);

        loadItems();
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter = new FileListAdapter(this, items);
        listView.setAdapter(adapter);

        // 注册内容观察者
        downloadObserver = new DownloadObserver(new Handler());
        // With notifyForDescendants set to true, changes under any child path of this URI also
        // trigger a reload. The observer's Handler delivers onChange on the thread that ran
        // initView.
        getContentResolver().registerContentObserver(Uri.parse("content://"+ AppConstants.PACKAGE_ID+".MyContentProvider/updownloadlog/down"), true, downloadObserver);

        //绑定监听器
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only records with status 0 open the popup; taps on any other record are ignored.
                if (items.get(i).getStatus()!=0) return;
                showPopup(items.get(i));
            }
        });
    }

    /** Reads the transfer records into items. */
    private void loadItems() {
        // Replaces the list object on every call, so callers must pass the new items to the
        // adapter again, as DownloadObserver.onChange does.
        items = DownloadManager.getInstance().getAll();
        // drop consecutive entries with the same file path
        String bean = "";
        Iterator<FileInfo> iterator = items.iterator();
        while(iterator.hasNext()){
            String value2 = iterator.next().getFilePath();
            if (bean.equals(value2)) {
                iterator.remove();
            } else {
                bean = value2;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no change notification reaches an activity being
        // torn down; clearing the field makes a repeated call do nothing.
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
            downloadObserver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.popup_uploadlist_upload:
                Intent upload = new Intent(this, PdfViewActivity.class);
                // An empty temp path means there is no certificate to show, so the user gets a
                // toast instead of an empty PDF screen.
                if (StringUtils.isEmpty(selectedItem.getTempPath())) {
                    ToastUtil.showShortToast(this, "证书未下载");
                } else {
                    upload.putExtra("pdfPath", selectedItem.getTempPath());
                    startActivity(upload);
                }
                popupWindow.dismiss();
                break;
            case R.id.popup_uploadlist_delete:
                // The record is removed first, then the certificate file at the item's temp path.
                deleteRecord(selectedItem.getTaskId());
                deleteCertificate(selectedItem.getTempPath());
                popupWindow.dismiss();
                break;
            case R.id.popup_uploadlist_cancel:
            case R.id.popup_uploadlist_cancelview:
                popupWindow.dismiss();
                break;
            case R.id.popup_uploadlist_title:
                String fileFormat = selectedItem.getFileFormat();
                // Checks the format as photo, then video, then record audio, then document, and
                // takes the first match. A format that matches none of them just closes the popup.
                if (ObjectUtils.isPhoto(fileFormat)) {
                    Intent intent = new Intent(this, PhotoDetailActivity.class);
                    intent.putExtra("url", selectedItem.getFilePath());
                    startActivity(intent);
                } else if (ObjectUtils.isVideo(fileFormat)) {
                    Intent intent = new Intent(this, VideoDetailActivity.class);
                    intent.putExtra("url", selectedItem.getFilePath());
                    startActivity(intent);
                } else if (ObjectUtils.isRecord(fileFormat)) {
                    Intent intent = new Intent(this, RecordDetailActivity.class);
                    intent.putExtra("url", selectedItem.getFilePath());
                    startActivity(intent);

                } else if (ObjectUtils.isDocument(fileFormat)) {
                    // Only formats listed in fileTypes get a MIME type; any other document format
                    // returns null and nothing is opened.
                    String fileType = getFileType(fileFormat);
                    if (fileType != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            File file = new File(selectedItem.getFilePath());
                            // Same rule as in DocumentDetailActivity: on API 24 and later the file
                            // must go out as a FileProvider content URI, with read permission
                            // granted to the receiving app.
                            if (Build.VERSION.SDK_INT >= 24) {
                                intent.setDataAndType(FileProvider.getUriForFile(this, AppConstants.PACKAGE_ID + ".fileprovider", file), fileType);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            } else {
                                intent.setDataAndType(Uri.fromFile(file), fileType);
                            }
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            startActivity(new Intent(this, EvidenceViewNoneActivity.class));
                        }
                    }
                }


                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Returns null for formats not in the map, and callers treat null as "cannot open".
     */
    private String getFileType(String format) {

        if (fileTypes.containsKey(format))
            return fileTypes.get(format);
        else
            return null;
    }

    @Override
    public void initData() {
        // The document formats that a viewer app can open.
        fileTypes.put("pdf", "application/pdf");
        fileTypes.put("doc", "application/msword");
        fileTypes.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        fileTypes.put("xls", "application/vnd.ms-excel");
        fileTypes.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        fileTypes.put("ppt", "application/vnd.ms-powerpoint");
        fileTypes.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        fileTypes.put("txt", "text/plain");

        // The popup and its listeners are built once here and reused for every record, so the item
        // click handler depends on initData having run first.
        inflater = LayoutInflater.from(this);
        popupView = inflater.inflate(R.layout.popup_uploadlist, null);
        TextView title = (TextView) popupView.findViewById(R.id.popup_uploadlist_title);
        TextView upload = (TextView) popupView.findViewById(R.id.popup_uploadlist_upload);
        TextView delete = (TextView) popupView.findViewById(R.id.popup_uploadlist_delete);
        TextView cancel = (TextView) popupView.findViewById(R.id.popup_uploadlist_cancel);
        View cancelview = popupView.findViewById(R.id.popup_uploadlist_cancelview);

        title.setText("预　　览");
        upload.setText("查看证书");
        delete.setText("删　　除");
        cancel.setText("取　　消");

        title.setOnClickListener(this);
        upload.setOnClickListener(this);
        delete.setOnClickListener(this);
        cancel.setOnClickListener(this);
        cancelview.setOnClickListener(this);

        // The popup spans the whole window; its cancelview also dismisses it, so taps outside the
        // buttons close it.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The field is hidden PopupWindow state reached by reflection; if it is missing or
                // blocked, the exception is only printed and the popup keeps its default
                // placement.
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, true); // popup全屏置顶
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    private void showPopup(FileInfo entity) {
        selectedItem = entity;
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Deletes the media row's resource file if the row exists, then the row from
     * "IP360_media_detail", then the download record whose task id is this id as a string.
     */
    private void deleteRecord(int id) {
        DbBean item = DbManager.getInstance().getById(id);
        if (!ObjectUtils.isNull(item) && item.getResourceUrl() != null) {
            String temp = item.getResourceUrl();
            try {
                // A failed file deletion is only printed, so the database rows below are still
                // removed.
                FileUtils.deleteFile(temp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DbManager.getInstance().delete("IP360_media_detail", id);

        DownloadManager.getInstance().deleteByTaskId(id+"");
        //刷新
        org.greenrobot.eventbus.EventBus.getDefault().post(new ItemBean());
    }

    private void deleteCertificate(String file) {
        // Records without a certificate path skip deletion; a path that no longer exists is
        // ignored too.
        if (TextUtils.isEmpty(file))
            return;
        File target = new File(file);
        if (target.exists())
            target.delete();
    }

    /**
     * Reacts to download log changes by reloading the deduplicated list, handing it to the adapter
     * and switching the empty view to match the new size.
     */
    public class DownloadObserver extends ContentObserver {

        public DownloadObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            loadItems();
            adapter.updateData(items);

            if (items.size() > 0) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

        }


    }


}
