/*
 * Builds and runs one asynchronous HTTP request through the shared client in HttpClientHolder and
 * turns the JSON reply into an ApiResponse subtype. The constructor records the target class and
 * the ResponseListener, and the two-argument form also creates RequestParams preloaded with a
 * token from shared preferences. setUrl then fixes the address before postRequest or download
 * sends it. Both send paths route replies into onSuccess, which parses the bytes through
 * parseBytes and parseStream, and into onFailure, which forwards the error to the listener.
 * Parsing also stores the reply's top-level code field, which onSuccess passes to the listener as
 * the extra argument.
 */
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

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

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

    /**
     * Parsed body of the most recent reply; each successful parse in onSuccess overwrites it.
     */
    private T result;
    /**
     * Top-level integer code read from the last parsed JSON body in parseStream and forwarded to
     * ResponseListener.onSuccess as extra; it stays 0 until a body has been parsed.
     */
    private int code;

    /**
     * Handle from the last postRequest or download, passed back to the listener in both callbacks.
     */
    private RequestHandle request;

    protected final String prefix = "";
    protected final String suffix = "";

    private ApiCallback callback;

    /**
     * Receives download progress as a whole percentage from download's onProgress; when it is
     * null, no progress is reported.
     */
    private SelectionListener progressListener;

    /**
     * Target class for JSON conversion, taken from the constructor's rType.
     */
    private Type type;

    /**
     * Creates the parameter set lazily, with the token already added, which matters for instances
     * built by the three-argument constructor because that constructor skips initClient.
     */
    public RequestParams getParams() {
        if (params == null) {
            initClient();
        }
        return params;
    }

    private RequestParams params;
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

    /**
     * Receives every outcome; each callback checks it for null, so a request without a listener
     * still runs but reports nothing.
     */
    private ResponseListener listener;


    /**
     * Unlike the two-argument form, this constructor does not call initClient, so params stays
     * null until getParams creates it; option is not stored.
     */
    BaseHttpRequest(Class<T> rType, ResponseListener listener,
                    int option) {
        this.type = rType;
        this.listener = listener;
    }

    /**
     * Calls initClient at once, so params already holds the token before any request is sent.
     */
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

    /**
     * Produces the same string as getUrl; download uses this method and postRequest uses getUrl.
     */
    public String getFullUrl() {
        return (new StringBuilder().append(buildUrl(url))).toString();
    }

    protected String buildUrl(String url) {
        return new StringBuilder().append(withPrefix(url)).toString();
    }

    /**
     * Sends url with params as a POST through the shared client; the anonymous handler logs url
     * and params and then delegates to this object's onSuccess or onFailure, so both send paths
     * share one result pipeline.
     */
    public RequestHandle postRequest() {
        request = HttpClientHolder.post(getUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                LogUtil.logInfoWithTag("basehttp - url = ", url);
                LogUtil.logInfoWithTag("basehttp - params = ", params.toString());
                BaseHttpRequest.this.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                LogUtil.logInfoWithTag("basehttp - url = ", url);
                LogUtil.logInfoWithTag("basehttp - params = ", params.toString());
                BaseHttpRequest.this.onFailure(statusCode, headers, errorResponse, e);
            }
        });
        return request;
    }

    /**
     * Replaces params with a fresh set, which discards any earlier parameters, and adds the stored
     * user token read from shared preferences.
     */
    void initClient() {
        params = new RequestParams();

        // 请求参数
        params.put("token", (String)SharedPrefsHelper.getValue(MyApplication.getAppInstance(), "IP360_user_key", "token", 0));
    }



    /**
     * Prints the stack trace and forwards the failure to the listener unchanged; onSuccess also
     * calls it when parsing fails, and then errorResponse is the received body and e is the parse
     * IOException.
     */
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        e.printStackTrace();
        if (listener != null) {
            listener.onFailure(request, statusCode, headers, errorResponse, e);
        }
    }

    /**
     * Parses the body into type; a parse IOException reroutes to onFailure with the same status
     * and headers, and the early return keeps the listener from also receiving onSuccess.
     */
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

        try {
            result = parseBytes(response, type);
        } catch (IOException e) {
            e.printStackTrace();
            onFailure(statusCode, headers, response, e);
            return;
        }

        if (listener != null) {
            // The last argument is the body's own code field set during parseStream, not the HTTP
            // statusCode.
            listener.onSuccess(request, statusCode, "", result, code);

        }
    }

    /**
     * Read buffer size in bytes for the UTF-8 reader in parseStream.
     */
    private int bufferSize = 8192; // 8kb

    /**
     * Decodes the stream as UTF-8 and picks a parser by mArrayType. When it is null, which is the
     * only case reached from parseBytes, org.json reads the code field and fastjson parses the
     * whole text into mReturnType. Otherwise Gson reads the stream, using mArrayType when the
     * first token opens an array and mReturnType when it does not. Gson and fastjson parse errors
     * are rethrown as IOException with the cause attached.
     */
    protected <V> V parseStream(InputStream stream, Type mReturnType,
                                Type mArrayType) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(stream,
                "UTF-8"), bufferSize);
        JsonReader reader;
        if (mArrayType == null) {
            try {
                StringBuilder sb = new StringBuilder();
                String line;
                // Lines are joined without their terminators; JSON allows line breaks only as
                // whitespace between tokens, so the parsed value is unchanged.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                try {

                    String json = sb.toString();
                    sb.toString();
                    LogUtil.logInfoWithTag("basehttp - json = ", json);

                    JSONObject jsonobject = new JSONObject(json);
                    // getInt throws org.json.JSONException when code is missing or not numeric,
                    // which the third catch below handles.
                    code = jsonobject.getInt("code");


                    // The cast to V is unchecked, so a V that does not match mReturnType fails
                    // only where the caller uses the result.
                    return (V) JSON.parseObject(sb.toString(), mReturnType);

                } catch (JsonParseException e) {
                    // Wrapping the error as IOException lets onSuccess treat parse errors like
                    // read errors and send them to onFailure.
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

                // Closing in finally releases the reader on both the return path and the throw
                // path.
                try {
                    br.close();
                } catch (IOException e) {/** ignore **/
                }
            }

        }
        reader = new JsonReader(br);
        try {
            // peek inspects the first token without consuming it, so Gson still reads the whole
            // value; for example, a body starting with [ is parsed as mArrayType.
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

    /**
     * Passes a null array type, so replies handled by onSuccess always take the fastjson branch of
     * parseStream.
     */
    protected <V> V parseBytes(byte[] response, Type mReturnType)
            throws IOException {
        return parseBytesWithType(response, mReturnType, null);
    }

    /**
     * Wraps the byte array in an in-memory stream, so no network I/O happens during parsing.
     */
    protected <V> V parseBytesWithType(byte[] response, Type mReturnType,
                                       Type mArrayType) throws IOException {
        return parseStream(new ByteArrayInputStream(response), mReturnType,
                mArrayType);
    }


    /**
     * Sends a GET for getFullUrl with params through the shared client; it delegates success and
     * failure the same way postRequest does and also reports progress.
     */
    public RequestHandle download() {
        request = HttpClientHolder.download(getFullUrl(), params, new AsyncHttpResponseHandler() {


            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // The percentage is bytesWritten divided by totalSize times 100, truncated, so 512
                // of 2048 bytes gives 25. With totalSize 0 the double division yields NaN or
                // Infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
                if (progressListener != null)
                    progressListener.onSelected(((int) (bytesWritten / (double) (totalSize) * 100)));
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                LogUtil.logInfoWithTag("basehttp - url = ", url);
                LogUtil.logInfoWithTag("basehttp - params = ", params.toString());
                BaseHttpRequest.this.onSuccess(statusCode, headers, response);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                LogUtil.logInfoWithTag("basehttp - url = ", url);
                LogUtil.logInfoWithTag("basehttp - params = ", params.toString());
                BaseHttpRequest.this.onFailure(statusCode, headers, errorResponse, e);
            }
        });
        return request;
    }

    /**
     * The callback is only stored here and returned by getCallback; within this class the request
     * pipeline reports through listener instead.
     */
    public void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    /**
     * Both send methods read url when they are called, and it starts empty, so set it first.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setProgressListener(SelectionListener progressListener) {
        this.progressListener = progressListener;
    }
}
