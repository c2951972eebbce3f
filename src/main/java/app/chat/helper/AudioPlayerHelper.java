package app.chat.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.tinet.timclientlib.utils.TLogUtils;

import java.io.IOException;

/**
 * Plays one voice clip at a time. Playing another clip stops the one playing; playing the clip
 * that plays stops it. The listener of a clip hears when it starts and when it stops (stopped,
 * finished or failed).
 */
public class AudioPlayerHelper {

    private static AudioPlayerHelper instance;

    private MediaPlayer player;
    private String playingUri;
    private AudioPlayStateListener playingListener;

    public static synchronized AudioPlayerHelper getInstance() {
        if (instance == null) {
            instance = new AudioPlayerHelper();
        }
        return instance;
    }

    public void play(Context context, final String uri, final AudioPlayStateListener listener) {
        String stopped = playingUri;
        stop();
        if (uri == null || uri.equals(stopped)) {
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        playingUri = uri;
        playingListener = listener;
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == player) {
                    mp.start();
                    listener.onPlayStateChanged(uri, true);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == player) {
                    stop();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                TLogUtils.e("voice " + uri + " failed: " + what + "/" + extra);
                if (mp == player) {
                    stop();
                }
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(context, Uri.parse(uri));
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            TLogUtils.e("voice " + uri + " failed: " + e);
            stop();
        }
    }

    private void stop() {
        if (player == null) {
            return;
        }
        MediaPlayer stopping = player;
        String uri = playingUri;
        AudioPlayStateListener listener = playingListener;
        player = null;
        playingUri = null;
        playingListener = null;
        try {
            stopping.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        stopping.release();
        if (listener != null) {
            listener.onPlayStateChanged(uri, false);
        }
    }

    public interface AudioPlayStateListener {
        void onPlayStateChanged(String uri, Boolean isPlaying);
    }
}
