package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.OnlineQuestion;
import com.tinet.oslib.model.message.OnlineMessage;

/**
 * A video in a robot answer: its cover, and a tap that plays the full video.
 */
public class RobotVideoHolder extends BaseQuestionViewHolder {

    private ImageView coverView;

    public RobotVideoHolder(View itemView, OnlineMessage message, SessionClickListener listener) {
        super(itemView, message, listener);
        coverView = itemView.findViewById(R.id.ivBivPic);
    }

    @Override
    public void bind(final OnlineQuestion question) {
        super.bind(question);
        TOSClientKit.getImageLoader().loadImage(coverView, question.getUri(message.getOnlineContent()),
                R.drawable.ti_ic_load_default_image, R.drawable.ti_ic_load_default_image);
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.videoPlay(question.getUri(message.getOnlineContent(), false));
                }
            }
        });
    }
}
