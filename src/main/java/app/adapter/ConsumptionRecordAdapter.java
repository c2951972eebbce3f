/*
 * Binds ConsumptionRecord entries into list rows, and reuses inflated rows through a view holder
 * kept in each row's tag. Each row shows the date, the amount and any remarks. It also shows an
 * icon chosen from the consume type, the renewal order number and the evidence type, and a name
 * built from the product and evidence names. A year-month header appears only on the first row, or
 * where a record's month label differs from the previous record's. Records must therefore be
 * ordered so that entries from the same month are adjacent, or one month will get several headers.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.modle.ConsumptionRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ConsumptionRecordAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes to the caller's list show up the next time the
     * list view asks for rows.
     */
    private List<ConsumptionRecord> records;
    private LayoutInflater inflater;
    private Context context;
    private Date date;

    public ConsumptionRecordAdapter(List<ConsumptionRecord> records, Context context) {
        this.records = records;
        this.context = context;

        date = new Date();

        inflater = LayoutInflater.from(context);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and builds a year-month label. Date.getYear counts
     * from 1900 and getMonth is zero-based, so a parsed year value of 123 with month index 6 gives
     * "2023年7月". The same label is used for the header text and for comparing adjacent rows.
     */
    public String formatYearMonth(String dateStr) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            Date date = dateFormat.parse(dateStr);
            return (date.getYear() + 1900) + "年" + (date.getMonth() + 1) + "月";
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Reached only when parsing fails. Every unparseable date maps to this one fixed label, so
        // such records group under a single shared header.
        return "2000年1月";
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

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ConsumptionRecord record = records.get(pos);
        ConsumptionViewHolder holder;

        // A null convertView means a fresh row, so the layout is inflated and its children are
        // cached in a holder. Otherwise the recycled row's holder is reused. Every field below is
        // set on each call, because a recycled row still shows the previous record's values.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_consumptionrecord, null);

            holder = new ConsumptionViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.item_consumption_icon);
            holder.month = (TextView) convertView.findViewById(R.id.item_consumption_month);
            holder.remarks = (TextView) convertView.findViewById(R.id.item_consumption_remakes);
            holder.money = (TextView) convertView.findViewById(R.id.item_consumption_money);
            holder.name = (TextView) convertView.findViewById(R.id.item_consumption_name);
            holder.time = (TextView) convertView.findViewById(R.id.item_consumption_time);
            convertView.setTag(holder);
        } else {
            holder = (ConsumptionViewHolder) convertView.getTag();
        }

        holder.time.setText(record.getDate());
        // Replaces the fullwidth yen sign with the standard-width one, so amounts render with a
        // consistent symbol.
        holder.money.setText("" + record.getAmount().replace("￥", "¥"));
        // Remarks are hidden when null or empty. VISIBLE is set explicitly in the other branch
        // because a recycled row may arrive with remarks hidden.
        if (StringUtils.isEmpty(record.getRemarks())) {
            holder.remarks.setVisibility(View.GONE);
        } else {
            holder.remarks.setVisibility(View.VISIBLE);
            holder.remarks.setText(record.getRemarks());
        }

        // Consume type "2" takes precedence. The renewal check and the evidence-type mapping below
        // apply only to other consume types.
        if (record.getConsumeType().equals("2")) {
            holder.icon.setImageResource(R.drawable.icon_tuifei);
        } else {
            //续费时展示
            if (!TextUtils.isEmpty(record.getExpirationRenewalOrderNumber())) {
                holder.icon.setImageResource(R.drawable.zjk_lb_czxf);
            } else {
                //对应的图标
                if (record.getEvidenceType().equals("50001")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_paizhao);
                } else if (record.getEvidenceType().equals("50002")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_luyin);
                } else if (record.getEvidenceType().equals("50003")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_luxiang);
                } else if (record.getEvidenceType().equals("50004")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_tonghua);
                } else if (record.getEvidenceType().equals("50005")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_luping);
                } else if (record.getEvidenceType().equals("50006")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_authentication);
                } else if (record.getEvidenceType().equals("30001")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_wangye);
                } else if (record.getEvidenceType().equals("30002")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_shipin);
                } else if (record.getEvidenceType().equals("30003")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_yidongduan);
                } else if (record.getEvidenceType().equals("30004")) {
                    // For code 30004 the product name decides the icon: a name containing "移动端"
                    // reuses the icon of code 30003, and any other name gets a separate icon.
                    if (record.getProductName().contains("移动端")) {
                        holder.icon.setImageResource(R.drawable.zjk_lb_yidongduan);
                    } else {
                        holder.icon.setImageResource(R.drawable.zjk_lb_guocheng);
                    }
                } else if (record.getEvidenceType().equals("20001")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_quejuan);
                } else if (record.getEvidenceType().equals("20003")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_quejuan);
                } else if (record.getEvidenceType().equals("70000")) {
                    holder.icon.setImageResource(R.drawable.zjk_lb_gongzheng);
                } else {
                    holder.icon.setImageResource(R.drawable.zjk_lb_quejuan);
                }
            }
        }

        // With no product name the row shows the evidence name alone. Otherwise it shows
        // "product：evidence", joined with a fullwidth colon.
        if (TextUtils.isEmpty(record.getProductName())) {
            holder.name.setText(record.getEvidenceName());
        } else {
            holder.name.setText(record.getProductName() + "：" + record.getEvidenceName());
        }


        // The first row always shows its month. Each later row compares its label with the
        // previous record's. Two records from the same month produce equal labels, so the second
        // hides its header. A recycled row must have GONE set explicitly, or it would keep an old
        // header.
        if (pos == 0) {
            holder.month.setVisibility(View.VISIBLE);
            holder.month.setText(formatYearMonth(record.getDate()));
        } else {
            // 如果月份不等于前一个, 显示
            if (!formatYearMonth(records.get(pos - 1).getDate()).equals(formatYearMonth(record.getDate()))) {
                holder.month.setVisibility(View.VISIBLE);
                holder.month.setText(formatYearMonth(record.getDate()));
            } else {
                holder.month.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Caches the row's child views so that findViewById runs only when a row is first inflated.
     */
    static class ConsumptionViewHolder {
        public TextView remarks, time, name, money, month;
        public ImageView icon;
    }
}
