package app.chat.helper;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tinet.timclientlib.utils.TLogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the length of a voice clip (a local path or an http(s) URI) off the main thread and hands
 * it, in milliseconds, to the callback on the main thread. Lengths read are kept, so a clip is read
 * once; a clip that can't be read reports 0 and is tried again next time.
 */
public class AudioDurationLoader {

    private static AudioDurationLoader instance;

    private Context context;
    private final Map<String, Long> durations = new ConcurrentHashMap<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AudioDurationLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AudioDurationLoader();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void load(final String uri, final DurationCallback callback) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Long known = durations.get(uri);
        if (known != null) {
            callback.onDurationLoaded(uri, known);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final long duration = read(uri);
                if (duration > 0) {
                    durations.put(uri, duration);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDurationLoaded(uri, duration);
                    }
                });
            }
        });
    }

    private long read(String uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                retriever.setDataSource(uri, new HashMap<String, String>());
            } else {
                retriever.setDataSource(context, Uri.parse(uri));
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            TLogUtils.e("voice length of " + uri + ": " + e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                TLogUtils.e(e.toString());
            }
        }
    }

    public interface DurationCallback {
        void onDurationLoaded(String uri, long duration);
    }
}
