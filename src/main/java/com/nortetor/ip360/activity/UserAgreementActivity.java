/*
 * Shows an agreement page in a com.tencent.smtt.sdk WebView that is created in code. initData
 * takes the URL from the "agreementUrl" extra and falls back to the built-in address when the
 * extra is empty; initView then loads it and keeps every followed link inside the same view. Back
 * steps through the page history before leaving the screen, and onDestroy tears the view down.
 */
package com.nortetor.ip360.activity;

import android.widget.LinearLayout;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.nortetor.ip360.utils.StringUtils;

/**
 * 协议
 */
public class UserAgreementActivity extends BaseActivity {

    private LinearLayout webViewParent;
    private WebView webView;
    private String title;
    private String agreementUrl = "https://agreement.example/mobile/activities/ServiceAgreement.html";

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");

        if (!StringUtils.isEmpty(getIntent().getStringExtra("agreementUrl"))){
            agreementUrl = getIntent().getStringExtra("agreementUrl");
        }else {
            agreementUrl = "https://agreement.example/mobile/activities/ServiceAgreement.html";
        }
    }

    @Override
    public void initView() {
        // An empty or missing title extra keeps the default title from setTitle.
        if (!StringUtils.isEmpty(title)) {
            reSetTitle(title);
        }
        webViewParent = (LinearLayout)findViewById(R.id.mWebViewParent);
        webView = new WebView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(agreementUrl);//加载协议链接
        //点击页面链接返回当前页面 不跳出APP
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each non-empty URL is loaded in this same view, and returning true stops the
                // navigation from leaving it.
                if (!url.equals("")) {
                    //在当前网页中加载
                    view.loadUrl(url);
                }
                return true;
            }
        });
        //动态添加到布局中
        webViewParent.addView(webView, webViewParent.getChildCount());
    }

    @Override
    public int setLayout() {
        return R.layout.activity_useragreement;
    }

    @Override
    public String setTitle() {
        return "服务协议";
    }

    @Override
    public void onBackPressed() {
        //点击返回键时，查看WebView历史记录，如果有返回到上一级页面，如果是第一级则退出
        if (webView != null) {
            // If webView is null, Back does nothing at all.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The view's children are removed before it is destroyed, then both references are
            // cleared.
            webView.removeAllViews();
            webView.destroy();
            webView = null;
            webViewParent.removeAllViews();
            webViewParent = null;
        }
    }

}
