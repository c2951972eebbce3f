// Stand-in for the app's backend (part of the local stand-in server): phone-call evidence through the
// call-back platform. CALL_BACK takes an order for one call from the account's bound mobile: it
// checks the caller and the balance, and assigns the platform line that the phone dials (xphone) and
// the order id (callId); the platform then puts the callee through and records the call. After the
// call the app reports the order (CALL_RECORD_UPLOAD): the call is charged, kept in the caller's call
// records (CALL_RECORDS, newest first) and becomes a call evidence record in EvidenceEndpoints' store
// (type 2, fileType 50004), being preserved until the platform hands over the recording
// (RECORDING_DELAY_MS later), then preserved with it. The counts of call evidence (RECORD_COUNT) and
// its lists are EvidenceEndpoints', which read that store.
package server;

import com.alibaba.fastjson.JSONArray;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.common.net.config.ApiUrls;

public final class CallEndpoints {

    static final int CALL_EVIDENCE = 50004;
    /** The platform's call-back lines; each order gets one of them. */
    static final String[] LINES = {"02160350001", "02160350002", "02160350003"};
    /** How long the platform takes to hand over the recording of a reported call. */
    static final long RECORDING_DELAY_MS = 2000;
    private static final int PAGE_SIZE = 10;
    /** The recording: 8 kHz, 8-bit mono PCM. */
    private static final int SAMPLE_RATE = 8000;

    /** One call ordered through the platform. */
    public static final class CallOrder {
        public final String callId;
        public final int userId;
        public final String callerNumber;
        public final String calleeNumber;
        public final String calleeName;
        public final String xphone;
        public final String address;
        public final String latLong;
        public final Date ordered;
        /** Set once the app has reported the call. */
        public Date reported;
        public EvidenceEndpoints.Record evidence;

        CallOrder(String callId, int userId, String callerNumber, String calleeNumber, String calleeName,
                  String xphone, String address, String latLong) {
            this.callId = callId;
            this.userId = userId;
            this.callerNumber = callerNumber;
            this.calleeNumber = calleeNumber;
            this.calleeName = calleeName;
            this.xphone = xphone;
            this.address = address;
            this.latLong = latLong;
            this.ordered = new Date();
        }
    }

    private static final Map<String, CallOrder> orders = new LinkedHashMap<>();
    private static int nextOrder = 1;
    private static ScheduledExecutorService platform;

    private CallEndpoints() {
    }

    /** The orders of this user, oldest first. */
    public static List<CallOrder> of(Store.User user) {
        synchronized (BackendStub.store()) {
            List<CallOrder> mine = new ArrayList<>();
            for (CallOrder o : orders.values()) {
                if (o.userId == user.id) {
                    mine.add(o);
                }
            }
            return mine;
        }
    }

