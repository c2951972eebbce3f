package com.nortetor.ip360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择器：列出各项的文字，点中一项即选中它并告诉监听者。
 */
public class PickerScrollView extends ListView {

    public interface OnSelectListener {
        void onSelect(PickerItem pickers);
    }

    private final List<PickerItem> data = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener((parent, view, position, id) -> setSelected(position));
    }

    public void setData(List<PickerItem> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        List<String> texts = new ArrayList<>();
        for (PickerItem item : data) {
            texts.add(item.getText());
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, texts));
    }

    /** Chooses the item at this position and tells the listener. */
    public void setSelected(int position) {
        if (position < 0 || position >= data.size()) {
            return;
        }
        setItemChecked(position, true);
        if (onSelectListener != null) {
            onSelectListener.onSelect(data.get(position));
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
