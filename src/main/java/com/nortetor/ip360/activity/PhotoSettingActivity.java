package com.nortetor.ip360.activity;

import android.widget.CheckBox;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.SharedPrefsHelper;

/**
 * 拍照设置：拍照后自动保存（IP360_user_key/is_photo_auto_save，CameraAty 拍完照时读它）。
 */
public class PhotoSettingActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return R.layout.activity_photo_setting;
    }

    @Override
    public String setTitle() {
        return "拍照设置";
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        CheckBox autoSave = findViewById(R.id.cb_auto);
        autoSave.setChecked((boolean) SharedPrefsHelper.getValue(this, "IP360_user_key", "is_photo_auto_save", 1));
        autoSave.setOnCheckedChangeListener((button, checked) ->
                SharedPrefsHelper.saveValue(this, "IP360_user_key", "is_photo_auto_save", checked));
    }
}
