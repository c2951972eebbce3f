package app.net;

import h.a.a.a.e_2;

/**
 * <p/>
 * 请求结果返回监听器
 */

public interface ApiCallback {
    public void onApiResult(int resultCode, String tag, ApiResponse result);

    void onApiResultFailure(int statusCode, e_2[] headers, byte[] body,
                            Throwable error);
}
