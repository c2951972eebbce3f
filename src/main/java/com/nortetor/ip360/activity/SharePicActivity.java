/*
 * Builds a share image screen and writes snapshots of it to the share directory. In initData it
 * writes a 300 by 300 QR code image for a fixed text into that directory, then starts a
 * FileWatcher on it with this activity as listener, which only logs create and write events. In
 * initView it decodes the QR file into one ImageView and loads a remote image into another. When
 * that load completes, and again on each tap of the parent layout, it snapshots the image view and
 * the parent layout, merges them with ImageMerger, and saves all three bitmaps as PNG files. The
 * watcher is stopped in onDestroy.
 */
package com.nortetor.ip360.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nortetor.ip360.listener.FileEventListener;
import com.nortetor.ip360.listener.FileWatcher;
import com.nortetor.ip360.utils.ImageLoaderUtils;
import com.nortetor.ip360.utils.ImageMerger;

import app.config.AppConstants;
import app.util.LogUtil;
import app.core.common.tools.qrcode.QrCodeUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SharePicActivity extends BaseActivity implements FileEventListener{

    private ImageView picShare;
    private LinearLayout picParent;
    private ImageView qrCodeView;
    private FileWatcher fileWatcher;

    private String shareUrl="http://files.example/mobileRight/5142/20180525/8f31a58a3f864c84be74810d25c9f892-20180525_112434.jpg?Expires=1534152102&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE";

    private String sampleText = "你是什么东西";
    /**
     * initData writes the QR code to this path, and initView reads it back from the same path, so
     * both methods must agree on it.
     */
    String qrCodePath=AppConstants.sharePicDir + File.separator + "code.jpg";

    @Override
    public int setLayout() {
        return R.layout.activity_sharepic;
    }

    @Override
    public String setTitle() {
        return "分享图片";
    }

    @Override
    public void initData() {
        // The QR code holds sampleText at 300 by 300 pixels; null is passed through unchanged for
        // the fourth argument.
        QrCodeUtil.createQrCode(sampleText,300,300,null,qrCodePath);
        fileWatcher=new FileWatcher(AppConstants.sharePicDir);
        fileWatcher.startWatching();
        fileWatcher.setListener(this);
    }

    /**
     * Only logs the event; the QR code and the PNG snapshots this activity writes into the watched
     * directory also show up here.
     */
    @Override public void onFileCreated(String path) {
        LogUtil.logErrorWithTag("创建","创建分享图片"+path);
    }

    @Override public void onFileDeleted(String path) {

    }

    @Override public void onFileWritten(String path) {
        LogUtil.logErrorWithTag("创建","创建分享图片完成"+path);
    }

    @Override
    public void initView() {
        picShare=(ImageView)findViewById(R.id.pic_share);
        qrCodeView=(ImageView)findViewById(R.id.pic_share_qrcode);
        try {
            // A missing QR file raises FileNotFoundException, which is caught and printed, so the
            // QR view simply stays empty.
            FileInputStream inputStream = new FileInputStream(qrCodePath);
            qrCodeView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ImageLoaderUtils.displayImageWithListener(shareUrl,picShare,new SimpleImageLoadingListener(){

            @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Enabling the drawing cache lets getDrawingCache return what the view currently
                // shows; createBitmap makes a copy, so the image survives turning the cache off on
                // the next line.
                picShare.setDrawingCacheEnabled(true);
                Bitmap picShareBitmap = Bitmap.createBitmap(picShare.getDrawingCache());
                picShare.setDrawingCacheEnabled(false);
                File file=new File(AppConstants.sharePicDir + File.separator + "bbbbbbbb.png");

                picParent.setDrawingCacheEnabled(true);
                // measure(0,0) measures with unspecified specs; the measured width and height are
                // only logged and do not change the cached bitmap taken below.
                picParent.measure(0,0);
                Log.e("======","======"+picParent.getMeasuredWidth()+" * "+picParent.getMeasuredHeight());
                Bitmap bitmapPicParent = Bitmap.createBitmap(picParent.getDrawingCache());
                picParent.setDrawingCacheEnabled(false);
                // ssssssss.png receives the parent snapshot, bbbbbbbb.png the image snapshot and
                // sbsbsbsb.png the merged result; each run overwrites all three files.
                File picParentFile=new File(AppConstants.sharePicDir + File.separator + "ssssssss.png");
                //对照bbbbbbbb-ssssssss的合成
                Bitmap bitmap =ImageMerger.mergeBitmaps(SharePicActivity.this, picShareBitmap,bitmapPicParent, 10, 10);
                File compose=new File(AppConstants.sharePicDir + File.separator + "sbsbsbsb.png");
                try {
                    // The files are written in the order parent, image, merged, and each stream is
                    // flushed and closed before the next one opens; if a write throws, the later
                    // files are skipped and the exception is only printed.
                    FileOutputStream out2 = new FileOutputStream(picParentFile);
                    //百分比，和优化相关，0-100，100为最高质量，0表示压缩为最小的文件（压缩为0依然能生成文件）
                    bitmapPicParent.compress(Bitmap.CompressFormat.PNG, 100, out2);
                    out2.flush();
                    out2.close();
                    FileOutputStream out = new FileOutputStream(file);
                    picShareBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    FileOutputStream out3 = new FileOutputStream(compose);
                    //百分比，和优化相关，0-100，100为最高质量，0表示压缩为最小的文件（压缩为0依然能生成文件）
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out3);
                    out3.flush();
                    out3.close();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The event is passed on to the base listener only after the three files are
                // written.
                super.onLoadingComplete(imageUri, view, loadedImage);
            }
        });


        // picParent is assigned only here, after the image load has been started, and the
        // load-complete callback above reads this field.
        picParent=(LinearLayout)findViewById(R.id.pic_parent);
        picParent.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
        // Repeats the capture, merge and write steps of the load-complete callback on demand, so
        // the files show the layout as it is at the moment of the tap.
        picShare.setDrawingCacheEnabled(true);
        Bitmap picShareBitmap = Bitmap.createBitmap(picShare.getDrawingCache());
        picShare.setDrawingCacheEnabled(false);
        File file=new File(AppConstants.sharePicDir + File.separator + "bbbbbbbb.png");

        picParent.setDrawingCacheEnabled(true);
        picParent.measure(0,0);
        Log.e("======","======"+picParent.getMeasuredWidth()+" * "+picParent.getMeasuredHeight());
        Bitmap bitmapPicParent = Bitmap.createBitmap(picParent.getDrawingCache());
        picParent.setDrawingCacheEnabled(false);
                File picParentFile=new File(AppConstants.sharePicDir + File.separator + "ssssssss.png");
                //对照bbbbbbbb-ssssssss的合成
                Bitmap bitmap =ImageMerger.mergeBitmaps(SharePicActivity.this, picShareBitmap,bitmapPicParent, 10, 10);
                File compose=new File(AppConstants.sharePicDir + File.separator + "sbsbsbsb.png");
        try {
            FileOutputStream out2 = new FileOutputStream(picParentFile);
            //百分比，和优化相关，0-100，100为最高质量，0表示压缩为最小的文件（压缩为0依然能生成文件）
            bitmapPicParent.compress(Bitmap.CompressFormat.PNG, 100, out2);
            out2.flush();
            out2.close();
            FileOutputStream out = new FileOutputStream(file);
            picShareBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            FileOutputStream out3 = new FileOutputStream(compose);
            //百分比，和优化相关，0-100，100为最高质量，0表示压缩为最小的文件（压缩为0依然能生成文件）
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out3);
            out3.flush();
            out3.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the watcher that initData started.
        fileWatcher.stopWatching();
    }


}
