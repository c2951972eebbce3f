/*
 * Shows a logistics card: the message content is parsed as JSON into card info, and each text
 * field is shown or hidden depending on whether its value is empty. After a successful parse two
 * listeners are set, one copying the raw order number to the clipboard with a success or failure
 * toast, and one on the quantity view forwarding the card info to the session listener. A content
 * string that is not valid JSON only prints the stack trace.
 */
package app.chat.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oslib.model.bean.LogisticsCardInfo;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;
import com.tinet.timclientlib.utils.TStringUtils;
import com.tinet.timclientlib.utils.TToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.helper.ClipboardHelper;

/**
 * 物流卡片消息ViewHolder
 */
public class LogisticsCardViewHolder extends BaseMessageViewHolder {
    private TextView createTimeView;
    private TextView goodsNameView;
    private TextView senderNameView;
    private TextView recipientNameView;
    private TextView goodsAmountView;
    private TextView goodsQuantityView;
    private TextView orderNumberView;
    private ImageView copyView;

    public LogisticsCardViewHolder(View itemView, SessionClickListener listener) {
        super(itemView, listener);

        createTimeView = itemView.findViewById(R.id.tvCreateTime);
        goodsNameView = itemView.findViewById(R.id.tvGoodsName);
        senderNameView = itemView.findViewById(R.id.tvSenderName);
        recipientNameView = itemView.findViewById(R.id.tvRecipientName);
        goodsAmountView = itemView.findViewById(R.id.tvGoodsAmount);
        goodsQuantityView = itemView.findViewById(R.id.tvGoodsQuantity);
        orderNumberView = itemView.findViewById(R.id.tvOrderNumber);

        copyView = itemView.findViewById(R.id.ivCopy);
    }

    /**
     * Keeps a field from leaving an empty gap: null or empty text hides the view, anything else
     * shows it and sets the text.
     */
    private void setTextOrHide(TextView textView, String text) {
        if (TStringUtils.isNotEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(OnlineMessage message) {
        super.bind(message);

        try {
            OnlineServiceMessage content = message.getOnlineContent();
            // cardInfo is final so both click listeners below read the card parsed in this bind.
            final LogisticsCardInfo cardInfo = LogisticsCardInfo.fromJson(new JSONObject(content.getContent()));
            setTextOrHide(createTimeView, cardInfo.getCreateTime());
            setTextOrHide(goodsNameView, cardInfo.getGoodsName());
            setTextOrHide(senderNameView, cardInfo.getSenderName());
            setTextOrHide(recipientNameView, cardInfo.getRecipientName());
            setTextOrHide(goodsAmountView, cardInfo.getGoodsAmount());
            setTextOrHide(goodsQuantityView, cardInfo.getGoodsQuantity());
            // The label is prefixed only when a number exists; otherwise null is passed so the
            // view hides rather than showing a bare label.
            if (TStringUtils.isNotEmpty(cardInfo.getOrderNumber())) {
                setTextOrHide(orderNumberView, "订单编号：" + cardInfo.getOrderNumber());
            } else {
                setTextOrHide(orderNumberView, null);
            }
            copyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the order number without the display prefix.
                    if (ClipboardHelper.copy(itemView.getContext(), cardInfo.getOrderNumber())) {
                        TToastUtils.showShortToast(itemView.getContext(), "复制成功");
                    } else {
                        TToastUtils.showShortToast(itemView.getContext(), "复制失败");
                    }
                }
            });
            // Taps on the quantity view report the card to the listener's logistics button
            // callback; the null check skips this when no listener was given.
            goodsQuantityView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onLogisticsCardButtonClick(cardInfo);
                    }
                }
            });
        } catch (JSONException e) {
            // On parse failure the views and listeners keep whatever the previous bind set, since
            // nothing here resets them.
            e.printStackTrace();
        }
    }
}
