/*
 * Keeps one AsyncHttpClient shared by every caller, configured once in the static initialiser;
 * post and download forward to it, with download issuing a GET.
 */
package app.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

public class HttpClientHolder {
    private static final AsyncHttpClient httpClient;

    static {
        httpClient = new AsyncHttpClient();
        // Allows up to 2 retries of a failed request, with 5000 ms passed as the retry timeout.
        httpClient.setMaxRetriesAndTimeout(2, 5000);
        httpClient.addHeader("apikey", "");
        // Sets the socket read timeout on the underlying client to 60 * 1000 = 60000 ms.
        httpClient.getHttpClient().getParams().setIntParameter("http.socket.timeout", 60 * 1000);
    }

    public static void enableDebug(){
        httpClient.setLoggingEnabled(true);
    }

    public static void init(Context context) {
        // Cancels every request started with this context and interrupts ones already running,
        // because the flag is true.
        httpClient.cancelRequests(context, true);
    }

    public static RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        return httpClient.post(url, params, responseHandler);
    }

    public static RequestHandle download(String url, RequestParams params, ResponseHandlerInterface downloadResponseHandler) {
        return httpClient.get(url, params, downloadResponseHandler);
    }


}
