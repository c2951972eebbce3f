package com.nortetor.ip360.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.view.ConfirmDialog;

import app.model2.FileInfo;
import app.upload.UploadManager;
import app.util.ToastUtil;

/**
 * 录音取证确认：RecordPreAct 点“确定”后带着录音的全部信息（连同算好的 hashCode）来到这里，
 * 列出证据名称、取证时间、时长、大小、地点和校验值；保存即作为录音取证的本地记录放入待保全，
 * 放弃则删除录音文件。
 */
public class LiveRecordPreActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;

    @Override
    public int setLayout() {
        return R.layout.activity_live_record_pre;
    }

    @Override
    public String setTitle() {
        return "录音取证";
    }

    @Override
    public void initData() {
        intent = getIntent();
    }

    @Override
    public void initView() {
        TextView info = findViewById(R.id.recordInfo);
        info.setText("证据名称：" + intent.getStringExtra("fileName")
                + "\n取证时间：" + intent.getStringExtra("date")
                + "\n录音时长：" + intent.getStringExtra("fileTime")
                + "\n文件大小：" + intent.getStringExtra("fileSize")
                + "\n取证地点：" + intent.getStringExtra("loc")
                + "\n文件校验值：" + intent.getStringExtra("hashCode"));
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            if (intent.getStringExtra("hashCode") == null) {
                ToastUtil.showShortToast(this, "文件校验值未算出，无法保存");
                return;
            }
            FileInfo fi = new FileInfo();
            fi.setFileName(intent.getStringExtra("fileName"));
            fi.setFilePath(intent.getStringExtra("filePath"));
            fi.setFileSize("" + Math.round(intent.getDoubleExtra("fileSize_B", 0)));
            fi.setType(50002);
            fi.setFileDate(intent.getStringExtra("date"));
            fi.setFileTime(intent.getStringExtra("fileTime"));
            fi.setLocation(intent.getStringExtra("loc"));
            fi.setPriKey((String) SharedPrefsHelper.getValue(this, "RsaInfo", "priKey", 0));
            fi.setRsaId((Integer) SharedPrefsHelper.getValue(this, "RsaInfo", "rsaId", 2));
            fi.setLongLat(intent.getStringExtra("longlat"));
            fi.setMinTime(intent.getIntExtra("mintime", 0));
            fi.setHashCode(intent.getStringExtra("hashCode"));
            new UploadManager(this).enqueue(fi);
            ToastUtil.showShortToast(this, "已保存到保存记录");
            finish();
        } else if (v.getId() == R.id.cancel) {
            new ConfirmDialog(this).setMessage("是否确定放弃录音？").setConfirmListener(() -> {
                FileUtils.deleteRecursively(intent.getStringExtra("filePath"));
                finish();
            }).show();
        }
    }
}
