package com.nortetor.ip360.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.DateFormatter;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.HashUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;

import java.io.File;
import java.util.Date;

import app.model2.FileInfo;
import app.upload.UploadManager;
import app.util.ToastUtil;

/**
 * 证据预览：拍下的照片、录像或录屏先在这里看一遍，保存为本模式的本地记录（带文件校验值和取证
 * 时间、地点），或放弃并删除文件。调用方给出 filepath、type（photo / video）、date（取证时间，毫秒）、
 * loc、longlat，录屏另给 evidenceType 50005。
 */
public class PhotoPreAct extends BaseActivity implements View.OnClickListener {

    private String filePath;
    private String type;
    private long date;
    private String location;
    private String longLat;
    private int evidenceType;
    private UploadManager uploadManager;
    private VideoView videoView;

    @Override
    public int setLayout() {
        return R.layout.activity_photo_pre;
    }

    @Override
    public String setTitle() {
        return getString(R.string.evidence_preview);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        filePath = intent.getStringExtra("filepath");
        type = intent.getStringExtra("type");
        date = intent.getLongExtra("date", System.currentTimeMillis());
        location = intent.getStringExtra("loc");
        longLat = intent.getStringExtra("longlat");
        evidenceType = intent.getIntExtra("evidenceType", "video".equals(type) ? 50003 : 50001);
        uploadManager = new UploadManager(this);
    }

    @Override
    public void initView() {
        ImageView imageView = findViewById(R.id.photo_pre_image);
        videoView = findViewById(R.id.video_preview);
        if ("video".equals(type)) {
            imageView.setVisibility(View.GONE);
            videoView.setVideoPath(filePath);
            videoView.setOnClickListener(this);
        } else {
            videoView.setVisibility(View.GONE);
            imageView.setImageBitmap(BitmapFactory.decodeFile(filePath));
        }
        TextView info = findViewById(R.id.photo_pre_info);
        info.setText("取证时间：" + DateFormatter.format(new Date(date), "yyyy-MM-dd HH:mm:ss")
                + "\n取证地点：" + (hasLocation() ? location : "无法获取位置信息"));
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_save) {
            save();
        } else if (id == R.id.cancel) {
            confirmDiscard();
        } else if (id == R.id.video_preview) {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        confirmDiscard();
    }

    @Override
    protected void leftBackPress() {
        confirmDiscard();
    }

    private boolean hasLocation() {
        return !StringUtils.isEmpty(location) && !"nullnull".equals(location);
    }

    /** The checksum is taken on a worker; the record is kept back on the UI thread. */
    private void save() {
        showProgress("正在保存...");
        new Thread(() -> {
            final String md5 = HashUtils.getFileMd5(filePath);
            runOnUiThread(() -> {
                hideProgress();
                if (md5 == null) {
                    ToastUtil.showShortToast(this, "文件不存在，无法保存");
                    return;
                }
                keepRecord(md5);
                ToastUtil.showShortToast(this, "已保存到保存记录");
                finish();
            });
        }).start();
    }

    private void keepRecord(String md5) {
        File file = new File(filePath);
        FileInfo fInfo = new FileInfo();
        fInfo.setFileName(file.getName());
        fInfo.setFilePath(file.getAbsolutePath());
        fInfo.setType(evidenceType);
        fInfo.setFileCreatetime(DateFormatter.formatDate(new Date(date), "yyyy-MM-dd HH:mm:ss"));
        fInfo.setFileLoc(hasLocation() ? location : "无法获取位置信息");
        fInfo.setExtraInfo((String) SharedPrefsHelper.getValue(this, "RsaInfo", "priKey", 0));//私钥
        fInfo.setProgress((Integer) SharedPrefsHelper.getValue(this, "RsaInfo", "rsaId", 2));//私钥id
        fInfo.setDescription(longLat); //经纬度
        fInfo.setChecksum(md5);
        if ("video".equals(type)) {
            int seconds = (int) (videoDurationMs() / 1000);
            fInfo.setFileSize("" + FileSizes.getFileSize(file));
            fInfo.setFileTime(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            fInfo.setRetryCount((seconds + 59) / 60); // 按分钟计，不足一分钟算一分钟
            uploadManager.addVideoRecord(fInfo);
        } else {
            fInfo.setFileSize("" + Math.round(FileSizes.sizeInUnit(file.length(), 1)));
            fInfo.setRetryCount(1);
            uploadManager.addPhotoRecord(fInfo);
        }
    }

    private long videoDurationMs() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void confirmDiscard() {
        new ConfirmDialog(this).setMessage("是否确定放弃该证据？").setConfirmListener(() -> {
            FileUtils.deleteRecursively(filePath);
            finish();
        }).show();
    }
}
