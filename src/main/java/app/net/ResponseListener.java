/*
 * Receives the outcome of a BaseHttpRequest: onSuccess gets the request handle, HTTP status, a
 * message, the parsed ApiResponse and the body's code as extra, while onFailure gets the raw
 * failure data.
 */
package app.net;

import com.loopj.android.http.RequestHandle;
import cz.msebera.android.httpclient.Header;

/**
 * <p>Description: HTTP请求返回回调</p>
 */

public interface ResponseListener {
    void onSuccess(RequestHandle request, int code, String msg, ApiResponse result, int extra);
    void onFailure(RequestHandle request, int code, Header[] headers, byte[] body,
                   Throwable error);
}
