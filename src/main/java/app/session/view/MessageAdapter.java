/*
 * Drives a chat list of OnlineMessage items. Each message is mapped to a layout id from its event,
 * send status, sender type and message type, and that id is used as the view type.
 * createViewHolder then maps the id back to a holder class. New messages go through
 * handleIncomingMessage, which drops messages that have no layout, remembers the latest queue
 * message and moves it when a location message arrives. Updates find rows by UUID and replace them
 * in place, falling back to the incoming path when nothing matches. Layout ids registered with
 * TUiManager take precedence over the built-in event mapping and get a UiConfigHolder.
 */
package app.session.view;

import android.view.View;

import com.tinet.onlineservicesdk.R;
import com.tinet.oskit.listener.SessionClickListener;
import com.tinet.oskit.manager.TUiManager;
import com.tinet.oslib.model.message.OnlineMessage;
import com.tinet.oslib.model.message.content.ChatInvestigationMessage;
import com.tinet.oslib.model.message.content.ChatLocationMessage;
import com.tinet.oslib.model.message.content.ChatQueueMessage;
import com.tinet.oslib.model.message.content.ImageMessage;
import com.tinet.oslib.model.message.content.OnlineServiceMessage;
import com.tinet.oslib.model.message.content.UnknownMessage;
import com.tinet.timclientlib.utils.TStringUtils;

