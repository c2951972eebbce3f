package com.nortetor.ip360.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.utils.PermissionHelper;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.zxing.activity.CaptureActivity;

import app.config.AppConstants;
import app.util.LogUtil;
import app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WebSearchActivity extends BaseActivity implements OnClickListener {

	private View hideInputView;
	private EditText searchInput;
	private ImageView clearInputButton, scanButton;
	private TextView searchButton, clearHistoryButton;
	private LinearLayout historyLayout;
	private ListView historyList;
	private HistoryAdapter historyAdapter;
	/**
	 * Holds the newest entry first, and the add paths trim it to five entries. It is stored as a
	 * JSON string array under "history" plus the account name, so each account keeps its own list.
	 */
	private List<String> history;
	private InputMethodManager inputMethodManager;
	private String searchText, userAccount;
	/**
	 * Holds the "serviceTime" intent extra, or 0 when it is absent, and is passed unchanged to
	 * each WebActivity launch.
	 */
	private long serviceTime;

	/**
	 * Created lazily by showDialog and then reused, so repeated permission denials do not stack
	 * dialogs.
	 */
	private ConfirmDialog messageDialog;

	/**
	 * Request code for CaptureActivity; onActivityResult matches on it to read the scanned text.
	 */
	private final int scanRequestCode = 1001;

	private PermissionHelper permissionHelper;

	static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

	@Override
	public int setLayout() {

		return R.layout.activity_websearch;
	}

	@Override
	public String setTitle() {

		return "网页快照取证";
	}

	@Override
	public void initView() {
		hideInputView = (View) findViewById(R.id.web_hide_input);
		hideInputView.setOnClickListener(this);
		scanButton = (ImageView) findViewById(R.id.btn_title_right_iv);
		Drawable scanDrawable = getResources().getDrawable(R.drawable.scan_icon);
		scanButton.setImageDrawable(scanDrawable);
		clearHistoryButton = (TextView) findViewById(R.id.web_clear_history);
		clearHistoryButton.setOnClickListener(this);
		historyLayout = (LinearLayout) findViewById(R.id.web_ll_history);
		historyList = (ListView) findViewById(R.id.web_history_list);
		// historyAdapter must already exist here, so initData has to have run before this line.
		historyList.setAdapter(historyAdapter);
		searchInput = (EditText) findViewById(R.id.web_search_url);
		setupSearchInput();
		clearInputButton = (ImageView) findViewById(R.id.web_search_clear);
		clearInputButton.setOnClickListener(this);
		searchButton = (TextView) findViewById(R.id.web_search_button);
		searchButton.setOnClickListener(this);
		searchInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().length() > 0) {
					clearInputButton.setVisibility(View.VISIBLE);
				} else {
					clearInputButton.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		// Shown only when history exists. INVISIBLE, unlike GONE, keeps the block's space in the
		// layout.
		if (history.size() > 0) {
			historyLayout.setVisibility(View.VISIBLE);
		} else {
			historyLayout.setVisibility(View.INVISIBLE);
		}
		// Moves the tapped entry to the front before launching, so the list length stays the same;
		// for example, tapping "b" in [a, b, c] gives [b, a, c].
		historyList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String h = history.get(position);
				history.remove(position);
				history.add(0, h);
				if (h.toLowerCase().startsWith("http://") || h.toLowerCase().startsWith("https://")) {
					Intent i = new Intent(WebSearchActivity.this, WebActivity.class);
					i.putExtra("url", h);
					i.putExtra("serviceTime", serviceTime);
					startActivity(i);
					searchInput.setText("");
				} else {
					Intent i = new Intent(WebSearchActivity.this, WebActivity.class);
					i.putExtra("keyword", h);
					i.putExtra("serviceTime", serviceTime);
					startActivity(i);
					searchInput.setText("");
				}
				historyAdapter.notifyDataSetChanged();
			}
		});
		// Unlike the title-button case in onClick, this listener requests the camera permission
		// directly, without the explanatory ConfirmDialog. The answer arrives in
		// onRequestPermissionsResult under request code 1.
		scanButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(permissionHelper.lacksPermissions(cameraPermissions) ) {
					ActivityCompat.requestPermissions(WebSearchActivity.this, cameraPermissions, 1);
				} else {
					Intent i = new Intent(WebSearchActivity.this, CaptureActivity.class);
					startActivityForResult(i, scanRequestCode);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 1 counts as a scan; its "result" extra is routed the same way as typed
		// text.
		if (requestCode == scanRequestCode) {
			if (resultCode == 1) {
				searchInput.setText(data.getStringExtra("result"));
				String url = data.getStringExtra("result");
				if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
					Intent i = new Intent(WebSearchActivity.this, WebActivity.class);
					i.putExtra("url", url);
					i.putExtra("serviceTime", serviceTime);
					startActivity(i);
					searchInput.setText("");
				} else {
					Intent i = new Intent(WebSearchActivity.this, WebActivity.class);
					i.putExtra("keyword", url);
					i.putExtra("serviceTime", serviceTime);
					startActivity(i);
					searchInput.setText("");
				}
				// Puts the scanned text at the front without searching for an earlier equal entry.
				// Removing index 5 after the add keeps at most five items.
				history.add(0, url);
				if (history.size() > 5) {
					history.remove(5);
				}
				historyAdapter.notifyDataSetChanged();
				historyLayout.setVisibility(View.VISIBLE);
			}
		} else if (requestCode == 1002) {
			if (permissionHelper.lacksPermissions(cameraPermissions)) {
				new ConfirmDialog(this)
						.setTitle("温馨提示")
						.setMessage(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的相机权限，" + AppConstants.noticeText4)
						.setPositiveButton("确定")
						.setConfirmListener(new ConfirmDialog.ConfirmListener() {
							@Override
							public void onConfirmClick() {
								ActivityCompat.requestPermissions(WebSearchActivity.this, cameraPermissions, 1);
							}
						}).show();
			} else {
				startActivityForResult(new Intent(this, CaptureActivity.class), scanRequestCode);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// An empty list is not written here; clearing relies on the clear button having already
		// stored an empty string.
		if (history.size() > 0) {
			SharedPrefsHelper.saveValue(this, "IP360_user_key", "history" + userAccount, JSON.toJSONString(history));
		}
		super.onDestroy();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupSearchInput() {
		// Shows the keyboard 300 ms after setup. inputMethodManager is assigned here, before the
		// task runs, because the hide calls in onClick, onPause and the editor action use it.
		// 得到InputMethodManager的实例
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The task runs on the Timer's own thread, not the UI thread.
		Timer timer = new Timer(); // 设置定时器
		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				inputMethodManager.showSoftInput(searchInput, 0);
			}
		}, 300); // 设置300毫秒的时长
		searchInput.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action triggers a search, and other actions fall
				// through. Returning false leaves the event unconsumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					searchText = searchInput.getText().toString().trim();
					if (!StringUtils.isBlank(searchText)) {
						if (searchText.toLowerCase().startsWith("http://") || searchText.toLowerCase().startsWith("https://")) {
							Intent i = new Intent(WebSearchActivity.this, WebActivity.class);
							i.putExtra("url", searchText);
							i.putExtra("serviceTime", serviceTime);
							startActivity(i);
							searchInput.setText("");
						} else {
							Intent i = new Intent(WebSearchActivity.this, WebActivity.class);
							i.putExtra("keyword", searchText);
							i.putExtra("serviceTime", serviceTime);
							startActivity(i);
							searchInput.setText("");
						}
						// Removes any equal entry, then adds the text at the front, then trims, so
						// a repeated search moves to the front and never appears twice. For
						// example, [a, b, c, d, e] with "c" becomes [c, a, b, d, e]; with a new
						// "f" it becomes [f, a, b, c, d, e], and remove(5) drops "e".
						if (history.size() > 0) {
							for (int i = 0; i < history.size(); i++) {
								if (searchText.equals(history.get(i))) {
									history.remove(i);
									break;
								}
							}
						}
						history.add(0, searchText);
						if (history.size() > 5) {
							history.remove(5);
						}
						historyAdapter.notifyDataSetChanged();
						historyLayout.setVisibility(View.VISIBLE);
						// The keyboard is hidden only after a successful search; blank input keeps
						// it open and just shows a toast.
						inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
					} else {
						ToastUtil.show(WebSearchActivity.this, "请输入关键词或有效网址");
					}
				}
				return false;
			}
		});
	}

	@Override
	public void initData() {
		serviceTime = getIntent().getLongExtra("serviceTime", 0);
		history = new ArrayList<>();
		// The account name is part of the preference key, so the history read below belongs to the
		// current account.
		userAccount = (String) SharedPrefsHelper.getValue(this, "IP360_user_key", "userAccount", 0);
		String historyString = (String) SharedPrefsHelper.getValue(this, "IP360_user_key", "history" + userAccount, 0);
		// When nothing is stored, history stays the empty ArrayList created above, so later size()
		// calls never see null.
		if (!StringUtils.isEmpty(historyString)) {
			history = (JSON.parseArray(historyString, String.class));
		}
		historyAdapter = new HistoryAdapter();
		permissionHelper = new PermissionHelper(this);
		// Registers this screen with ActivityStack and calls finishActivitiesOfClass for
		// WebActivity before any new one is launched from here.
		ActivityStack.getInstance().pushActivity(this);
		ActivityStack.getInstance().finishActivitiesOfClass(WebActivity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.web_hide_input:
				// Tapping the area outside the input hides the keyboard, using that view's window
				// token.
				inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			case R.id.web_search_clear:
				searchInput.setText("");
				break;
			case R.id.web_search_button:
				// Uses the same routing and history update as the keyboard search action, except
				// that the keyboard is not hidden and the list is logged as JSON.
				searchText = searchInput.getText().toString().trim();
				if (!StringUtils.isBlank(searchText)) {
					if (searchText.toLowerCase().startsWith("http://") || searchText.toLowerCase().startsWith("https://")) {
						Intent i = new Intent(WebSearchActivity.this, WebActivity.class);
						i.putExtra("url", searchText);
						i.putExtra("serviceTime", serviceTime);
						startActivity(i);
						searchInput.setText("");
					} else {
						Intent i = new Intent(WebSearchActivity.this, WebActivity.class);
						i.putExtra("keyword", searchText);
						i.putExtra("serviceTime", serviceTime);
						startActivity(i);
						searchInput.setText("");
					}
					if (history.size() > 0) {
						for (int i = 0; i < history.size(); i++) {
							if (searchText.equals(history.get(i))) {
								history.remove(i);
								break;
							}
						}
					}
					history.add(0, searchText);
					if (history.size() > 5) {
						history.remove(5);
					}
					LogUtil.logError(JSON.toJSONString(history));
					historyAdapter.notifyDataSetChanged();
					historyLayout.setVisibility(View.VISIBLE);
				} else {
					ToastUtil.show(WebSearchActivity.this, "请输入关键词或有效网址");
				}
				break;
			case R.id.iv_scan:
			case R.id.btn_title_right_iv:
				// This path first explains the request in a ConfirmDialog and requests the
				// permission, with code 1, only after the user confirms.
				if (permissionHelper.lacksPermissions(cameraPermissions)) {
					new ConfirmDialog(this)
							.setTitle("温馨提示")
							.setMessage(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的相机权限，" + AppConstants.noticeText4)
							.setPositiveButton("确定")
							.setConfirmListener(new ConfirmDialog.ConfirmListener() {
								@Override
								public void onConfirmClick() {
									ActivityCompat.requestPermissions(WebSearchActivity.this, cameraPermissions, 1);
								}
							}).show();
				} else {
					Intent i = new Intent(this, CaptureActivity.class);
					startActivityForResult(i, scanRequestCode);
				}
				break;
			case R.id.web_clear_history:
				// Clears the stored value at once rather than on destroy, because onDestroy skips
				// saving an empty list.
				SharedPrefsHelper.saveValue(this, "IP360_user_key", "history" + userAccount, "");
				history.clear();
				historyAdapter.notifyDataSetChanged();
				historyLayout.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Reads the activity's history list directly, so each change to that list must be followed by
	 * notifyDataSetChanged, as every caller here does.
	 */
	class HistoryAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return history.size();
		}

		@Override
		public Object getItem(int position) {
			return history.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids shift whenever entries are reordered.
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call instead of reusing convertView. The divider is
			// hidden on row 0, so no line appears above the top entry.
			final View view = LayoutInflater.from(WebSearchActivity.this).inflate(R.layout.web_search_item, null);
			TextView textView = (TextView) view.findViewById(R.id.web_history_item_tv);
			ImageView line = (ImageView) view.findViewById(R.id.web_history_item_line);
			if (position == 0) {
				line.setVisibility(View.INVISIBLE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
			textView.setText(history.get(position));
			return view;
		}
	}

	@Override
	protected void onPause() {
		// Hides the keyboard when the screen is left, using the inputMethodManager set in
		// setupSearchInput.
		inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		super.onPause();
	}

	/**
	 * Does nothing while the dialog is already showing; otherwise it updates the message. On
	 * confirm it opens this app's system settings page with request code 1002, which
	 * onActivityResult uses to re-check the camera permission.
	 */
	private void showDialog(String str) {
		if (null != messageDialog && messageDialog.isShowing()) {
			return;
		}
		if (messageDialog == null) {
			messageDialog = new ConfirmDialog(this);
		}
		messageDialog.setMessage(str).setConfirmListener(new ConfirmDialog.ConfirmListener() {

			@Override
			public void onConfirmClick() {
				Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				i.setData(Uri.fromParts("package", getPackageName(), null));
				startActivityForResult(i, 1002);
			}
		}).show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 1 asks only for the camera, so grantResults[0] is that permission's result:
		// granted opens the scanner, and denied offers the settings dialog.
		if (requestCode == 1) {
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent i = new Intent(this, CaptureActivity.class);
				startActivityForResult(i, scanRequestCode);
			} else {
				showDialog("扫描二维码需要开启相机权限，去开启？");
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
