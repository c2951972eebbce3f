/*
 * Shows a fixed "evidence view" page with no content to load; DownLoadListActivity opens it when a
 * document viewer cannot start.
 */
package com.nortetor.ip360.activity;

import com.dapp.dongfang.internetnotaryoffice.R;

public class EvidenceViewNoneActivity extends BaseActivity {

    @Override
    public int setLayout() {
        return R.layout.activity_evidenceview_none;
    }

    @Override
    public String setTitle() {
        return "证据查看";
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
