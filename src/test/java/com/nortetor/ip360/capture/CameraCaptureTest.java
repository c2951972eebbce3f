package com.nortetor.ip360.capture;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;
import android.app.Dialog;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.CameraAty;
import com.nortetor.ip360.activity.PhotoPreAct;
import com.nortetor.ip360.activity.PhotoSettingActivity;
import com.nortetor.ip360.utils.HashUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.appclean.ScreenLockDialog;
import com.nortetor.ip360.utils.appclean.TopVoiceDialog;
import com.renvoria.camera.view.CameraContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.config.AppConstants;
import app.db.FileManager;
import app.model2.FileInfo;
import server.EvidenceEndpoints;
import server.Store;

/**
 * Photo and video evidence: the camera screen, its photo settings and the preview that keeps
 * the capture as a local record with its checksum, registered with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {

    private Thread.UncaughtExceptionHandler crashHandler;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    @Before
    public void phone() {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() throws InterruptedException {
        // The screens set the crash monitor as the process's handler; this JVM outlives the app.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        TestSupport.closeScreens();
        CaptureHub.forgetPosition();
        Store.clockOffset = 0;
    }

    /** The camera screen from the hub of this mode, once it has found where it is. */
    private static CameraAty openCamera(String mode) throws InterruptedException {
        CameraAty camera = CaptureHub.start(mode, CameraAty.class);
        TestSupport.waitFor("the location", () -> ((android.widget.TextView) camera.findViewById(R.id.camera_address_tv))
                .getText().toString().contains("人民广场"));
        return camera;
    }

    private static FileInfo onlyRecord(int type) throws InterruptedException {
        waitFor("the local record", () -> FileManager.getInstance().getFiles(type).size() == 1);
        return FileManager.getInstance().getFiles(type).get(0);
    }

    @Test
    public void anAutoSavedPhotoIsKeptWithItsChecksum() throws Exception {
        Store.User user = CaptureHub.verifiedUser("13912000011");
        CameraAty camera = openCamera("拍照取证");
        CaptureHub.tap(camera, R.id.btn_setting);
        PhotoSettingActivity settings = next(camera, PhotoSettingActivity.class);
        CheckBox autoSave = settings.findViewById(R.id.cb_auto);
        assertFalse(autoSave.isChecked());
        autoSave.performClick();
        assertEquals(true, SharedPrefsHelper.getValue(settings, "IP360_user_key", "is_photo_auto_save", 1));

        CaptureHub.tap(camera, R.id.btn_shutter_camera);
        FileInfo photo = onlyRecord(50001);
        assertTrue(new File(photo.getFilePath()).isFile());
        assertEquals(HashUtils.getFileMd5(photo.getFilePath()), photo.getChecksum());
        assertEquals("上海市黄浦区人民广场", photo.getFileLoc());
        assertEquals("121.4737,31.2304", photo.getDescription());
        waitFor("the registration", () -> !EvidenceEndpoints.of(user).isEmpty());
        assertEquals(photo.getChecksum(), EvidenceEndpoints.of(user).get(0).checksum);
        assertTrue(Shadows.shadowOf(camera).getNextStartedActivity() == null);
    }

    @Test
    public void aPhotoIsPreviewedThenKeptOrDiscarded() throws Exception {
        CaptureHub.verifiedUser("13912000012");
        Store.clockOffset = WebCaptureTest.SERVER_TIME - System.currentTimeMillis();
        CameraAty camera = openCamera("拍照取证");
        CaptureHub.tap(camera, R.id.btn_shutter_camera);
        waitFor("the preview", () -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        PhotoPreAct preview = next(camera, PhotoPreAct.class);
        File taken = new File(preview.getIntent().getStringExtra("filepath"));
        click(preview, R.id.cancel);
        WebCaptureTest.confirm();
        assertTrue(preview.isFinishing());
        assertFalse(taken.exists());

        Thread.sleep(1100); // the shutter takes one photo a second
        CaptureHub.tap(camera, R.id.btn_shutter_camera);
        waitFor("the preview", () -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        preview = next(camera, PhotoPreAct.class);
        click(preview, R.id.btn_save);
        FileInfo photo = onlyRecord(50001);
        assertEquals(HashUtils.getFileMd5(photo.getFilePath()), photo.getChecksum());
        assertTrue(photo.getFileCreatetime().startsWith("2023-11-1"));
    }

    @Test
    public void aVideoLongerThanTwoSecondsIsPreviewedWithTheServerTime() throws Exception {
        CaptureHub.verifiedUser("13912000013");
        CameraAty camera = openCamera("录像取证");
        CaptureHub.tap(camera, R.id.btn_shutter_record);
        File video = new File(((CameraContainer) camera.findViewById(R.id.container)).getRecordPath());
        assertEquals(new File(AppConstants.appRootDir, "Video"), video.getParentFile());
        CaptureHub.tap(camera, R.id.btn_shutter_record);
        waitForToast("录像时间过短");

        // What the recorder wrote: five seconds of video.
        Files.write(video.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        Store.clockOffset = WebCaptureTest.SERVER_TIME - System.currentTimeMillis();
        CaptureHub.tap(camera, R.id.btn_shutter_record);
        waitFor("the preview", () -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        PhotoPreAct preview = next(camera, PhotoPreAct.class);
        assertEquals("video", preview.getIntent().getStringExtra("type"));
        long date = preview.getIntent().getLongExtra("date", 0);
        assertTrue("the server's time, not the start plus the length: " + date,
                Math.abs(date - WebCaptureTest.SERVER_TIME) < 60_000);

        click(preview, R.id.btn_save);
        FileInfo record = onlyRecord(50003);
        assertEquals("00:00:05", record.getFileTime());
        assertEquals(HashUtils.getFileMd5(video.getAbsolutePath()), record.getChecksum());
    }

    @Test
    public void theLockedScreenCoversTheVideoUntilALongSwipe() throws Exception {
        CaptureHub.verifiedUser("13912000014");
        CameraAty camera = openCamera("录像取证");
        CaptureHub.tap(camera, R.id.mScreenLockParent);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof TopVoiceDialog && notice.isShowing());
        notice.findViewById(R.id.mTopVoiceConfirm).performClick();
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock instanceof ScreenLockDialog && lock.isShowing());
        assertFalse(notice.isShowing());

        long t = SystemClock.uptimeMillis();
        lock.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        lock.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 900, 0));
        assertTrue("a short swipe leaves it", lock.isShowing());
        lock.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_DOWN, 900, 900, 0));
        lock.onTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 900, 0));
        assertFalse(lock.isShowing());
    }
}
