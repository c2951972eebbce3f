/*
 * Shows an HTML video node as a cover image: the image loader draws the cover from the video's
 * source URL, and tapping the cover asks the session listener to play that URL.
 */
package app.chat.holder;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.spanhtml.bean.Html;
import com.tinet.spanhtml.bean.HtmlVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析video显示的holder
 */

public class HtmlVideoViewHolder extends HtmlBaseViewHolder {
    private ProgressBar progressBar;
    private ImageView coverView;

    public HtmlVideoViewHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);

        progressBar = itemView.findViewById(R.id.pbProgress);
        ImageView playView = itemView.findViewById(R.id.ivPlay);
        ImageView fullScreen = itemView.findViewById(R.id.ivFullScreen);
        coverView = itemView.findViewById(R.id.ivCover);
        SurfaceView surfaceView = itemView.findViewById(R.id.svVideoPlay);
        // The bar's range is 0 to 100.
        progressBar.setMax(100);
    }

    @Override
    public void setHtmlContent(Html html) {
        super.setHtmlContent(html);

        if (html instanceof HtmlVideo) {
            final HtmlVideo htmlVideo = (HtmlVideo) html;
            // The same default drawable serves as placeholder and as error image, so a failed load
            // looks like a pending one.
            TOSClientKit.getImageLoader().loadImage(coverView, htmlVideo.getSrc(), R.drawable.ti_ic_load_default_image, R.drawable.ti_ic_load_default_image);
            coverView.setOnClickListener(new View.OnClickListener() {
                // htmlVideo is captured per bind, so after rebinding the new listener replaces the
                // old one and plays the new source.
                @Override
                public void onClick(View view) {
                    List<String> mList = new ArrayList<>();
                    clickListener.videoPlay(htmlVideo.getSrc());
                }
            });
        }
    }
}
