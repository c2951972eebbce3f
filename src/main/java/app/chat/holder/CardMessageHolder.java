package app.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.timclientlib.utils.TLogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product card (message type 10). The content is a JSON object: title, description, price, img
 * (picture URI) and url (the product page). A tap opens the url through the session listener and
 * tells the card listener, which redraws the row.
 */
public class CardMessageHolder extends BaseMessageViewHolder {

    private final CardClickListener cardClickListener;
    private TextView titleView;
    private TextView descriptionView;
    private TextView priceView;
    private ImageView pictureView;

    public CardMessageHolder(View itemView, SessionClickListener listener, CardClickListener cardClickListener) {
        super(itemView, listener);
        this.cardClickListener = cardClickListener;
        titleView = itemView.findViewById(R.id.tvTitle);
        descriptionView = itemView.findViewById(R.id.tvText);
        priceView = itemView.findViewById(R.id.tvValue);
        pictureView = itemView.findViewById(R.id.ivImg);
    }

    @Override
    public void bind(final OnlineMessage message) {
        super.bind(message);
        final JSONObject card;
        try {
            card = new JSONObject(message.getOnlineContent().getContent());
        } catch (JSONException | NullPointerException e) {
            TLogUtils.e("card content: " + e);
            titleView.setText("");
            descriptionView.setText("");
            priceView.setText("");
            pictureView.setImageDrawable(null);
            itemView.setOnClickListener(null);
            return;
        }
        titleView.setText(card.optString("title"));
        descriptionView.setText(card.optString("description"));
        priceView.setText(card.optString("price"));
        if (!TextUtils.isEmpty(card.optString("img"))) {
            TOSClientKit.getImageLoader().loadImage(pictureView, card.optString("img"),
                    R.drawable.ti_ic_load_default_image, R.drawable.ti_ic_load_default_image);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && !TextUtils.isEmpty(card.optString("url"))) {
                    listener.onLinkClick(card.optString("url"));
                }
                if (cardClickListener != null) {
                    cardClickListener.onCardClick(message);
                }
            }
        });
    }

    public interface CardClickListener {
        void onCardClick(OnlineMessage message);
    }
}
