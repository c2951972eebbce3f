/*
 * Bottom-anchored list dialog that receives a JSON array of office users as a fragment argument
 * and shows each user's name. When a row is tapped, it posts the chosen user on the default
 * EventBus and then closes.
 */
package com.nortetor.ip360.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.OfficeUserBean;
import com.nortetor.ip360.utils.StringUtils;

import app.model.ValueHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BottomListDialog extends BaseDialog{

    /**
     * Starts empty so the adapter still gets a valid array when no users are passed; onCreate
     * replaces it otherwise.
     */
    private String[] items = new String[0];
    private ListView listView;
    private List<OfficeUserBean> users;

    /**
     * The JSON string is kept in the fragment arguments and is only parsed in onCreate.
     */
    public static BottomListDialog newInstance(String users){
        Bundle args = new Bundle();
        args.putString("users",users);
        BottomListDialog dialog = new BottomListDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected void initView() {
        listView = rootView.findViewById(R.id.user_list);
        ArrayAdapter<String> userAdapter = new ArrayAdapter<String>(context, R.layout.simple_listview_item, items);
        listView.setAdapter(userAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position can index users directly because items was filled from users in the
                // same order.
                ValueHolder<OfficeUserBean> vh = new ValueHolder<>(users.get(position));
                EventBus.getDefault().post(vh);
                dismiss();
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so items is final by the time initView builds the
        // adapter. An empty string leaves users null and the list empty, so no row can be clicked.
        String str_users = getArguments().getString("users");

        boolean b = StringUtils.isEmpty(str_users);
        if(!b){
            users = JSON.parseArray(str_users, OfficeUserBean.class);
            items = new String[users.size()];
            for (int i=0;i<users.size();i++){
                items[i]=users.get(i).getName();
            }
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom_list1;
    }
}
