/*
 * Lists stored files of one record type together with download tasks of that type, and lets the
 * user select entries and delete them through a bottom popup and a confirm dialog. initView merges
 * the files from FileManager with the tasks from DownloadManager and counts entries in certain
 * statuses. It hands both the list and the count to UploadListAdapter. A ContentObserver on the
 * upload-log URI repeats that merge whenever the provider reports a change. The hosting
 * PhotoListActivity is kept in step through setCount, setBottomVisibility and refreshHeader, and
 * it drives selection through the public methods. The observer is registered in initView and
 * removed in onDestroyView.
 */
package com.nortetor.ip360.fragment;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.PhotoListActivity;
import com.nortetor.ip360.provider.ProviderUris;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.view.ConfirmDialog;

import app.adapter.UploadListAdapter;
import app.db.DownloadManager;
import app.db.FileManager;
import app.model2.FileInfo;
import app.util.LogUtil;
import app.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class KeepRecordFragment extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    /**
     * Download tasks for recordType. They are appended after the stored files, so they appear at
     * the end of records.
     */
    private List<FileInfo> localRecords;
    private List<FileInfo> records;
    /**
     * Number of stored files only, taken before tasks are appended; it decides the activity's
     * bottom bar. For example, 3 files and 2 tasks give count 3 but setCount(5).
     */
    private int count;
    private PhotoListActivity activity;
    private int recordType;
    private UploadListAdapter.OnSelectionChangeListener selectListener;
    /**
     * Passed to the adapter together with the merged list, both at creation and on every observer
     * update.
     */
    private int selectedCount;
    private View bottomView;
    private ConfirmDialog deleteDialog;
    private LinearLayout emptyView;
    private UploadListAdapter adapter;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private WeakReference<KeepRecordFragment> selfRef;
    private View popupView;
    private LinearLayout deleteButton;
    /**
     * Gate for the observer. onDestroy sets it to false so a late change notification leaves the
     * views alone.
     */
    private boolean resumed = true;
    private RecordObserver recordObserver;

    /**
     * Runs on the calling thread between showProgress and hideProgress. For each file it removes
     * the FileManager entry keyed by getResourceKind, then deletes the file path recursively. A
     * failed delete is printed and the loop moves on to the next file; the list itself is not
     * rebuilt here.
     */
    private void deleteFiles(List<FileInfo> fileInfos) {
        showProgress("正在删除");

        for (int i = 0; i < fileInfos.size(); i++) {
            FileManager.getInstance().removeFile(fileInfos.get(i).getResourceKind());
            try {
                FileUtils.deleteRecursively(fileInfos.get(i).getFilePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        hideProgress();
    }

    @Override
    public int setViewId() {
        return R.layout.fragment_keep_record;
    }

    @Override
    protected void initData() {
        // Kept for initPopup, which inflates the delete popup with it.
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    protected void initView(View parent, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selfRef = new WeakReference<KeepRecordFragment>(this);
        emptyView = parent.findViewById(R.id.kong_view);
        listView = parent.findViewById(R.id.fragment_keep_record_lv);
        bottomView = parent.findViewById(R.id.btm_view);
        recordType = getArguments().getInt("flag");
        localRecords = DownloadManager.getInstance().getTasks(recordType);
        records = FileManager.getInstance().getFiles(recordType);
        count = records.size();
        // initView only ever hides the bottom bar, when there are no stored files. Showing it
        // again is left to the observer.
        if (count == 0) {
            ((PhotoListActivity) getActivity()).setBottomVisibility(View.GONE);
        }

        for (int i = 0; i < records.size(); i++) {
            Log.i("djj", records.get(i).getFileName());
        }
        // Tasks are appended to the list returned by getFiles, so records holds the files first
        // and then the tasks.
        records.addAll(localRecords);
        if (records.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < records.size(); i++) {
            Log.i("djj", records.get(i).getFileName() + "status" + records.get(i).getStatus());
            // Counts items with status 1, 2, 3, 32 or 33, the same as the observer's recount.
            if (records.get(i).getStatus() == 2 || records.get(i).getStatus() == 3 || records.get(i).getStatus() == 1
                    || records.get(i).getStatus() == 32 || records.get(i).getStatus() == 33) {
                selectedCount++;
            }
        }
        adapter = new UploadListAdapter(getContext(), records, recordType, selectedCount);
        listView.setAdapter(adapter);
        // The Handler is created on the thread running initView, so onChange is delivered on that
        // thread's looper.
        recordObserver = selfRef.get().createObserver();
        activity = (PhotoListActivity) getActivity();
        activity.setCount(records.size());
        // notifyForDescendants is true, so a change to any URI below uploadLogUri also triggers
        // the observer.
        requireContext().getContentResolver().
                registerContentObserver(
                        Uri.parse(ProviderUris.uploadLogUri)
                        , true, recordObserver);
        // Selection state changes are received but not acted on.
        selectListener = new UploadListAdapter.OnSelectionChangeListener() {
            @Override
            public void onSelectionStateChanged(int state) {
            }
        };
        adapter.setSelectionListener(selectListener);

        // The popup view must exist before showPopup wraps it in a PopupWindow.
        initPopup();
    }

    private void initPopup() {
        popupView = inflater.inflate(R.layout.popup_delete, null);
        deleteButton = popupView.findViewById(R.id.popup_delete_do);
        deleteButton.setOnClickListener(this);
    }

    private RecordObserver createObserver() {
        return new RecordObserver(new Handler());
    }

    @Override
    public void onClick(View v) {
        // Only the popup's delete button is handled. An empty selection shows a toast instead of
        // opening the dialog.
        if (v.getId() == R.id.popup_delete_do) {
                List<FileInfo> fileInfos = adapter.getSelectedItems();
                LogUtil.logErrorWithTag("选择大小", "===" + fileInfos.size());
                for (int i = 0; i < fileInfos.size(); i++) {
                    LogUtil.logError(fileInfos.get(i).getFilePath());
                }
                if (fileInfos.size() == 0) {

                    ToastUtil.showShortToast(getContext(), "请选择要删除的文件");
                } else {
                    showDeleteConfirm(fileInfos);
                }
        }
    }

    @Override
    public void onDestroyView() {
        if (recordObserver != null) {
            requireContext().getContentResolver().unregisterContentObserver(recordObserver);
            recordObserver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;
    }

    /**
     * Switches between the adapter's two select-mode calls depending on isAllSelected. It then
     * redraws the visible rows, because item state lives in the adapter.
     */
    public void toggleSelectAll() {
        if (adapter.isAllSelected()) {
            adapter.exitSelectMode(true);
        } else {
            adapter.enterSelectMode(true);
        }
        listView.invalidateViews();
    }

    /**
     * popupWindow is created only by showPopup, so this expects showPopup to have run. It also
     * hides the bottom bar and resets the activity's right button text.
     */
    public void resetSelection() {
        adapter.exitSelectMode(false);
        listView.invalidateViews();
        popupWindow.dismiss();
        bottomView.setVisibility(View.GONE);
        ((PhotoListActivity) getActivity()).setRightButtonText("选择");
    }

    /**
     * Makes the same exitSelectMode(true) call that toggleSelectAll makes when everything is
     * already selected.
     */
    public void selectAll() {
        adapter.exitSelectMode(true);
        listView.invalidateViews();
    }

    /**
     * Rebuilds the merged list from both managers on each change while the fragment is not
     * destroyed. selectedCount is reset to 0 before recounting so earlier totals do not carry
     * over.
     */
    public class RecordObserver extends ContentObserver {


        public RecordObserver(Handler handler) {

            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (resumed) {
                localRecords = DownloadManager.getInstance().getTasks(recordType);
                records = FileManager.getInstance().getFiles(recordType);
                count = records.size();
                // Unlike initView, this shows the bottom bar again once stored files reappear.
                if (count == 0) {
                    ((PhotoListActivity) getActivity()).setBottomVisibility(View.GONE);
                } else {
                    ((PhotoListActivity) getActivity()).setBottomVisibility(View.VISIBLE);
                }
                ((PhotoListActivity) getActivity()).refreshHeader();
                records.addAll(localRecords);
                selectedCount = 0;
                for (int i = 0; i < records.size(); i++) {
                    Log.i("djj", records.get(i).getFileName() + "status" + records.get(i).getStatus());
                    if (records.get(i).getStatus() == 2 || records.get(i).getStatus() == 3 || records.get(i).getStatus() == 1
                            || records.get(i).getStatus() == 32 || records.get(i).getStatus() == 33) {
                        selectedCount++;
                    }
                }
                activity.setCount(records.size());
                // The adapter gets the freshly built list through updateItems. The activity's
                // count includes the tasks.
                adapter.updateItems(records, selectedCount);
                if (records.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * A new dialog is built on each call. On confirm, the given files are deleted and then the
     * selection, popup and bottom bar are reset.
     */
    protected void showDeleteConfirm(final List<FileInfo> files) {
        deleteDialog = new ConfirmDialog(getActivity());
        deleteDialog.setMessage("确定删除选择的文件？")
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        deleteFiles(files);
                        resetSelection();
                    }
                });
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
            deleteDialog.setCanceledOnTouchOutside(true);
        }
    }

    public void showPopup() {
        // A full-width popup anchored at the bottom. Each call creates a new PopupWindow and
        // stores it for resetSelection to dismiss.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        bottomView.setVisibility(View.VISIBLE);
    }

}
