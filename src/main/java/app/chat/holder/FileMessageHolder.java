/*
 * Binds a chat row that shows a file: it reads the file name from either of two message content
 * types, wires the download button to the session listener, and picks an icon from the file's
 * extension. The base holder's bind runs first. The name found by the type branch is then the only
 * input to the icon choice, so content of any other type falls through with an empty name and gets
 * the default icon.
 */
package app.chat.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.ChatAttachmentMessage;
import com.tinet.oslib.model.message.content.FileMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;

public class FileMessageHolder extends BaseMessageViewHolder {

    /**
     * Icon for the file type. Both branches of the icon step below set it, so every bind replaces
     * the icon.
     */
    private ImageView fileIconView;
    private TextView downloadView;
    private TextView fileNameView;


    public FileMessageHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);

        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.layout);

        downloadView = itemView.findViewById(R.id.tvDown);
        fileNameView = itemView.findViewById(R.id.tvFileName);
        fileIconView = itemView.findViewById(R.id.ivBivPic);
    }

    @Override
    public void bind(OnlineMessage onlineMessage) {
        super.bind(onlineMessage);

        OnlineServiceMessage content = onlineMessage.getOnlineContent();
        // Starts empty so that content matching neither branch below still reaches the icon step
        // and gets the default icon.
        String fileName = "";
        if (content instanceof FileMessage){
            final FileMessage message = ((FileMessage) content);
            fileName = message.getName();
            fileNameView.setText(fileName);
            if (downloadView != null) {
                // The click handler captures this message, so each rebind replaces it and a tap
                // downloads the file now shown, passing its URI and name.
                downloadView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.downloadFile(message.getUri(), message.getName());
                        }
                    }
                });
            }
        }else if (content instanceof ChatAttachmentMessage){
            final ChatAttachmentMessage message = ((ChatAttachmentMessage) content);
            fileName = message.getFileName();
            fileNameView.setText(message.getFileName());
            // Same download wiring for attachment content, which exposes its name through
            // getFileName instead.
            downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.downloadFile(message.getUri(), message.getFileName());
                    }
                }
            });
        }

        // Matching is done on the lower-cased name, so "Report.PDF" and "report.pdf" both get the
        // PDF icon, while a name such as "notes.zip" with no listed extension gets the default
        // one.
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName.toLowerCase().endsWith(".pdf")) {
                fileIconView.setImageResource(R.drawable.ti_ic_file_pdf);
            } else if (fileName.toLowerCase().endsWith(".xls") || fileName.toLowerCase().endsWith(".xlsx")) {
                fileIconView.setImageResource(R.drawable.ti_ic_file_xls);
            } else if (fileName.toLowerCase().endsWith(".doc") || fileName.toLowerCase().endsWith(".docx")) {
                fileIconView.setImageResource(R.drawable.ti_ic_file_doc);
            } else if (fileName.toLowerCase().endsWith(".ppt") || fileName.toLowerCase().endsWith(".pptx")) {
                fileIconView.setImageResource(R.drawable.ti_ic_file_pdf);
            } else if (fileName.toLowerCase().endsWith(".mp3")) {
                fileIconView.setImageResource(R.drawable.ti_ic_file_mp3);
            } else if (fileName.toLowerCase().endsWith(".txt")) {
                fileIconView.setImageResource(R.drawable.ti_ic_file_txt);
            } else {
                fileIconView.setImageResource(R.drawable.ti_ic_file_default);
            }
        } else {
            fileIconView.setImageResource(R.drawable.ti_ic_file_default);
        }
    }
}
