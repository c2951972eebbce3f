package com.nortetor.ip360.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dapp.dongfang.internetnotaryoffice.R;

/**
 * Picks who collects the notarial certificate (page_type "receiver", started by the application
 * form for result 101): the form gets result 101 with extra receiver "1" (the applicant) or "2"
 * (another person).
 */
public class NotarLocActivity extends BaseActivity {

    private static final String[] RECEIVERS = {"本人领取", "他人领取"};

    @Override
    public int setLayout() {
        return R.layout.activity_notar_loc;
    }

    @Override
    public String setTitle() {
        return "选择领取人";
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.simple_listview_item_left, RECEIVERS));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(101, new Intent().putExtra("receiver", String.valueOf(position + 1)));
                finish();
            }
        });
    }
}
