package com.nortetor.ip360;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.common.net.config.ApiUrls;
import server.BackendStub;

/**
 * The start command (README): runs the app under Robolectric the way a launcher does. The
 * Application and the launcher activity come from the manifest; the backend stand-in runs on a free
 * local port and the app's base URL points at it. For each screen it reaches it prints the
 * activity's class, title and visible texts, and writes a PNG of the screen to target/start/.
 * It acts for the user only as the arguments say:
 * <pre>
 *   --agree                       confirm the privacy dialog of the first launch
 *   --open Screen [name=value …]  then open that screen (simple or full class name) with extras;
 *                                 a value of digits is an int, true/false a boolean, else a string
 * </pre>
 * mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.nortetor.ip360.RunApp -Dexec.args="--agree"
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    private static final String ARGS = "runapp.args";

    private final File outDir = new File(System.getProperty("runapp.out", "target/start"));
    private int screenCount;

    public static void main(String[] args) {
        System.setProperty(ARGS, String.join("\n", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Request.method(RunApp.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        List<String> args = new ArrayList<>();
        for (String arg : System.getProperty(ARGS, "").split("\n")) {
            if (!arg.isEmpty()) {
                args.add(arg);
            }
        }
        outDir.mkdirs();
        System.setProperty(ApiUrls.BASE_URL_PROPERTY, "http://127.0.0.1:" + BackendStub.start(0));
        System.setProperty(ApiUrls.OBS_ENDPOINT_PROPERTY, BackendStub.baseUrl());
        System.out.println("backend stand-in: " + BackendStub.baseUrl());

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> current = follow(launch);

        Dialog dialog = openDialog();
        if (dialog != null && args.contains("--agree")) {
            System.out.println("--agree: confirming the dialog");
            dialog.findViewById(R.id.dialog_c_c_confirm).performClick();
            settle();
            current = followStarted(current);
        } else if (dialog != null) {
            System.out.println("The app waits for the user's answer to this dialog (--agree confirms it).");
        }

        int open = args.indexOf("--open");
        if (open >= 0 && open + 1 < args.size()) {
            Intent intent = new Intent().setComponent(new ComponentName(app, screenClass(args.get(open + 1))));
            for (String extra : args.subList(open + 2, args.size())) {
                putExtra(intent, extra);
            }
            System.out.println("--open " + intent.getComponent().getClassName()
                    + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            current.get().startActivity(intent);
            current = followStarted(current);
        }
        BackendStub.stop();
    }

    /** Creates the screen the intent names, shows it, reports it; then follows what it opens. */
    private ActivityController<? extends Activity> follow(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        settle();
        report(controller.get());
        return followStarted(controller);
    }

    /** Follows each screen the current one starts; a screen that finished is closed. */
    private ActivityController<? extends Activity> followStarted(ActivityController<? extends Activity> current) throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            if (current.get().isFinishing()) {
                System.out.println(current.get().getClass().getName() + " finished: the app is closed.");
            }
            return current;
        }
        if (current.get().isFinishing()) {
            current.pause().stop().destroy();
        }
        return follow(next);
    }

    /** Runs the main looper through 3 s of app time, letting background work post its results. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println();
        System.out.println("== " + activity.getClass().getName());
        System.out.println("   title: " + activity.getTitle());
        System.out.println("   texts: " + texts(root));
        String name = String.format("%02d-%s", ++screenCount, activity.getClass().getSimpleName());
        writePng(root, null, new File(outDir, name + ".png"));
        System.out.println("   png: " + new File(outDir, name + ".png").getPath());
        Dialog dialog = openDialog();
        if (dialog != null) {
            View dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("   dialog " + dialog.getClass().getName() + ": " + texts(dialogRoot));
            writePng(root, dialogRoot, new File(outDir, name + "-dialog.png"));
            System.out.println("   png: " + new File(outDir, name + "-dialog.png").getPath());
        }
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText().length() > 0) {
                texts.add(textView.getText().toString());
            } else if (textView.getHint() != null && textView.getHint().length() > 0) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The screen, and an open dialog centred over it behind a dim, as one PNG. */
    private static void writePng(View root, View dialogRoot, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (dialogRoot != null && dialogRoot.getWidth() > 0) {
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A screen of the manifest, by full or simple class name. */
    private static String screenClass(String name) throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        throw new IllegalArgumentException("no screen " + name + " in the manifest");
    }

    private static void putExtra(Intent intent, String extra) {
        int eq = extra.indexOf('=');
        String name = extra.substring(0, eq);
        String value = extra.substring(eq + 1);
        if (value.matches("-?\\d{1,9}")) {
            intent.putExtra(name, Integer.parseInt(value));
        } else if (value.equals("true") || value.equals("false")) {
            intent.putExtra(name, Boolean.parseBoolean(value));
        } else {
            intent.putExtra(name, value);
        }
    }
}
