/*
 * Shows a web page in a WebView, using the URL and title passed in the launching Intent, and lets
 * the page's JavaScript call back into the app. onCreate reads the Intent extras, initData loads
 * the page and registers this activity as the "android" bridge object, and toActivity sends the
 * user to login or registration depending on whether a token is stored.
 */
package com.nortetor.ip360.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.StringUtils;

import app.util.ToastUtil;

@SuppressLint("JavascriptInterface")
public class ActivityH5Activity extends BaseActivity {
    private WebView webView;
    private String url;
    private String title;

    @Override
    public int setLayout() {
        return R.layout.activityh5_activity;
    }

    @Override
    public String setTitle() {
        return title;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        webView = findViewById(R.id.activityh5_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        // Page scripts reach the @JavascriptInterface methods of this activity through a
        // JavaScript object named android.
        webView.addJavascriptInterface(this, "android");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error, the failed page is replaced with a page bundled in the app's
                // assets.
                webView.loadUrl("file:///android_asset/default.html");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("openUrl");
        title = getIntent().getStringExtra("openTitle");
        // When no title extra is passed, the app name string is used.
        if (StringUtils.isEmpty(title))
        {
            title = getResources().getString(com.umeng.umzid.R.string.app_name);
        }
        super.onCreate(savedInstanceState);
    }

    // Called from the page's JavaScript
    @JavascriptInterface
    public void toActivity(String type, String isAvailable) {
        // For "active_package", a user without a token is sent to login and this screen closes;
        // with a token, nothing happens.
        if (type.equals("active_package")) {
            // Not logged in: go to login
            if (ObjectUtils.isEmpty(MyApplication.getAppInstance().getToken())) {
                startActivity(new Intent(ActivityH5Activity.this, LoginActivity.class));
                finish();
            }
        } else if (type.equals("active_register")) {
            // Registration opens only when isAvailable is "1" and no token is held; a logged-in
            // user gets a toast instead.
            if (isAvailable.equals("1")) {
                if (ObjectUtils.isEmpty(MyApplication.getAppInstance().getToken())) {
                    startActivity(new Intent(ActivityH5Activity.this, RegisterActivity.class));
                    finish();
                } else {
                    ToastUtil.showShortToast(ActivityH5Activity.this, "您已登录无需注册");
                }
            }
        }
    }
}