    static void register() {
        Store store = BackendStub.store();
        synchronized (store) {
            orders.clear();
        }
        if (platform == null) {
            platform = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "call-platform");
                t.setDaemon(true);
                return t;
            });
        }

        BackendStub.route(ApiUrls.CALL_BACK, call -> {
            Store.User user = call.requireUser();
            String caller = call.str("callerNumber");
            String callee = call.str("calleeNumber");
            if (user.mobile == null || !user.mobile.equals(caller)) {
                return Reply.twoLevel(Reply.FAIL, "主叫号码须为账号绑定的手机号码", null);
            }
            if (!callee.matches("^[0-9]{3,12}$") || callee.startsWith("00")) {
                return Reply.twoLevel(Reply.FAIL, "不支持该号码的拨号", null);
            }
            synchronized (store) {
                if (user.balance < AccountEndpoints.SERVICE_PRICES.get(CALL_EVIDENCE)) {
                    return Reply.twoLevel(309, "余额不足，请充值！", null);
                }
                int n = nextOrder++;
                CallOrder o = new CallOrder("CB" + (100000 + n), user.id, caller, callee, call.str("calleeName"),
                        LINES[(n - 1) % LINES.length], call.str("address"), call.str("latLong"));
                orders.put(o.callId, o);
                store.log("call " + o.callId + ": " + caller + " -> " + callee + " through " + o.xphone);
                return Reply.twoLevel(Reply.OK, "呼叫成功", Reply.obj("xphone", o.xphone, "callId", o.callId));
            }
        });

        BackendStub.route(ApiUrls.CALL_RECORD_UPLOAD, call -> {
            Store.User user = call.requireUser();
            synchronized (store) {
                CallOrder o = orders.get(call.str("callId"));
                if (o == null || o.userId != user.id) {
                    return Reply.twoLevel(Reply.FAIL, "通话订单不存在", null);
                }
                if (o.reported != null) {
                    return Reply.twoLevel(Reply.FAIL, "该通话已上传", null);
                }
                int price = AccountEndpoints.SERVICE_PRICES.get(CALL_EVIDENCE);
                if (user.balance < price) {
                    return Reply.twoLevel(309, "余额不足，请充值后再保全", null);
                }
                store.credit(user, -price);
                o.reported = new Date();
                int seconds = (int) Math.max(1, (o.reported.getTime() - o.ordered.getTime()) / 1000);
                EvidenceEndpoints.Record r = EvidenceEndpoints.add(user, 2, CALL_EVIDENCE,
                        "通话录音-" + o.calleeNumber + ".wav");
                r.fileLocation = o.address;
                r.longLat = o.latLong;
                r.fileTime = String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
                o.evidence = r;
                platform.schedule(() -> deliverRecording(store, r, seconds), RECORDING_DELAY_MS, TimeUnit.MILLISECONDS);
                return Reply.twoLevel(Reply.OK, "上传成功", null);
            }
        });

        BackendStub.route(ApiUrls.CALL_RECORDS, call -> {
            Store.User user = call.requireUser();
            String caller = call.str("callerNumber");
            List<Object> found = new ArrayList<>();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (CallOrder o : of(user)) {
                if (o.reported != null && o.callerNumber.equals(caller)) {
                    found.add(0, Reply.obj("callId", o.callId, "calleeName", o.calleeName,
                            "calleeNumber", o.calleeNumber, "createTime", format.format(o.ordered)));
                }
            }
            int pageNo = Math.max(1, call.intParam("pageNo", 1));
            int size = Math.max(1, call.intParam("pageSize", PAGE_SIZE));
            int from = Math.min((pageNo - 1) * size, found.size());
            return Reply.twoLevel(Reply.OK, "获取成功",
                    new JSONArray(new ArrayList<>(found.subList(from, Math.min(from + size, found.size())))));
        });
    }

    /** The platform's recording of the call reaches the server: the evidence is preserved with it. */
    private static void deliverRecording(Store store, EvidenceEndpoints.Record r, int seconds) {
        try {
            Store.StoredFile recording = store.saveFile(r.fileTitle, silence(seconds));
            EvidenceEndpoints.preserve(r, recording, new Date());
            store.log("call evidence " + r.pkValue + " preserved with its recording");
        } catch (Exception e) {
            store.log("call evidence " + r.pkValue + " not preserved: " + e);
        }
    }

    /** A WAV file of so many seconds of silence. */
    private static byte[] silence(int seconds) {
        int data = SAMPLE_RATE * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + data);
        out.writeBytes("RIFF".getBytes());
        le(out, 36 + data, 4);
        out.writeBytes("WAVEfmt ".getBytes());
        le(out, 16, 4);
        le(out, 1, 2);              // PCM
        le(out, 1, 2);              // mono
        le(out, SAMPLE_RATE, 4);
        le(out, SAMPLE_RATE, 4);    // bytes per second
        le(out, 1, 2);              // block align
        le(out, 8, 2);              // bits per sample
        out.writeBytes("data".getBytes());
        le(out, data, 4);
        for (int i = 0; i < data; i++) {
            out.write(128);         // 8-bit PCM silence
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >>> (8 * i) & 0xff);
        }
    }
}
