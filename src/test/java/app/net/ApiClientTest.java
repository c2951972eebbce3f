package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.EncryptBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.utils.Md5Utils;
import com.nortetor.ip360.utils.RsaUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import app.common.net.config.ApiUrls;
import cz.msebera.android.httpclient.Header;
import server.BackendStub;

/** ApiClient against the stand-in server: a two-level reply, a request that fails, and a reply that is no JSON. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** What one request answered. */
    static final class Outcome {
        ApiResponse result;
        Throwable error;
        boolean done;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty(ApiUrls.BASE_URL_PROPERTY, "http://127.0.0.1:" + BackendStub.start(0));
    }

    @AfterClass
    public static void stopServer() {
        BackendStub.stop();
    }

    static Outcome call(Consumer<ApiCallback> request) throws InterruptedException {
        Outcome outcome = new Outcome();
        request.accept(new ApiCallback() {
            @Override
            public void onApiResult(int resultCode, String tag, ApiResponse result) {
                outcome.result = result;
                outcome.done = true;
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                outcome.error = error;
                outcome.done = true;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (!outcome.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("no answer", outcome.done);
        return outcome;
    }

    @Test
    public void twoLevelReplyCarriesTheInnerCodeAndMessage() throws Exception {
        ApiClient api = ApiClient.getInstance();
        String mobile = "13900000001";
        String key = ((EncryptBean) call(api::enqueue).result).getDatas().getEncryptPubKey();
        assertEquals(200, call(cb -> api.sendSmsCode("1", mobile, null, cb)).result.getCode());
        String pwd = RsaUtils.rsaEncrypt(Md5Utils.md5("abc12345"), key);
        assertEquals(200, call(cb -> api.register(RsaUtils.rsaEncrypt(mobile, key), pwd,
                BackendStub.lastCode(mobile), cb)).result.getCode());
        BaseStringBean login = (BaseStringBean) call(cb -> api.login(RsaUtils.rsaEncrypt(mobile, key), pwd, cb)).result;
        SharedPrefsHelper.saveValue(MyApplication.getAppInstance(), "IP360_user_key", "token",
                JSON.parseObject(login.getDatas()).getString("token"));

        SnapShotBean ok = (SnapShotBean) call(cb -> api.updateNickname("新昵称", cb)).result;
        assertEquals(200, ok.getCode());
        JSONObject inner = JSON.parseObject(ok.getData());
        assertEquals(200, inner.getIntValue("code"));
        assertEquals("新昵称", BackendStub.store().findUser(mobile).nickName);

        SnapShotBean refused = (SnapShotBean) call(cb -> api.updateNickname("", cb)).result;
        assertEquals(200, refused.getCode());
        inner = JSON.parseObject(refused.getData());
        assertEquals(500, inner.getIntValue("code"));
        assertEquals("昵称不能为空", inner.getString("msg"));
        assertEquals("昵称不能为空", refused.getMessage());
    }

    @Test
    public void failedRequestReachesTheFailureCallback() throws Exception {
        Outcome outcome = personalMsgFrom(TestSupport.closedServer());
        assertNull(outcome.result);
        assertNotNull(outcome.error);
    }

    @Test
    public void aReplyThatIsNotJsonReachesTheFailureCallback() throws Exception {
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>维护中</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        Outcome outcome;
        try {
            outcome = personalMsgFrom("http://127.0.0.1:" + page.getAddress().getPort());
        } finally {
            page.stop(0);
        }
        assertNull(outcome.result);
        assertNotNull(outcome.error);
    }

    /** Asks the server at this address for the account. */
    private static Outcome personalMsgFrom(String baseUrl) throws Exception {
        Outcome[] outcome = new Outcome[1];
        TestSupport.withServer(baseUrl, () -> outcome[0] = call(cb -> ApiClient.getInstance().getPersonalMsg(cb)));
        return outcome[0];
    }
}
