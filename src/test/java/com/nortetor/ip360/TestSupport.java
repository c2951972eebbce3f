package com.nortetor.ip360;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.loopj.android.http.AsyncHttpClient;
import com.nortetor.ip360.activity.HomeActivity;
import com.nortetor.ip360.activity.LoginActivity;
import com.nortetor.ip360.dialog.PrivacyAgreementDialog;
import com.nortetor.ip360.utils.AppUtils;
import com.nortetor.ip360.utils.HttpUtils;
import com.nortetor.ip360.utils.Md5Utils;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.common.net.config.ApiUrls;
import app.config.AppConstants;
import app.net.HttpClientHolder;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.BackendStub;
import server.Store;

/**
 * Shared by the Robolectric tests: the backend stand-in, a user signed in through the real sign-in
 * screen, Home's entries, and the screen actions a user takes.
 */
public final class TestSupport {

    public static final String PASSWORD = "abc12345";

    private static final List<ActivityController<?>> built = new ArrayList<>();

    private TestSupport() {
    }

    /** Starts the stand-in (once per JVM) and points the app's base URL and object storage at it. */
    public static void startBackend() throws IOException {
        System.setProperty(ApiUrls.BASE_URL_PROPERTY, "http://127.0.0.1:" + BackendStub.start(0));
        System.setProperty(ApiUrls.OBS_ENDPOINT_PROPERTY, BackendStub.baseUrl());
        countRequests();
    }

    /**
     * async-http's pool (a cached pool, as its default), counting each request from its start until
     * its reply is handed to the main looper.
     */
    private static final class CountingPool extends ThreadPoolExecutor {
        final AtomicInteger running = new AtomicInteger();

        CountingPool() {
            super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
        }

        @Override
        public void execute(Runnable task) {
            running.incrementAndGet();
            try {
                super.execute(task);
            } catch (RuntimeException e) {
                running.decrementAndGet();
                throw e;
            }
        }

        @Override
        protected void afterExecute(Runnable task, Throwable error) {
            running.decrementAndGet();
        }
    }

