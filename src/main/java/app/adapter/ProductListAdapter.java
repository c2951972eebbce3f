/*
 * Binds Product records to rows showing name, end date, and remaining and used counts. getView
 * reuses inflated rows through a ProductViewHolder stored in the view tag, and builds both count
 * lines as HTML so the number shows in colour between its label and unit.
 */
package app.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.Product;

import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    private Context context;
    private List<Product> products;

    public ProductListAdapter(Context context, List<Product> products) {
        this.products = products;
        this.context = context;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a product when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Product product;
        ProductViewHolder holder;
        // A row is inflated with a null parent only when no recycled view is offered; its four
        // text views are looked up once and kept in the tag.
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zeongsong_listitem, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_zengsong_listitem_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_zengsong_listitem_time);
            holder.countView = (TextView) convertView.findViewById(R.id.item_zengsong_listitem_count);
            holder.usedView = (TextView) convertView.findViewById(R.id.item_zengsong_listitem_count_used);

            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        product = products.get(position);

        String unit = product.getUnit();
        // Contract times are cut at the first space, keeping only the part before it, so a value
        // made of a date, a space and a time yields just the date.
        String startTime = product.getContractStart().split(" ")[0];
        String endTime = product.getContractEnd().split(" ")[0];
        holder.nameView.setText(product.getProductName());
        holder.timeView.setText(endTime + "到期");
        // Remaining count is bought minus used; for example 10 bought and 3 used shows 7 in blue
        // followed by the unit text.
        holder.countView.setText(Html.fromHtml("剩余" + "<font color='#517FDB'>" + (product.getBuyCount() - product.getUsedCount())
                + "</font>" + unit));
        holder.usedView.setText(Html.fromHtml("已使用" + "<font color='#517FDB'>" + product.getUsedCount() + "</font>" + unit));
        return convertView;
    }


    /**
     * Holds the row's text views so later binds skip the view lookups.
     */
    public class ProductViewHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView countView;
        private TextView usedView;
    }
}
