package app.chat.holder;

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
 * A mini-program card (message type 13). The content is a JSON object: name and logo of the
 * mini program, title and picUrl of the page. A tap goes to the session listener, which opens it.
 */
public class MiniProgramCardHolder extends BaseMessageViewHolder {

    private TextView nameView;
    private TextView titleView;
    private ImageView logoView;
    private ImageView pictureView;

    public MiniProgramCardHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        nameView = itemView.findViewById(R.id.tvMiniName);
        titleView = itemView.findViewById(R.id.tvMiniTitle);
        logoView = itemView.findViewById(R.id.ivMiniLogo);
        pictureView = itemView.findViewById(R.id.ivMiniPicUrl);
    }

    @Override
    public void bind(final OnlineMessage message) {
        super.bind(message);
        try {
            JSONObject card = new JSONObject(message.getOnlineContent().getContent());
            nameView.setText(card.optString("name"));
            titleView.setText(card.optString("title"));
            TOSClientKit.getImageLoader().loadImage(logoView, card.optString("logo"));
            TOSClientKit.getImageLoader().loadImage(pictureView, card.optString("picUrl"),
                    R.drawable.ti_ic_load_default_image, R.drawable.ti_ic_load_default_image);
        } catch (JSONException | NullPointerException e) {
            TLogUtils.e("mini program card content: " + e);
            nameView.setText("");
            titleView.setText("");
            logoView.setImageDrawable(null);
            pictureView.setImageDrawable(null);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(itemView, message);
                }
            }
        });
    }
}
