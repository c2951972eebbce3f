/*
 * Shows a video message as a cover image and plays the video on tap. The cover is picked in order:
 * a cover file on disk named from the URI's hash, then a URI stored in UriCacheHelper under the
 * message's URI key, then the video URI itself. Whenever the video URI loads as a cover, it is
 * stored under that key for later binds. The click listener reads the message content again at tap
 * time and passes its URI to the session listener's video player.
 */
package app.chat.holder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oskit.listener.TImageLoaderListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.OnlineMediaMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;
import com.tinet.oslib.model.message.content.VideoMessage;
import com.tinet.threepart.tools.TDensityUtil;

import java.io.File;

import app.chat.util.AvatarHelper;
import app.chat.helper.UriCacheHelper;

/**
 * video类型消息 holder，图片形式显示
 */

public class VideoMessageViewHolder extends BaseMessageViewHolder {
    ImageView imageView;

    public VideoMessageViewHolder(View itemView, final SessionClickListener listener) {
        super(itemView, listener);

        // Serves both as the cover view and as the tap target.
        imageView = itemView.findViewById(R.id.ivBivPic);

    }

    @Override
    public void bind(final OnlineMessage message) {
        super.bind(message);

        final OnlineServiceMessage content = message.getOnlineContent();

        // Sender type and the cover view go to AvatarHelper for any content type, before the video
        // check.
        AvatarHelper.load(itemView.getContext(), content.getSenderType(), imageView);

        if (content instanceof VideoMessage) {
            final VideoMessage videoMessage = (VideoMessage) content;
            final String uri = videoMessage.getUri();
            // getUri must not be null here, since its hashCode names the cover file; equal URIs
            // map to the same file name.
            final String localPath = itemView.getContext().getCacheDir().getPath() + "cover" + uri.hashCode() + ".jpg";
            final File file = new File(localPath);

            // A cover file already on disk wins over both URI lookups.
            if (file.exists()) {
                    TOSClientKit.getImageLoader().loadImage(imageView, file, R.drawable.ti_ic_load_default_image, R.drawable.ti_ic_load_default_image);
            } else {

                // 查找缓存的封面
                if (TextUtils.isEmpty(UriCacheHelper.getInstance(itemView.getContext().getApplicationContext()).getUri(itemView.getContext().getApplicationContext(), videoMessage.getUriKey()))) {
                    // 1. 加载预览图
                    TOSClientKit.getImageLoader().loadImage(imageView, uri, TDensityUtil.dip2px(itemView.getContext(), 250), Integer.MIN_VALUE, new TImageLoaderListener() {
                        @Override
                        public void onResourceReady(Drawable drawable) {
                            // Stores the URI that loaded, so the next bind takes the cached-URI
                            // branch.
                            UriCacheHelper.getInstance(itemView.getContext().getApplicationContext()).putUri(itemView.getContext().getApplicationContext(), videoMessage.getUriKey(), uri);
                        }

                        @Override
                        public void onLoadFailed() {

                        }
                    });
                } else {
                    // 2. 加載快取保存的封面
                    TOSClientKit.getImageLoader().loadImage(imageView, UriCacheHelper.getInstance(itemView.getContext().getApplicationContext()).getUri(itemView.getContext().getApplicationContext(), videoMessage.getUriKey()), TDensityUtil.dip2px(itemView.getContext(), 250), Integer.MIN_VALUE, new TImageLoaderListener() {
                        @Override
                        public void onLoadFailed() {
                            // If the cached URI fails to load, the video URI is tried and, on
                            // success, written back under the key.
                            TOSClientKit.getImageLoader().loadImage(imageView, uri, TDensityUtil.dip2px(itemView.getContext(), 250), Integer.MIN_VALUE, new TImageLoaderListener() {
                                @Override
                                public void onResourceReady(Drawable drawable) {
                                    UriCacheHelper.getInstance(itemView.getContext().getApplicationContext()).putUri(itemView.getContext().getApplicationContext(), videoMessage.getUriKey(), uri);
                                }

                                @Override
                                public void onLoadFailed() {

                                }
                            });
                        }

                        @Override
                        public void onResourceReady(Drawable drawable) {

                        }
                    });
                }
            }

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message is read again at tap time rather than reusing the bind-time
                    // cast, and non-video content is ignored.
                    if (!(message.getOnlineContent() instanceof VideoMessage)) {
                        return;
                    } else {
                        OnlineMediaMessage video = (VideoMessage) message.getOnlineContent();
                        // Plays the URI from the message content, not the cached cover URI.
                        clickListener.videoPlay(video.getUri());
                    }
                }
            });
        }
    }
}