import app.chat.holder.BaseMessageViewHolder;
import app.chat.holder.BlankMessageViewHolder;
import app.chat.holder.BridgeHolder;
import app.chat.holder.CardMessageHolder;
import app.chat.holder.DefaultMessageHolder;
import app.chat.holder.FileMessageHolder;
import app.chat.holder.ImageMessageHolder;
import app.chat.holder.InvestigationHolder;
import app.chat.holder.KnowledgeCardViewHolder;
import app.chat.holder.LeadingWordsHolder;
import app.chat.holder.LeaveTipHolder;
import app.chat.holder.LogisticsCardViewHolder;
import app.chat.holder.MiniProgramCardHolder;
import app.chat.holder.NotifyHolder;
import app.chat.holder.QueueHolder;
import app.chat.holder.ReceiveHtmlHolder;
import app.chat.holder.RevokeHolder;
import app.chat.holder.RobotBridgeHolder;
import app.chat.holder.RobotGroupHolder;
import app.chat.holder.RobotQuickReplyHolder;
import app.chat.holder.SendoutCardHolder;
import app.chat.holder.SessionMessageHolder;
import app.chat.holder.UiConfigHolder;
import app.chat.holder.VideoMessageViewHolder;
import app.chat.holder.VoiceMessageViewHolder;
import app.chat.holder.WebMessageHolder;
import app.chat.helper.ClipboardHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageAdapter extends BaseMessageAdapter<OnlineMessage, BaseMessageViewHolder> {
    /**
     * The latest chatQueue message seen by handleIncomingMessage. Only handleIncomingMessage
     * assigns it, so once set it stays non-null. setData re-adds it, the location path moves it,
     * and onBindViewHolder tells QueueHolder whether it exists.
     */
    private OnlineMessage queueMessage;
    private SessionClickListener sessionClickListener;
    /**
     * The same map instance is given to every InvestigationHolder at bind time, so anything those
     * holders keep there is shared between rows and outlives holder recycling.
     */
    private Map<String, Object> extras = new HashMap<>();

    public MessageAdapter(SessionClickListener sessionClickListener) {
        this.sessionClickListener = sessionClickListener;
    }

    /**
     * Returns the layout id used as the view type. frg_session_no_show is the fallback for
     * anything unmatched, and handleIncomingMessage drops such messages. Examples: a chatClose
     * event, or any message with send status 3, gives the notify layout. A chatInvestigation with
     * flag set also gives notify. Without the flag it falls through to the chain below and gets
     * the investigation layout, unless an unknown content type or a UI config claims it first.
     */
    private int getViewTypeByMessage(OnlineMessage message) {
        int viewType = R.layout.frg_session_no_show;
        OnlineServiceMessage content = message.getOnlineContent();
        // The null check on send status must come first, because comparing a null boxed value with
        // 3 would throw on unboxing.
        if ((content.getSendStatus() != null && content.getSendStatus() == 3)
                || "chatClose".equals(message.getEvent())
                || "chatInvestigation".equals(message.getEvent())) {
            if (!"chatInvestigation".equals(message.getEvent())) {
                viewType = R.layout.frg_session_notify;
                return viewType;
            } else {
                // A chatInvestigation event is assumed to carry ChatInvestigationMessage content;
                // any other content type would throw here.
                ChatInvestigationMessage investigationMessage =
                        (ChatInvestigationMessage) content;
                if (investigationMessage.flag) {
                    // 带 flag 的评价事件，以提示语的样式显示
                    viewType = R.layout.frg_session_notify;
                    return viewType;
                }
            }
        }
        // The order of this chain matters. Unknown content wins over everything, so a UI config
        // cannot restyle it. A UI config registered for an event such as chatMessage replaces the
        // built-in layout for that event.
        if (content instanceof UnknownMessage) {
            viewType = R.layout.frg_session_unknown;
        } else if (TUiManager.hasUiConfig(message.getEvent())) {
            viewType = TUiManager.getUIConfig(message.getEvent()).getLayoutId();
        } else if ("chatBridge".equals(message.getEvent())) {
           viewType = R.layout.frg_session_bridge;
        } else if ("chatMessage".equals(message.getEvent())) {
            viewType = getChatLayoutIdByOnlineMessage(message);
        } else if ("chatQueue".equals(message.getEvent())) {
            viewType = R.layout.frg_session_queue;
        } else if ("chatLeaveMessage".equals(message.getEvent())) {
            viewType = R.layout.frg_session_chat_leave;
        } else if ("chatInvestigation".equals(message.getEvent())) {
            viewType = R.layout.frg_session_chat_investigation;
        } else if ("chatLeadingWords".equals(message.getEvent())) {
            viewType = R.layout.frg_session_chat_leading_words;
        }
        return viewType;
    }

    /**
     * senderType 2 selects the send-side layouts; every other sender type selects the receive-side
     * ones. A null message type keeps the plain text layout. For example, senderType 2 with type 7
     * gives voice_send, while senderType 1 with type 10 and logistics content gives the logistics
     * card.
     */
    private int getChatLayoutIdByOnlineMessage(OnlineMessage message) {
        int viewType = R.layout.frg_session_text_receive;
        OnlineServiceMessage onlineServiceMessage = message.getOnlineContent();
        Integer messageType = message.getOnlineContent().getMessageType();
        if (onlineServiceMessage.getSenderType() == 2) {
            viewType = R.layout.frg_session_text_send;
            if (messageType != null) {
                switch (messageType) {
                    case 2:
                        viewType = R.layout.frg_session_image_send;
                        break;
                    case 3:
                        viewType = R.layout.frg_session_file_send;
                        break;
                    case 4:
                        viewType = R.layout.frg_session_video_send;
                        break;
                    case 7:
                        viewType = R.layout.frg_session_voice_send;
                        break;
                    case 10:
                        viewType = R.layout.frg_session_card_send;
                        break;
                    case 100:
                        viewType = R.layout.frg_session_sendout_card_send;
                        break;
                    // Type 12 and any unlisted type stay on the text send layout.
                    case 12:
                    default:
                        break;
                }
            }
        } else {
            if (messageType != null) {
                switch (messageType) {
                    // Type 1 from sender type 3 or 5 is drawn as a notify line; from any other
                    // sender it stays a received text bubble.
                    case 1:
                        if (3 == message.getOnlineContent().getSenderType() || 5 == message.getOnlineContent().getSenderType()) {
                            viewType = R.layout.frg_session_notify;
                        }
                        break;
                    case 2:
                        viewType = R.layout.frg_session_image_receive;
                        break;
                    case 3:
                        viewType = R.layout.frg_session_file_receive;
                        break;
                    case 4:
                        viewType = R.layout.frg_session_video_receive;
                        break;
                    case 7:
                        viewType = R.layout.frg_session_voice_receive;
                        break;
                    case 10:
                        // Both results map to different holders in createViewHolder:
                        // LogisticsCardViewHolder for the logistics layout, CardMessageHolder
                        // otherwise.
                        if (ClipboardHelper.isLogisticsCard(onlineServiceMessage.getContent()))
                            viewType = R.layout.frg_session_logistics_card_receive;
                        else
                            viewType = R.layout.frg_session_card_receive;
                        break;
                    case 13:
                        viewType = R.layout.frg_session_receive_mini_program_card;
                        break;
                    case 26:
                        viewType = R.layout.frg_session_receive_knowledge_common;
                        break;
                    case 27:
                        // Type 27 reuses the investigation layout, so it is bound by
                        // InvestigationHolder and gets the shared extras map just like a
                        // chatInvestigation event.
                        viewType = R.layout.frg_session_chat_investigation;
                        break;
                    case 30:
                        viewType = R.layout.frg_session_robot_quick_reply;
                        break;
                    case 5:
                        viewType = R.layout.frg_session_receive_html;
                        break;
                    case 8:
                        // Type 8 shares the file receive layout and therefore FileMessageHolder.
                        viewType = R.layout.frg_session_file_receive;
                        break;
                    case 14:
                        viewType = R.layout.frg_session_robot_group;
                        break;
                    default:
                        break;
                }
            }
        }
        return viewType;
    }

    /**
     * Removes only the first item whose UUID equals the given message's UUID. If either side is
     * null or has an empty UUID, nothing matches and the list is unchanged.
     */
    public void removeMessage(OnlineMessage message) {
        for (int i = 0; i < getItemCount(); i ++) {
            OnlineMessage msg = getItem(i);
            if (msg != null
                    && TStringUtils.isNotEmpty(msg.getMessageUUID())
                    && message != null
                    && TStringUtils.isNotEmpty(message.getMessageUUID())
                    && msg.getMessageUUID().equals(message.getMessageUUID())) {
               removeAt(i);
               break;
            }
        }
    }

    /**
     * Returns true when an item with the same UUID was replaced in place. Otherwise the message is
     * passed to handleIncomingMessage, where it may be appended, may reposition the queue message,
     * or may be dropped, and false is returned. The message passed in must not be null.
     */
    public boolean updateMessage(OnlineMessage message) {
        int position = -1;
        for (int i = 0; i < getItemCount(); i ++) {
            OnlineMessage msg = getItem(i);
            if (TStringUtils.isNotEmpty(message.getMessageUUID())
                    && msg.getMessageUUID() != null
                    && msg.getMessageUUID().equals(message.getMessageUUID())) {
                position = i;
                break;
            }
        }
        if (position >= 0 && position < getItemCount()) {
            updateAt(position, message);
            return true;
        } else {
            // Routing through handleIncomingMessage applies the queue, location and no_show rules
            // to messages not yet in the list, instead of adding them unconditionally.
            handleIncomingMessage(message);
            return false;
        }
    }

    private void appendMessage(OnlineMessage message) {
        super.addItem(message);
    }

    /**
     * Final so that every view type comes from getViewTypeByMessage, keeping it in step with the
     * ids that createViewHolder recognises.
     */
    @Override
    public final int getItemViewType(int position) {
        return getViewTypeByMessage(getItem(position));
    }

    /**
     * After the list is replaced, the remembered queue message is added again only if it is newer
     * than the first item. For example, if the first item has sendTime 1000 and the queue message
     * 1500, it is re-added; at 1000 or earlier it is not. Missing times skip the re-add.
     */
    @Override
    public void setData(List<OnlineMessage> collection) {
        super.setData(collection);
        if (queueMessage != null && collection != null && collection.size() > 0) {
            Long fistTime = collection.get(0).getSendTime();
            Long queueTime = queueMessage.getSendTime();
            // 排队消息晚于列表首条消息时，重新加入排队消息
            if (fistTime != null && queueTime != null && queueTime > fistTime) {
                handleIncomingMessage(queueMessage);
            }
        }
    }

    /**
     * Each holder also receives the following item, or null for the last row, so it can render
     * relative to its successor.
     */
    @Override
    public void onBindViewHolder(BaseMessageViewHolder holder, int position) {
        OnlineMessage message = getItem(position);
        OnlineMessage nextMessage;
        if (position == getItemCount() - 1) {
            nextMessage = null;
        } else {
            nextMessage = getItem(position + 1);
        }
        // The boolean tells QueueHolder whether a queue message has passed through
        // handleIncomingMessage; queue items supplied only through setData see false until then.
        if (holder instanceof QueueHolder) {
            ((QueueHolder) holder).bind(message, queueMessage != null);
        } else if (holder instanceof InvestigationHolder) {
            InvestigationHolder investigationHolder = (InvestigationHolder) holder;
            investigationHolder.setExtras(extras);
            investigationHolder.bind(message, nextMessage);
        } else {
            holder.bind(message, nextMessage);
        }
    }

    /**
     * Handles three cases. A chatQueue message is remembered and always added. A chatLocation
     * message is attached to the remembered queue message and added. Any other message is added
     * only if it maps to a layout other than no_show.
     */
    public void handleIncomingMessage(OnlineMessage onlineMessage) {
        if ("chatQueue".equals(onlineMessage.getEvent())) {
            this.queueMessage = onlineMessage;
            super.addItem(onlineMessage);
        } else if ("chatLocation".equals(onlineMessage.getEvent())) {
            // 位置信息的消息，将位置绑定到排队消息那里
            if (this.queueMessage != null) {
                OnlineServiceMessage queueContent = queueMessage.getOnlineContent();
                // The location is copied only when the queue content really is a ChatQueueMessage.
                // The location message's content is assumed to be a ChatLocationMessage.
                if (queueContent instanceof ChatQueueMessage) {
                    ((ChatQueueMessage)queueContent).setLocation(
                            ((ChatLocationMessage) onlineMessage.getOnlineContent()).getLocation());
                }
            }
            // The queue message is removed and then passed through handleIncomingMessage again,
            // which reassigns the field to the same object and adds it anew. This makes its row
            // get bound afresh with the location, and the location message is then added after it.
            if (this.queueMessage != null) {
                removeItem(this.queueMessage);
                handleIncomingMessage(this.queueMessage);
            }
            this.appendMessage(onlineMessage);
        } else if (getViewTypeByMessage(onlineMessage) != R.layout.frg_session_no_show) {
            this.appendMessage(onlineMessage);
        }
    }

    /**
     * Sets the status on the first item whose UUID equals the given one, then passes the same
     * object to updateAt so its row is redrawn. A null uuid or no match leaves everything
     * untouched.
     */
    public void updateMessageStatus(String uuid, int status) {
        int position = -1;
        for (int i = 0; i < getItemCount(); i ++) {
            OnlineMessage message = getItem(i);
            if (message.getMessageUUID() != null
                    && message.getMessageUUID().equals(uuid)) {
                position = i;
                break;
            }
        }
        if (position >= 0 && position < getItemCount()) {
            OnlineMessage message = getItem(position);
            message.setStatus(status);
            updateAt(position, message);
        }
    }

    /**
     * Maps each layout id back to a holder; send and receive variants share one holder class. Ids
     * not listed are looked up as TUiManager layout ids, and anything still unmatched, including
     * no_show items supplied through setData, gets a DefaultMessageHolder.
     */
    @Override
    protected final BaseMessageViewHolder createViewHolder(View view, int viewType) {
        BaseMessageViewHolder baseMessageViewHolder;
        if (viewType == R.layout.frg_session_text_send || viewType == R.layout.frg_session_text_receive) {
            baseMessageViewHolder = new SessionMessageHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_image_send || viewType == R.layout.frg_session_image_receive) {
            baseMessageViewHolder = new ImageMessageHolder(view, this.sessionClickListener, new ImageClickListener() {
                @Override
                public void onImageClicked(OnlineMessage message) {
                    // Collects the URI of every type-2 message, walking from the last item to the
                    // first, so the list is newest-first. The clicked message is matched by
                    // reference. For example, with images at indices 1, 4 and 6 and index 4
                    // clicked, the list holds 6, 4, 1 in that order and position is 1. If the
                    // clicked message is not found, position stays -1.
                    ArrayList<String> imageMessageList = new ArrayList<>();
                    int position = -1;
                    for (int i = getItemCount() - 1; i >= 0; i--) {
                        OnlineMessage msg = getItem(i);
                        if (msg.getOnlineContent().getMessageType() != null
                                && 2 == msg.getOnlineContent().getMessageType()) {
                            // Type-2 content is assumed to be an ImageMessage; any other content
                            // type would throw here.
                            imageMessageList.add(((ImageMessage) msg.getOnlineContent()).getUri());
                            if (message == msg) {
                                position = imageMessageList.size() - 1;
                            }
                        }
                    }
                    if (sessionClickListener != null) {
                        sessionClickListener.onImageMessageClick(imageMessageList, position);
                    }
                }
            });
        } else if (viewType == R.layout.frg_session_video_send || viewType == R.layout.frg_session_video_receive) {
            baseMessageViewHolder = new VideoMessageViewHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_voice_send || viewType == R.layout.frg_session_voice_receive) {
            baseMessageViewHolder = new VoiceMessageViewHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_file_send || viewType == R.layout.frg_session_file_receive) {
            baseMessageViewHolder = new FileMessageHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_card_send || viewType == R.layout.frg_session_card_receive) {
            baseMessageViewHolder = new CardMessageHolder(view, this.sessionClickListener, new CardMessageHolder.CardClickListener() {
                @Override
                public void onCardClick(OnlineMessage message) {
                    // A card click passes its message to refreshItem.
                    refreshItem(message);
                }
            });
        } else if (viewType == R.layout.frg_session_logistics_card_receive) {
            baseMessageViewHolder = new LogisticsCardViewHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_revoke) {
            baseMessageViewHolder = new RevokeHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_bridge) {
            baseMessageViewHolder = new BridgeHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_chat_leave) {
            baseMessageViewHolder = new LeaveTipHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_robot_bridge) {
            baseMessageViewHolder = new RobotBridgeHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_robot_group) {
            baseMessageViewHolder = new RobotGroupHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_notify) {
            baseMessageViewHolder = new NotifyHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_robot_html) {
            baseMessageViewHolder = new WebMessageHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_queue) {
            baseMessageViewHolder = new QueueHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_receive_html) {
            baseMessageViewHolder = new ReceiveHtmlHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_chat_leading_words) {
            baseMessageViewHolder = new LeadingWordsHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_sendout_card_send) {
            baseMessageViewHolder = new SendoutCardHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_chat_investigation) {
            baseMessageViewHolder = new InvestigationHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_robot_quick_reply) {
            baseMessageViewHolder = new RobotQuickReplyHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_receive_mini_program_card) {
            baseMessageViewHolder = new MiniProgramCardHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_receive_knowledge_common) {
            baseMessageViewHolder = new KnowledgeCardViewHolder(view, this.sessionClickListener);
        } else if (viewType == R.layout.frg_session_unknown) {
            baseMessageViewHolder = new BlankMessageViewHolder(view, this.sessionClickListener);
        } else {
            TUiManager.UIConfig config = TUiManager.getUiConfigByLayoutId(viewType);
            if (config != null) {
                // Returns at once with the provider from the matching UI config.
                return new UiConfigHolder(view, this.sessionClickListener, config.getProvider());
            } else {
                baseMessageViewHolder = new DefaultMessageHolder(view, this.sessionClickListener);
            }
        }
        return baseMessageViewHolder;
    }

    public void markSendFailed(String uuid) {
        // Found by UUID, the same key updateMessage matches on, so the message is redrawn in
        // place. Send status 3 makes it render as a notify line.
        OnlineMessage talk = null;
        // The first item whose UUID equals the given one is used; a null uuid matches nothing.
        for (OnlineMessage messageData : getData()) {
            if (uuid != null && uuid.equals(messageData.getMessageUUID())) {
                talk = messageData;
                break;
            }
        }
        if (talk != null) {
            talk.getOnlineContent().setSendStatus(3);
            updateMessage(talk);
        }
    }

    /**
     * Implemented inside createViewHolder and handed to each ImageMessageHolder, which calls it
     * with the message that was tapped.
     */
    public interface ImageClickListener {
        void onImageClicked(OnlineMessage message);
    }
}
