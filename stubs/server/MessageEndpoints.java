// Stand-in for the app's backend (part of the local stand-in server): the message centre, each
// user's messages with their read state.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.common.net.config.ApiUrls;

/**
 * The messages the server has sent each user, newest first. A message is read once its detail has
 * been fetched. Messages come from {@link #send}, which a test (the server's own side) calls.
 */
public final class MessageEndpoints {

    /** One message. type 1 has a detail page; the app hides type 2. */
    static final class Message {
        final int id;
        final int userId;
        final int type;
        final String title;
        final String desc;
        final String pushTime;
        boolean read;

        Message(int id, int userId, int type, String title, String desc, String pushTime) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.title = title;
            this.desc = desc;
            this.pushTime = pushTime;
        }
    }

    private static final List<Message> MESSAGES = new ArrayList<>();

    private MessageEndpoints() {
    }

    /** Sends the user a message; returns its id. */
    public static synchronized int send(Store.User user, int type, String title, String desc) {
        Message message = new Message(MESSAGES.size() + 1, user.id, type, title, desc,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        MESSAGES.add(message);
        return message.id;
    }

    /** Whether the message with this id has been read. */
    public static synchronized boolean isRead(int id) {
        return MESSAGES.get(id - 1).read;
    }

    static void register() {
        synchronized (MessageEndpoints.class) {
            // A new start has a new store: its users have none of the old messages.
            MESSAGES.clear();
        }
        BackendStub.route(ApiUrls.MESSAGE_LIST, call -> {
            Store.User user = call.requireUser();
            int page = Math.max(1, call.intParam("pageNo", 1));
            int size = Math.max(1, call.intParam("pageSize", 10));
            List<Object> datas = new ArrayList<>();
            synchronized (MessageEndpoints.class) {
                List<Message> mine = new ArrayList<>();
                for (int i = MESSAGES.size() - 1; i >= 0; i--) {
                    if (MESSAGES.get(i).userId == user.id) {
                        mine.add(MESSAGES.get(i));
                    }
                }
                for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
                    Message m = mine.get(i);
                    datas.add(Reply.obj("messageId", String.valueOf(m.id), "type", m.type, "isRead", m.read ? 1 : 0,
                            "title", m.title, "desc", m.desc, "pushTime", m.pushTime));
                }
            }
            return Reply.twoLevel(Reply.OK, "查询成功", datas);
        });

        BackendStub.route(ApiUrls.MESSAGE_DETAIL, call -> {
            Store.User user = call.requireUser();
            int id = call.intParam("messageId", 0);
            synchronized (MessageEndpoints.class) {
                if (id < 1 || id > MESSAGES.size() || MESSAGES.get(id - 1).userId != user.id) {
                    return Reply.twoLevel(Reply.FAIL, "消息不存在", null);
                }
                Message m = MESSAGES.get(id - 1);
                m.read = true;
                return Reply.twoLevel(Reply.OK, "查询成功", Reply.obj("title", m.title, "pushTime", m.pushTime,
                        "desc", m.desc));
            }
        });
    }
}
