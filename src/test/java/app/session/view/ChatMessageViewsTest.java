package app.session.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortetor.ip360.TestSupport;
import com.tinet.onlineservicesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.holder.BaseMessageViewHolder;
import app.chat.holder.FileMessageHolder;
import app.chat.holder.ImageMessageHolder;
import app.chat.holder.InvestigationHolder;
import app.chat.holder.KnowledgeCardViewHolder;
import app.chat.holder.LogisticsCardViewHolder;
import app.chat.holder.QueueHolder;
import app.chat.holder.ReceiveHtmlHolder;
import app.chat.holder.RevokeHolder;
import app.chat.holder.RobotGroupHolder;
import app.chat.holder.SessionMessageHolder;
import app.chat.holder.VideoMessageViewHolder;
import app.chat.holder.VoiceMessageViewHolder;

/** The chat message views through the host example (ChatMessagesExample). */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageViewsTest {

    private ChatMessagesExample example;

    /** Lays the whole list out at once, so every row has its holder. */
    private RecyclerView.ViewHolder holderAt(int position) {
        RecyclerView list = example.list;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private List<String> textsAt(int position) {
        return texts(holderAt(position).itemView);
    }

    @Test
    public void eachKindShowsInItsHolder_anImageTapOpensTheImages_aStatusChangeRedrawsTheRow() throws Exception {
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse(ChatMessagesExample.VOICE)), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        example = Robolectric.buildActivity(ChatMessagesExample.class).setup().get();

        Object[][] rows = {
                {SessionMessageHolder.class, "你好，我想咨询公证业务", "未读"},
                {SessionMessageHolder.class, "您好，请问有什么可以帮您？"},
                {ReceiveHtmlHolder.class, "办理公证请准备：", "1. 身份证", "2. 材料原件"},
                {ImageMessageHolder.class, "未读"},
                {ImageMessageHolder.class},
                {VideoMessageViewHolder.class},
                {VoiceMessageViewHolder.class},
                {FileMessageHolder.class, "公证申请表.pdf", "下载"},
                {RobotGroupHolder.class, "您可能想问：", "常见问题", "如何申请公证", "公证费用"},
                {KnowledgeCardViewHolder.class, "公证书一般在受理后十五个工作日内出具。", "查看详情"},
                {LogisticsCardViewHolder.class, "公证书", "张三", "订单编号：SF1234567890"},
                {QueueHolder.class, "正在为您转接人工客服\n您当前排在第3位"},
                {RevokeHolder.class, "对方撤回了一条消息"},
                {InvestigationHolder.class, "请对本次服务进行评价", "非常满意", "满意", "一般", "不满意", "非常不满意"},
        };
        assertEquals(rows.length, example.adapter.getItemCount());
        for (int i = 0; i < rows.length; i++) {
            RecyclerView.ViewHolder holder = holderAt(i);
            assertEquals("row " + i, rows[i][0], holder.getClass());
            List<String> shown = texts(holder.itemView);
            for (Object text : Arrays.asList(rows[i]).subList(1, rows[i].length)) {
                assertTrue("row " + i + " shows " + text + ": " + shown, shown.contains(text));
            }
        }
        for (int imageRow : new int[]{3, 4, 5}) {
            ImageView image = holderAt(imageRow).itemView.findViewById(R.id.ivBivPic);
            assertNotNull("row " + imageRow + " shows its picture", image.getDrawable());
        }
        assertFalse(textsAt(1).contains("未读"));
        TestSupport.waitFor("the voice length", () -> textsAt(6).contains("12\""));

        holderAt(3).itemView.findViewById(R.id.ivBivPic).performClick();
        assertEquals("images [" + ChatMessagesExample.IMAGE_2 + ", " + ChatMessagesExample.IMAGE_1 + "] at 1",
                example.recorder.taps.get(example.recorder.taps.size() - 1));

        example.adapter.updateMessageStatus("text-send", BaseMessageViewHolder.STATUS_READ);
        assertTrue(textsAt(0).contains("已读"));
        assertFalse(textsAt(0).contains("未读"));
    }
}
