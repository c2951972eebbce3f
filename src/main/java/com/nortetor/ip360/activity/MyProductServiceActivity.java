/*
 * Fetches the user's product services from the API and shows them in a list, with an empty-state
 * label when none come back. initView binds the views before it calls loadProducts, because the
 * callback writes to both of them. The callback unwraps two levels of status: the outer response
 * code, then a code inside a JSON document carried in the response data.
 */
package com.nortetor.ip360.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.bean.GiftsProduct;
import com.nortetor.ip360.bean.SnapShotBean;

import app.adapter.ProductServiceAdapter;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;
import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class MyProductServiceActivity extends BaseActivity {

    private List<GiftsProduct> products= new ArrayList<>();
    private ListView listView;
    private int accountType;
    private TextView emptyView;

    @Override
    public int setLayout() {
        return R.layout.activity_myproductservice;
    }

    @Override
    public void initData() {
        // Falls back to 0 when the intent carries no accountType extra; the value is only passed
        // on to the adapter.
        accountType =  getIntent().getIntExtra("accountType", 0);
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.listview);
        emptyView = (TextView) findViewById(R.id.tv_kong);

        // Must run after both findViewById calls, since the result callback uses listView and
        // emptyView.
        loadProducts();
    }

    public void loadProducts(){
        showProgress("正在加载");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onApiResult(int id, String url, ApiResponse response) {
                hideProgress();
                // The cast assumes this request always yields a SnapShotBean.
                SnapShotBean snapShotBean = (SnapShotBean) response;
                if (snapShotBean.getCode() == 200) {
                    // the response data is itself a JSON document with its own code
                    JSONObject jsonObject = JSON.parseObject(snapShotBean.getData());
                    if(jsonObject.getIntValue("code")== 200){
                        // The list replaces the field wholesale, taken from the inner document's
                        // datas array.
                        products = JSON.parseArray(jsonObject.getString("datas"), GiftsProduct.class);
                        listView.setAdapter(new ProductServiceAdapter(MyProductServiceActivity.this,products,accountType));
                        // The adapter is set even for an empty list; the label only appears when
                        // zero items arrive.
                        if(products.size() == 0){
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }else{
                        ToastUtil.showShortToast(MyProductServiceActivity.this,jsonObject.getString("msg"));
                    }
                } else {
                    ToastUtil.showShortToast(MyProductServiceActivity.this,snapShotBean.getMessage());
                }
            }

            @Override
            public void onApiResultFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On transport failure only the spinner is dismissed, and no message is shown.
                hideProgress();
            }
        });
    }

    @Override
    public String setTitle() {
        return "我的服务";
    }
}
