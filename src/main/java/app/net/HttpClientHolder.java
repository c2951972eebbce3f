package app.net;

import android.content.Context;

import g.e.a.a.a;
import g.e.a.a.c_2;
import g.e.a.a.q_2;
import g.e.a.a.r;
import g.e.a.a.s;

public class HttpClientHolder {
    private static final a httpClient;

    static {
        httpClient = new a();
        httpClient.x(2, 5000);
        httpClient.d("apikey", "");
        httpClient.n().getParams().d("http.socket.timeout", 60 * 1000);
    }

    public static void enableDebug(){
        httpClient.e(true);
    }

    public static void init(Context context) {
        httpClient.f(context, true);
    }

    public static q_2 post(String url, r params, c_2 responseHandler) {
        return httpClient.k(url, params, responseHandler);
    }

    public static q_2 download(String url, r params, s downloadResponseHandler) {
        return httpClient.v(url, params, downloadResponseHandler);
    }


}
