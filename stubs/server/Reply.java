// Stand-in for the app's backend (part of the local stand-in server): the reply shapes the app reads.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

/**
 * One JSON reply. Two shapes, as the app's callers read them:
 * plain {@code {code, msg, message, datas}} and two-level {@code {code:200, msg, message, data}} whose
 * {@code data} is itself the JSON text of {@code {code, msg, datas}}.
 */
public final class Reply {

    public static final int OK = 200;
    public static final int FAIL = 500;
    public static final int UNAUTHORIZED = 401;

    final int httpStatus;
    final String contentType;
    final byte[] body;

    private Reply(int httpStatus, String contentType, byte[] body) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
    }

    private static JSONObject level(int code, String msg, Object datas) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("message", msg);
        if (datas != null) {
            o.put("datas", datas);
        }
        return o;
    }

    private static Reply json(JSONObject o) {
        byte[] bytes = JSON.toJSONString(o, SerializerFeature.WriteMapNullValue)
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return new Reply(200, "application/json; charset=utf-8", bytes);
    }

    /** {code, msg, message, datas} */
    public static Reply plain(int code, String msg, Object datas) {
        return json(level(code, msg, datas));
    }

    public static Reply ok(String msg, Object datas) {
        return plain(OK, msg, datas);
    }

    public static Reply fail(String msg) {
        return plain(FAIL, msg, null);
    }

    /** {code, msg, message, data}: the shape of the replies whose bean reads data, not datas. */
    public static Reply withData(int code, String msg, Object data) {
        JSONObject o = level(code, msg, null);
        o.put("data", data);
        return json(o);
    }

    /** Outer code 200; data = JSON text of the inner {code, msg, datas}. */
    public static Reply twoLevel(int code, String msg, Object datas) {
        JSONObject outer = new JSONObject(true);
        outer.put("code", OK);
        outer.put("msg", msg);
        outer.put("message", msg);
        outer.put("data", JSON.toJSONString(level(code, msg, datas), SerializerFeature.WriteMapNullValue));
        return json(outer);
    }

    /** Raw bytes (served files). */
    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** A bare HTTP error status with a short text body. */
    public static Reply status(int httpStatus, String text) {
        return new Reply(httpStatus, "text/plain; charset=utf-8",
                text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Convenience for building datas objects in order. */
    public static JSONObject obj(Object... keyValues) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            o.put((String) keyValues[i], keyValues[i + 1]);
        }
        return o;
    }
}
