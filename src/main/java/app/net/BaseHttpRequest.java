package app.net;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.listener.SelectionListener;
import com.nortetor.ip360.utils.GsonUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import app.util.LogUtil;

import g.e.a.a.c_2;
import g.e.a.a.q_2;
import g.e.a.a.r;

import h.a.a.a.e_2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.json.JSONObject;

public class BaseHttpRequest<T extends ApiResponse> {


    public ApiCallback getCallback() {
        return callback;
    }

    private T result;
    private int code;

    private q_2 request;

    protected final String prefix = "";
    protected final String suffix = "";

    private ApiCallback callback;

    private SelectionListener progressListener;

    private Type type;

    public r getParams() {
        if (params == null) {
            initClient();
        }
        return params;
    }

    private r params;
    /**
     * 请求地址
     */
    private String url = "";
    /**
     * 请求基础地址
     */
    private String baseUrl = "";

    /**
     * Gson 解析实例
     */
    protected Gson gson = GsonUtils.getGson();

    private ResponseListener listener;


    BaseHttpRequest(Class<T> rType, ResponseListener listener,
                    int option) {
        this.type = rType;
        this.listener = listener;
    }

    BaseHttpRequest(Class<T> rType, ResponseListener listener) {
        baseUrl = baseUrl;
        this.type = rType;
        this.listener = listener;
        initClient();
    }

    protected String withPrefix(String url) {
        if (url.startsWith("")) {
            return url;
        }
        return new StringBuilder().append("").append(url).toString();
    }
    public String getUrl() {
        return buildUrl(url);
    }

    public String getFullUrl() {
        return (new StringBuilder().append(buildUrl(url))).toString();
    }

    protected String buildUrl(String url) {
        return new StringBuilder().append(withPrefix(url)).toString();
    }

    public q_2 postRequest() {
        request = HttpClientHolder.post(getUrl(), params, new c_2() {
            @Override
            public void x(int statusCode, e_2[] headers, byte[] response) {
                LogUtil.logInfoWithTag("basehttp - url = ", url);
                LogUtil.logInfoWithTag("basehttp - params = ", params.toString());
                BaseHttpRequest.this.onSuccess(statusCode, headers, response);
            }

            @Override
            public void s(int statusCode, e_2[] headers, byte[] errorResponse, Throwable e) {
                LogUtil.logInfoWithTag("basehttp - url = ", url);
                LogUtil.logInfoWithTag("basehttp - params = ", params.toString());
                BaseHttpRequest.this.onFailure(statusCode, headers, errorResponse, e);
            }
        });
        return request;
    }

    void initClient() {
        params = new r();

        // 请求参数
        params.a("token", (String)SharedPrefsHelper.getValue(MyApplication.getAppInstance(), "IP360_user_key", "token", 0));
    }



    public void onFailure(int statusCode, e_2[] headers, byte[] errorResponse, Throwable e) {
        e.printStackTrace();
        if (listener != null) {
            listener.onFailure(request, statusCode, headers, errorResponse, e);
        }
    }

    public void onSuccess(int statusCode, e_2[] headers, byte[] response) {

        try {
            result = parseBytes(response, type);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onSuccess(request, statusCode, "", result, code);

        }
    }

    private int bufferSize = 8192; // 8kb

    protected <V> V parseStream(InputStream stream, Type mReturnType,
                                Type mArrayType) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(stream,
                "UTF-8"), bufferSize);
        JsonReader reader;
        if (mArrayType == null) {
            try {
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                try {

                    String json = sb.toString();
                    sb.toString();
                    LogUtil.logInfoWithTag("basehttp - json = ", json);

                    JSONObject jsonobject = new JSONObject(json);
                    code = jsonobject.getInt("code");


                    return (V) JSON.parseObject(sb.toString(), mReturnType);

                } catch (JsonParseException e) {
                    IOException ioException = new IOException(
                            "Parse exception converting JSON to object");
                    ioException.initCause(e);
                    throw ioException;
                } catch (com.alibaba.fastjson.JSONException e) {
                    IOException ioException = new IOException(
                            "Parse exception converting JSON to object");
                    ioException.initCause(e);
                    throw ioException;
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }

            } finally {

                try {
                    br.close();
                } catch (IOException e) {/** ignore **/
                }
            }

        }
        reader = new JsonReader(br);
        try {
            if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                return (V) gson.fromJson(reader, mArrayType);
            } else {
                return (V) gson.fromJson(reader, mReturnType);
            }
        } catch (JsonParseException e) {
            IOException ioException = new IOException(
                    "Parse exception converting JSON to object");
            ioException.initCause(e);
            throw ioException;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {/** ignore **/
            }
        }
    }

    protected <V> V parseBytes(byte[] response, Type mReturnType)
            throws IOException {
        return parseBytesWithType(response, mReturnType, null);
    }

    protected <V> V parseBytesWithType(byte[] response, Type mReturnType,
                                       Type mArrayType) throws IOException {
        return parseStream(new ByteArrayInputStream(response), mReturnType,
                mArrayType);
    }


    public q_2 download() {
        request = HttpClientHolder.download(getFullUrl(), params, new c_2() {


            @Override
            public void u(long bytesWritten, long totalSize) {
                if (progressListener != null)
                    progressListener.onSelected(((int) (bytesWritten / (double) (totalSize) * 100)));
                super.u(bytesWritten, totalSize);
            }

            @Override
            public void x(int statusCode, e_2[] headers, byte[] response) {
                LogUtil.logInfoWithTag("basehttp - url = ", url);
                LogUtil.logInfoWithTag("basehttp - params = ", params.toString());
                BaseHttpRequest.this.onSuccess(statusCode, headers, response);

            }

            @Override
            public void s(int statusCode, e_2[] headers, byte[] errorResponse, Throwable e) {
                LogUtil.logInfoWithTag("basehttp - url = ", url);
                LogUtil.logInfoWithTag("basehttp - params = ", params.toString());
                BaseHttpRequest.this.onFailure(statusCode, headers, errorResponse, e);
            }
        });
        return request;
    }

    public void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProgressListener(SelectionListener progressListener) {
        this.progressListener = progressListener;
    }
}
