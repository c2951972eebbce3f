package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.modle.RechargeRecord;

import java.util.List;

/**
 * Lists recharge records: how each was paid, when, and the amount added.
 */
public class RecordListAdapter extends BaseAdapter {

    private List<RechargeRecord> records;
    private LayoutInflater inflater;

    public RecordListAdapter(List<RechargeRecord> records, Context context) {
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_rechargerecord, parent, false);
            holder = new RecordViewHolder();
            holder.way = convertView.findViewById(R.id.item_recharge_way);
            holder.time = convertView.findViewById(R.id.item_recharge_time);
            holder.money = convertView.findViewById(R.id.item_recharge_money);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        RechargeRecord record = records.get(position);
        holder.way.setText(record.getPayTypeName() + "充值");
        holder.time.setText(record.getRechargeTime());
        holder.money.setText("+¥" + record.getAmount());
        return convertView;
    }

    static class RecordViewHolder {
        TextView way, time, money;
    }
}
