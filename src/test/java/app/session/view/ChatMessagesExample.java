package app.session.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oskit.manager.TUiManager;
import com.tinet.oslib.model.bean.LogisticsCardInfo;
import com.tinet.oslib.model.bean.OnlineQuestion;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.ChatInvestigationMessage;
import com.tinet.oslib.model.message.content.ChatKnowledgeCommonMessage;
import com.tinet.oslib.model.message.content.ChatQueueMessage;
import com.tinet.oslib.model.message.content.FileMessage;
import com.tinet.oslib.model.message.content.ImageMessage;
import com.tinet.oslib.model.message.content.OnlineMediaMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;
import com.tinet.oslib.model.message.content.RobotGroupMessage;
import com.tinet.oslib.model.message.content.VideoMessage;
import com.tinet.spanhtml.JsoupUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The chat SDK host's part, and no more: a RecyclerView with the chat's MessageAdapter, fed one
 * message of each kind the adapter handles the way the SDK hands them in (handleIncomingMessage),
 * and a SessionClickListener that records what is tapped. The revoke notice has no event of its
 * own in the adapter; the host registers one with TUiManager, as for any custom layout.
 */
public class ChatMessagesExample extends AppCompatActivity {

    public static final String IMAGE_1 = "file:///android_asset/chat/first.png";
    public static final String IMAGE_2 = "file:///android_asset/chat/second.png";
    public static final String VOICE = "file:///android_asset/chat/voice.amr";

    public final Recorder recorder = new Recorder();
    public final MessageAdapter adapter = new MessageAdapter(recorder);
    public RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        setContentView(list);
        TUiManager.addUiConfig("chatRevoke", new TUiManager.UIConfig(R.layout.frg_session_revoke, null));
        for (OnlineMessage message : messages()) {
            adapter.handleIncomingMessage(message);
        }
    }

    private static OnlineMessage chat(String uuid, OnlineServiceMessage content) {
        return new OnlineMessage("chatMessage", uuid, System.currentTimeMillis(), content);
    }

    /** One message of each kind; sender type 2 is the visitor, 1 the agent or robot. */
    static List<OnlineMessage> messages() {
        List<OnlineQuestion> robotAnswer = Arrays.asList(
                new OnlineQuestion(5, "您可能想问：", null, null, null, null, null),
                new OnlineQuestion(6, "常见问题", null, null, null,
                        Arrays.asList("如何申请公证", "公证费用"), null));
        JSONArray buttons = new JSONArray().put(new JSONObject(Collections.singletonMap("text", "查看详情")));
        return Arrays.asList(
                chat("text-send", new OnlineServiceMessage(1, 2, "你好，我想咨询公证业务", "u1")),
                chat("text-receive", new OnlineServiceMessage(1, 1, "您好，请问有什么可以帮您？", "u2")),
                chat("html", new OnlineServiceMessage(5, 1, "<p>办理公证请准备：</p><ol><li>身份证</li><li>材料原件</li></ol>", "u3")),
                chat("image-send", new ImageMessage(2, "u4", IMAGE_1)),
                chat("image-receive", new ImageMessage(1, "u5", IMAGE_2)),
                chat("video", new VideoMessage(1, "u6", "file:///android_asset/chat/guide.mp4", "guide")),
                chat("voice", new OnlineMediaMessage(7, 1, "u7", VOICE)),
                chat("file", new FileMessage(1, "u8", "公证申请表.pdf", "file:///android_asset/chat/form.pdf")),
                chat("robot-group", new RobotGroupMessage(1, "", "u9", robotAnswer)),
                chat("knowledge", new ChatKnowledgeCommonMessage(1, "", "u10",
                        JsoupUtil.parseHtml("<p>公证书一般在受理后十五个工作日内出具。</p>"), buttons)),
                chat("logistics", new OnlineServiceMessage(10, 1,
                        "{\"goodsName\":\"公证书\",\"orderNumber\":\"SF1234567890\",\"recipientName\":\"张三\"}", "u11")),
                new OnlineMessage("chatQueue", "queue", System.currentTimeMillis(),
                        new ChatQueueMessage(4, "正在为您转接人工客服", "u12", 3)),
                new OnlineMessage("chatRevoke", "revoke", System.currentTimeMillis(),
                        new OnlineServiceMessage(1, 1, "", "u13")),
                new OnlineMessage("chatInvestigation", "survey", System.currentTimeMillis(),
                        new ChatInvestigationMessage(1, "请对本次服务进行评价", "u14", false)));
    }

    /** Records each tap the chat views report, one line a tap. */
    public static class Recorder implements SessionClickListener {
        public final List<String> taps = new ArrayList<>();

        @Override
        public void downloadFile(String uri, String name) {
            taps.add("download " + name + " " + uri);
        }

        @Override
        public void onClick(View itemView, OnlineMessage message) {
            taps.add("click " + message.getMessageUUID());
        }

        @Override
        public void onLongClick(View itemView, OnlineMessage message) {
            taps.add("long click " + message.getMessageUUID());
        }

        @Override
        public void onImageMessageClick(ArrayList<String> imageUris, int position) {
            taps.add("images " + imageUris + " at " + position);
        }

        @Override
        public void onLinkClick(String url) {
            taps.add("link " + url);
        }

        @Override
        public void videoPlay(String url) {
            taps.add("video " + url);
        }

        @Override
        public void onQuestionRequest(String questionId, String text) {
            taps.add("question " + questionId + " " + text);
        }

        @Override
        public void onLogisticsCardButtonClick(LogisticsCardInfo cardInfo) {
            taps.add("logistics " + cardInfo.getOrderNumber());
        }
    }
}
