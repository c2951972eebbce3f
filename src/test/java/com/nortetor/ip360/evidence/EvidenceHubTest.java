package com.nortetor.ip360.evidence;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.closeScreens;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.startBackend;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.PhotoListActivity;
import com.nortetor.ip360.activity.RecordDetailActivity;
import com.nortetor.ip360.activity.VideoDetailActivity;
import com.nortetor.ip360.fragment.KeepFinishFragment;
import com.nortetor.ip360.fragment.KeepRecordFragment;
import com.nortetor.ip360.utils.AppUtils;
import com.nortetor.ip360.utils.HashUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.config.AppConstants;
import app.db.DownloadManager;
import app.model2.FileInfo;
import app.upload.UploadManager;
import server.BackendStub;
import server.EvidenceEndpoints;
import server.Store;

/**
 * The evidence hub of a capture mode from Home: its local records, saving one, which
 * uploads it to the object storage and follows it until the stand-in has preserved it, and the
 * Wi-Fi-only setting, whose queued upload resumes when Wi-Fi comes; the players of a record.
 */
@RunWith(RobolectricTestRunner.class)
public class EvidenceHubTest {

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    @After
    public void close() throws InterruptedException {
        closeScreens();
    }

    /** A capture as the camera screen keeps it: the file and its record, registered with the server. */
    static FileInfo capture(int type, String name, String content) throws Exception {
        return capture(type, name, content, null);
    }

    /** The same, for a recording of this length ("HH:mm:ss"). */
    static FileInfo capture(int type, String name, String content, String length) throws Exception {
        File file = new File(AppConstants.photoDir, System.nanoTime() + "_" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        FileInfo info = new FileInfo();
        info.setFileName(name);
        info.setFilePath(file.getAbsolutePath());
        info.setFileSize(String.valueOf(file.length()));
        info.setType(type);
        info.setFileCreatetime("2026-01-02 03:04:05");
        info.setFileLoc("上海市黄浦区");
        info.setChecksum(HashUtils.getFileMd5(file.getAbsolutePath()));
        info.setFileTime(length);
        new UploadManager(RuntimeEnvironment.getApplication()).addPhotoRecord(info);
        waitFor("registered " + name, () -> info.getTaskId() != 0);
        return info;
    }

    static <T extends Fragment> T tab(PhotoListActivity hub, Class<T> type) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static ListView records(PhotoListActivity hub) {
        return tab(hub, KeepRecordFragment.class).getView().findViewById(R.id.fragment_keep_record_lv);
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Idles the main looper, its clock running a second at a time, until the condition holds. */
    static void waitRunning(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(20);
        }
    }

    /** The device's network: Wi-Fi or mobile data. */
    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * A tap on the hub, a while after the one before: the hub drops taps within a second of the
     * last one, which AppUtils keeps across tests while each test's clock starts again.
     */
    static void tap(PhotoListActivity hub, int id) throws Exception {
        Field last = AppUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        click(hub, id);
    }

    private static void wifiOnly(boolean on) {
        SharedPrefsHelper.saveValue(RuntimeEnvironment.getApplication(), "IP360_user_key", "IsWifi", on);
    }

    /** A photo's upload task that failed (status 3), as the upload chain leaves it. */
    private static void failedUpload(File file, int taskId) {
        DownloadManager.getInstance().saveUploadRecord(file.getAbsolutePath(), file.getName(), "9", 0,
                taskId, null, 3, 50001);
    }

    /** Opens the record's options from its row, then its detail (查看详情). */
    private static void openDetail(PhotoListActivity hub, int position) {
        row(records(hub), position).findViewById(R.id.ll_item_updownload_line).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_uploadlist_preview).performClick();
    }

