/*
 * Binds an audio chat message: it resolves the audio URI from the question, asks a shared duration
 * loader for its length, then shows the seconds and sizes the bubble by duration. Clicking the
 * item hands the URI to a shared player helper, which reports back through onPlayStateChanged to
 * start or reset the speaker animation. currentUri is the state both asynchronous callbacks
 * compare against, so results for a URI the holder no longer shows are dropped.
 */
package app.chat.holder;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.OnlineQuestion;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.threepart.tools.TUIUtils;

import app.chat.helper.AudioDurationLoader;
import app.chat.helper.AudioPlayerHelper;

/**
 * 音频消息的 holder
 */

public class AudioMessageViewHolder extends BaseQuestionViewHolder implements AudioPlayerHelper.AudioPlayStateListener {
    private TextView durationView;
    private LinearLayout audioLayout;
    private ImageView audioIcon;
    /**
     * Empty until bind; a callback whose URI differs from it is ignored.
     */
    private String currentUri = "";

    public AudioMessageViewHolder(View itemView, OnlineMessage message, SessionClickListener listener) {
        super(itemView, message, listener);
        durationView = itemView.findViewById(R.id.tvDuration);
        audioIcon = itemView.findViewById(R.id.ivAudio);
        audioLayout = itemView.findViewById(R.id.viewAudio);
    }

    @Override
    public void bind(final OnlineQuestion question) {
        super.bind(question);
        currentUri = question.getUri(message.getOnlineContent());

        AudioDurationLoader.getInstance(itemView.getContext()).load(currentUri, new AudioDurationLoader.DurationCallback() {
            @Override
            public void onDurationLoaded(String uri, long duration) {
                // The load is asynchronous and the holder may be rebound meanwhile, so a result
                // for any URI other than the current one is discarded.
                if (TextUtils.isEmpty(uri) || !uri.equals(currentUri)) {
                    return;
                }

                long second = duration / 1000;
                // Durations under one second divide down to zero and are shown as 1 second, so 500
                // ms gives 1.
                if (second <= 0) {
                    second = 1;
                }
                int overallWidthMin = TUIUtils.getDisplayWidth(itemView.getContext()) / 6;
                int overallWidthMax = TUIUtils.getDisplayWidth(itemView.getContext()) / 4;
                // 根据语音时长计算控件实际长度
                int leftWidth = overallWidthMax;
                // Width grows linearly from a sixth to a quarter of screen width over 0 to 60 s
                // and stays at the quarter beyond that; on a 1080 px screen, 30 s gives 180 +
                // 30/60 × 90 = 225 px.
                if (second <= 60) {
                    Float extraWidth = new Float(second * 1.0F / 60 * (overallWidthMax - overallWidthMin));
                    leftWidth = extraWidth.intValue() + overallWidthMin;
                }

                durationView.setText(itemView.getContext().getString(R.string.ti_voice_time, second));

                ViewGroup.LayoutParams layoutParams = audioLayout.getLayoutParams();
                layoutParams.width = leftWidth;
                audioLayout.setLayoutParams(layoutParams);
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayerHelper.getInstance().play(itemView.getContext(), currentUri, AudioMessageViewHolder.this);
            }
        });
    }

    @Override
    public void onPlayStateChanged(String uri, Boolean isPlaying) {
        // Player events carry a URI, so only the holder showing that URI reacts.
        if (TextUtils.isEmpty(uri) || !uri.equals(currentUri)) {
            return;
        }

        if (isPlaying) {
            if (audioIcon != null && audioIcon.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) audioIcon.getBackground()).start();
            }
        } else {
            if (audioIcon != null && audioIcon.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = ((AnimationDrawable) audioIcon.getBackground());
                // Stopping keeps the current frame, so frame 0 is selected to show the idle icon
                // again.
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }
    }
}
