/*
 * Shows an array of sort-key strings as one text row per key, using the position as the item id.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;

public class SortKeyAdapter extends BaseAdapter {

    private String[] keys;
    private LayoutInflater inflater;
    private Context context;

    public SortKeyAdapter(Context context, String[] keys) {
        this.context = context;
        this.keys = keys;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.keys.length;
    }

    @Override
    public Object getItem(int pos) {
        return this.keys[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // Inflates a new row on every call and ignores convertView. No holder is needed and
        // nothing carries over from an earlier row, at the cost of inflating each time the list
        // asks for a row.
        View view = inflater.inflate(R.layout.item_linkman_sort, null);
        TextView tvKey = (TextView) view.findViewById(R.id.item_linkman_sort_tv_key);
        tvKey.setText(this.keys[pos]);
        return view;
    }

}
