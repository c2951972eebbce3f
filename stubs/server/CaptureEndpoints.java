// Stand-in for the app's backend (part of the local stand-in server): the capture side. The server
// time the capture screens stamp their evidence with, the options of the web capture screens, and
// the web capture tasks (snapshot 30001, screen recording 30002): each is paid from the balance
// at its service price (AccountEndpoints.SERVICE_PRICES, a recording per minute of its length)
// and becomes a web evidence record being preserved (EvidenceEndpoints, type 3), which the web
// evidence lists then show; the page's address is its place (fileLocation).
package server;

import com.alibaba.fastjson.JSONArray;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.common.net.config.ApiUrls;

public final class CaptureEndpoints {

    /** Web screen-recording kinds (value, text). */
    static final String[][] RECORD_TYPES = {{"1", "整页滚动录屏"}, {"2", "首屏录屏"}};
    /** Web screen-recording lengths in minutes (value, text). */
    static final String[][] LIVE_TIMES = {{"1", "1分钟"}, {"3", "3分钟"}, {"5", "5分钟"}};

    private CaptureEndpoints() {
    }

    static void register() {
        Store store = BackendStub.store();

        // The camera takes the time from code 401 (CameraAty): that is how this reply comes.
        BackendStub.route(ApiUrls.SERVICE_TIME, call ->
                Reply.plain(401, "获取成功", Reply.obj("servesTime", Store.now())));

        BackendStub.route(ApiUrls.WEB_SEARCH_CONFIG, call -> {
            call.requireUser();
            return Reply.twoLevel(Reply.OK, "获取成功", Reply.obj("isSecond", 0));
        });

        BackendStub.route(ApiUrls.SCREEN_RECORD_CONFIG, call -> {
            call.requireUser();
            return Reply.twoLevel(Reply.OK, "获取成功",
                    Reply.obj("appRecordType", options(RECORD_TYPES), "appLiveTime", options(LIVE_TIMES)));
        });

        BackendStub.route(ApiUrls.CREATE_SNAPSHOT, call -> {
            Store.User user = call.requireUser();
            String refused = refusal(call.str("name"), call.str("url"));
            if (refused != null) {
                return Reply.twoLevel(Reply.FAIL, refused, null);
            }
            return paid(store, user, 30001, 1, call.str("name"), call.str("url"), call.str("phone"),
                    parseLong(call.str("serviceTime")));
        });

        BackendStub.route(ApiUrls.SUBMIT_WEB_SNAPSHOT, call -> {
            Store.User user = call.requireUser();
            String refused = refusal(call.str("name"), call.str("url"));
            if (refused != null) {
                return Reply.twoLevel(Reply.FAIL, refused, null);
            }
            if (value(RECORD_TYPES, call.str("recordType")) == null) {
                return Reply.twoLevel(Reply.FAIL, "请选择录屏类型", null);
            }
            if (value(LIVE_TIMES, call.str("liveTime")) == null) {
                return Reply.twoLevel(Reply.FAIL, "请选择录屏时间", null);
            }
            return paid(store, user, 30002, Integer.parseInt(call.str("liveTime")), call.str("name"),
                    call.str("url"), call.str("remark"), parseLong(call.str("serviceTime")));
        });
    }

    private static String refusal(String name, String url) {
        if (name.isEmpty()) {
            return "请输入证据名称";
        }
        if (!url.matches("(?i)^https?://[^\\s/]+\\.[^\\s]+$")) {
            return "请输入合法的URL地址";
        }
        return null;
    }

    /** Takes the price of so many units from the balance and keeps the evidence; 309 when short. */
    private static Reply paid(Store store, Store.User user, int fileType, int units, String name, String url,
                              String remark, long serviceTime) {
        synchronized (store) {
            int cost = AccountEndpoints.SERVICE_PRICES.get(fileType) * units;
            if (user.balance < cost) {
                return Reply.twoLevel(309, "余额不足，请充值", Reply.obj("aPrice", AccountEndpoints.formatYuan(cost)));
            }
            store.credit(user, -cost);
            EvidenceEndpoints.Record r = EvidenceEndpoints.add(user, 3, fileType, name);
            r.fileFormat = "";
            r.evidenceType = fileType == 30002 ? "1" : "2";
            r.fileLocation = url;
            r.remark = remark;
            if (serviceTime > 0) {
                r.fileDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(serviceTime));
            }
            store.log("web capture " + fileType + " of user " + user.id + ": " + url + ", paid " + cost);
            return Reply.twoLevel(Reply.OK, "提交成功", null);
        }
    }

    private static JSONArray options(String[][] pairs) {
        JSONArray list = new JSONArray();
        for (String[] pair : pairs) {
            list.add(Reply.obj("value", pair[0], "text", pair[1]));
        }
        return list;
    }

    private static String value(String[][] pairs, String value) {
        for (String[] pair : pairs) {
            if (pair[0].equals(value)) {
                return pair[1];
            }
        }
        return null;
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
