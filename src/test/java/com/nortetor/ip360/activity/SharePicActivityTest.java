package com.nortetor.ip360.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.nortetor.ip360.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.config.AppConstants;

/** The share picture: its QR code reads back as its text; a tap saves the composed picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePicActivityTest {

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    private static Bitmap read(String name) throws Exception {
        byte[] bytes = java.nio.file.Files.readAllBytes(new File(AppConstants.sharePicDir, name).toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @Test
    public void theQrCodeReadsBackAndATapSavesTheComposedPicture() throws Exception {
        SharePicActivity share = TestSupport.openFromHome("分享图片", SharePicActivity.class);
        Bitmap saved = read("code.jpg");
        assertEquals(300, saved.getWidth());
        assertEquals("你是什么东西", decode(saved));
        ImageView shown = share.findViewById(R.id.pic_share_qrcode);
        assertEquals("你是什么东西", decode(((BitmapDrawable) shown.getDrawable()).getBitmap()));

        share.findViewById(R.id.pic_parent).performClick();
        Bitmap picture = read("bbbbbbbb.png");
        Bitmap parent = read("ssssssss.png");
        Bitmap composed = read("sbsbsbsb.png");
        assertEquals(Math.max(picture.getWidth(), 10 + parent.getWidth()), composed.getWidth());
        assertEquals(Math.max(picture.getHeight(), 10 + parent.getHeight()), composed.getHeight());
    }
}
