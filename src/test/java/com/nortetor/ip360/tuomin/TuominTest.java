package com.nortetor.ip360.tuomin;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.closeScreens;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static com.nortetor.ip360.TestSupport.returnResult;
import static com.nortetor.ip360.TestSupport.row;
import static com.nortetor.ip360.TestSupport.signIn;
import static com.nortetor.ip360.TestSupport.startBackend;
import static com.nortetor.ip360.TestSupport.text;
import static com.nortetor.ip360.TestSupport.toastText;
import static com.nortetor.ip360.TestSupport.type;
import static com.nortetor.ip360.TestSupport.waitFor;
import static com.nortetor.ip360.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.CommitMsgActivity;
import com.nortetor.ip360.activity.DownLoadListActivity;
import com.nortetor.ip360.kotlin.activity.ImageDetailActivity;
import com.nortetor.ip360.kotlin.activity.PhotoViewActivity;
import com.nortetor.ip360.kotlin.activity.StartTuominActivity;
import com.nortetor.ip360.kotlin.activity.TuominActivity;
import com.nortetor.ip360.kotlin.activity.TuominListActivity;
import com.nortetor.ip360.kotlin.activity.TuominUploadFileActivity;
import com.nortetor.ip360.kotlin.entity.TuominFileEntity;
import com.nortetor.ip360.kotlin.ui.ImageSelectActivity;
import com.nortetor.ip360.notificationletter.NotificationLetterActivity;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.HashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.adapter.CloudEvidenceAdapter;
import app.gallery.adapter.TuominListAdapter;
import server.BackendStub;
import server.EvidenceEndpoints;
import server.Store;

/**
 * Desensitised rights confirmation from Home: the list, a new task with its files picked from the
 * device's gallery, the previews of the picker, and notarising confirmed files after their upload
 * and hash check.
 */
@RunWith(RobolectricTestRunner.class)
public class TuominTest {

