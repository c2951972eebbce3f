package com.nortetor.ip360.notary;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.CommitMsgActivity;
import com.nortetor.ip360.activity.MyNotarFile;
import com.nortetor.ip360.activity.PaintActivity;
import com.nortetor.ip360.activity.StatementActivity;
import com.nortetor.ip360.view.ConfirmDialog;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;

import server.BackendStub;
import server.NotaryEndpoints;
import server.Store;

/** What the notarisation tests share: the applicant, the device's answers, the first application. */
final class NotaryFlow {

    static final String NAME = "张三";
    static final String CARD_ID = "11010519491231002X";

    private NotaryFlow() {
    }

    /** A signed-in user whose real name is verified. */
    static Store.User applicant(String mobile) throws InterruptedException {
        Store.User user = com.nortetor.ip360.TestSupport.signIn(mobile);
        synchronized (BackendStub.store()) {
            user.realName = NAME;
            user.cardId = CARD_ID;
            user.realNameState = 2;
        }
        return user;
    }

    /**
     * Taps the view that starts the liveness detection and hands the screen what the detector
     * answers on a device when the face passes: the frame and the face in it. The user has let the
     * app use the camera and the microphone.
     */
    static void passLiveness(Activity screen, int id) {
        Shadows.shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        click(screen, id);
        ShadowActivity shadow = Shadows.shadowOf(screen);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("no liveness detection started", request);
        shadow.getNextStartedActivity();
        assertEquals(SilentLivenessActivity.class.getName(), request.intent.getComponent().getClassName());
        Bitmap frame = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(SilentLivenessActivity.RESULT_IMAGE, jpeg.toByteArray())
                .putExtra(SilentLivenessActivity.RESULT_FACE_RECT, new Rect(20, 30, 100, 130)));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view that opens the signature pad, draws a stroke and brings the signature back. */
    static void sign(Activity screen, int id) {
        click(screen, id);
        ShadowActivity shadow = Shadows.shadowOf(screen);
        Intent request = shadow.peekNextStartedActivityForResult().intent;
        PaintActivity paint = next(screen, PaintActivity.class);
        View pad = paint.findViewById(R.id.paintView);
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 80, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 60, 0));
        click(paint, R.id.btn_title_right);
        shadow.receiveResult(request, Shadows.shadowOf(paint).getResultCode(), Shadows.shadowOf(paint).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** The ConfirmDialog shown last, once it shows. */
    static ConfirmDialog dialog() throws InterruptedException {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (ConfirmDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return text(dialog, R.id.dialog_c_c_message);
    }

    /**
     * A first application of two evidence files, as the upload screen before the form hands them
     * on (fileList, totalSize): the form filled for the applicant, the liveness passed, the notice
     * accepted. Returns it as the office sees it.
     */
    static NotaryEndpoints.Application apply(Store.User user) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitMsgActivity.class)
                .putExtra("fileList", "[{\"id\":\"11\",\"filePath\":\"/files/a.pdf\"},{\"id\":\"12\",\"filePath\":\"/files/b.pdf\"}]")
                .putExtra("totalSize", 4096L);
        ActivityController<CommitMsgActivity> controller = Robolectric.buildActivity(CommitMsgActivity.class, intent).setup();
        CommitMsgActivity form = controller.get();
        waitFor("the applicant", () -> NAME.equals(text(form, R.id.tv_name_shenqing)));
        type(form, R.id.et_fenshu, "2");
        type(form, R.id.et_phonenum_shenqing, "13900001111");
        type(form, R.id.et_currloc, "北京市东城区东四大街一号");
        click(form, R.id.ll_agreement);
        passLiveness(form, R.id.live_check);
        click(form, R.id.btn_commit);
        waitFor("the notice", () -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        StatementActivity notice = next(form, StatementActivity.class);
        click(notice, R.id.ll_agreement);
        click(notice, R.id.btn_next);
        dialog().findViewById(R.id.dialog_c_c_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(form.isFinishing() && notice.isFinishing());
        assertEquals(MyNotarFile.class.getName(),
                Shadows.shadowOf(notice).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
        return NotaryEndpoints.latest(user);
    }

    /** My notarisations from Home, once its list has come. */
    static MyNotarFile myNotarisations() throws InterruptedException {
        MyNotarFile list = openFromHome("我的公证", MyNotarFile.class);
        waitFor("the list", () -> !list.isFinishing() && (list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE
                || ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount() > 0));
        return list;
    }

    /** The row of this application in the list, built as the list shows it. */
    static View row(MyNotarFile list, NotaryEndpoints.Application application) {
        ListView listView = list.findViewById(R.id.list_view);
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            View row = listView.getAdapter().getView(i, null, listView);
            if (text(row, R.id.tv_gzbh).equals("申请编号：" + application.id)) {
                return row;
            }
        }
        throw new AssertionError("no row for application " + application.id);
    }
}
