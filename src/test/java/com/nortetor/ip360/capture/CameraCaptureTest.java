package com.nortetor.ip360.capture;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.widget.CheckBox;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;
import com.nortetor.ip360.activity.CameraAty;
import com.nortetor.ip360.activity.PhotoPreAct;
import com.nortetor.ip360.activity.PhotoSettingActivity;
import com.nortetor.ip360.utils.HashUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.renvoria.camera.view.CameraContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import app.config.AppConstants;
import app.db.FileManager;
import app.model2.FileInfo;
import app.util.TimeUtils;
import server.BackendStub;
import server.EvidenceEndpoints;
import server.Store;

/**
 * Photo and video evidence (J11): the camera screen, its photo settings and the preview that keeps
 * the capture as a local record with its checksum, registered with the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraCaptureTest {

    private static final long SERVICE_TIME = 1_700_000_000_000L;

    private Thread.UncaughtExceptionHandler crashHandler;

    @BeforeClass
    public static void startServer() throws Exception {
        TestSupport.startBackend();
    }

    /** The imitated phone has a back camera, the storage permissions and a location fix. */
    @Before
    public void phone() {
        crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Later than the taps of earlier tests (the tap filter's last time outlives a test).
        ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        System.setProperty("baidu.location", "31.2304,121.4737");
        System.setProperty("baidu.location.address", "上海市黄浦区");
        System.setProperty("baidu.location.describe", "人民广场");
    }

    @After
    public void tearDown() {
        // The screens set the crash monitor as the process's handler; this JVM outlives the app.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        TestSupport.closeScreens();
        System.clearProperty("baidu.location");
        System.clearProperty("baidu.location.address");
        System.clearProperty("baidu.location.describe");
    }

    /** The camera screen as the evidence hub opens it. */
    private static CameraAty openCamera(String flag) throws InterruptedException {
        TimeUtils.endTiming(); // the server time has come
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraAty.class)
                .putExtra("flag", flag).putExtra("serviceTime", SERVICE_TIME)
                .putExtra("loc", "上海市").putExtra("longlat", "31.2304,121.4737");
        CameraAty camera = Robolectric.buildActivity(CameraAty.class, intent).setup().get();
        TestSupport.waitFor("the location", () -> ((android.widget.TextView) camera.findViewById(R.id.camera_address_tv))
                .getText().toString().contains("人民广场"));
        return camera;
    }

    /** A tap a second after the last one (the camera screen drops taps within 800 ms). */
    static void tap(android.app.Activity activity, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        click(activity, id);
    }

    private static FileInfo onlyRecord(int type) throws InterruptedException {
        waitFor("the local record", () -> FileManager.getInstance().getFiles(type).size() == 1);
        return FileManager.getInstance().getFiles(type).get(0);
    }

    @Test
    public void anAutoSavedPhotoIsKeptWithItsChecksum() throws Exception {
        Store.User user = signIn("13912000011");
        BackendStub.store().credit(user, 1000);
        CameraAty camera = openCamera("camera");
        tap(camera, R.id.btn_setting);
        PhotoSettingActivity settings = next(camera, PhotoSettingActivity.class);
        CheckBox autoSave = settings.findViewById(R.id.cb_auto);
        assertFalse(autoSave.isChecked());
        autoSave.performClick();
        assertEquals(true, SharedPrefsHelper.getValue(settings, "IP360_user_key", "is_photo_auto_save", 1));

        tap(camera, R.id.btn_shutter_camera);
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
        Store.User user = signIn("13912000012");
        BackendStub.store().credit(user, 1000);
        CameraAty camera = openCamera("camera");
        tap(camera, R.id.btn_shutter_camera);
        waitFor("the preview", () -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        PhotoPreAct preview = next(camera, PhotoPreAct.class);
        File taken = new File(preview.getIntent().getStringExtra("filepath"));
        click(preview, R.id.cancel);
        WebCaptureTest.confirm();
        assertTrue(preview.isFinishing());
        assertFalse(taken.exists());

        tap(camera, R.id.btn_shutter_camera);
        waitFor("the preview", () -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        preview = next(camera, PhotoPreAct.class);
        click(preview, R.id.btn_save);
        FileInfo photo = onlyRecord(50001);
        assertEquals(HashUtils.getFileMd5(photo.getFilePath()), photo.getChecksum());
        assertTrue(photo.getFileCreatetime().startsWith("2023-11-1"));
    }

    @Test
    public void aVideoLongerThanTwoSecondsIsPreviewedWithTheServerTime() throws Exception {
        Store.User user = signIn("13912000013");
        BackendStub.store().credit(user, 1000);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CameraAty camera = openCamera("video");
        tap(camera, R.id.btn_shutter_record);
        File video = new File(((CameraContainer) camera.findViewById(R.id.container)).getRecordPath());
        assertEquals(new File(AppConstants.appRootDir, "Video"), video.getParentFile());
        tap(camera, R.id.btn_shutter_record);
        waitForToast("录像时间过短");

        // What the recorder wrote: five seconds of video.
        Files.write(video.toPath(), new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(4));
        long before = System.currentTimeMillis();
        tap(camera, R.id.btn_shutter_record);
        waitFor("the preview", () -> Shadows.shadowOf(camera).peekNextStartedActivity() != null);
        PhotoPreAct preview = next(camera, PhotoPreAct.class);
        assertEquals("video", preview.getIntent().getStringExtra("type"));
        assertTrue("the server's time", preview.getIntent().getLongExtra("date", 0) >= before);

        click(preview, R.id.btn_save);
        FileInfo record = onlyRecord(50003);
        assertEquals("00:00:05", record.getFileTime());
        assertEquals(HashUtils.getFileMd5(video.getAbsolutePath()), record.getChecksum());
    }
}
