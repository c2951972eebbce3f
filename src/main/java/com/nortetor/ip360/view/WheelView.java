package com.nortetor.ip360.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字列表中选一项：点中的一项被选中，初始为第一项。
 */
public class WheelView extends ListView {

    private final List<String> items = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        if (!items.isEmpty()) {
            setItemChecked(0, true);
        }
    }

    /** The chosen position, 0 when nothing was chosen. */
    public int getSeletedIndex() {
        int position = getCheckedItemPosition();
        return position == INVALID_POSITION ? 0 : position;
    }

    /** The chosen text, or null for an empty list. */
    public String getSeletedItem() {
        return items.isEmpty() ? null : items.get(getSeletedIndex());
    }
}
