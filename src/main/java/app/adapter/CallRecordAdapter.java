/*
 * Shows a list of call records, each row filled from one ContactsInfo with the callee number,
 * callee name and creation time. The list is held by reference and swapped whole through
 * setContacts, which redraws the rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.modle.ContactsInfo;

import java.util.Calendar;
import java.util.List;

public class CallRecordAdapter extends BaseAdapter {
    private List<ContactsInfo> contacts;
    private Context mContext;
    private LayoutInflater mInflater;
    private long today;

    public CallRecordAdapter(Context context, List<ContactsInfo> list) {
        mContext = context;
        contacts = list;
        mInflater = LayoutInflater.from(context);

        // The calendar is moved to midnight of the current day in the default time zone, so today
        // holds that day's start in epoch milliseconds.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        today = calendar.getTimeInMillis();
    }

    /**
     * Replaces the list without copying it. A null list would make getCount throw on the next
     * layout.
     */
    public void setContacts(List<ContactsInfo> list) {
        contacts =  list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallRecordHolder holder;
        // Views are looked up once per inflated row and reached through the holder tag when a row
        // is recycled.
        if (convertView == null) {
            holder = new CallRecordHolder();
            // Inflating with a null parent means the row's root layout parameters from the XML are
            // not applied.
            convertView = mInflater.inflate(R.layout.item_callrecord, null);

            holder.numberView = (TextView) convertView.findViewById(R.id.item_callrecord_number);
            holder.belongView = (TextView) convertView.findViewById(R.id.item_callrecord_belong);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_callrecord_date);

            convertView.setTag(holder);
        } else {
            holder = (CallRecordHolder) convertView.getTag();
        }
        ContactsInfo contactsInfo = contacts.get(position);
        // The belong field shows the callee name, and the date field shows the creation time as
        // supplied, with no formatting.
        holder.numberView.setText(contacts.get(position).getCalleeNumber());
        holder.dateView.setText(contactsInfo.getCreateTime());
        holder.belongView.setText(contactsInfo.getCalleeName());

        return convertView;
    }

    class CallRecordHolder {
        private TextView numberView;
        private TextView belongView;
        private TextView dateView;
    }
}
