/*
 * Runs an in-app browser screen. initData reads the "serviceTime" and "url" extras, and uses the
 * URL-encoded "keyword" extra instead when the url is empty or "null". initView binds the address
 * field, toolbar and WebView, then loads that url, so it relies on initData having set it. The
 * WebView's client callbacks keep the address field, progress bar and back/forward icons in step
 * with the page. Toolbar clicks navigate, pass the current page to WebDetailActivity, or finish
 * the screen, with the list button and onDestroy writing AppConstants.counter.
 */
package com.nortetor.ip360.activity;

import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.blankj.utilcode.util.LogUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.utils.StringUtils;
import app.config.AppConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

public class WebActivity extends BaseActivity implements OnClickListener {

	private ImageView backButton;
	private ImageView forwardButton;
	private ImageView refreshButton;
	private ImageView closeButton;
	private WebView webView;
	private TextView urlText;
	private ProgressBar progressBar;
	private InputMethodManager inputMethodManager;
	private LinearLayout quzhengLayout;
	private LinearLayout listLayout;
	/**
	 * Set back to 1 in onResume and copied into AppConstants.counter when the list button is
	 * pressed.
	 */
	private int listMode = 1;
	private String url;
	private String keyword;
	/**
	 * Defaults to 0 when the intent has no "serviceTime" extra; it is only forwarded to
	 * WebDetailActivity.
	 */
	private long serviceTime;
	
	
	
	@Override
	protected void onResume() {
		listMode = 1;
		super.onResume();
	};
	
	/**
	 * The timer task stores inputMethodManager, and the search listener below reuses that stored
	 * manager to hide the keyboard.
	 */
	private void setupUrlEditor() {
		// Show the soft keyboard for the URL field after a short delay
		Timer timer = new Timer();
		TimerTask task;
		task = new TimerTask() {
			@Override
			public void run() {
				inputMethodManager = (InputMethodManager) urlText.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.showSoftInput(urlText, 0);
			}
		};
		// Runs once on the Timer's own thread, 300 ms after initView calls this method.
		timer.schedule(task, 300);
		urlText.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				// Only the search key of the keyboard triggers a load, and returning false leaves
				// the event to default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					LogUtils.e("==========" + urlText.getText().toString());
					// Loads the typed text as-is after trimming, with no scheme added.
					webView.loadUrl(urlText.getText().toString().trim());
					inputMethodManager.hideSoftInputFromWindow((WebActivity.this)
							.getWindow().getDecorView().getWindowToken(), 0);
				}
				return false;
			}
		});
	}

	@Override
	public void initData() {
		serviceTime = getIntent().getLongExtra("serviceTime", 0);
		url = getIntent().getStringExtra("url");
		LogUtils.e(url+"");
		// Appending "" turns a null url into "null", so both a missing extra and the literal text
		// "null" fall through to the keyword. For example, keyword "a b" gives the url "a+b".
		if(StringUtils.isEmpty(url)||(url+"").equals("null")){
			keyword = getIntent().getStringExtra("keyword");
			try {
				url = ""+URLEncoder.encode(keyword, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		ActivityStack.getInstance().pushActivity(WebActivity.this);
	}

	@Override
	public void initView() {
		webView = (WebView) findViewById(R.id.web_webView);
		progressBar = (ProgressBar) findViewById(R.id.web_progressbar);
		urlText = (TextView) findViewById(R.id.web_tv_url);
		urlText.setText(url);
		urlText.setFocusable(true);
		urlText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				urlText.setFocusableInTouchMode(true);
				urlText.requestFocus();
				urlText.findFocus();
			}
		});
		setupUrlEditor();

		quzhengLayout = (LinearLayout)findViewById(R.id.web_quzheng);
		listLayout = (LinearLayout)findViewById(R.id.web_list);
		quzhengLayout.setOnClickListener(this);
		listLayout.setOnClickListener(this);

		refreshButton = (ImageView) findViewById(R.id.web_refresh);
		refreshButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.web_back);
		backButton.setOnClickListener(this);
		forwardButton = (ImageView) findViewById(R.id.web_front);
		forwardButton.setOnClickListener(this);
		closeButton = (ImageView) findViewById(R.id.web_close);
		closeButton.setOnClickListener(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);
		// Loads the url from initData, which may be an encoded keyword rather than an address.
		webView.loadUrl(url);
		if (Build.VERSION.SDK_INT >= 21) {
			webView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Shows the link being followed at once, and returns the default result so the
				// WebView loads it itself.
				urlText.setText(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				// At 100 the page is done: the field shows the final url after any redirects and
				// the arrows reflect the new history. Below 100 the bar shows progress.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					urlText.setText(view.getUrl());
					
					if (view.canGoBack()) {
						backButton.setVisibility(View.VISIBLE);
					} else {
						backButton.setVisibility(View.INVISIBLE);
					}
					if (view.canGoForward()) {
						forwardButton.setVisibility(View.VISIBLE);
					} else {
						forwardButton.setVisibility(View.INVISIBLE);
					}
				} else {
					progressBar.setProgress(newProgress);
					progressBar.setVisibility(View.VISIBLE);
				}

			}

		});
	}

	@Override
	public int setLayout() {
		return R.layout.activity_web;
	}

	@Override
	public String setTitle() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.web_refresh:
			webView.reload();
			break;
		case R.id.web_back:
			// Only the back icon is refreshed here; the forward icon updates when
			// onProgressChanged reaches 100 for the page just reached.
			webView.goBack();
			
			if (webView.canGoBack()) {
				backButton.setVisibility(View.VISIBLE);
			} else {
				backButton.setVisibility(View.INVISIBLE);
			}
			break;
		case R.id.web_front:
			webView.goForward();
			break;
		case R.id.web_close:
			finish();
			break;
		case R.id.web_quzheng:
			// Reads the title and url from the page now shown, not from the url this screen opened
			// with.
			String title = webView.getTitle();
			String url = webView.getUrl();
			WebDetailActivity.start(WebActivity.this, serviceTime, title, url);
			break;
		case R.id.web_list:
			// Closes any open WebSearchActivity, records listMode in AppConstants.counter, then
			// closes this screen.
			ActivityStack.getInstance().finishActivitiesOfClass(WebSearchActivity.class);
			AppConstants.counter = listMode;
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Resets the shared counter whenever this screen is destroyed.
		AppConstants.counter = 0;
		super.onDestroy();
	}
}
