package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.ImageMessage;

import app.session.view.MessageAdapter;

/**
 * An image bubble. A tap goes to the adapter's image listener, which opens the chat's images at
 * this one; a long press goes to the session listener.
 */
public class ImageMessageHolder extends BaseMessageViewHolder {

    private final MessageAdapter.ImageClickListener imageClickListener;
    private ImageView imageView;

    public ImageMessageHolder(View itemView, SessionClickListener listener, MessageAdapter.ImageClickListener imageClickListener) {
        super(itemView, listener);
        this.imageClickListener = imageClickListener;
        imageView = itemView.findViewById(R.id.ivBivPic);
    }

    @Override
    public void bind(final OnlineMessage message) {
        super.bind(message);
        if (message.getOnlineContent() instanceof ImageMessage) {
            TOSClientKit.getImageLoader().loadImage(imageView, ((ImageMessage) message.getOnlineContent()).getUri(),
                    R.drawable.ti_ic_load_default_image, R.drawable.ti_ic_load_default_image);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageClickListener != null) {
                    imageClickListener.onImageClicked(message);
                }
            }
        });
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(itemView, message);
                }
                return true;
            }
        });
    }
}
