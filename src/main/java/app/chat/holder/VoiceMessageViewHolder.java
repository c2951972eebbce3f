package app.chat.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.OnlineMediaMessage;
import com.tinet.threepart.tools.TUIUtils;

import app.chat.helper.AudioDurationLoader;
import app.chat.helper.AudioPlayerHelper;

/**
 * A voice bubble: its length in seconds, a width that grows with the length, and a tap that plays
 * or stops it. Like AudioMessageViewHolder, results for an earlier message of a recycled row are
 * ignored.
 */
public class VoiceMessageViewHolder extends BaseMessageViewHolder implements AudioPlayerHelper.AudioPlayStateListener {

    private TextView durationView;
    private View audioLayout;
    private ImageView audioIcon;
    private String currentUri = "";

    public VoiceMessageViewHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);
        durationView = itemView.findViewById(R.id.tvDuration);
        audioIcon = itemView.findViewById(R.id.ivAudio);
        audioLayout = itemView.findViewById(R.id.viewAudio);
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);
        if (!(message.getOnlineContent() instanceof OnlineMediaMessage)) {
            return;
        }
        currentUri = ((OnlineMediaMessage) message.getOnlineContent()).getUri();
        AudioDurationLoader.getInstance(itemView.getContext()).load(currentUri, new AudioDurationLoader.DurationCallback() {
            @Override
            public void onDurationLoaded(String uri, long duration) {
                if (TextUtils.isEmpty(uri) || !uri.equals(currentUri)) {
                    return;
                }
                long second = Math.max(duration / 1000, 1);
                int widthMin = TUIUtils.getDisplayWidth(itemView.getContext()) / 6;
                int widthMax = TUIUtils.getDisplayWidth(itemView.getContext()) / 4;
                int width = second <= 60 ? widthMin + (int) (second / 60f * (widthMax - widthMin)) : widthMax;
                durationView.setText(itemView.getContext().getString(R.string.ti_voice_time, second));
                ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
                layoutParams.width = width;
                audioLayout.setLayoutParams(layoutParams);
            }
        });
        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayerHelper.getInstance().play(itemView.getContext(), currentUri, VoiceMessageViewHolder.this);
            }
        });
    }

    @Override
    public void onPlayStateChanged(String uri, Boolean isPlaying) {
        if (TextUtils.isEmpty(uri) || !uri.equals(currentUri)
                || !(audioIcon.getBackground() instanceof AnimationDrawable)) {
            return;
        }
        AnimationDrawable animation = (AnimationDrawable) audioIcon.getBackground();
        if (isPlaying) {
            animation.start();
        } else {
            animation.stop();
            animation.selectDrawable(0);
        }
    }
}
