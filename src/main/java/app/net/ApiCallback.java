/*
 * Two-method callback: one receives a parsed ApiResponse with a result code and tag, the other a
 * failed request's status, headers, body and error.
 */
package app.net;

import cz.msebera.android.httpclient.Header;

/**
 * <p/>
 * 请求结果返回监听器
 */

public interface ApiCallback {
    public void onApiResult(int resultCode, String tag, ApiResponse result);

    void onApiResultFailure(int statusCode, Header[] headers, byte[] body,
                            Throwable error);
}
