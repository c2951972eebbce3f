package app.adapter;

import android.content.Context;

import com.nortetor.ip360.bean.GiftsProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of "我的服务": each service with its expiry and used and remaining counts, drawn as
 * {@link ProductListAdapter} draws a product. The rows are the same for every account type.
 */
public class ProductServiceAdapter extends ProductListAdapter {

    public ProductServiceAdapter(Context context, List<GiftsProduct> products, int accountType) {
        super(context, new ArrayList<>(products));
    }
}
