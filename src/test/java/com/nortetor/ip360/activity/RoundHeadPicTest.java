package com.nortetor.ip360.activity;

import static com.nortetor.ip360.TestSupport.click;
import static com.nortetor.ip360.TestSupport.next;
import static com.nortetor.ip360.TestSupport.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** A gallery picture cropped to the round avatar. */
@RunWith(RobolectricTestRunner.class)
public class RoundHeadPicTest {

    /** The device's media store, as far as the gallery's answer needs it: a picture's file path. */
    public static class MediaStoreProvider extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            if (path != null) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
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

    @After
    public void closeScreens() throws InterruptedException {
        TestSupport.closeScreens();
    }

    @Test
    public void aPickedPictureIsCroppedToARoundPng() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaStoreProvider.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        ChoosePicActivity choose = openFromHome("选择头像", ChoosePicActivity.class);
        ShadowActivity shadow = Shadows.shadowOf(choose);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        assertTrue(choose.isFinishing());

        RoundHeadPicEditActivity edit = next(choose, RoundHeadPicEditActivity.class);
        assertEquals(picture.getAbsolutePath(), edit.getIntent().getStringExtra("path"));
        click(edit, R.id.pic_finish);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "0000").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        assertEquals(300, bounds.outWidth);
        assertEquals(300, bounds.outHeight);
    }

    @Test
    public void aCancelledOrEmptyPickLeavesTheScreen() throws Exception {
        MediaStoreProvider.path = null;
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        ChoosePicActivity cancelled = openFromHome("选择头像", ChoosePicActivity.class);
        ShadowActivity shadow = Shadows.shadowOf(cancelled);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());

        ChoosePicActivity empty = openFromHome("选择头像", ChoosePicActivity.class);
        shadow = Shadows.shadowOf(empty);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/6")));
        assertTrue(empty.isFinishing());
    }
}