    /** The app's one AsyncHttpClient (HttpClientHolder's), its pool made a counting one. */
    private static CountingPool countRequests() {
        try {
            Field field = HttpClientHolder.class.getDeclaredField("httpClient");
            field.setAccessible(true);
            AsyncHttpClient client = (AsyncHttpClient) field.get(null);
            synchronized (client) {
                if (!(client.getThreadPool() instanceof CountingPool)) {
                    client.setThreadPool(new CountingPool());
                }
                return (CountingPool) client.getThreadPool();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** HttpUtils' OkHttp calls: a call ends after its callback has posted the reply to the main looper. */
    private static Dispatcher okHttpCalls() {
        try {
            Field field = HttpUtils.class.getDeclaredField("client");
            field.setAccessible(true);
            return ((OkHttpClient) field.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Requests of the app's HTTP clients not yet handed to the main looper, and those the stand-in answers. */
    private static int requestsInFlight(CountingPool pool, Dispatcher calls) {
        return pool.running.get() + calls.runningCallsCount() + calls.queuedCallsCount()
                + BackendStub.requestsInFlight();
    }

    /**
     * Lets every request in flight land: waits until async-http and OkHttp have handed each reply to
     * the main looper and the stand-in answers none, and idles the main looper until the replies'
     * callbacks (and the requests they start) have run. Call it before a screen whose replies are
     * awaited closes, and before a test ends: a reply that lands later reaches the next test's looper.
     */
    public static void quiet() throws InterruptedException {
        CountingPool pool = countRequests();
        Dispatcher calls = okHttpCalls();
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            if (requestsInFlight(pool, calls) == 0) {
                ShadowLooper.idleMainLooper();
                if (requestsInFlight(pool, calls) == 0 && ShadowLooper.shadowMainLooper().isIdle()) {
                    return;
                }
            }
            assertTrue("requests still in flight", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** The stand-in's user for this mobile (made on first use), signed in through LoginActivity. */
    public static Store.User signIn(String mobile) throws InterruptedException {
        return signIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), mobile);
    }

    /** The same, on this sign-in screen (one that another screen started). */
    public static Store.User signIn(LoginActivity login, String mobile) throws InterruptedException {
        Store store = BackendStub.store();
        Store.User user;
        synchronized (store) {
            user = store.userByMobile(mobile);
            if (user == null) {
                user = store.createUser(mobile, Md5Utils.md5(PASSWORD));
            }
        }
        type(login, R.id.et_useraccount, mobile);
        type(login, R.id.et_userpwd, PASSWORD);
        click(login, R.id.btn_loginin);
        agreeToSignIn();
        waitFor("sign-in", login::isFinishing);
        return user;
    }

    /** Confirms the consent dialog that the sign-in screen shows before it checks the account. */
    public static void agreeToSignIn() {
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue("no consent dialog", consent instanceof PrivacyAgreementDialog && consent.isShowing());
        consent.findViewById(R.id.mDLoginConfirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens Home and taps its entry with this title; returns the screen that the entry starts. */
    public static <T extends Activity> T openFromHome(String title, Class<T> screen) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup entries = home.findViewById(R.id.home_entries);
        View row = null;
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (title.equals(((TextView) entries.getChildAt(i)).getText().toString())) {
                row = entries.getChildAt(i);
            }
        }
        assertNotNull("Home has no entry " + title, row);
        row.performClick();
        return next(home, screen);
    }

    /** Builds the screen that {@code from} started last, with its Intent. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        assertTrue("started " + intent.getComponent() + ", not " + screen.getName(),
                intent.getComponent() != null && screen.getName().equals(intent.getComponent().getClassName()));
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        built.add(controller);
        return controller.get();
    }

    /**
     * Lets the replies in flight land (quiet), then destroys the screens that next (and
     * openFromHome) built, last first, and forgets what the app keeps for its process (call it from
     * @After): a screen left open keeps its window, whose layout listeners would run in the next
     * test, and its EventBus registration; the JVM outlives each test's app.
     */
    public static void closeScreens() throws InterruptedException {
        quiet();
        for (int i = built.size() - 1; i >= 0; i--) {
            // screens of earlier tests (another application) are gone with their test
            if (built.get(i).get().getApplication() == RuntimeEnvironment.getApplication()) {
                built.get(i).destroy();
            }
        }
        built.clear();
        quiet();
        forgetProcessState();
    }

    /**
     * What the app keeps in statics for the life of its process, as a new process has it: the time
     * of the last tap that got through (the tap filters compare it with a clock that starts again
     * with each test) and the web hub's flags (a snapshot made asks the next hub to load again).
     */
    private static void forgetProcessState() {
        try {
            Field lastClickTime = AppUtils.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            lastClickTime.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppConstants.counter = 0;
        AppConstants.index = 0;
    }

    /** Idles the main looper until the condition holds (async-http calls back through it). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    public static void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(toastText()));
    }

    /** The latest toast's text, also when it shows a view of its own (utilcode's ToastUtils). */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            TextView view = firstText(toast.getView());
            return view == null ? null : view.getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static TextView firstText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the TextView with this id. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The item view at this position of a list, laid out at a phone's size. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Hands the result that {@code child} finished with to {@code parent}, which started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        Shadows.shadowOf(parent).receiveResult(child.getIntent(), Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Gives this test the external files folder that the app's AppConstants paths were made from:
     * they are fixed once per JVM, while Robolectric gives each test a new folder. Call it before a
     * screen hands such a file to FileProvider, whose roots must contain it.
     */
    public static void keepAppFolders() {
        Path filesDir = Paths.get(AppConstants.externalFilesPath); // <external>/Android/data/<package>
        ShadowEnvironment.setExternalStoragePublicDirectory(filesDir.getParent().getParent().getParent());
    }

    /** A value the app keeps in its user preferences (IP360_user_key). */
    public static String pref(String key) {
        Object value = SharedPrefsHelper.getValue(RuntimeEnvironment.getApplication(), "IP360_user_key", key,
                key.equals("userId") ? 2 : 0);
        return String.valueOf(value);
    }

    /** Steps of a test, which may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /** The address of a local port that nothing listens on. */
    public static String closedServer() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the steps with the app's server at this address, then gives the stand-in's back. */
    public static void withServer(String baseUrl, Steps steps) throws Exception {
        String base = System.getProperty(ApiUrls.BASE_URL_PROPERTY);
        System.setProperty(ApiUrls.BASE_URL_PROPERTY, baseUrl);
        try {
            steps.run();
        } finally {
            System.setProperty(ApiUrls.BASE_URL_PROPERTY, base);
        }
    }
}
