package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.DocumentDetailActivity;
import com.nortetor.ip360.activity.PhotoDetailActivity;
import com.nortetor.ip360.activity.RecordDetailActivity;
import com.nortetor.ip360.activity.VideoDetailActivity;
import com.nortetor.ip360.bean.CloudEviItemBean;
import com.nortetor.ip360.fragment.UpdateListener;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtil;

/**
 * The preserved evidence of one list (the evidence hub's "保全完成" tab, the call evidence, the
 * desensitised files): name, date, size and the kind's icon. A tap opens the row's options (a
 * multi-page web evidence has its own) and tells the host, which closes the row opened before; in
 * choice mode a tap selects the row instead, up to the selection limit and within the selectable
 * range. The hosts act on getSelectedList.
 */
public class CloudEvidenceAdapter extends BaseAdapter {

    /**
     * The host's callbacks: onRefresh when the list should be loaded again, and the tapped row,
     * which the hosts take under three names (onItemChanged, onItemSelected, onItemSelect): the
     * adapter calls onItemChanged, which hands on to the others.
     */
    public interface AdapterListener {
        void onRefresh();

        default void onItemChanged(int position) {
            onItemSelected(position);
        }

        default void onItemSelected(int position) {
            onItemSelect(position);
        }

        default void onItemSelect(int position) {
        }
    }

    public static class ViewHolder {
        /** Checked while the row's options are open. */
        public CheckBox checkBox;
        CheckBox choiceBox;
        ImageView iconView;
        TextView nameView;
        TextView dateView;
        TextView remarkView;
        TextView sizeView;
        LinearLayout optionLayout;
        LinearLayout multiOptionLayout;
    }

    private final Context context;
    private final LayoutInflater inflater;
    private List<CloudEviItemBean> items;
    private final ArrayList<CloudEviItemBean> selectedItems = new ArrayList<>();
    private int productCode;
    private boolean choiceMode;
    private int openPosition = Integer.MAX_VALUE;
    private int selectLimit = Integer.MAX_VALUE;
    private int rangeStart = 0;
    private int rangeEnd = Integer.MAX_VALUE;
    private AdapterListener adapterListener;
    private UpdateListener updateListener;

    /**
     * @param productCode the list's evidence kind (its flag)
     * @param type        the evidence category the list shows (2 存证)
     * @param page        the page the list starts at
     * @param source      the host (0 evidence hub, 1 calls, 2 desensitised files)
     */
    public CloudEvidenceAdapter(int productCode, Context context, List<CloudEviItemBean> items, int type, int flag,
                                int page, int source, UMShareListener shareListener) {
        this.productCode = productCode;
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cloud_evidence, parent, false);
            holder = new ViewHolder();
            holder.checkBox = convertView.findViewById(R.id.cb_option);
            holder.choiceBox = convertView.findViewById(R.id.cb_choice);
            holder.iconView = convertView.findViewById(R.id.iv_icon);
            holder.nameView = convertView.findViewById(R.id.tv_filename);
            holder.dateView = convertView.findViewById(R.id.tv_filedate);
            holder.remarkView = convertView.findViewById(R.id.tv_remark);
            holder.sizeView = convertView.findViewById(R.id.tv_size);
            holder.optionLayout = convertView.findViewById(R.id.ll_option);
            holder.multiOptionLayout = convertView.findViewById(R.id.ll_option1);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CloudEviItemBean item = items.get(position);
        holder.nameView.setText(item.getFileTitle());
        holder.dateView.setText(item.getFileDate());
        holder.sizeView.setText(FileSizes.formatSize(item.getFileSize()));
        holder.remarkView.setText(item.getRemarkText());
        holder.remarkView.setVisibility(StringUtils.isEmpty(item.getRemarkText()) ? View.GONE : View.VISIBLE);
        holder.iconView.setBackgroundResource(iconOf(item));

        boolean open = !choiceMode && position == openPosition;
        holder.checkBox.setChecked(open);
        holder.checkBox.setVisibility(choiceMode ? View.GONE : View.VISIBLE);
        holder.optionLayout.setVisibility(open && item.getLinkCount() <= 1 ? View.VISIBLE : View.GONE);
        holder.multiOptionLayout.setVisibility(open && item.getLinkCount() > 1 ? View.VISIBLE : View.GONE);
        holder.choiceBox.setVisibility(choiceMode ? View.VISIBLE : View.GONE);
        holder.choiceBox.setChecked(selectedItems.contains(item));

