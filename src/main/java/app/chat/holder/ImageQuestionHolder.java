/*
 * Binds a question row that shows a single image: the image is loaded through the kit-wide image
 * loader, and a tap opens it in the image viewer through the session listener. The row's message,
 * kept by the base holder, supplies the content from which the question builds the image URI.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.TOSClientKit;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oskit.listener.TImageLoader;
import com.tinet.oslib.model.bean.OnlineQuestion;
import com.tinet.oslib.model.message.OnlineMessage;

import java.util.ArrayList;

public class ImageQuestionHolder extends BaseQuestionViewHolder {

    private ImageView imageView;

    public ImageQuestionHolder(View itemView, final OnlineMessage message, final SessionClickListener listener) {
        super(itemView, message, listener);
        this.imageView = itemView.findViewById(R.id.ivBivPic);
    }

    @Override
    public void bind(final OnlineQuestion question) {
        super.bind(question);
        TImageLoader imageLoader = TOSClientKit.getImageLoader();
        // The same drawable serves both as the placeholder and as the error image.
        imageLoader.loadImage(imageView,
                question.getUri(message.getOnlineContent()),
                R.drawable.ti_ic_load_default_image, R.drawable.ti_ic_load_default_image);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The viewer is given a one-element list and start index 0.
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(question.getUri(message.getOnlineContent(), false));
                    listener.onImageMessageClick(list, 0);
                }
            }
        });
    }
}
