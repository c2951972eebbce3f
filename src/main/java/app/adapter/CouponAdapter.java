/*
 * Lists CouponPackageList entries with single selection. Tapping a row stores its position in
 * selectedPosition, redraws the list so only that row's checkbox is checked, and reports the
 * position to the listener. The row position reaches the click handler through view tags set in
 * getView. clearSelection sets the position to -1, which matches no row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.modle.CouponPackageList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private List<CouponPackageList> coupons;
    /**
     * Must be non-null before any row is tapped, since the click handler calls it without a check.
     */
    public CouponSelectListener listener;
    private LayoutInflater inflater;
    /**
     * Starts at the int default of 0, so the first row shows as checked until clearSelection runs
     * or another row is tapped.
     */
    private int selectedPosition;
    private Context context;

    public interface CouponSelectListener {
        void onCouponSelected(int position);
    }

    /**
     * Reads the position from the checkbox tag, which getView sets to the same value as the row
     * tag. A new listener is attached on every bind, so a recycled row reports its current
     * position, not the one it was first created for.
     */
    private void bindClickListener(final CheckBox box, RelativeLayout rela) {
        rela.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedPosition = (Integer) box.getTag();
                CouponAdapter.this.notifyDataSetChanged();
                listener.onCouponSelected(selectedPosition);
            }
        });
    }

    /**
     * The raw list must hold CouponPackageList elements. getView casts each element to that type
     * to call its getters, so any other type fails there.
     */
    public CouponAdapter(Context context, List c, CouponSelectListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.context = context;
        coupons = c;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clearSelection() {
        this.selectedPosition = -1;
        this.notifyDataSetChanged();
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // Reset on every call, so a failed parse below cannot show the previous row's date.
        Date date = null;

        CouponViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_gongzhengremind, null);

            holder = new CouponViewHolder();
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.item_gongzhengremind_rela);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_gongzhengremind_cb);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_gongzhengremind_icon);
            holder.title = (TextView) convertView.findViewById(R.id.item_gongzhengremind_title);
            holder.content = (TextView) convertView.findViewById(R.id.item_gongzhengremind_content);
            holder.date = (TextView) convertView.findViewById(R.id.item_gongzhengremind_date);
            holder.remainder = (TextView) convertView.findViewById(R.id.item_gongzhengremind_remainder);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }

        holder.title.setText(coupons.get(pos).getCouponName());
        holder.content.setText(coupons.get(pos).getUseDesc());
        // Builds a label of the form "剩余：N张" from the remaining count.
        holder.remainder.setText("剩余：" + coupons.get(pos).getSurplusNumber() + "张");

        // The end time is parsed with the full timestamp pattern and re-formatted as date only,
        // which drops the time part. If parsing fails the raw end-time string is shown instead.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = formatter.parse(coupons.get(pos).getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = date != null ? formatter2.format(date) : coupons.get(pos).getEndTime();

        holder.date.setText("截止日期：" + dateString);
        holder.checkBox.setTag(pos);
        holder.rowLayout.setTag(pos);
        // With the checkbox not clickable, taps on it do not toggle it by themselves. The check
        // state comes only from selectedPosition on each bind.
        holder.checkBox.setClickable(false);

        if (pos == selectedPosition) {
            holder.checkBox.setChecked(true);
            holder.rowLayout.setClickable(false);
        } else {
            holder.checkBox.setChecked(false);
            holder.rowLayout.setClickable(true);
        }
        this.bindClickListener(holder.checkBox, holder.rowLayout);
        return convertView;
    }

    class CouponViewHolder {
        public CheckBox checkBox;
        public ImageView icon;
        public TextView date, title, content, remainder;
        public RelativeLayout rowLayout;
    }
}
