package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.OnlineQuestion;
import com.tinet.oslib.model.message.OnlineMessage;

/**
 * A file in a robot answer: its name (the question's text) and a download action for the full
 * file.
 */
public class RobotFileHolder extends BaseQuestionViewHolder {

    private ImageView fileIconView;
    private TextView fileNameView;
    private TextView downloadView;

    public RobotFileHolder(View itemView, OnlineMessage message, SessionClickListener listener) {
        super(itemView, message, listener);
        fileIconView = itemView.findViewById(R.id.ivBivPic);
        fileNameView = itemView.findViewById(R.id.tvFileName);
        downloadView = itemView.findViewById(R.id.tvDown);
    }

    @Override
    public void bind(final OnlineQuestion question) {
        super.bind(question);
        fileIconView.setImageResource(R.drawable.ti_ic_file_default);
        fileNameView.setText(question.getText());
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.downloadFile(question.getUri(message.getOnlineContent(), false), question.getText());
                }
            }
        });
    }
}
