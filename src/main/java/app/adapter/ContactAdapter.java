/*
 * Shows ContactsInfo entries as rows with a name, a number and a sort-key section header. The
 * header appears on the first row and wherever the sort key differs from the row above, unless
 * sortHidden suppresses every header. setContacts swaps the list and refreshes. setSortHidden does
 * not refresh, so its effect appears on the next redraw.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.modle.ContactsInfo;

import java.util.List;

public class ContactAdapter extends BaseAdapter {

    private List<ContactsInfo> contacts;
    private LayoutInflater inflater;
    private Context context;
    private boolean sortHidden;

    public ContactAdapter(Context context, List<ContactsInfo> contacts) {
        this.contacts = contacts;
        this.context = context;

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Compares sort keys of neighbouring rows. Keys A, A, B show headers at positions 0 and 2
     * only. The contact list must be sorted by key so that each key's rows are contiguous.
     */
    private boolean isSortHeaderVisible(int pos) {
        if (pos == 0) {
            return true;
        }
        return !this.contacts.get(pos).getSortKey()
                .equals(this.contacts.get(pos - 1).getSortKey());
    }

    @Override
    public int getCount() {
        return this.contacts.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.contacts.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public void setContacts(List<ContactsInfo> contacts) {
        this.contacts = contacts;
        this.notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged. Rows already on screen keep their headers until the list
     * is redrawn.
     */
    public void setSortHidden(boolean sortHidden) {
        this.sortHidden = sortHidden;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.item_linkman, null);

            holder.sortLayout = (LinearLayout) convertView.findViewById(R.id.item_linkman_line_sort);
            holder.sortKey = (TextView) convertView.findViewById(R.id.item_linkman_tv_sort);
            holder.name = (TextView) convertView.findViewById(R.id.item_linkman_tv_name);
            holder.number = (TextView) convertView.findViewById(R.id.item_linkman_tv_number);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        if (this.isSortHeaderVisible(pos)) {
            holder.sortLayout.setVisibility(View.VISIBLE);
        } else {
            holder.sortLayout.setVisibility(View.GONE);
        }

        // Applied after the per-row decision, so it overrides a header that would otherwise be
        // visible.
        if (sortHidden) {
            holder.sortLayout.setVisibility(View.GONE);
        }

        // The key text is set even when the header is hidden, so a recycled row is correct as soon
        // as the header shows again.
        holder.sortKey.setText(this.contacts.get(pos).getSortKey());

        holder.name.setText(this.contacts.get(pos).getCalleeName());

        holder.number.setText(this.contacts.get(pos).getCalleeNumber());

        return convertView;
    }

    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    private class ContactViewHolder {
        private LinearLayout sortLayout;
        private TextView name, number, sortKey;
    }

}