        convertView.findViewById(R.id.rl_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceMode) {
                    toggleSelection(item, position);
                } else {
                    toggleOptions(position);
                }
                if (adapterListener != null) {
                    adapterListener.onItemChanged(position);
                }
            }
        });
        View.OnClickListener preview = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview(item);
            }
        };
        holder.optionLayout.findViewById(R.id.tv_file_preview).setOnClickListener(preview);
        holder.multiOptionLayout.findViewById(R.id.tv_preview).setOnClickListener(preview);
        return convertView;
    }

    private int iconOf(CloudEviItemBean item) {
        if (item.getType() == 3) {
            return "2".equals(item.getEvidenceType()) ? R.drawable.zjk_lb_wangye : R.drawable.zjk_lb_shipin;
        }
        switch (item.getFileType()) {
            case 50002:
                return R.drawable.zjk_lb_luyin;
            case 50003:
                return R.drawable.zjk_lb_luxiang;
            case 50004:
                return R.drawable.zjk_lb_tonghua;
            case 50005:
                return R.drawable.zjk_lb_luping;
            case 20003:
                return R.drawable.zjk_lb_quejuan;
            default:
                return R.drawable.zjk_lb_paizhao;
        }
    }

    private void toggleOptions(int position) {
        if (openPosition == position) {
            openPosition = Integer.MAX_VALUE;
        } else {
            openPosition = position;
            if (updateListener != null) {
                updateListener.update(position);
            }
        }
        notifyDataSetChanged();
    }

    private void toggleSelection(CloudEviItemBean item, int position) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else if (position < rangeStart || position > rangeEnd) {
            ToastUtil.showShortToast(context, "该证据不能与已选证据一起操作");
        } else if (selectedItems.size() >= selectLimit) {
            ToastUtil.showShortToast(context, "最多可选择" + selectLimit + "条证据");
        } else {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }

    /** Opens the evidence file in the viewer for its format; an expired evidence is refused. */
    private void preview(CloudEviItemBean item) {
        if (item.getIsExpirationBoolean()) {
            ToastUtil.showShortToast(context, "证据已过期，请续费后再操作");
            return;
        }
        String format = item.getFileFormat() == null ? "" : item.getFileFormat();
        Class<?> viewer;
        if (ObjectUtils.isImage(format)) {
            viewer = PhotoDetailActivity.class;
        } else if (ObjectUtils.isVideo(format)) {
            viewer = VideoDetailActivity.class;
        } else if (ObjectUtils.isAudio(format)) {
            viewer = RecordDetailActivity.class;
        } else {
            viewer = DocumentDetailActivity.class;
        }
        Intent intent = new Intent(context, viewer);
        intent.putExtra("url", item.getOssUrl());
        intent.putExtra("fileLocation", item.getFileLocation());
        intent.putExtra("time", item.getFileDate());
        context.startActivity(intent);
    }

    public List<CloudEviItemBean> getSelectedList() {
        return selectedItems;
    }

    /** The selected rows (the Kotlin hosts read them as items). */
    public List<CloudEviItemBean> getItems() {
        return selectedItems;
    }

    public boolean isAllSelected() {
        return !items.isEmpty() && selectedItems.size() == items.size();
    }

    public boolean isSelectAll() {
        return isAllSelected();
    }

    /** Enters (true) or leaves choice mode; either way the selection starts empty. */
    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;
        selectedItems.clear();
        openPosition = Integer.MAX_VALUE;
        notifyDataSetChanged();
    }

    public void setSelectMode(boolean selectMode) {
        setChoiceMode(selectMode);
    }

    public void setShowCheck(boolean showCheck) {
        setChoiceMode(showCheck);
    }

    /** Selects every row (true) in choice mode, or none (false). */
    public void setSelectAll(boolean selectAll) {
        choiceMode = true;
        selectedItems.clear();
        if (selectAll) {
            selectedItems.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setAllSelected(boolean allSelected) {
        setSelectAll(allSelected);
    }

    /** Shows this list (the host's own, which it pages into). */
    public void setData(List<CloudEviItemBean> items, int type, int productCode) {
        this.items = items;
        this.productCode = productCode;
        selectedItems.retainAll(items);
        notifyDataSetChanged();
    }

    public void updateData(List<CloudEviItemBean> items, int page, int productCode) {
        setData(items, page, productCode);
    }

    /** The row whose options are open; Integer.MAX_VALUE for none. */
    public void setOpenPosition(int openPosition) {
        this.openPosition = openPosition;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** Only rows from start to end can be selected. */
    public void setSelectRange(int start, int end) {
        this.rangeStart = start;
        this.rangeEnd = end;
    }

    /** Gives the evidence with this pkValue its new remark. */
    public void updateItem(int pkValue, String remark) {
        for (CloudEviItemBean item : items) {
            if (item.getPkValue() == pkValue) {
                item.setRemarkText(remark);
            }
        }
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
