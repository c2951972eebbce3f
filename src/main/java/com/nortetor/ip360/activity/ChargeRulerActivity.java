/*
 * Shows a web page in a WebView, either a URL handed in by the caller or a fixed billing-rules
 * page. When there is no network or no URL, it shows a no-network image instead, and when loading
 * fails it shows a bundled local page. initData chooses the URL and initView reads it, so initData
 * has to run first.
 */
package com.nortetor.ip360.activity;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.NetworkUtils;
import com.nortetor.ip360.utils.StringUtils;

public class ChargeRulerActivity extends BaseActivity {

    private WebView webView;
    private RelativeLayout backgroundLayout;
    private ImageView noNetView;

    private String url;
    /**
     * Launch mode read from the "flag" extra: 2 means the caller supplies the URL, and any other
     * value, including the default 0, selects the fixed page.
     */
    private int flag;

    /**
     * Returned by setTitle; both branches of initData leave it empty.
     */
    private String title = "";

    @Override
    public void initData() {
        flag = getIntent().getIntExtra("flag", 0);
        if(flag == 2) {
            // The extra may be absent, leaving url null; initView then takes the no-network
            // branch.
            url = getIntent().getStringExtra("url");
            title = "";
        } else {
            url = "https://hec.ip360.org/ip360_mobile/activities/billingRules.html";
        }
    }

    @Override
    public void initView() {
        backgroundLayout = (RelativeLayout) findViewById(R.id.ll_background);
        noNetView = (ImageView) findViewById(R.id.nonet_view);

        webView = (WebView) findViewById(R.id.webview);
        WebSettings ws = webView.getSettings();

        // Loading needs both a network and a non-empty url; otherwise the WebView is hidden and
        // nothing is requested.
        if (NetworkUtils.isNetworkAvailable(this) && !StringUtils.isEmpty(url)) {
            ws.setUseWideViewPort(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        } else {
            noNetView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error, the wide viewport is switched off and the failed page is
                // replaced by the bundled asset page.
                webView.getSettings().setUseWideViewPort(false);
                webView.loadUrl("file:///android_asset/default.html");
            }
        });
    }

    @Override
    public String setTitle() {
        return title;
    }

    @Override
    public int setLayout() {
        return R.layout.activity_charge_rules;
    }

}
