/*
 * Shows one image full-screen in a zoomable PhotoView, loaded by Glide from an http URL or from a
 * local file path passed in the launching Intent, with optional location and time rows. initView
 * needs initData to have run first, because it reads the url, location and time that initData
 * stores and relies on the SaveResultHandler it creates. Depending on the Intent, the title-bar
 * button does one of two things. It can copy a local image into the DCIM Camera folder on a worker
 * thread, with the result reported back through the handler. Or it can download the image and a
 * certificate file through FileDownloader and record the download with DownloadManager.
 */
package com.nortetor.ip360.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.github.chrisbanes.photoview.OnScaleChangedListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.FileDownloader;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;

import app.config.AppConstants;
import app.db.DbManager;
import app.db.DownloadManager;
import app.model2.FileInfo;
import app.util.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;

public class PhotoDetailActivity extends BaseActivity {
    private PhotoView photoView;
    private String imageUrl;
    private SaveResultHandler handler;
    private String location;
    private String time;
    /**
     * Recomputed on every tap of the save button, so it reflects the permission at that moment.
     */
    private boolean hasPermission;
    private Button rightButton;
    /**
     * certPath and photoPath are set only by downloadImage, and only when the matching URL is
     * non-empty. They are read right afterwards to build the download record and stay null until
     * then.
     */
    private String certPath;
    private String photoPath;
    /**
     * Resource id taken from the Intent only when flag is 50006, otherwise 0. It keys the download
     * record lookup, the deletion in isImageDownloaded and the status update.
     */
    private int pkValue=0;
    private String infoPath;
    private String authName;
    /**
     * Replaced in initData when flag is 50006 and returned by setTitle.
     */
    private String title="证据预览";
    @Override
    public int setLayout() {
        return R.layout.activity_photo_datail;
    }

    @Override
    public void initData() {
        // Only a flag extra of 50006 reads the id, certificate path and name; any other launch
        // leaves pkValue at 0 and the three strings null.
        if (getIntent().getIntExtra("flag",0)==50006){
            title="保全详情";
             pkValue=getIntent().getIntExtra("pkValue",0);
            infoPath=getIntent().getStringExtra("infoPath");
            authName=getIntent().getStringExtra("authName");
        }
        // Created here on the main thread, so results that the save worker sends through it are
        // handled on the main thread.
        handler = new SaveResultHandler(this);
        showProgress("正在加载...");
        // Either an http(s) URL or a local file path. initView calls startsWith on it with no null
        // check, so the Intent must carry "url".
        imageUrl = getIntent().getStringExtra("url");
        location = getIntent().getStringExtra("fileLocation");
        time = getIntent().getStringExtra("time");
        DebugLog.logError("图片地址=="+imageUrl);

    }

    @Override
    public void initView() {
        photoView = (PhotoView) findViewById(R.id.mPhotoDetailView);

        rightButton = (Button) findViewById(R.id.btn_title_right);
        LinearLayout locationParent = (LinearLayout) findViewById(R.id.mPhotoDetailLocationParent);
        LinearLayout timeParent = (LinearLayout) findViewById(R.id.mPhotoDetailTimeParent);
        TextView locationText = (TextView) findViewById(R.id.mPhotoDetailLocation);
        TextView timeText = (TextView) findViewById(R.id.mPhotoDetailTime);
        // Each row is made visible only when its text is non-empty; otherwise it keeps whatever
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(location)) {
            locationParent.setVisibility(View.VISIBLE);
            locationText.setText(location);
        }
        if (!TextUtils.isEmpty(time)) {
            timeParent.setVisibility(View.VISIBLE);
            timeText.setText(time);
        }
        String certificateStatus=getIntent().getStringExtra("certificateStatus");

