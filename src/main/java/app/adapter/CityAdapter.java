/*
 * Lists the cities of one province for NotarLocActivity. Tapping a city posts the selection on the
 * default EventBus and closes the activity. The selection travels in a ContactInfo whose fields
 * are used for city data, so any receiver must read them by the mapping given below.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.NotarLocActivity;
import com.nortetor.ip360.bean.City;
import app.model.ContactInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityAdapter extends BaseAdapter {

    private List<City> data;
    private NotarLocActivity activity;
    private String provinceCode;

    /**
     * The code is the province code chosen on the previous level; it is copied into every posted
     * selection.
     */
    public CityAdapter(List<City> data, NotarLocActivity activity, String code) {
        this.data = data;
        this.activity = activity;
        this.provinceCode = code;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CityHolder holder;

        if (convertView == null) {
            holder = new CityHolder();
            // Inflating against parent with attachToRoot false keeps the item layout's own
            // parameters.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_city, parent, false);

            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (CityHolder) convertView.getTag();
        }

        holder.nameView.setText(data.get(position).getCityName());

        // A new listener is set on every bind, capturing the current position, so a recycled row
        // always posts the city it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mapping: name carries the city code, address the city name, phone the city's own
                // province code, and email the code given to the constructor.
                ContactInfo info = new ContactInfo();
                info.setName(data.get(position).getCityCode());
                info.setAddress(data.get(position).getCityName());
                info.setPhone(data.get(position).getProvinceCode());
                info.setEmail(provinceCode);

                EventBus.getDefault().post(info);
                // The activity closes right after the post, so the receiver must already be
                // registered.
                activity.finish();
            }
        });

        return convertView;
    }

    public class CityHolder {
        private TextView nameView;
    }
}
