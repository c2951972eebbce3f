/*
 * Binds a list of FileInfo records to item_upload2 rows and sets each row's visibility, colours
 * and actions from the record's status code. Rows with status 2 register a ProgressCallback with
 * the ObsUploader2 singleton, so upload progress drives that row's bar and SpeedView2. A group
 * header appears only on the first row of a status run: statuses 1, 2, 3, 32 and 33 show
 * downCount, status 0 shows the number of rows left. A multi-select mode keeps selectable (status
 * 4) and selected lists and reports changes through OnSelectionChangeListener. Outside that mode,
 * tapping a status-4 row opens a full-screen action popup. exitSelectMode fills selectableItems,
 * so it must run before enterSelectMode(true) for select-all to pick anything up.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.PhotoListActivity;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.utils.AppUtils;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.DisplayUtils2;
import com.nortetor.ip360.utils.NetworkUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.SpeedView2;

import app.db.DownloadManager;
import app.db.FileManager;
import app.model2.FileInfo;
import app.upload.ObsUploader2;
import app.upload.ProgressCallback;
import app.util.LogUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for detail buttons and as the check-change listener for the
 * selection checkboxes, so both handlers read the row position back from view tags.
 */
public class UploadListAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Holds the very list the caller passed in, not a copy; updateItems clears and refills it in
     * place, so the caller's list changes too.
     */
    private List<FileInfo> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Number shown in the header of the 1/2/3/32/33 status group; supplied by the caller and
     * replaced on each updateItems call.
     */
    private int downCount;
    /**
     * Taken once at construction and used only to register progress listeners; the retry and
     * confirm handlers call ObsUploader2.getInstance() again.
     */
    private ObsUploader2 uploadManager = ObsUploader2.getInstance();


    public UploadListAdapter(Context context, List<FileInfo> items,int findType,int downCount) {
        this.context = context;
        this.downCount = downCount;
        inflater = LayoutInflater.from(context);
        // The findType argument is not kept; only context, downCount, the inflater and the list
        // are stored.
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_upload2, null);

            holder = new ViewHolder();
            holder.sizeText = (TextView) convertView.findViewById(R.id.tv_size);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.fileName = (TextView) convertView.findViewById(R.id.tv_fileName);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.probar);
            holder.retryButton = (ImageView) convertView.findViewById(R.id.btn_upload_download_again);
            holder.speedView = (SpeedView2) convertView.findViewById(R.id.tv_status);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.rl_progress);
            holder.detailButton = (ImageView) convertView.findViewById(R.id.tv_upload_detail);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_updownload_line);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_choice);
            holder.colorBar = (View) convertView.findViewById(R.id.right_color_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Tags must be reset on every bind because a recycled view still carries the position of
        // the row it showed before; the click and check handlers read the position from these
        // tags.
        holder.detailButton.setTag(position);
        holder.detailButton.setOnClickListener(this);
        holder.itemLayout.setTag(position);
        // The old listener is cleared first so that setting the tag and the later setChecked in
        // bindSelection cannot fire onCheckedChanged for the record this recycled row used to
        // show.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setTag(position);
        final FileInfo item = items.get(position);
        // The task id on the progress bar is what the status 2 callback compares against to detect
        // that this row now shows a different record.
        holder.progressBar.setTag(item.getTaskId());

        holder.fileName.setText(item.getFileName());
        // The first row always gets a header unless its status is 4. For example, with 5 items
        // whose first has status 0, the header reads "5)".
        if (position == 0) {
            holder.titleText.setVisibility(View.VISIBLE);
            if (item.getStatus() == 1 || item.getStatus() == 3 ||
                    item.getStatus() == 32 || item.getStatus() == 2 ||
                    item.getStatus() == 33) {
                holder.titleText.setText(downCount + ")");
            } else if (item.getStatus() == 4) {
                holder.titleText.setVisibility(View.GONE);
                holder.titleText.setText("");
            } else {
                // items.size() - position counts this row and every row after it. For example, 8
                // items at position 3 gives "5)".
                holder.titleText.setText((items.size() - position) + ")");
            }

        } else if (position > 0) {
            int status = item.getStatus();
            int prevStatus = items.get(position - 1).getStatus();
            // 状态 1、2、3、32、33 归为同一组标题
            boolean inGroup = status == 1 || status == 3 || status == 32 || status == 2 || status == 33;
            boolean prevInGroup = prevStatus == 1 || prevStatus == 3 || prevStatus == 32 || prevStatus == 2
                    || prevStatus == 33;
            // Consecutive rows in the 1/2/3/32/33 group share one header, so only the first of the
            // run shows it.
            if (inGroup && prevInGroup) {
                holder.titleText.setVisibility(View.GONE);
            } else if (!inGroup && (status != 0 || prevStatus == 0)) {
                holder.titleText.setVisibility(View.GONE);
            } else {
                // Reached either by a group row after a non-group row, which gets downCount, or by
                // a status 0 row after a non-0 row, which gets the remaining count.
                holder.titleText.setVisibility(View.VISIBLE);
                if (item.getStatus() == 1 || item.getStatus() == 3 ||
                        item.getStatus() == 32 || item.getStatus() == 33
                        || item.getStatus() == 2) {
                    holder.titleText.setText(downCount + ")");

                } else if (item.getStatus() == 4) {
                    holder.titleText.setVisibility(View.GONE);
                    holder.titleText.setText("");
                } else {
                    holder.titleText.setText((items.size() - position) + ")");
                }
            }
        }
        // The size string is parsed as a byte count; a non-numeric value makes Long.parseLong
        // throw NumberFormatException, so only null is screened out here.
        if (item.getFileSize() != null) {
            Long size = Long.parseLong(item.getFileSize());
            holder.sizeText.setText(FileSizes.formatSizeKM(size));
        }
        // A status with no case here leaves every visibility and listener as this view last had
        // them.
        switch (item.getStatus()) {
            case 0:
                holder.progressLayout.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.INVISIBLE);
                holder.sizeText.setVisibility(View.VISIBLE);
                holder.descText.setVisibility(View.VISIBLE);
                holder.detailButton.setVisibility(View.GONE);
                holder.descText.setTextColor(DisplayUtils2.getResources2().getColor(R.color.huise_66666));
                // For status 0 the description line shows the item's thumb path in grey.
                holder.descText.setText(item.getThumbPath());
                if (item.getFileSize() != null) {
                    Long size = Long.parseLong(item.getFileSize());
                    holder.sizeText.setText(FileSizes.formatSizeKM(size));
                }
                break;
            case 1:
                holder.progressLayout.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.VISIBLE);
                holder.descText.setVisibility(View.VISIBLE);
                holder.detailButton.setVisibility(View.GONE);
                holder.descText.setTextColor(context.getResources().getColor(R.color.black));
                holder.descText.setText("");
                // A new listener is created on each bind so the handler captures this row's own
                // FileInfo.
                holder.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The IsWifi preference defaults to true when never stored, which means
                        // the wifi-only rule applies by default.
                        boolean iswifi = (boolean) SharedPrefsHelper.getValue(context, "IP360_user_key", "IsWifi", true);
                        // The checks run in order: wifi-only setting without wifi, then no
                        // network, then mobile data with the setting off. The upload branch is
                        // reached only when wifi is connected and a network is present.
                        if (iswifi && !NetworkUtils.isWifiConnected(context)) {
                            showWifiOnlyDialog();
                        } else if (!NetworkUtils.isNetworkConnected(MyApplication.getAppContext())) { //判断是否有网络
                            showNoNetworkDialog();
                        } else if (!iswifi && (!NetworkUtils.isWifiConnected(MyApplication.getAppContext())) && (NetworkUtils.isNetworkConnected(MyApplication.getAppContext()))) {
                            //非wifi状态
                            showDataWarningDialog(item);
                        } else //如果有网络
                            // 如果文件大于10M 就立即上传
                            if (item.getFileSize() != null && Long.parseLong(item.getFileSize()) > 10485760L) {
                                ObsUploader2.getInstance().uploadNow(item);
                            } else {
                                ObsUploader2.getInstance().uploadIfWifiAllowed(item);
                            }
                    }
                });
                break;
            case 3:
                holder.progressLayout.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.VISIBLE);
                holder.descText.setVisibility(View.VISIBLE);
                holder.detailButton.setVisibility(View.GONE);
                holder.descText.setTextColor(context.getResources().getColor(R.color.text_color_red));
                holder.descText.setText("");
                holder.retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 先判断文件是否存在，如果不存在，则提示删除记录
                        if (!new File(item.getFilePath()).exists()) {
                            // The task id, turned into a string, is what is handed to the record
                            // deletion.
                            showMissingFileDialog(item.getTaskId() + "");
                            return;
                        }
                        boolean iswifi = (boolean) SharedPrefsHelper.getValue(context, "IP360_user_key", "IsWifi", true);
                        // This handler has no separate no-network branch. With IsWifi off and no
                        // connection at all, the data-warning test fails and control reaches the
                        // upload calls.
                        if (iswifi && !NetworkUtils.isWifiConnected(context)) {
                            showWifiOnlyDialog();
                        } else if (!iswifi && !NetworkUtils.isWifiConnected(MyApplication.getAppContext()) && (NetworkUtils.isNetworkConnected(MyApplication.getAppContext()))) {
                            //非wifi状态
                            showDataWarningDialog(item);
                        } else //如果有网络
                            // 如果文件大于10M 就立即上传
                            if (item.getFileSize() != null && Long.parseLong(item.getFileSize()) > 10485760L) {
                                ObsUploader2.getInstance().uploadNow(item);
                            } else {
                                ObsUploader2.getInstance().uploadIfWifiAllowed(item);
                            }
                    }
                });

                break;
            case 4:
                holder.progressLayout.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.INVISIBLE);
                holder.detailButton.setVisibility(View.VISIBLE);
                holder.descText.setVisibility(View.VISIBLE);
                holder.sizeText.setVisibility(View.VISIBLE);
                // Here the size is parsed without a null check, so this case needs a numeric
                // fileSize; null or text throws NumberFormatException.
                holder.sizeText.setText(FileSizes.formatSizeKM(Long.parseLong(item.getFileSize())));
                holder.descText.setTextColor(DisplayUtils2.getResources2().getColor(R.color.huise_66666));
                holder.descText.setText("");
                break;
            case 33:
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.INVISIBLE);
                holder.detailButton.setVisibility(View.GONE);
                holder.descText.setVisibility(View.GONE);

                if (!ObjectUtils.isEmpty(item.getFileSize())) {
                    String fileSize = item.getFileSize();
                    // Max and progress use KiB units to fit the int range, and setting both to the
                    // same value draws a full bar. For example, 2,048,000 bytes gives 2000 for
                    // both.
                    holder.progressBar.setMax((int) (Long.parseLong(fileSize) / 1024));
                    holder.progressBar.setProgress((int) (Long.parseLong(fileSize) / 1024));
                    holder.speedView.updateSpeed(Long.parseLong(fileSize), holder.progressBar.getMax());
                }
                break;

            case 2:
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.INVISIBLE);
                holder.detailButton.setVisibility(View.GONE);
                holder.descText.setVisibility(View.GONE);
                if (!ObjectUtils.isEmpty(item.getFileSize())) {
                    String fileSize = item.getFileSize();
                    // Only max is set here; progress comes later from the callback in the same KiB
                    // units, so both sides divide by 1024.
                    holder.progressBar.setMax((int) (Long.parseLong(fileSize) / 1024));
                    LogUtil.logError(item.getFileSize() + "" + item.getPosition());
                }
                // A final local copy is needed for the anonymous callback to capture the holder.
                ViewHolder finalHolder = holder;

                // A listener is registered for this task id on every bind of a status 2 row, so
                // recycled rows keep registering under the id they currently show.
                uploadManager.setListener(item.getTaskId(), new ProgressCallback() {
                    @Override
                    public void onProgress(long progress, int taskId) {
                        //验证是否这条数据，且这一行仍显示这条数据
                        if (taskId != item.getTaskId() || !Integer.valueOf(taskId).equals(finalHolder.progressBar.getTag())) return;

                        if (finalHolder.retryButton.getVisibility() == View.VISIBLE) {
                            finalHolder.retryButton.setVisibility(View.INVISIBLE);
                            finalHolder.detailButton.setVisibility(View.GONE);
                        }
                        if (finalHolder.descText.getVisibility() == View.VISIBLE) {
                            finalHolder.descText.setVisibility(View.GONE);
                        }
                        // Bytes become KiB to match the max. For example, 5,120,000 of 10,240,000
                        // bytes gives 5000 of 10000, half full.
                        finalHolder.progressBar.setProgress((int) (progress / 1024));

                        finalHolder.speedView.updateSpeed(progress, finalHolder.progressBar.getMax());
                    }

                    @Override
                    public void onComplete() {
                        Log.i("", "" + item.getFileSize());
                    }

                    @Override
                    public void onError() {
                    }
                });
                break;
            case 32:
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.retryButton.setVisibility(View.INVISIBLE);
                holder.detailButton.setVisibility(View.GONE);
                holder.descText.setVisibility(View.GONE);
                if (!ObjectUtils.isEmpty(item.getFileSize())) {
                    String fileSize = item.getFileSize();
                    holder.progressBar.setMax((int) (Long.parseLong(fileSize) / 1024));
                    // Like status 33 this draws a full bar, but the speed view is not updated.
                    holder.progressBar.setProgress((int) (Long.parseLong(fileSize) / 1024));
                }
                break;
        }
        String filePath = item.getFilePath();
        // Takes the text after the last dot, lower-cased, as the type key. "/sdcard/a.JPG" gives
        // "jpg"; a path with no dot gives the whole path, since lastIndexOf returns -1.
        String jzdjzlx = (filePath.substring(filePath.lastIndexOf(".") + 1)).toLowerCase();
        if (ObjectUtils.isImage(jzdjzlx)) {
            holder.iconView.setBackgroundResource(R.drawable.zjk_lb_paizhao);
            holder.colorBar.setBackgroundColor(context.getResources().getColor(R.color.text_color_paizhao));
        } else if (ObjectUtils.isVideo(jzdjzlx)) {
            // Among video files, only items whose type is 50005 get the zjk_lb_luping icon and
            // colour; every other video gets zjk_lb_luxiang.
            if (item.getType() == 50005) {
                holder.iconView.setBackgroundResource(R.drawable.zjk_lb_luping);
                holder.colorBar.setBackgroundColor(context.getResources().getColor(R.color.text_color_luping));
            } else {
                holder.iconView.setBackgroundResource(R.drawable.zjk_lb_luxiang);
                holder.colorBar.setBackgroundColor(context.getResources().getColor(R.color.text_color_luxiang));
            }
        } else if (ObjectUtils.isAudio(jzdjzlx)) {
            holder.iconView.setBackgroundResource(R.drawable.zjk_lb_luyin);
            holder.colorBar.setBackgroundColor(context.getResources().getColor(R.color.text_color_luyin));
        } else {
            ObjectUtils.isDocument(jzdjzlx);
        }
        // This runs last because it can override the detail button visibility that the status
        // switch set.
        bindSelection(item, holder.checkBox, holder.itemLayout, holder.detailButton);
        return convertView;
    }

    /**
     * Replaced by each showPopup call; the popup listener dismisses whichever window this field
     * holds when it is tapped.
     */
    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Caches the row's child views in the convertView tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private ImageView iconView, retryButton;
        private ImageView detailButton;
        private ProgressBar progressBar;
        private TextView fileName, sizeText, titleText;
        private TextView descText;
        private SpeedView2 speedView;
        private RelativeLayout progressLayout;
        private CheckBox checkBox;
        private LinearLayout itemLayout;
        private View colorBar;
    }

    /**
     * One field is shared by the wifi, no-network, data-warning and missing-file dialogs; each
     * show method replaces it with a new ConfirmDialog.
     */
    private ConfirmDialog dialog, deleteDialog;


    /**
     * Only informs the user: there is no confirm listener, so nothing is uploaded from this
     * dialog.
     */
    private void showWifiOnlyDialog() {
        dialog = new ConfirmDialog(context);
        dialog.setMessage("您开启了仅在WIFI下存证/下载功能！" +
                "想要立即上传，请到个人中心-设置中关闭该功能")
        ;

        if (!dialog.isShowing()) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * 弹出无网络提示框
     */
    private void showNoNetworkDialog() {
        dialog = new ConfirmDialog(context);
        dialog.setMessage("当前无网络连接！");
        if (!dialog.isShowing()) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * 当前非wifi状态，开启流量，弹出消耗流量提示框
     */
    private void showDataWarningDialog(final FileInfo item) {
        dialog = new ConfirmDialog(context);
        dialog.setMessage("此次上传将消耗数据流量，是否上传？")
                .setTitle("")
                .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // After the user accepts mobile data use, the same 10 MiB split as the
                        // retry buttons decides between uploadNow and uploadIfWifiAllowed.
                        if (item.getFileSize() != null && Long.parseLong(item.getFileSize()) > 10485760L) {
                            ObsUploader2.getInstance().uploadNow(item);
                        } else {
                            ObsUploader2.getInstance().uploadIfWifiAllowed(item);
                        }

                    }
                });
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * The message argument becomes the dialog text; the only caller passes an empty string.
     */
    private void showDeleteDialog(String samplingFilePath, final FileInfo item) {
        deleteDialog = new ConfirmDialog(context);
        deleteDialog.setMessage(samplingFilePath)
                .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // The database record, keyed by the item's resource kind, is removed
                        // first. A failure while deleting the local file is printed and swallowed,
                        // so the record removal stands either way.
                        FileManager.getInstance().delete(item.getResourceKind());
                        try {
                            FileUtils.deleteFile(item.getFilePath());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        if (!deleteDialog.isShowing()) {
            deleteDialog.show();
            deleteDialog.setCanceledOnTouchOutside(true);
        }

    }

    //  如果检测到本地文件不存在，由用户决定是否删除此条记录
    private void showMissingFileDialog(final String path) {
        dialog = new ConfirmDialog(context);
        dialog.setMessage("文件不存在！是否删除此条记录？")
                .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        // 删除记录
                        DownloadManager.getInstance().deleteRecord(path);

                    }
                });
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * selectMode turns the checkbox UI on in bindSelection; allSelected mirrors whether every
     * selectable item is currently selected.
     */
    private boolean selectMode = false;
    private boolean allSelected = false;

    private List<FileInfo> selectedItems = new ArrayList<>(); // 已选中条目
    private List<FileInfo> selectableItems = new ArrayList<>(); // 可选中条目

    public boolean isAllSelected() {
        return allSelected;
    }

    public List<FileInfo> getSelectedItems() {
        return selectedItems;
    }

    /**
     * This works in place, so the held list must be mutable. If upData is the same list object,
     * clear() empties it first and the adapter ends up empty. selectableItems is not rebuilt here.
     */
    public void updateItems(List<FileInfo> upData, int downCount) {
        this.items.clear();
        this.items.addAll(upData);
        this.downCount = downCount;
        notifyDataSetChanged();
    }

    /**
     * 进入多选模式
     */
    public void enterSelectMode(Boolean allCheck) {
        // Unboxing a null allCheck throws NullPointerException. Select-all copies selectableItems,
        // which stays empty until exitSelectMode has run.
        selectMode = true;
        allSelected = allCheck;
        // 如果需要全选，则将所有可选中条目加入已选中条目中
        if (allCheck) {
            selectedItems.clear();
            selectedItems.addAll(selectableItems);
        }
    }

    /**
     * 退出多选模式
     */
    public void exitSelectMode(Boolean selectMode1) {
        allSelected = false;
        // The mode takes the argument's value, so calling this with true rebuilds the selectable
        // set while staying in select mode.
        selectMode = selectMode1;
        selectedItems.clear(); // 清除已选中条目

        selectableItems.clear(); // 清除已可以选中的条目

        // Only status 4 rows can be selected; the list is rebuilt from the current items on each
        // call.
        for (int i = 0; i < items.size(); i++) {
            // 取出可以遍历的条目
            if (items.get(i).getStatus() == 4) {
                selectableItems.add(items.get(i));
            }
        }
    }

    /**
     * 多选条目时，如果有条目选中或取消选中，通知页面更新
     */
    public interface OnSelectionChangeListener {
        void onSelectionStateChanged(int downCount);
    }

    private OnSelectionChangeListener selectionListener;

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public void setSelectionListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    /**
     * 条目选择
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position comes from the checkbox tag set in getView, so it indexes the current items
        // list.
        int position = (int) buttonView.getTag();
        // 如果选中
        if (isChecked) {
            // 防止重复添加
            if (!selectedItems.contains(items.get(position)))
                selectedItems.add(items.get(position));
        } else {
            // 如果取消选中
            selectedItems.remove(items.get(position));
        }
        // 设置按钮状态
        if (selectedItems.size() > 0)
            selectionListener.onSelectionStateChanged(1);
        else
            selectionListener.onSelectionStateChanged(0);

        // 设置全选按钮状态
        if (selectedItems.size() != selectableItems.size()) {
            allSelected = false;
        } else {
            allSelected = true;
        }

    }

    /**
     * 绑定checkbox选择事件
     */
    private void bindSelection(final FileInfo item, final CheckBox checkBox, LinearLayout itemLayout, ImageView detailButton) {
        // 是否是多选模式
        if (selectMode && item.getStatus() == 4) {
            // 绑定监听事件
            checkBox.setOnCheckedChangeListener(this);
            // The listener is attached before setChecked. A check state that differs from the
            // recycled view's state therefore fires onCheckedChanged during binding, which updates
            // selectedItems and notifies the listener.
            checkBox.setVisibility(View.VISIBLE);
            detailButton.setVisibility(View.GONE);
            if (selectedItems.contains(item)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // Tapping anywhere on the row toggles the checkbox, which routes through
            // onCheckedChanged like a direct tap.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            });

        } else {
            checkBox.setVisibility(View.GONE);
            if (item.getStatus() == 4)
                detailButton.setVisibility(View.VISIBLE);
            // Outside select mode, the row click reads its position from the itemLayout tag set in
            // getView and opens the popup only for status 4 items.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileInfo fileInfo = items.get((int) v.getTag());
                    if (fileInfo.getStatus() == 4)
                        showPopup(fileInfo);

                }
            });
        }
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // This is reached for the detail button, which getView wires to this adapter. The cast
        // needs the context to be a PhotoListActivity, or it throws ClassCastException.
        switch (v.getId()) {
            case R.id.ll_item_updownload_line:
                FileInfo fileInfo = items.get((int) v.getTag());
                if (fileInfo.getStatus() == 4)
                    showPopup(fileInfo);
                break;
            case R.id.tv_upload_detail:   //查看详情
                ((PhotoListActivity) context).showDetail(items.get((int) v.getTag()));
                break;
        }
    }



    private View.OnClickListener popupClickListener;

    /**
     * 弹出条目操作菜单
     */
    public void showPopup(FileInfo item) {
        // A new listener is built on each call so the menu actions apply to the item passed in; it
        // dismisses through the shared popupWindow field.
        popupClickListener = new View.OnClickListener() {

            @SuppressLint("NonConstantResourceId")
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.popup_uploadlist_preview:  //查看详情
                        ((PhotoListActivity) context).showDetail(item);
                        popupWindow.dismiss();
                        break;
                    case R.id.popup_uploadlist_upload:  //上传
                        // When AppUtils.isRepeatClick(1000) reports a repeat, a message is shown
                        // and the popup stays open without uploading.
                        if (AppUtils.isRepeatClick(1000)){
                            AppUtils.INSTANCE.showMessage(context,"");
                            return;
                        }
                        if (context != null) {
                            ((PhotoListActivity) context).upload(item);
                            popupWindow.dismiss();
                        }
                        break;
                    case R.id.popup_uploadlist_delete:  //删除
                        // The delete confirmation is shown first and the menu is then dismissed;
                        // deletion itself waits for the dialog's confirm.
                        showDeleteDialog("", item);
                        popupWindow.dismiss();
                        break;
                    case R.id.popup_uploadlist_cancelview:  //取消
                    case R.id.popup_uploadlist_cancel:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        popupView = inflater.inflate(R.layout.popup_uploadlist, null);
        TextView upload = popupView.findViewById(R.id.popup_uploadlist_upload);
        TextView delete = popupView.findViewById(R.id.popup_uploadlist_delete);
        TextView cancel = popupView.findViewById(R.id.popup_uploadlist_cancel);
        TextView detail = popupView.findViewById(R.id.popup_uploadlist_preview);
        detail.setVisibility(View.VISIBLE);
        View emptySpace = popupView.findViewById(R.id.popup_uploadlist_cancelview);
        upload.setOnClickListener(popupClickListener);
        delete.setOnClickListener(popupClickListener);
        cancel.setOnClickListener(popupClickListener);
        detail.setOnClickListener(popupClickListener);
        emptySpace.setOnClickListener(popupClickListener);

        // The popup fills the whole window and is focusable, and the empty area's view is wired to
        // dismiss it like the cancel button.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, reflection sets PopupWindow's private mLayoutInScreen flag so
            // the full-size popup is laid out against the whole screen. If the field is missing or
            // not accessible, the error is printed and the popup shows without it.
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, true);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);

    }
}
