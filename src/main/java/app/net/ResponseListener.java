package app.net;

import g.e.a.a.q_2;
import h.a.a.a.e_2;

/**
 * <p>Description: HTTP请求返回回调</p>
 */

public interface ResponseListener {
    void onSuccess(q_2 request, int code, String msg, ApiResponse result, int extra);
    void onFailure(q_2 request, int code, e_2[] headers, byte[] body,
                   Throwable error);
}