    @Test
    public void aRecordListedInItsModeIsRenamedSavedAndPreserved() throws Exception {
        Store.User user = signIn("13911000021");
        BackendStub.store().credit(user, 1000);
        FileInfo photo = capture(50001, "p1.jpg", "photo one");
        capture(50003, "v1.mp4", "video one");
        wifiOnly(false);

        PhotoListActivity hub = openFromHome("拍照取证", PhotoListActivity.class);
        assertEquals("拍照取证", hub.getTitle().toString());
        ListView list = records(hub);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("p1.jpg", text(row(list, 0), R.id.tv_fileName));
        assertEquals("保存记录(1)", text(hub.findViewById(android.R.id.content), R.id.photolist_record));

        openDetail(hub, 0);
        EditText name = hub.findViewById(R.id.photolist_detail_tv_filename);
        assertEquals("p1.jpg", name.getText().toString());
        name.setText("现场照片");
        tap(hub, R.id.photolist_detail_btn_preserved);

        EvidenceEndpoints.Record record = EvidenceEndpoints.find(photo.getTaskId());
        waitRunning("preserved", () -> record.status == 0
                && DownloadManager.getInstance().getFileInfo(record.pkValue).getStatus() == 0);
        assertEquals("现场照片.jpg", record.fileTitle);
        assertEquals("photo one", new String(Files.readAllBytes(record.file.file.toPath()), StandardCharsets.UTF_8));
        // The preserved photo leaves the device and shows under 保全完成, which opens loaded.
        assertFalse(new File(photo.getFilePath()).exists());
        KeepFinishFragment finished = tab(hub, KeepFinishFragment.class);
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.photolist_viewPager)).getCurrentItem());
        ListView finishedList = finished.getView().findViewById(R.id.fragment_keep_finish_lv);
        waitFor("finished list", () -> finishedList.getAdapter().getCount()
                - finishedList.getHeaderViewsCount() - finishedList.getFooterViewsCount() == 1
                && "保全完成(1)".equals(text(hub.findViewById(android.R.id.content), R.id.photolist_finish)));
    }

    @Test
    public void withWifiOnlyTheUploadWaitsForWifiAndThenResumes() throws Exception {
        Store.User user = signIn("13911000022");
        BackendStub.store().credit(user, 1000);
        FileInfo photo = capture(50001, "p2.jpg", "photo two");
        wifiOnly(true);
        network(ConnectivityManager.TYPE_MOBILE);

        PhotoListActivity hub = openFromHome("拍照取证", PhotoListActivity.class);
        openDetail(hub, 0);
        tap(hub, R.id.photolist_detail_btn_preserved);
        waitFor("queued", () -> {
            FileInfo task = DownloadManager.getInstance().getFileInfo(photo.getTaskId());
            return task != null && task.getStatus() == 1;
        });
        EvidenceEndpoints.Record record = EvidenceEndpoints.find(photo.getTaskId());
        assertEquals(2, record.status);

        // The waiting upload's retry is refused off Wi-Fi.
        waitFor("queued row", () -> records(hub).getAdapter().getCount() == 1);
        row(records(hub), 0).findViewById(R.id.btn_upload_download_again).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(text(notice, R.id.dialog_c_c_message)
                .startsWith("您开启了仅在WIFI下存证/下载功能"));

        network(ConnectivityManager.TYPE_WIFI);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitRunning("preserved", () -> record.status == 0
                && DownloadManager.getInstance().getFileInfo(record.pkValue).getStatus() == 0);
    }

    @Test
    public void aRecordingsDetailPlaysItForItsLengthAndAVideosShowsIt() throws Exception {
        Store.User user = signIn("13911000024");
        BackendStub.store().credit(user, 1000);
        FileInfo audio = capture(50002, "r1.wav", "audio one", "00:01:05");
        FileInfo video = capture(50003, "v2.mp4", "video two", "00:00:09");

        PhotoListActivity audioHub = openFromHome("录音取证", PhotoListActivity.class);
        openDetail(audioHub, 0);
        assertEquals("00:01:05", text(audioHub.findViewById(android.R.id.content), R.id.photolist_detail_tv_videotime));
        tap(audioHub, R.id.photolist_detail_rl_video);
        RecordDetailActivity player = next(audioHub, RecordDetailActivity.class);
        assertEquals(audio.getFilePath(), player.getIntent().getStringExtra("url"));
        assertEquals(65, player.getIntent().getIntExtra("fileDuration", 0));
        assertEquals("00:01:05", text(player.findViewById(android.R.id.content), R.id.tv_record_time));

        PhotoListActivity videoHub = openFromHome("录像取证", PhotoListActivity.class);
        openDetail(videoHub, 0);
        tap(videoHub, R.id.photolist_detail_rl_video);
        assertEquals(video.getFilePath(), next(videoHub, VideoDetailActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void localRecordsAreChosenAndDeleted() throws Exception {
        Store.User user = signIn("13911000025");
        BackendStub.store().credit(user, 1000);
        FileInfo first = capture(50001, "p4.jpg", "photo four");
        FileInfo second = capture(50001, "p5.jpg", "photo five");
        // an upload that failed is no local record to choose
        File failed = new File(first.getFilePath() + ".failed");
        Files.write(failed.toPath(), "photo six".getBytes(StandardCharsets.UTF_8));
        failedUpload(failed, 90001);

        PhotoListActivity hub = openFromHome("拍照取证", PhotoListActivity.class);
        assertEquals(3, records(hub).getAdapter().getCount());
        tap(hub, R.id.btn_title_right);
        tap(hub, R.id.btn_title_left_text);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_delete_do).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定删除选择的文件？", text(confirm, R.id.dialog_c_c_message));
        confirm.findViewById(R.id.dialog_c_c_confirm).performClick();
        waitFor("deleted", () -> records(hub).getAdapter().getCount() == 1);
        assertFalse(new File(first.getFilePath()).exists());
        assertFalse(new File(second.getFilePath()).exists());
        assertTrue(failed.exists());
        assertEquals("选择", text(hub, R.id.btn_title_right));
    }

    @Test
    public void aFailedUploadWhoseFileIsGoneOnlyOffersToDropItsRecord() throws Exception {
        signIn("13911000026");
        failedUpload(new File(AppConstants.photoDir, "gone.jpg"), 90002);
        wifiOnly(true);
        network(ConnectivityManager.TYPE_MOBILE);

        PhotoListActivity hub = openFromHome("拍照取证", PhotoListActivity.class);
        waitFor("failed row", () -> records(hub).getAdapter().getCount() == 1);
        row(records(hub), 0).findViewById(R.id.btn_upload_download_again).performClick();
        assertEquals("文件不存在！是否删除此条记录？", text(ShadowDialog.getLatestDialog(), R.id.dialog_c_c_message));
    }

    @Test
    public void aFileChangedAfterTheCaptureIsNotSaved() throws Exception {
        Store.User user = signIn("13911000023");
        BackendStub.store().credit(user, 1000);
        FileInfo photo = capture(50001, "p3.jpg", "photo three");
        Files.write(new File(photo.getFilePath()).toPath(), "changed".getBytes(StandardCharsets.UTF_8));

        PhotoListActivity hub = openFromHome("拍照取证", PhotoListActivity.class);
        openDetail(hub, 0);
        tap(hub, R.id.photolist_detail_btn_preserved);
        waitForToast("文件被非法篡改");
        assertNotNull(EvidenceEndpoints.find(photo.getTaskId()));
        assertEquals(2, EvidenceEndpoints.find(photo.getTaskId()).status);
        assertEquals(null, DownloadManager.getInstance().getFileInfo(photo.getTaskId()));
    }
}