    /** The device's media library: one row a file, its MediaStore columns by name. */
    public static class Media extends ContentProvider {
        static final List<Map<String, Object>> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            boolean video = uri.getPath().contains("/video/");
            for (Map<String, Object> file : rows) {
                if (uri.getPath().contains("thumbnails") || video != ((String) file.get("mime_type")).startsWith("video/")
                        || (args != null && !args[0].equals(file.get("mime_type")))) {
                    continue;
                }
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    values[i] = file.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File photo;
    private File video;

    @BeforeClass
    public static void start() throws Exception {
        startBackend();
    }

    /**
     * A photo in DCIM/Camera and an mp4 in Movies, in the media library, under a folder whose name
     * has a dot; storage may be read.
     */
    @Before
    public void gallery() throws Exception {
        File root = Files.createTempDirectory("gallery.").toFile();
        photo = file(new File(root, "DCIM/Camera/photo.jpg"), "the photo");
        video = file(new File(root, "Movies/clip.mp4"), "the video");
        Media.rows.clear();
        Media.rows.add(media(1, photo, "image/jpeg"));
        Media.rows.add(media(2, video, "video/mp4"));
        Robolectric.setupContentProvider(Media.class, "media");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void close() throws InterruptedException {
        closeScreens();
    }

    private static File file(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static Map<String, Object> media(long id, File file, String mimeType) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        return row;
    }

    /** A confirmed rights file of the user, as the stand-in keeps it after a task: path and hashes. */
    private static EvidenceEndpoints.Record confirmed(Store.User user, File file) {
        EvidenceEndpoints.Record r = EvidenceEndpoints.add(user, 1, 20003, file.getName());
        r.clientFilePath = file.getPath();
        r.fileHash512 = HashUtils.sha512(file.getPath());
        r.fileHash256 = HashUtils.sha256(file.getPath());
        r.fileSize = file.length();
        EvidenceEndpoints.preserve(r, null, new Date());
        return r;
    }

    private static CloudEvidenceAdapter rows(TuominListActivity list) {
        ListView view = list.findViewById(R.id.tuomin_listview);
        return (CloudEvidenceAdapter) ((HeaderViewListAdapter) view.getAdapter()).getWrappedAdapter();
    }

    /** Waits until the list's loading dialog is gone. */
    private static void loaded() throws Exception {
        waitFor("the list", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    private static TuominListActivity openList() throws Exception {
        TuominListActivity list = openFromHome("脱敏确权", TuominListActivity.class);
        loaded();
        return list;
    }

    /** Taps the list's footer, which loads the next page. */
    private static void loadMore(TuominListActivity list) throws Exception {
        ListView view = list.findViewById(R.id.tuomin_listview);
        HeaderViewListAdapter all = (HeaderViewListAdapter) view.getAdapter();
        all.getView(all.getCount() - 1, null, view).performClick();
        loaded();
    }

    /** Types the keyword into the search box and searches, as the keyboard's search key does. */
    private static void search(TuominListActivity list, String keyword, int expectedRows) throws Exception {
        EditText box = list.findViewById(R.id.et_find_service);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        loaded();
        assertEquals(expectedRows, rows(list).getCount());
    }

    /** Taps the data row at this position (the adapter's own row view). */
    private static void tapRow(TuominListActivity list, int position) {
        ListView view = list.findViewById(R.id.tuomin_listview);
        rows(list).getView(position, null, view).findViewById(R.id.rl_item).performClick();
    }

    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_c_c_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The message of the latest dialog, null when it has none. */
    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_c_c_message);
        return message == null ? null : message.getText().toString();
    }

    private static void check(RecyclerView list, int position) {
        ((CheckBox) row(list, position).findViewById(R.id.local_video_item_cb)).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Home → 脱敏确权 → 开始确权 → a named task: the file screen, with the picker it opens at once. */
    private static TuominActivity startTask(TuominListActivity list, String name) {
        click(list, R.id.start_tuomin);
        StartTuominActivity start = next(list, StartTuominActivity.class);
        click(start, R.id.btn_next);
        assertEquals("请输入确权名称", toastText());
        assertNull(Shadows.shadowOf(start).getNextStartedActivity());
        type(start, R.id.et_rightNamme, name);
        type(start, R.id.et_remark, "脱敏后的合同");
        click(start, R.id.btn_next);
        return next(start, TuominActivity.class);
    }

    @Test
    public void taskWithPickedFilesIsSubmittedAndListed() throws Exception {
        signIn("13915000001");
        TuominListActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.kong_view).getVisibility());
        TuominActivity choose = startTask(list, "合同");

        // Nothing picked: the picker goes back empty and the task can't be submitted.
        ImageSelectActivity picker = next(choose, ImageSelectActivity.class);
        click(picker, R.id.btn_title_right);
        returnResult(picker, choose);
        click(choose, R.id.btn_title_right);
        confirmDialog();
        assertEquals("请选择文件", toastText());

        // The photo from the whole library, the video from its own folder.
        click(choose, R.id.btn_choose_file);
        picker = next(choose, ImageSelectActivity.class);
        check(picker.findViewById(R.id.rv_main_images), 0);
        click(picker, R.id.tv_item_folderName);
        RecyclerView folders = picker.findViewById(R.id.rv_main_imageFolders);
        assertEquals(3, folders.getAdapter().getItemCount());
        assertEquals("视频", ((TextView) row(folders, 2).findViewById(R.id.item_folder_name)).getText().toString());
        row(folders, 2).findViewById(R.id.item_folder_ll).performClick();
        check(picker.findViewById(R.id.rv_video), 0);
        assertEquals("确定(2)", text(picker, R.id.btn_title_right));
        click(picker, R.id.btn_title_right);
        returnResult(picker, choose);

        RecyclerView files = choose.findViewById(R.id.lv_tuomin);
        TuominListAdapter adapter = (TuominListAdapter) files.getAdapter();
        assertEquals(2, adapter.getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            row(files, i);
            names.add(adapter.getData().get(i).getFileName());
        }
        assertTrue(names.toString(), names.contains("合同_1.jpg") || names.contains("合同_2.jpg"));
        assertTrue(names.toString(), names.contains("合同_1.mp4") || names.contains("合同_2.mp4"));
        waitFor("the hashes", () -> {
            for (TuominFileEntity f : adapter.getData()) {
                if (f.getFileHash256() == null || f.getFileSize() == 0) {
                    return false;
                }
            }
            return true;
        });
        click(choose, R.id.btn_title_right);
        confirmDialog();
        waitForToast("提交成功");
        assertTrue(choose.isFinishing());

        // The list shows both files of the task, found by its name and not by another.
        search(list, "合同", 2);
        assertEquals(View.GONE, list.findViewById(R.id.kong_view).getVisibility());
        search(list, "发票", 0);
        assertEquals("没有搜索到相关内容", text(list, R.id.kong_view_hint));
        EvidenceEndpoints.Record kept = EvidenceEndpoints.of(BackendStub.store().userByMobile("13915000001")).get(0);
        assertEquals(photo.getPath().equals(kept.clientFilePath) ? HashUtils.sha512(photo.getPath())
                : HashUtils.sha512(video.getPath()), kept.fileHash512);
        assertEquals("脱敏后的合同", kept.remark);
    }

    @Test
    public void aFileInAFolderWithADotIsNamedByItsExtension() throws Exception {
        File shot = file(new File(photo.getParentFile().getParentFile(), "com.app/shot.jpg"), "a shot");
        Media.rows.clear();
        Media.rows.add(media(3, shot, "image/jpeg"));
        signIn("13915000006");
        TuominActivity choose = startTask(openList(), "合同");
        ImageSelectActivity picker = next(choose, ImageSelectActivity.class);
        check(picker.findViewById(R.id.rv_main_images), 0);
        click(picker, R.id.btn_title_right);
        returnResult(picker, choose);
        TuominListAdapter adapter = (TuominListAdapter) ((RecyclerView) choose.findViewById(R.id.lv_tuomin)).getAdapter();
        assertEquals("合同_1.jpg", adapter.getData().get(0).getFileName());
        waitFor("the hash", () -> adapter.getData().get(0).getFileSize() != 0);
    }

    @Test
    public void aFolderShowsOnlyItsOwnPictures() throws Exception {
        File other = file(new File(photo.getParentFile().getParentFile(), "Camera2/other.jpg"), "another photo");
        Media.rows.add(media(3, other, "image/jpeg"));
        signIn("13915000007");
        ImageSelectActivity picker = next(startTask(openList(), "合同"), ImageSelectActivity.class);
        click(picker, R.id.tv_item_folderName);
        row(picker.findViewById(R.id.rv_main_imageFolders), 1).findViewById(R.id.item_folder_ll).performClick();
        assertEquals("Camera", text(picker, R.id.tv_item_folderName));
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.rv_main_images)).getAdapter().getItemCount());
    }

    @Test
    public void picksFromThePreviews() throws Exception {
        signIn("13915000002");
        TuominActivity choose = startTask(openList(), "图纸");
        ImageSelectActivity picker = next(choose, ImageSelectActivity.class);
        RecyclerView media = picker.findViewById(R.id.rv_main_images);

        // The photo opens in the image preview; checked there, it is checked in the picker.
        row(media, 0).findViewById(R.id.local_video_item_thumbnail).performClick();
        Intent detail = Shadows.shadowOf(picker).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(photo.getPath(), detail.getStringExtra("url"));
        ActivityController<ImageDetailActivity> image = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup();
        ((CheckBox) image.get().findViewById(R.id.checkbox_title_right)).performClick();
        image.pause().stop().destroy();
        assertTrue(((CheckBox) row(media, 0).findViewById(R.id.local_video_item_cb)).isChecked());

        // The video pages in the file preview, among the picker's files, and is checked there;
        // 确定 closes the preview and the picker, which hands both back.
        row(media, 1).findViewById(R.id.local_video_item_thumbnail).performClick();
        PhotoViewActivity pages = next(picker, PhotoViewActivity.class);
        assertEquals(2, pages.<ViewPager>findViewById(R.id.photoview_viewpager).getAdapter().getCount());
        assertEquals(1, pages.<ViewPager>findViewById(R.id.photoview_viewpager).getCurrentItem());
        assertTrue(pages.<CheckBox>findViewById(R.id.checkbox_title_right).isEnabled());
        // the video's page shows its play button, again after a touch that settles on it
        assertEquals(View.VISIBLE, pages.findViewById(R.id.photoview_play).getVisibility());
        ViewPager pager = pages.findViewById(R.id.photoview_viewpager);
        pager.beginFakeDrag();
        pager.endFakeDrag();
        assertEquals(View.VISIBLE, pages.findViewById(R.id.photoview_play).getVisibility());
        ((CheckBox) pages.findViewById(R.id.checkbox_title_right)).performClick();
        click(pages, R.id.photoview_confirm);
        assertTrue(pages.isFinishing());
        assertTrue(picker.isFinishing());
        returnResult(picker, choose);
        assertEquals(2, choose.<RecyclerView>findViewById(R.id.lv_tuomin).getAdapter().getItemCount());
    }

    @Test
    public void confirmedFilesAreUploadedAndCheckedForNotarisation() throws Exception {
        Store.User user = signIn("13915000003");
        confirmed(user, photo);
        confirmed(user, video);
        // The video changed after its rights were confirmed.
        file(video, "the video, edited");
        TuominListActivity list = openList();
        search(list, "", 2);

        click(list, R.id.btn_title_right);
        click(list, R.id.popup_addtobase_shenqinggongzheng);
        assertEquals("请选择证据", toastText());
        tapRow(list, 0);
        tapRow(list, 1);
        click(list, R.id.popup_addtobase_shenqinggongzheng);
        TuominUploadFileActivity upload = next(list, TuominUploadFileActivity.class);

        click(upload, R.id.btn_next);
        assertEquals("请先上传文件", toastText());
        RecyclerView files = upload.findViewById(R.id.tuomin_lv_upload);
        // Each file's status, by its name: uploaded, then checked against the recorded hashes.
        Map<String, TextView> status = new LinkedHashMap<>();
        for (int i = 0; i < 2; i++) {
            View item = row(files, i);
            TextView label = item.findViewById(R.id.item_tuomin_upload_status);
            status.put(text(item, R.id.item_tuomin_upload_title), label);
            label.performClick();
        }
        waitFor("the hash checks", () -> status.get(photo.getName()).getText().toString().startsWith("对比")
                && status.get(video.getName()).getText().toString().startsWith("对比"));
        assertEquals("对比正确", status.get(photo.getName()).getText().toString());
        assertEquals("对比失败", status.get(video.getName()).getText().toString());
        status.get(photo.getName()).performClick();
        assertEquals("无需重复上传", toastText());

        // Only the unchanged photo goes on to the notarisation application.
        click(upload, R.id.btn_next);
        CommitMsgActivity commit = next(upload, CommitMsgActivity.class);
        JSONArray fileList = JSON.parseArray(commit.getIntent().getStringExtra("fileList"));
        assertEquals(1, fileList.size());
        String kept = fileList.getJSONObject(0).getString("filePath");
        try (InputStream in = new URL(BackendStub.baseUrl() + kept).openStream()) {
            assertEquals("the photo", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("您正在将1个证据统一申请公证", text(commit, R.id.tv_zhengju));
        assertEquals(FileSizes.formatSize(photo.length()), text(commit, R.id.tv_totalSize));
    }

    @Test
    public void listPagesDeletesAndAppliesForPreservation() throws Exception {
        Store.User user = signIn("13915000004");
        List<EvidenceEndpoints.Record> records = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            records.add(confirmed(user, photo));
        }
        // The newest one's certificate is being applied for.
        records.get(10).certificateStatus = "3";
        TuominListActivity list = openList();
        assertEquals(10, rows(list).getCount());
        loadMore(list);
        assertEquals(11, rows(list).getCount());
        loadMore(list);
        assertEquals(11, rows(list).getCount());
        HeaderViewListAdapter all = (HeaderViewListAdapter) list.<ListView>findViewById(R.id.tuomin_listview).getAdapter();
        View footer = all.getView(all.getCount() - 1, null, list.findViewById(R.id.tuomin_listview));
        assertEquals("没有更多数据了", ((TextView) ((android.view.ViewGroup) footer).getChildAt(1)).getText().toString());

        // 申请保全: the certificate notice for the chosen files, type 1.
        click(list, R.id.btn_title_right);
        assertEquals(View.VISIBLE, list.findViewById(R.id.bottom_view_download).getVisibility());
        tapRow(list, 1);
        tapRow(list, 2);
        click(list, R.id.popup_addtobase_shenqingbaoquan);
        Intent letter = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationLetterActivity.class.getName(), letter.getComponent().getClassName());
        assertEquals(records.get(9).pkValue + "," + records.get(8).pkValue, letter.getStringExtra("pkValues"));
        assertEquals(1, letter.getIntExtra("type", 0));

        // The file whose certificate is being applied for can't be deleted; another one can.
        click(list, R.id.btn_title_right);
        click(list, R.id.btn_title_right);
        tapRow(list, 0);
        click(list, R.id.popup_addtobase_delete);
        assertEquals("您选择的证据中包含正在申请存证证明中的证据，请重新选择后再提交！", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        tapRow(list, 0);
        tapRow(list, 1);
        click(list, R.id.popup_addtobase_delete);
        confirmDialog();
        waitForToast("删除成功");
        loaded();
        assertEquals(10, rows(list).getCount());
        assertTrue(records.get(9).deleted);
        assertFalse(records.get(10).deleted);
    }

    @Test
    public void filesWithAnIssuedCertificateAreDownloadedAndAddedToTheBase() throws Exception {
        Store.User user = signIn("13915000005");
        confirmed(user, video);
        confirmed(user, photo).certificateStatus = "1";
        TuominListActivity list = openList();
        click(list, R.id.btn_title_right);

        // Without an issued certificate a file is neither downloaded nor added.
        tapRow(list, 1);
        click(list, R.id.popup_addtobase_down);
        assertEquals("您选择的证据中包含未申请存证证明的证据，请重新选择后再提交！", dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        tapRow(list, 1);

        // The photo is downloaded into the transfer list once; a second time it is found there.
        for (String message : new String[]{"下载中，前往下载列表查看？", "已下载，前往下载列表查看？"}) {
            tapRow(list, 0);
            click(list, R.id.popup_addtobase_down);
            assertEquals(message, dialogMessage());
            confirmDialog();
            assertEquals(DownLoadListActivity.class.getName(),
                    Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());
            // The download ends the choice.
            assertEquals("选择", text(list, R.id.btn_title_right));
            click(list, R.id.btn_title_right);
        }

        // 申请存证证明 adds it to the evidence base; the list then closes with result 1.
        tapRow(list, 0);
        click(list, R.id.popup_addtobase_add);
        waitFor("the answer", () -> "已将1条证据加入证据库".equals(dialogMessage()));
        confirmDialog();
        assertTrue(list.isFinishing());
        assertEquals(1, Shadows.shadowOf(list).getResultCode());
    }
}