        // The download button appears only for flag 50006 with certificateStatus "1". Otherwise
        // the save button appears only when the "save" extra is true, and with neither the button
        // keeps its layout state.
        if (getIntent().getIntExtra("flag",0)==50006&&"1".equals(certificateStatus)) {
            rightButton.setText("下载");
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap first looks for an already downloaded file for pkValue and starts a
                    // new download only when none is found.
                    if (isImageDownloaded(pkValue)) {
                        ToastUtil.showShortToast(PhotoDetailActivity.this,"文件已下载");
                    }else {
                        downloadImage();
                    }
                }
            });
        } else {
            if (getIntent().getBooleanExtra("save", false)) {
                rightButton.setText("保存");
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without storage permission, a tap only requests it (request code 101)
                        // and saves nothing.
                        hasPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                        if (!hasPermission) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        } else {
                            saveImageToAlbum(imageUrl);
                        }
                    }
                });
            }
        }

        showProgress("正在加载...");
        // Any string starting with "http", https included, is loaded as a URL; everything else is
        // treated as a local path through new File.
        if (imageUrl.startsWith("http")) {
            Glide.with(this).load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            hideProgress();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Tall images get CENTER_CROP, using integer math. For example,
                            // 1000x1500 gives 1000*3/2 = 1500 and 1500 >= 1500, so it crops, while
                            // 1000x1499 does not. Returning false lets Glide go on to deliver the
                            // drawable to the target.
                            if (resource.getIntrinsicHeight() >= resource.getIntrinsicWidth() * 3 / 2) {
                                   photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            hideProgress();
                            return false;
                        }
                    })
                    .error(R.drawable.ic_error)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            photoView.setImageDrawable(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } else {
            Glide.with(PhotoDetailActivity.this).load(new File(imageUrl))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (resource.getIntrinsicHeight()>=resource.getIntrinsicWidth()*3/2){
                                photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            return false;
                        }
                    }).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    photoView.setImageDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            // For local files the progress is hidden as soon as the load is started, not from a
            // listener callback as in the remote branch.
            hideProgress();
        }
        photoView.setOnScaleChangeListener(new OnScaleChangedListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                DebugLog.logError("手势操作==="+scaleFactor+"=="+focusX+"=="+focusY);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops pending messages so a save result arriving after destruction is not handled.
            // Nulling the field makes the save thread build its own handler instead.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public String setTitle() {
        return title;
    }
    /**
     * Starts the image download, then the certificate download when infoPath is set. Without
     * waiting for either, it writes a download record for pkValue and calls updateStatus with "0",
     * the id as a string and the current time.
     */
    private void  downloadImage() {
        showProgress("下载中...");
        if (!StringUtils.isEmpty(imageUrl)) {
            // The file name is the text after the last "/", up to the last "?" when there is one,
            // e.g. ".../a/pic.png?sig=x" and ".../a/pic.png" both give "pic.png" under identityDir.
            photoPath = AppConstants.identityDir + "/" + imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.contains("?") ? imageUrl.lastIndexOf("?") : imageUrl.length());
            Thread audioThread = FileDownloader.createDownloadThread(imageUrl, photoPath, new FileDownloader.StatusCallback() {
                @Override
                public void onDownloadStatus(final int status) {


                    // Status 2 is treated as failure. Any other image status does nothing here, so
                    // the progress stays until the certificate callback hides it.
                    if (status == 2) {
                        hideProgress();
                        // The toast is shown on the main thread, so this worker thread ends.
                        runOnUiThread(() -> ToastUtil.showShortToast(PhotoDetailActivity.this,"文件下载失败"));
                    }
                }
            });
            // With no infoPath there is no certificate download, so the completion dialog, which
            // only the certificate callback opens, never appears, and certPath keeps its earlier
            // value.
            if (!StringUtils.isEmpty(infoPath)) {
                // Same naming rule as photoPath, but stored under certificateDir.
                certPath = AppConstants.certificateDir + "/" + infoPath.substring(infoPath.lastIndexOf("/") + 1, infoPath.contains("?") ? infoPath.lastIndexOf("?") : infoPath.length());
                // the certificate download starts after the image thread
                FileDownloader.downloadFileAfter(infoPath, certPath, audioThread, new FileDownloader.StatusCallback() {
                    @Override
                    public void onDownloadStatus(final int status) {
                        // The progress is hidden for every status. Only status 1 shows the dialog
                        // and only status 2 shows the failure toast, both on the main thread.
                        hideProgress();
                        runOnUiThread(() -> {
                            if (status==1){
                                showDialog();
                            }else if (status==2){
                                ToastUtil.showShortToast(PhotoDetailActivity.this,"证书下载失败");
                            }
                        });
                    }
                });
            }
        }
       // Built and saved right after the downloads are started, whatever their outcome.
       FileInfo fileInfo1 = new FileInfo();
        fileInfo1.setFilePath(photoPath);// 图片文件路径
        fileInfo1.setTempPath(certPath);// 证书文件路径
        fileInfo1.setFileName(authName);// 备注,文件名
        fileInfo1.setType(50006);// 文件类型
        fileInfo1.setResourceKind(50006);// 证据类型
        fileInfo1.setPosition(0);// 保存位置
        fileInfo1.setResourceId(pkValue);// 文件表资源id
        // The format is always "png", whatever extension the downloaded file has.
        fileInfo1.setFileFormat("png");
        DownloadManager.getInstance().saveRecord(
            fileInfo1.getFilePath(), fileInfo1.getTempPath(), fileInfo1.getFileName(), fileInfo1.getFileSize(), fileInfo1.getPosition(), fileInfo1.getTaskId(), fileInfo1.getObjectKey(), fileInfo1.getLlsize(),
            fileInfo1.getFileUrlFormatName(), fileInfo1.getDataType(), 0, fileInfo1.getReMark(), fileInfo1.getFileFormat(), fileInfo1.getTaskId2());
        // The timestamp uses the pattern yyyy-MM-dd HH:mm:ss from a Calendar in Locale.CHINA.
        DownloadManager.getInstance().updateStatus("0", pkValue + "", new DateFormat().format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance(Locale.CHINA)).toString());
    }
    /**
     * Returns true only when a record exists for the id, its file path is non-null and that file
     * is on disk. The database entry for the id is deleted on every call, whatever the result.
     */
    private boolean isImageDownloaded(int resourceId) {
        boolean is = false;
        FileInfo info = DownloadManager.getInstance().getFileInfoById(resourceId);

        // 使用后删除当前
        DbManager.getInstance().deleteById(resourceId);

        if (!ObjectUtils.isEmpty(info)
            && info.getFilePath() != null) {
            is = FileUtils.fileExists(info.getFilePath());
        }
        return is;
    }
    public void showDialog(){

        // Only the positive choice has an action, opening the download list; no listener is set
        // for the negative one.
        new ConfirmDialog(this)
            .setMessage("下载完成，前往下载列表查看？").setPositiveText("是")
            .setNegativeText("否").setPositiveColor(0xFF3D79FB)
            .setNegativeColor(0xFF3D79FB)
            .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirmClick() {


                    Intent it=new Intent(PhotoDetailActivity.this,DownLoadListActivity.class);
                    startActivity(it);
                }
            }).show();
    }
    /**
     * The argument is used as a local file path. The copy keeps the source's file name under
     * DCIM/Camera on external storage.
     */
    private void saveImageToAlbum(final String fileUrl) {
            String path = fileUrl;

            String albumRootPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;// 相册路径
            final File source = new File(path);
            // If a file with that name already exists in the album, a toast is shown and nothing
            // is copied or scanned.
            final File target = new File(albumRootPath, source.getName());
            if (!target.exists()) {
                showProgress("正在保存");
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Boolean result = FileUtils.copyFile(source, target);
                        // The media scan broadcast is sent whether or not the copy succeeded, so
                        // the gallery can index the new file.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(target);
                        mediaScanIntent.setData(contentUri);
                        PhotoDetailActivity.this.sendBroadcast(mediaScanIntent);
                        // Preparing a Looper lets a new SaveResultHandler be built on this worker
                        // when onDestroy has nulled the field, because building a Handler on a
                        // thread without a Looper throws.
                        Looper.prepare();
                        if (handler == null) {
                            handler = new SaveResultHandler(PhotoDetailActivity.this);
                        }
                        handler.sendMessage(handler.obtainMessage(1, result));
                        Looper.loop();
                    }
                });
                th.start();
            } else {
                ToastUtil.showShortToast(PhotoDetailActivity.this,"文件已存在");
            }
    }

    /**
     * Holds the activity through a WeakReference, so pending messages do not keep a destroyed
     * activity alive. Message code 1 carries the Boolean copy result.
     */
    private static class SaveResultHandler extends android.os.Handler {
        private final WeakReference<PhotoDetailActivity> activityRef;

        public SaveResultHandler(PhotoDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 1) {
                    Boolean result = (Boolean) msg.obj;
                    // Only success shows a toast; the progress is hidden either way.
                    if (result) {
                        ToastUtil.showShortToast(activity,"保存成功");
                    }
                    activity.hideProgress();
                }
            }
        }
    }

}
