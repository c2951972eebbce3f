/*
 * Shows the evidence records of one capture mode, chosen by the integer "flag" extra, in two pager
 * tabs: records being saved or preserved, and finished records. Pressing the start button runs a
 * fixed chain: a stored real-name check, then the location permission, then the mode's camera or
 * microphone permission, then a server account check whose reply opens the capture screen with the
 * server time, address and coordinates. A detail panel lets the user rename a record and preserve
 * it; preserving checks that the file still exists, hashes it on a worker thread and hands a
 * matching file to a main-thread handler for upload or retry. The tab fragments call back through
 * public methods to update counts and the title bar, and the fields currentTab, refreshMode and
 * needRefresh decide when the finished list reloads. onDestroy flushes the shared action log to an
 * encrypted file and releases the network receiver, the handler and location updates.
 */
package com.nortetor.ip360.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.AccountStatusBean;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.ScreenRecordBean;
import com.nortetor.ip360.bean.UserConfigBean;
import com.nortetor.ip360.fragment.KeepFinishFragment;
import com.nortetor.ip360.fragment.KeepRecordFragment;
import com.nortetor.ip360.fragment.KeepRecordWebFragment;
import com.nortetor.ip360.modle.ScreenRecordConfigData;
import com.nortetor.ip360.receiver.NetBroadcastReceiver;
import com.nortetor.ip360.utils.AudioPermissionUtils;
import com.nortetor.ip360.utils.CipherUtils;
import com.nortetor.ip360.utils.ConfirmDialogHelper;
import com.nortetor.ip360.utils.DateFormatter;
import com.nortetor.ip360.utils.DebugLog;
import com.nortetor.ip360.utils.DisplayUtils;
import com.nortetor.ip360.utils.FileSizes;
import com.nortetor.ip360.utils.FileUtils;
import com.nortetor.ip360.utils.HashUtils;
import com.nortetor.ip360.utils.NetworkUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.PermissionHelper;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.utils.AppUtils;
import com.nortetor.ip360.utils.location.LocationCallback;
import com.nortetor.ip360.utils.location.LocationProvider;
import com.nortetor.ip360.utils.location.LocationProviderFactory;
import com.nortetor.ip360.view.ConfirmDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import app.config.AppConstants;
import app.db.DownloadManager;
import app.db.FileManager;
import app.model2.FileInfo;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.TimeUtils;
import app.upload.EvidenceStatusHandler;
import app.upload.UploadManager;
import app.util.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 拍照取证/录像取证/录音取证列表
 */
public class PhotoListActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Mode code read from the intent in initData: 50001 photo, 50003 video, 50002 audio, 30001 web
	 * snapshot, 30002 web screen recording, 50005 screen recording, going by the titles set for
	 * each. Most branches in this class test it, and it doubles as the request code for the start
	 * chain.
	 */
	private int flag;
	private ViewPager viewPager;
	private TextView recordTab;
	private TextView finishTab;
	private TextView takePhotoText;
	private LinearLayout takePhotoLayout;
	private Button rightTitleButton;
	private Button leftTitleButton;
	/**
	 * Set through selectTab or setRefreshMode; while it holds 1, the finished list reloads every
	 * time its tab is selected.
	 */
	private int refreshMode;
	private ImageView takePhotoIcon;
	private NestedScrollView detailPanel;
	private Button detailBackButton;
	private Button detailRightButton;
	private ImageView detailPhotoView;
	private Button saveButton;
	private EditText fileNameEdit;
	private TextView detailLocationText;
	private TextView dateText;
	private TextView fileSizeText;
	private ImageView validityIconView;
	private ImageView detailVideoView;
	private RelativeLayout videoLayout;
	private ImageView recordIconView;
	private TextView videoTimeText;
	private RelativeLayout videoTimeLayout;
	private TextView fileTimeText;
	private View dividerLine;
	/**
	 * Defaults to the photo icon; initData swaps it per flag and initView copies it into
	 * takePhotoIcon.
	 */
	private int headerIcon = R.drawable.photo_list_paizhao;
	private ImageView backIcon;
	private KeepRecordFragment recordFragment;
	private KeepFinishFragment finishFragment;
	private KeepRecordWebFragment webRecordFragment;
	private List<Fragment> fragments;
	private PhotoPagerAdapter pagerAdapter;
	private LinearLayout redLine;
	private View colorLine;

	private TranslateAnimation slideInAnim;
	private TranslateAnimation slideOutAnim;

	private int screenWidth;
	/**
	 * 0 for the record tab, 1 for the finished tab. onPageSelected updates it only after
	 * updateTabIndicator has compared the new page against the old value.
	 */
	private int currentTab;
	private int themeColor = R.color.text_theme_color;
	private String address;
	private PhotoListHandler listHandler;

	private UploadManager uploadManager;
	private ConfirmDialog deleteDialog;
	private ConfirmDialog alertDialog;
	private ConfirmDialog realNameDialog;
	/**
	 * Last finished count shown; setFinishCount compares against it to decide whether needRefresh
	 * must be set.
	 */
	private int finishCount;
	private int saveRecordCount;
	private LocationProvider locationProvider;
	private String title;
	/**
	 * Raised when the finished count changes and cleared by the next page change, which reloads
	 * that page's list, but only in the two web modes.
	 */
	private boolean needRefresh;
	private FileInfo currentFile;
	/**
	 * True from showFileDetail until the first tap on the name field, so the cursor is placed
	 * before the extension only once each time the panel opens.
	 */
	private boolean pendingSelection;
	/**
	 * Request code for the two web capture screens; onActivityResult reloads the web list when one
	 * of them returns result code 1.
	 */
	private int resultRequestCode = 300;
	/**
	 * Rejects a whole inserted chunk if any character in it is / : * ? " < > | or a space, or
	 * falls in the listed surrogate ranges or U+2600 to U+27FF. Returning "" drops the chunk and
	 * null keeps it. For example, pasting "my file" inserts nothing, while "my_file" goes in
	 * whole.
	 */
	private final InputFilter nameFilter = new InputFilter() {
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			DebugLog.logError(source.toString());
			DebugLog.logError(dest.toString());
			Pattern pattern = Pattern.compile("[\\/:*?\"<>| ]|[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]");
			Matcher matcher = pattern.matcher(source.toString());
			if (matcher.find())
				return "";
			return null;
		}
	};

	/**
	 * Falls back to the generic application details screen.
	 */
	private void openSamsungSettings() {
		openAppDetailSettings();
	}

	/**
	 * Opens the launcher screen of another installed package through launchAppByPackage; nothing
	 * happens if that package is absent.
	 */
	private void openVivoSettings() {
		launchAppByPackage("com.bairenkeji.icaller");
	}

	/**
	 * Opens a vendor permission editor for this package. If no activity answers the intent, the
	 * generic app details screen opens instead.
	 */
	private void openXiaomiSettings() {
		try {
			Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
			intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			intent.putExtra("extra_pkgname", getPackageName());
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			openAppDetailSettings();
		}
	}

	/**
	 * Second request of the web snapshot start, called only after the account check succeeds. Both
	 * the wrapper code and the "code" inside its data string must be 200; then datas.isSecond and
	 * the server time go to WebSearchActivity, started for a result so the web list can reload on
	 * return.
	 */
	private void startWebSearch(final Long dateStr) {
		TimeUtils.endTiming();
		ApiClient.getInstance().getWebSearchConfig(new ApiCallback() {
			@Override
			public void onApiResult(int code, String message, ApiResponse result) {
				// The progress dialog shown by checkAccountAndStart is closed here, so every
				// result path, including a JSON parse error, leaves no dialog behind.
				hideProgress();
				UserConfigBean responseData = (UserConfigBean) result;
				if (responseData.getCode() == 200) {
					String data = responseData.getData();
					JSONObject json = null;
					try {
						json = new JSONObject(data);
						int responseCode = json.getInt("code");
						if (responseCode == 200) {
							JSONObject result4Child = json.getJSONObject("datas");
							int isSecond = result4Child.getInt("isSecond");
							Intent intent = new Intent(PhotoListActivity.this, WebSearchActivity.class);
							intent.putExtra("serviceTime", dateStr);
							intent.putExtra("isSecond", isSecond);
							startActivityForResult(intent, resultRequestCode);
							
						} else {
							ToastUtil.showShortToast(PhotoListActivity.this, json.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					ToastUtil.showShortToast(PhotoListActivity.this, responseData.getMessage());
				}
			}

			@Override
			public void onApiResultFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				ToastUtil.showShortToast(PhotoListActivity.this, "网络连接失败");
				hideProgress();
			}
		});
	}

	/**
	 * 屏幕录制
	 */
	private void startScreenRecord(final String accountBalance, final long dateStr) {
		// Same two-level check as startWebSearch, for mode 30002. The "datas" string is parsed
		// with fastjson into ScreenRecordConfigData and passed as "configData" with the server
		// time.
		TimeUtils.endTiming();
		ApiClient.getInstance().getScreenRecordConfig(new ApiCallback() {

			@Override
			public void onApiResult(int code, String message, ApiResponse result) {
				hideProgress();
				ScreenRecordBean responseData = (ScreenRecordBean) result;
				if (responseData.getCode() == 200) {
					String data = responseData.getData();
					JSONObject json = null;
					try {
						json = new JSONObject(data);
						int responseCode = json.getInt("code");
						if (responseCode == 200) {
							ScreenRecordConfigData appStatusData = JSON.parseObject(json.getString("datas"), ScreenRecordConfigData.class);
							Intent intent = new Intent(PhotoListActivity.this, ScreenRecordActivity.class);
							intent.putExtra("configData", appStatusData);
							intent.putExtra("serviceTime", dateStr);
							startActivityForResult(intent, resultRequestCode);
						} else {
							ToastUtil.showShortToast(PhotoListActivity.this, json.getString("msg"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					ToastUtil.showShortToast(PhotoListActivity.this, responseData.getMessage());
				}
			}

			@Override
			public void onApiResultFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				hideProgress();
				ToastUtil.showShortToast(PhotoListActivity.this, "网络连接失败");
			}
		});
	}

	@Override
	public String setTitle() {
		return title;
	}

	@Override
	public int setLayout() {
		return R.layout.activity_photolist;
	}

	/**
	 * Matches running services by the fully qualified class name string, so renaming the recording
	 * service class silently makes this return false.
	 */
	private boolean isServiceRunning() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		for (ActivityManager.RunningServiceInfo service : services) {
			if ("com.nortetor.ip360.service.ScreenRecordService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	private boolean isWebMode() {
		// The two web modes use the web record fragment on the first page and hide the selection
		// button.
		return flag == 30002 || flag == 30001;
	}

	/**
	 * Slides the underline half a screen width, for example 540 px on a 1080 px screen, and swaps
	 * the two tab colours. It must run before currentTab is updated, because it compares the new
	 * position with the old one; selecting the current tab again does nothing.
	 */
	private void updateTabIndicator(int position) {
		if (position != currentTab) {
			if (position == 1) {
				redLine.startAnimation(slideOutAnim);
				recordTab.setTextColor(getResources().getColor(R.color.text_color));
				finishTab.setTextColor(getResources().getColor(themeColor));
			} else {
				recordTab.setTextColor(getResources().getColor(themeColor));
				finishTab.setTextColor(getResources().getColor(R.color.text_color));
				redLine.startAnimation(slideInAnim);
			}
		}
	}

	/**
	 * Built when the field initializer runs, using the application instance instead of this
	 * activity.
	 */
	private final PermissionHelper permissionHelper = new PermissionHelper(MyApplication.getInstance());

	/**
	 * Second step of the start chain. Photo, audio and video check their runtime permissions. If
	 * any is denied, an explanation dialog asks first and AndPermission then requests them; a
	 * grant continues to checkAccountAndStart with the same code, and a denial shows a notice and
	 * ends the chain. The web modes and 50005 go straight to the account check.
	 */
	final void checkPermissionBeforeStart(final int requestCode) {
		if (requestCode == 50001) {
			boolean isDenied = permissionHelper.isDenied(Manifest.permission.CAMERA);
			if (isDenied) {
				ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.title("温馨提示").message(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的相机权限，" + AppConstants.noticeText1).confirmText("确定").confirmListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirmClick() {
						AndPermission.with(PhotoListActivity.this)
								.runtime()
								.permission(Manifest.permission.CAMERA)
								.onGranted(new Action<List<String>>() {
									@Override
									public void onAction(List<String> data) {
										checkAccountAndStart(requestCode);
									}
								}).onDenied(new Action<List<String>>() {
							@Override
							public void onAction(List<String> data) {
								ConfirmDialogHelper.getInstance().showConfirmDialog(PhotoListActivity.this, "您没有开启拍照权限！");
							}
						}).start();
					}
				}).show();

			} else {
				checkAccountAndStart(requestCode);
			}
		} else if (requestCode == 50002) {
			boolean isDenied = permissionHelper.isDenied(Manifest.permission.RECORD_AUDIO);
			if (isDenied) {
				ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.title("温馨提示").message(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的麦克风权限，" + AppConstants.noticeText2).confirmText("确定").confirmListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirmClick() {
						AndPermission.with(PhotoListActivity.this)
								.runtime()
								.permission(Manifest.permission.RECORD_AUDIO)
								.onGranted(new Action<List<String>>() {
									@Override
									public void onAction(List<String> data) {
										checkAccountAndStart(requestCode);
									}
								}).onDenied(new Action<List<String>>() {
							@Override
							public void onAction(List<String> data) {
								ConfirmDialogHelper.getInstance().showConfirmDialog(PhotoListActivity.this, "您没有开启麦克风权限！");
							}
						}).start();
					}
				}).show();
			} else {
				checkAccountAndStart(requestCode);

			}
		} else if (requestCode == 50003) {
			boolean isDenied = permissionHelper.isDenied(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
			if (isDenied) {
				ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.title("温馨提示").message(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的相机和麦克风权限，" + AppConstants.noticeText1).confirmText("确定").confirmListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirmClick() {
						AndPermission.with(PhotoListActivity.this)
								.runtime()
								.permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
								.onGranted(new Action<List<String>>() {
									@Override
									public void onAction(List<String> data) {
										checkAccountAndStart(requestCode);
									}
								}).onDenied(new Action<List<String>>() {
							@Override
							public void onAction(List<String> data) {
								ConfirmDialogHelper.getInstance().showConfirmDialog(PhotoListActivity.this, "您没有开启录像或麦克风权限！");
							}
						}).start();

					}
				}).show();

			} else {
				checkAccountAndStart(requestCode);

			}
		} else {
			checkAccountAndStart(requestCode);
		}
	}

	/**
	 * First step after the start button's checks. Location is asked before the capture permissions
	 * so that address and coordinates can be filled in by the time a capture intent is built. A
	 * grant continues to checkPermissionBeforeStart; a denial ends the chain with a notice.
	 */
	private void checkLocationPermission(final int requestCode) {
		boolean isDenied = permissionHelper.isDenied(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		if (isDenied) {
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.title("温馨提示").message(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的位置权限，" + AppConstants.noticeText3).confirmText("确定").confirmListener(new ConfirmDialog.ConfirmListener() {
				@Override
				public void onConfirmClick() {
					AndPermission.with(PhotoListActivity.this)
							.runtime()
							.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
							.onGranted(new Action<List<String>>() {
								@Override
								public void onAction(List<String> data) {
									checkPermissionBeforeStart(requestCode);
								}
							}).onDenied(new Action<List<String>>() {
						@Override
						public void onAction(List<String> data) {
							ConfirmDialogHelper.getInstance().showConfirmDialog(PhotoListActivity.this, "您没有开启定位权限！");
						}
					}).start();

				}
			}).show();
		} else {
			checkPermissionBeforeStart(requestCode);

		}
	}

	/**
	 * Holds the activity only weakly, so queued messages do not keep a finished screen alive. It
	 * is created in initData and therefore runs on that thread's looper, which takes the
	 * worker-thread result of verifyFileIntegrity back off the worker.
	 */
	private static class PhotoListHandler extends Handler {
		private WeakReference<PhotoListActivity> activityRef;

		public PhotoListHandler(PhotoListActivity activity) {
			this.activityRef = new WeakReference<PhotoListActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			PhotoListActivity activity = activityRef.get();
			// Only what == 1 is handled; obj is a FileInfo whose checksum matched. taskId 0 means
			// a first upload, and any other taskId means a retry.
			if (activity != null && msg.what == 1) {
				if (((FileInfo) msg.obj).getTaskId() == 0) {
					activity.uploadManager.uploadFile((FileInfo) msg.obj);
				} else {
					activity.uploadManager.retryFile((FileInfo) msg.obj, 2);
				}
			}
		}
	}

	@Override
	public void initData() {
		listHandler = new PhotoListHandler(this);
		// The user id opens this screen's entry in the shared action log, which onDestroy encrypts
		// and writes out.
		AppConstants.logBuffer = AppConstants.logBuffer.append((int) SharedPrefsHelper.getValue(this, "IP360_user_key", "userId", 2) + " == ");
		flag = getIntent().getIntExtra("flag", 0);

		uploadManager = new UploadManager(this);
		Bundle bundle = new Bundle();
		bundle.putInt("flag", flag);
		recordFragment = new KeepRecordFragment();
		recordFragment.setArguments(bundle);
		finishFragment = new KeepFinishFragment();
		finishFragment.setArguments(bundle);

		webRecordFragment = new KeepRecordWebFragment();
		webRecordFragment.setArguments(bundle);

		fragments = new ArrayList<Fragment>();
		if (flag == 30001 || flag == 30002) {
			fragments.add(webRecordFragment);
		} else {
			fragments.add(recordFragment);
		}
		// The finished fragment is always the second page, so page index 1 means the finished tab
		// everywhere in this class, and the adapter's fixed count of 2 matches this list.
		fragments.add(finishFragment);

		locationProvider = new LocationProviderFactory().createProvider(0);
		initLocation();

		if (flag == 50001) {
			title = "拍照取证";
			headerIcon = R.drawable.photo_list_paizhao;
		} else if (flag == 50003) {
			title = "录像取证";
			headerIcon = R.drawable.photo_list_luxiang;
		} else if (flag == 50002) {
			title = "录音取证";
			headerIcon = R.drawable.photo_list_luyin;
		} else if (flag == 30001) {
			title = "网页快照取证";
			headerIcon = R.drawable.photo_list_wangye;
		} else if (flag == 30002) {
			title = "网页录屏取证";
			headerIcon = R.drawable.photo_list_shipin;
		} else if (flag == 50005) {
			title = "录屏取证";
			headerIcon = R.drawable.photo_list_luping;
		}
		screenWidth = MyApplication.getAppInstance().getScreenWidth();
		// Slides in from half the screen width to 0; on a 1080 px screen it starts at x = 540.
		// setFillAfter keeps the underline where the animation ends.
		slideInAnim = new TranslateAnimation(screenWidth / 2.0F, 0, 0, 0);
		slideInAnim.setDuration(100);
		slideInAnim.setFillAfter(true);

		slideOutAnim = new TranslateAnimation(0, screenWidth / 2.0F, 0, 0);
		slideOutAnim.setDuration(100);
		slideOutAnim.setFillAfter(true);
		ActivityStack.getInstance().pushActivity(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The field is declared with a null initializer after this method, so the check only skips
		// creation if a receiver already exists.
		if (netReceiver == null) {
			netReceiver = new NetBroadcastReceiver();
		}
		registerReceiver(netReceiver, filter);
	}

	private NetBroadcastReceiver netReceiver = null;

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.photolist_viewPager);
		recordTab = (TextView) findViewById(R.id.photolist_record);
		recordTab.setTextColor(getResources().getColor(themeColor));
		colorLine = (View) findViewById(R.id.color_line);
		colorLine.setBackgroundColor(getResources().getColor(themeColor));
		finishTab = (TextView) findViewById(R.id.photolist_finish);
		takePhotoText = (TextView) findViewById(R.id.photolist_takephoto);
		takePhotoLayout = (LinearLayout) findViewById(R.id.photolist_ll_takephoto);
		rightTitleButton = (Button) findViewById(R.id.btn_title_right);
		leftTitleButton = (Button) findViewById(R.id.btn_title_left_text);
		takePhotoIcon = (ImageView) findViewById(R.id.photolist_takephoto_iv);
		backIcon = (ImageView) findViewById(R.id.btn_title_left);
		backIcon.setOnClickListener(this);
		takePhotoIcon.setImageResource(headerIcon);
		redLine = (LinearLayout) findViewById(R.id.red_line);
		// The underline is half the screen wide and 3 dp tall, so it covers exactly one of the two
		// tabs.
		redLine.setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this) / 2, DisplayUtils.dpToPx(this, 3f)));
		rightTitleButton.setText("选择");
		rightTitleButton.setVisibility(View.VISIBLE);
		// The web modes start with a zero count and no selection button on the record page.
		if (flag == 30001 || flag == 30002) {
			recordTab.setText("正在保全(0)");
			rightTitleButton.setVisibility(View.GONE);
		}
		leftTitleButton.setText("全选");
		takePhotoLayout.setOnClickListener(this);
		recordTab.setOnClickListener(this);
		finishTab.setOnClickListener(this);
		rightTitleButton.setOnClickListener(this);
		leftTitleButton.setOnClickListener(this);
		pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		detailPanel = (NestedScrollView) findViewById(R.id.photolist_detail);
		detailBackButton = (Button) findViewById(R.id.btn_photolist_detail_title_left);
		detailRightButton = (Button) findViewById(R.id.photolist_detail_title_right);
		detailPhotoView = (ImageView) findViewById(R.id.photolist_detail_iv_photo);
		saveButton = (Button) findViewById(R.id.photolist_detail_btn_preserved);
		fileNameEdit = (EditText) findViewById(R.id.photolist_detail_tv_filename);
		detailLocationText = (TextView) findViewById(R.id.photolist_detail_tv_loc);
		dateText = (TextView) findViewById(R.id.photolist_detail_tv_date);
		fileSizeText = (TextView) findViewById(R.id.photolist_detail_tv_filesize);
		validityIconView = (ImageView) findViewById(R.id.photolist_detail_iv_validity_period);
		detailVideoView = (ImageView) findViewById(R.id.photolist_detail_iv_video);
		videoLayout = (RelativeLayout) findViewById(R.id.photolist_detail_rl_video);
		recordIconView = (ImageView) findViewById(R.id.photolist_detail_iv_record);
		videoTimeText = (TextView) findViewById(R.id.photolist_detail_tv_videotime);
		videoTimeLayout = (RelativeLayout) findViewById(R.id.photolist_detail_videotime_rl);
		fileTimeText = (TextView) findViewById(R.id.photolist_detail_tv_filetime);
		dividerLine = (View) findViewById(R.id.photolist_detail_line);
		videoLayout.setOnClickListener(this);
		detailPhotoView.setOnClickListener(this);
		detailBackButton.setOnClickListener(this);
		detailRightButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		validityIconView.setOnClickListener(this);
		if (flag == 50001) {
			takePhotoText.setText("开始取证");
		} else if (flag == 50003) {
			takePhotoText.setText("开始取证");
			detailPhotoView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.VISIBLE);
			videoTimeLayout.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
		} else if (flag == 50002) {
			takePhotoText.setText("开始取证");
			detailPhotoView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.VISIBLE);
			videoTimeLayout.setVisibility(View.VISIBLE);
			recordIconView.setImageResource(R.drawable.lyqz);
			recordIconView.setVisibility(View.VISIBLE);
			fileTimeText.setText("录音时长:");
			dividerLine.setVisibility(View.VISIBLE);
		} else if (flag == 30001) {
			takePhotoText.setText("开始取证");
		} else if (flag == 30002) {
			takePhotoText.setText("开始取证");
		}  else if (flag == 50005) {
			takePhotoText.setText("开始取证");
			detailPhotoView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.VISIBLE);
			videoTimeLayout.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.VISIBLE);
		}


		// The right button's text acts as the selection state here and in onClick, so the literals
		// "选择", "取消" and "加入证据库" must stay the same in both places.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				updateTabIndicator(position);
				currentTab = position;
				// Leaving the record tab while it is in selection mode clears that selection and
				// restores the normal title bar before the button becomes "加入证据库".
				if (position == 1) {
					if (rightTitleButton.getText().equals("取消")) {
						recordFragment.resetSelection();
						rightTitleButton.setText("选择");
						PhotoListActivity.super.exitSelectTitle();
						leftTitleButton.setVisibility(View.GONE);
						takePhotoLayout.setVisibility(View.VISIBLE);
					}
					rightTitleButton.setText("加入证据库");
					if (refreshMode == 1) {
						finishFragment.toRefresh();
					}
					rightTitleButton.setVisibility(View.VISIBLE);
					// In web modes the page just selected reloads once after a count change, and
					// needRefresh is cleared so the next switch does not reload again.
					if (needRefresh && isWebMode()) {
						finishFragment.toRefresh();
						needRefresh = false;
					}
				} else {
					if (rightTitleButton.getText().toString().equals("取消")) {
						PhotoListActivity.super.exitSelectTitle();
						finishFragment.exitSelectMode();
						leftTitleButton.setVisibility(View.GONE);
						takePhotoLayout.setVisibility(View.VISIBLE);
					}
					rightTitleButton.setText("选择");
					if (isWebMode()) {
						rightTitleButton.setVisibility(View.GONE);
					}
					if (needRefresh && isWebMode()) {
						webRecordFragment.toRefresh();
						needRefresh = false;
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		fileNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable ed) {
				// 输入有汉字超过50个字段时，限制输入
				int length = countFileNameLength(ed.toString());
				if (length >= 50) {
					fileNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(ed.length()), nameFilter});
					return;
				}

			}
		});
		// Every stored file with status 3, 32 or 33 is passed to EvidenceStatusHandler as message
		// 112 when the screen is built.
		List<FileInfo> fileList = DownloadManager.getInstance().getFiles();
		if (fileList.size() > 0) {
			for (int index = 0; index < fileList.size(); index++) {
				if (fileList.get(index).getStatus() == 3 || fileList.get(index).getStatus() == 32 || fileList.get(index).getStatus() == 33) {
					Message msg = new Message();
					msg.obj = fileList.get(index);
					msg.what = 112;
					EvidenceStatusHandler.getInstance().sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Opening the default camera and writing its parameters back serves as a check that the camera
	 * can be used. Any exception makes the result false, and a camera that did open is always
	 * released so the capture screen can open it.
	 */
	public boolean isCameraAvailable() {
		Camera mCamera = null;
		boolean isAvailable = true;
		try {
			mCamera = Camera.open();
			Camera.Parameters mParameters = mCamera.getParameters();
			mCamera.setParameters(mParameters);
		} catch (Exception e) {
			isAvailable = false;
		}
		if (mCamera != null) {
			try {
				mCamera.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isAvailable;
	}

	/**
	 * Serves the list built in initData; getCount is fixed at 2 to match that list's two entries.
	 */
	private class PhotoPagerAdapter extends FragmentPagerAdapter {

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	public void hideDetailPanel() {
		detailPanel.setVisibility(View.GONE);
	}

	// The tabs call the hub under their own names for the members above.

	/** The record tab's list is empty (GONE) or not. */
	public void setBottomVisibility(int visibility) {
		setRightButtonVisibility(visibility);
	}

	/**
	 * Records and shows the first tab's count under the label for the current mode.
	 */
	public void setCount(int count) {
		setSaveCount(count);
	}

	/** The records changed: the counts are asked again. */
	public void refreshHeader() {
		loadRecordCount(flag);
	}

	/**
	 * The parameter hides the field: the count request uses the given code, while the response
	 * handler still tests the field flag to decide whether the first tab's count is shown.
	 */
	public void refreshCounts(int flag) {
		loadRecordCount(flag);
	}

	public void updateStatistics(int flag) {
		loadRecordCount(flag);
	}

	/**
	 * Sets the button text and leaves selection layout.
	 */
	public void setRightButtonText(String title) {
		resetTitleBar(title);
	}

	public void setRightTitle(String title) {
		resetTitleBar(title);
	}

	/**
	 * Opens the detail panel for one record; see showFileDetail.
	 */
	public void showDetail(FileInfo info) {
		showFileDetail(info);
	}

	/**
	 * Runs the existence and checksum checks before upload; see saveFile.
	 */
	public void upload(FileInfo info) {
		saveFile(info);
	}

	public void selectPage(int page) {
		viewPager.setCurrentItem(page);
	}

	/** 1: the finished list reloads now if its tab shows, else when its tab is selected next. */
	public void selectTab(int mode) {
		setRefreshMode(mode);
		if (mode == 1 && currentTab == 1) {
			finishFragment.toRefresh();
		}
	}

	/** A web record being preserved was deleted (1): one fewer in the first tab's count. */
	public void setCurrentPage(int deleted) {
		decreaseSaveCount(deleted);
	}

	public void clearSelection() {
		// Only the detail panel is affected; fragment selections are left as they are.
		hideDetailPanel();
	}

	public void refreshFinishList() {
		// The local copy guards against the field being unset when a fragment calls this early.
		KeepFinishFragment fragment = finishFragment;
		if (fragment != null) {
			fragment.toRefresh();
		}
	}

	/**
	 * needRefresh is raised only when the value changes: 5 to 6 raises it, 6 to 6 does not. The
	 * label is rewritten either way.
	 */
	public void setFinishCount(int finishcount) {
		if (this.finishCount != finishcount) {
			needRefresh = true;
		}
		this.finishCount = finishcount;
		finishTab.setText("保全完成" + "(" + finishcount + ")");
	}

	/**
	 * Adds without touching needRefresh; a negative count lowers the number shown.
	 */
	public void addFinishCount(int count) {
		this.finishCount += count;
		finishTab.setText("保全完成" + "(" + finishCount + ")");
	}

	/**
	 * The web modes label the first tab "正在保全" and the others "保存记录"; the count is also stored for
	 * decreaseSaveCount.
	 */
	public void setSaveCount(int saveRecordCount) {
		if (flag == 30001 || flag == 30002)
			recordTab.setText("正在保全" + "(" + saveRecordCount + ")");
		else
			recordTab.setText("保存记录" + "(" + saveRecordCount + ")");
		this.saveRecordCount = saveRecordCount;
	}

	/**
	 * Only the label changes; saveRecordCount keeps its value. With a stored 3 and an argument of
	 * 1 the tab shows 2, and an argument larger than the stored count leaves the label unchanged.
	 */
	public void decreaseSaveCount(int saveCount) {
		if (this.saveRecordCount >= saveCount && (flag == 30001 || flag == 30002))
			recordTab.setText("正在保全" + "(" + (saveRecordCount - saveCount) + ")");
		else if (this.saveRecordCount >= saveCount && !(flag == 30001 || flag == 30002))
			recordTab.setText("保存记录" + "(" + (saveRecordCount - saveCount) + ")");
	}

	public void setRefreshMode(int mode) {
		refreshMode = mode;
	}

	public void resetTitleBar(String title) {
		rightTitleButton.setText(title);
		super.exitSelectTitle();
		leftTitleButton.setVisibility(View.GONE);
		takePhotoLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * On the finished tab the button stays visible whatever the argument, because it carries
	 * "加入证据库" there.
	 */
	public void setRightButtonVisibility(int visibility) {
		if (currentTab == 1)
			rightTitleButton.setVisibility(View.VISIBLE);
		else
			rightTitleButton.setVisibility(visibility);
	}

	@Override
	@SuppressLint("NonConstantResourceId")
	public void onClick(View view) {    // 重复点击判断
		// A click that AppUtils reports as a repeat within the 1000 window is ignored, so the
		// start chain and its dialogs are not launched twice.
		if (AppUtils.isRepeatClick(1000)) {
			return;
		}
		switch (view.getId()) {
			case R.id.photolist_ll_takephoto:
				AppConstants.logBuffer.append(flag + " -- click-bottom-start -- " + System.currentTimeMillis() + " --> ");


				// The real-name state is stored under "realName" followed by the saved account
				// value, and only the value 2 lets the start proceed.
				int realName = (int) SharedPrefsHelper.getValue(PhotoListActivity.this, "IP360_user_key", "realName" + SharedPrefsHelper.getValue(PhotoListActivity.this, "IP360_user_key", "userAccount", 0), 2);
				if (realName != 2) {
					String msg = "为了保障您的合法权益，确认权利归属，请进行实名认证。";
					showRealNameDialog(msg);
				} else {
					// Video and audio capture are refused while the screen recording service runs,
					// because the start would compete with it for the device.
					if (flag == 50002 || flag == 50003) {
						boolean screenRecordServiceRunning = isServiceRunning();
						if (screenRecordServiceRunning) {
							if (flag == 50003) {
								ToastUtil.showShortToast(PhotoListActivity.this, "录屏取证中录像取证不可用");
							} else {
								ToastUtil.showShortToast(PhotoListActivity.this, "录屏取证中录音取证不可用");
							}
							return;
						}
					}
					// flag is passed on as the request code for every later step of the chain.
					checkLocationPermission(flag);
				}
				break;
			case R.id.btn_title_left_text:
				// Select-all goes to whichever tab is showing.
				if (currentTab == 1) {
					finishFragment.toggleSelectAll();
				} else {
					recordFragment.toggleSelectAll();
				}
				break;
			case R.id.btn_title_right:
				if (rightTitleButton.getText().toString().equals("加入证据库")) {
					// Selection on the finished tab is entered only when the fragment reports at
					// least one record.
					int status = finishFragment.getEvidenceCount();
					if (status > 0) {
						finishFragment.enterSelectMode();
						leftTitleButton.setVisibility(View.VISIBLE);
						PhotoListActivity.super.enterSelectTitle();
						rightTitleButton.setText("取消");
						finishFragment.showPopupWindow();
						takePhotoLayout.setVisibility(View.GONE);
					}
				} else if (rightTitleButton.getText().toString().equals("取消")) {
					if (currentTab == 1) {
						finishFragment.exitSelectMode();
						rightTitleButton.setText("加入证据库");
						PhotoListActivity.super.exitSelectTitle();
						leftTitleButton.setVisibility(View.GONE);
						takePhotoLayout.setVisibility(View.VISIBLE);
					} else {
						recordFragment.resetSelection();
						rightTitleButton.setText("选择");
						PhotoListActivity.super.exitSelectTitle();
						leftTitleButton.setVisibility(View.GONE);
						takePhotoLayout.setVisibility(View.VISIBLE);
					}
				} else if (rightTitleButton.getText().toString().equals("选择")) {
					// Entering selection on the record tab starts with nothing chosen; 全选 selects every item.
					recordFragment.selectAll();
					leftTitleButton.setVisibility(View.VISIBLE);
					PhotoListActivity.super.enterSelectTitle();
					rightTitleButton.setText("取消");
					recordFragment.showPopup();
					takePhotoLayout.setVisibility(View.GONE);
				}

				break;

			case R.id.photolist_detail_iv_photo:
				// Opens the full-size photo from the record's local path.
				Intent detailIntent = new Intent(PhotoListActivity.this, PhotoDetailActivity.class);
				detailIntent.putExtra("url", currentFile.getFilePath());
				startActivity(detailIntent);
				break;
			case R.id.photolist_detail_btn_preserved:
				// A non-empty trimmed name gets the mode's extension if missing: "receipt" in
				// photo mode becomes "receipt.jpg", and "clip.mp4" in video mode stays as it is.
				// The web modes add nothing, and an empty name stops with a toast.
				String fileName = fileNameEdit.getText().toString().trim();
				if (!StringUtils.isEmpty(fileName)) {
					if (flag == 50001) {    //如果是拍照取证
						if (!fileName.endsWith(".jpg")) {
							fileName = (fileName + ".jpg");
						}
					} else if (flag == 50002) {  // 如果是录音取证
						if (!fileName.endsWith(".wav")) {
							fileName = (fileName + ".wav");
						}
					} else if (flag == 50003 || flag == 50005) {   // 如果是录像取证
						if (!fileName.endsWith(".mp4")) {
							fileName = (fileName + ".mp4");
						}
					}
				} else {
					ToastUtil.showShortToast(PhotoListActivity.this, "文件名称不能为空");
					return;
				}
				// The new name is written to the in-memory record before the server rename
				// answers, so it stays even if that call fails.
				currentFile.setFileName(fileName);
				if (currentFile.getTaskId() != 0) {    // 如果 taskId 不为零，需要同时请求重命名接口
					// Mode 1 tells renameEvidence to preserve the file once the rename succeeds.
					renameEvidence(currentFile.getTaskId(), fileName, 1);
				} else {
					saveFile(currentFile);
				}
				break;

			case R.id.photolist_record:
				viewPager.setCurrentItem(0);
				break;
			case R.id.photolist_finish:
				viewPager.setCurrentItem(1);
				break;

			case R.id.btn_title_left:
				// AppConstants.counter 0 closes the screen; any other value opens WebActivity
				// instead.
				if (AppConstants.counter == 0) {
					finish();
				} else {
					startActivity(new Intent(this, WebActivity.class));
				}
				break;
			case R.id.btn_photolist_detail_title_left:
				// Normalized the same way as the save button's name, so "a" typed for a stored
				// "a.jpg" counts as unchanged and closes the panel without asking.
				String nameStr = fileNameEdit.getText().toString().trim();  // 文件名称
				if (!StringUtils.isEmpty(nameStr)) {
					if (flag == 50001) {    //如果是拍照取证
						if (!nameStr.endsWith(".jpg")) {
							nameStr = (nameStr + ".jpg");
						}
					} else if (flag == 50002) {  // 如果是录音取证
						if (!nameStr.endsWith(".wav")) {
							nameStr = (nameStr + ".wav");
						}
					} else if (flag == 50003 || flag == 50005) {   // 如果是录像取证
						if (!nameStr.endsWith(".mp4")) {
							nameStr = (nameStr + ".mp4");
						}
					}
				} else {
					ToastUtil.showShortToast(PhotoListActivity.this, "文件名称不能为空");
					return;
				}
				if (TextUtils.equals(nameStr, currentFile.getFileName())) {
					detailPanel.setVisibility(View.GONE);
				} else {
					showSaveChangesDialog(nameStr);
				}
				break;

			case R.id.photolist_detail_title_right:
				showDeleteConfirm("确认删除本次保存记录？");

				break;
			case R.id.photolist_detail_iv_validity_period:
				// The dialog explains when the validity period starts counting.
				ConfirmDialog confirmDialog = new ConfirmDialog(this);
				confirmDialog.layoutRes(R.layout.dialog_iknow).message("当日00:00:00前存证从当日开始计算，00:00:00后存证从次日开始计算").show();
				break;

			case R.id.photolist_detail_rl_video:
				// Audio gets its duration in seconds through parseDurationSeconds; video and
				// screen recording open the video player; other modes do nothing.
				if (flag == 50002) {
					Intent videoIntent = new Intent(PhotoListActivity.this, RecordDetailActivity.class);
					videoIntent.putExtra("url", currentFile.getFilePath());
					int duration = parseDurationSeconds(currentFile.getFileTime());
					videoIntent.putExtra("fileDuration", duration);
					startActivity(videoIntent);
				} else if (flag == 50003 || flag == 50005) {
					Intent videoIntent = new Intent(PhotoListActivity.this, VideoDetailActivity.class);
					videoIntent.putExtra("url", currentFile.getFilePath());
					startActivity(videoIntent);
				}
				break;
		}
	}

	/**
	 * On confirm, the database entry is removed by the record's resource kind, then the file or
	 * directory at its path. A failed file delete is only printed, and the panel closes either
	 * way.
	 */
	private void showDeleteConfirm(String message) {
		deleteDialog = new ConfirmDialog(PhotoListActivity.this);
		deleteDialog.message(message).confirmListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirmClick() {
				FileManager.getInstance().delete(currentFile.getResourceKind());
				try {
					FileUtils.deleteRecursively(currentFile.getFilePath());
				} catch (Exception e) {
					e.printStackTrace();
				}
				detailPanel.setVisibility(View.GONE);
			}
		});
		if (!deleteDialog.isShowing()) {
			deleteDialog.show();
			deleteDialog.setCanceledOnTouchOutside(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the two web modes react, and only to result code 1 from screens started with
		// resultRequestCode.
		if (requestCode == resultRequestCode && resultCode == 1) {
			if (flag == 30001 || flag == 30002)
				webRecordFragment.toRefresh();
		}
	}

	@Override
	public void onBackPressed() {
		if (detailPanel.getVisibility() == View.VISIBLE) {
			detailPanel.setVisibility(View.GONE);
		} else if (AppConstants.counter == 0) {
			super.onBackPressed();
		} else {
			startActivity(new Intent(this, WebActivity.class));
		}
	}

	/**
	 * Confirming opens a vendor-specific permission screen through openPermissionSettings.
	 */
	private void showMicrophoneDeniedDialog() {
		alertDialog = new ConfirmDialog(this);
		alertDialog.message("您没有开启麦克风权限！").title("去设置").confirmListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirmClick() {
				openPermissionSettings();
			}
		});
		if (!alertDialog.isShowing()) {
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * Shows the server's own text, used for inner codes 301 and 409.
	 */
	private void showServiceMessage(String message) {
		alertDialog = new ConfirmDialog(this);
		alertDialog.message(message);
		if (!alertDialog.isShowing()) {
			alertDialog.setCanceledOnTouchOutside(true);
			alertDialog.show();
		}
	}

	/**
	 * "放弃" closes the panel and keeps the stored name. "保存" applies the name, either through the
	 * server rename in mode 2, which closes the panel on success, or through a local update that
	 * leaves the panel open.
	 */
	private void showSaveChangesDialog(String name) {
		ConfirmDialog dialog = new ConfirmDialog(PhotoListActivity.this);
		dialog.message("是否保存当前修改的内容？")
				.cancelText("放弃")
				.cancelListener(new ConfirmDialog.CancelListener() {
					@Override
					public void onCancelClick() {
						detailPanel.setVisibility(View.GONE);
					}
				})
				.confirmText("保存")
				.confirmListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirmClick() {
						currentFile.setFileName(name);
						if (currentFile.getTaskId() != 0) {    // 如果 taskId 不为零，需要同时请求重命名接口
							renameEvidence(currentFile.getTaskId(), name, 2);
						} else {
							uploadManager.updateFile(currentFile);
						}
					}
				}).show();
	}

	/**
	 * Confirming opens the account screen where verification is done.
	 */
	private void showRealNameDialog(String message) {
		realNameDialog = new ConfirmDialog(PhotoListActivity.this);
		realNameDialog.message(message).layoutRes(R.layout.dialog_iknow).title("温馨提示")
				.confirmText("去认证")
				.confirmListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onConfirmClick() {
						startActivity(new Intent(PhotoListActivity.this, AccountMagActivity.class));
					}
				});
		if (!realNameDialog.isShowing()) {
			realNameDialog.setCanceledOnTouchOutside(true);
			realNameDialog.show();
		}
	}


	/**
	 * Third step of the start flow. The server confirms the account and returns its own time,
	 * which every capture screen receives as "serviceTime". Any network-level failure hides the
	 * progress dialog and shows a notice. Status 1 starts the mode's screen. Status 0 with inner code 301 or
	 * 409 shows the server's text, and any other inner code is treated as insufficient balance.
	 */
	final void checkAccountAndStart(final int requestCode) {
		// The timer started here is ended in startWebSearch, startScreenRecord, or the capture
		// branch just before a screen is launched.
		TimeUtils.startTiming();
		// The offline check comes before showProgress, so this return leaves no dialog to hide.
		if (!NetworkUtils.isNetworkAvailable(PhotoListActivity.this)) {
			ToastUtil.showShortToast(PhotoListActivity.this, "无网络连接，请联网重试");
			return;
		}
		showProgress("加载中...");
		ApiClient.getInstance().checkAccountStatus(requestCode, 1, new ApiCallback() {
			@Override
			public void onApiResult(int code, String message, ApiResponse result) {
				AccountStatusBean responseData = (AccountStatusBean) result;
				if (!ObjectUtils.isNull(responseData)) {
					if (responseData.getCode() == 200) {    // 请求成功
						if (responseData.getDatas().getStatus() == 1) {
							// The server time is passed as a long in milliseconds to every capture
							// screen; the formatted string is used only for logging.
							Long serviceTime = responseData.getDatas().getServesTime();
							String dateStr = DateFormatter.format(new Date(serviceTime.longValue()), "yyyy-MM-dd HH:mm:ss");
							Log.i("PhotoList", "dateStr" + dateStr);


							// The RSA id and key from this response are saved to the "RsaInfo"
							// preferences before any capture screen is started.
							SharedPrefsHelper.saveValue(PhotoListActivity.this, "RsaInfo", "rsaId", responseData.getDatas().getRsaId());
							SharedPrefsHelper.saveValue(PhotoListActivity.this, "RsaInfo", "priKey", responseData.getDatas().getPrivateKey());

							AppConstants.logBuffer.append(requestCode + "-- response-complite-serverTime:" + serviceTime + " -- " + System.currentTimeMillis() + " --> ");
							switch (requestCode) {
								case 30001:  // 网页快照取证
									startWebSearch(serviceTime);
									break;
								case 30002: // 网页录屏取证
									// balanceText holds whatever an earlier insufficient-balance
									// reply set, or null if none came.
									startScreenRecord(balanceText, serviceTime);
									break;
								case 50001: // 拍照取证
									hideProgress();

									// The camera probe stands in for a permission check. On
									// failure the intent waits in pendingCameraIntent until
									// onRequestPermissionsResult; API 23 and later explain and
									// then request, while older versions point to settings.
									boolean cameraAvailable = isCameraAvailable();
									TimeUtils.endTiming();
									Intent cameraIntent = new Intent(PhotoListActivity.this,
											CameraAty.class);
									cameraIntent.putExtra("serviceTime", serviceTime);
									cameraIntent.putExtra("flag", "camera");
									cameraIntent.putExtra("loc", address);
									// Before the first location callback both coordinates are 0.0,
									// so this extra reads "0.0,0.0" and address is null.
									cameraIntent.putExtra("longlat", latitude + "," + longitude);
									if (!cameraAvailable) {
										pendingCameraIntent = cameraIntent;
										if (Build.VERSION.SDK_INT >= 23) {
											ConfirmDialog confirmDialog = new ConfirmDialog(PhotoListActivity.this);
											confirmDialog.title("温馨提示").message(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的相机权限，" + AppConstants.noticeText1).confirmText("确定").confirmListener(new ConfirmDialog.ConfirmListener() {
												@Override
												public void onConfirmClick() {
													requestPermissions(cameraPermissions, cameraRequestCode);
												}
											}).show();
										} else {
											showPermissionDeniedDialog("您没有开启拍照权限！");
										}


									} else {
										startActivity(cameraIntent);
									}
									break;
								case 50003:  // 录像取证
									hideProgress();
									Intent videoIntent = new Intent(PhotoListActivity.this, CameraAty.class);
									videoIntent.putExtra("flag", "video");
									videoIntent.putExtra("serviceTime", serviceTime);
									videoIntent.putExtra("loc", address);
									videoIntent.putExtra("longlat", latitude + "," + longitude);
									boolean audioAllowed = hasMicrophonePermission();
									boolean available = isCameraAvailable();
									TimeUtils.endTiming();


									// Video needs both the camera and the microphone; if either
									// check fails, the intent waits for the combined request.
									if (!available || !audioAllowed) {
										pendingVideoIntent = videoIntent;
										if (Build.VERSION.SDK_INT >= 23) {
											ConfirmDialog confirmDialog = new ConfirmDialog(PhotoListActivity.this);
											confirmDialog.title("温馨提示").message(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的相机和麦克风权限，" + AppConstants.noticeText1).confirmText("确定").confirmListener(new ConfirmDialog.ConfirmListener() {
												@Override
												public void onConfirmClick() {
													requestPermissions(cameraAudioPermissions, cameraAudioRequestCode);
												}
											}).show();
										} else {
											showPermissionDeniedDialog("您没有开启录像或麦克风权限！");
										}

									} else {
										startActivity(videoIntent);
									}

									break;
								case 50002:  // 录音取证
									hideProgress();
									Intent intent = new Intent(PhotoListActivity.this,
											LiveRecordImplementationActivity.class);
									intent.putExtra("serviceTime", serviceTime);
									intent.putExtra("loc", address);
									intent.putExtra("longlat", latitude + "," + longitude);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									TimeUtils.endTiming();
									if (!hasMicrophonePermission()) {
										pendingAudioIntent = intent;
										if (Build.VERSION.SDK_INT >= 23) {
											ConfirmDialog confirmDialog = new ConfirmDialog(PhotoListActivity.this);
											confirmDialog.title("温馨提示").message(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的麦克风权限，" + AppConstants.noticeText2).confirmText("确定").confirmListener(new ConfirmDialog.ConfirmListener() {
												@Override
												public void onConfirmClick() {
													requestPermissions(audioPermissions, audioRequestCode);
												}
											}).show();
										} else {
											showMicrophoneDeniedDialog();
										}

									} else {
										startActivity(intent);
									}
									break;
								case 50005:
									hideProgress();

									Intent appScreenRecordIntent = new Intent(PhotoListActivity.this,
											APPScreenRecordActivity.class);
									appScreenRecordIntent.putExtra("serviceTime", serviceTime);
									appScreenRecordIntent.putExtra("loc", address);
									appScreenRecordIntent.putExtra("longlat", latitude + "," + longitude);
									appScreenRecordIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									// For screen recording the timer is ended only when the
									// recording service is not already running.
									if (!isServiceRunning()) {
										TimeUtils.endTiming();
									}

									boolean audioAllowed2 = hasMicrophonePermission();
									boolean available2 = isCameraAvailable();

									if ((available2 && audioAllowed2)) {
										startActivity(appScreenRecordIntent);
									} else {
										pendingVideoIntent = appScreenRecordIntent;
										if (Build.VERSION.SDK_INT >= 23) {
											// No explanation dialog is shown here. The intent is
											// kept in pendingVideoIntent, so the combined
											// request's handler launches the screen recording
											// screen.
											requestPermissions(cameraAudioPermissions, cameraAudioRequestCode);
										} else {
											showPermissionDeniedDialog("您没有开启相机或麦克风权限！");
										}
									}
									break;
							}
						} else if (responseData.getDatas().getStatus() == 0) {
							hideProgress();
							if (responseData.getDatas().getCode() == 301 || responseData.getDatas().getCode() == 409) {
								showServiceMessage(responseData.getDatas().getShowText());
							} else {  // 余额不足
								// The balance arrives in cents. For example, 1500 gives "¥15.00",
								// and exactly 0 gives "¥0.00".
								int accountBalance = responseData.getDatas().getAccountBalance();
								if (accountBalance == 0) {
									balanceText = "¥0.00";
								} else {
									balanceText = "¥" + new BigDecimal(accountBalance).movePointLeft(2).toPlainString();
								}
								// The formatted balance reaches the recharge screen as
								// showDialog's "accountBalance" extra.
								showDialog("余额不足，请充值！");
							}
						}
					} else {
						// A wrapper code other than 200 shows the server's message.
						hideProgress();
						ToastUtil.showShortToast(PhotoListActivity.this, responseData.getMsg());
					}
				} else {    // 空对象判断
					hideProgress();
					ToastUtil.showShortToast(PhotoListActivity.this, "加载失败，请重试！");
				}
			}

			@Override
			public void onApiResultFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				hideProgress();
				ToastUtil.showShortToast(PhotoListActivity.this, "网络连接失败");
			}
		});
	}

	/**
	 * The flag parameter hides the field: 1 preserves the file after a successful rename, and 2
	 * only closes the panel. On code 200 the local database name is updated for the record's path.
	 * A failed request reaches the empty failure callback, so nothing is shown.
	 */
	private void renameEvidence(int taskId, String name, int flag) {
		ApiClient.getInstance().renameEvidence(taskId, name, new ApiCallback() {
			@Override
			public void onApiResult(int i, String s, ApiResponse apiResponse) {
				LogUtils.e("==============" + apiResponse.getCode() + "==" + apiResponse.getMsg() + "==" + apiResponse);
				if (apiResponse.getCode() == 200) {
					FileManager.getInstance().updateFilePath(name, currentFile.getFilePath());
					if (flag == 1) { // 需要保全
						saveFile(currentFile);
					} else {
						detailPanel.setVisibility(View.GONE);
					}
				} else {
					AppUtils.showToast(getApplicationContext(), apiResponse.getMsg());
				}
			}

			@Override
			public void onApiResultFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {

			}
		});
	}

	/**
	 * Confirming opens the vendor-specific permission settings.
	 */
	private void showPermissionDeniedDialog(String message) {
		alertDialog = new ConfirmDialog(this);
		alertDialog.message(message).title("去设置").confirmListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirmClick() {
				openPermissionSettings();
			}
		});
		if (!alertDialog.isShowing()) {
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(true);
		}
	}

	// 检验文件是否存在
	private boolean fileExists(String picPath) {
		File vFile = new File(picPath);
		if (!vFile.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * The progress dialog is shown on the calling thread and the checksum is computed on a new
	 * thread, so large files do not block the UI. A match is handed to PhotoListHandler as message
	 * 1; a mismatch shows a tamper notice.
	 */
	private void verifyFileIntegrity(final FileInfo info) {
		showProgress("正在加载...");
		new Thread() {
			@Override
			public void run() {
				super.run();
				String hash = HashUtils.fileChecksum(info.getFilePath());
				if (hash != null) {
					hideProgress();
					if (hash.equals(info.getChecksum())) {    // 比较文件篡改通过
						// Copied to a local because onDestroy sets the field to null; once that
						// happens, the result is dropped.
						PhotoListHandler handler = listHandler;
						if (handler != null) {
							handler.sendMessage(handler.obtainMessage(1, info));
						}
					} else {
						ToastUtil.showShortToast(PhotoListActivity.this, "文件被非法篡改");
					}
				}

			}

		}.start();
	}

	/**
	 * Filters are reset to nameFilter alone before the name is set, so a length cap left by the
	 * text watcher from an earlier record cannot cut the new name.
	 */
	public void showFileDetail(FileInfo mInfo) {

		pendingSelection = true;
		currentFile = mInfo;
		fileNameEdit.setText("");
		detailPanel.setVisibility(View.VISIBLE);
		if (flag == 50001) {     // 设置清晰图片展示
			Glide.with(this).load(mInfo.getFilePath()).into(detailPhotoView);
		} else if (flag == 50003 || flag == 50005) {
			Glide.with(this).load(mInfo.getFilePath()).into(detailVideoView);
			videoTimeText.setText(mInfo.getFileTime());
		} else if (flag == 50002) {
			videoTimeText.setText(mInfo.getFileTime());
		}
		fileNameEdit.setFilters(new InputFilter[]{nameFilter});
		fileNameEdit.setText(mInfo.getFileName());

		// The first tap puts the cursor length - 4 characters in, just before a four-character
		// extension: "scan.jpg" has length 8, so the cursor lands after "scan".
		int length = mInfo.getFileName().length();
		detailLocationText.setText(mInfo.getFileLoc());
		dateText.setText(mInfo.getFileCreatetime());
		// The size is stored as a decimal string of bytes and formatted by FileSizes.
		fileSizeText.setText(FileSizes.formatSize(Long.parseLong(mInfo.getFileSize())));
		fileNameEdit.setCursorVisible(false);
		fileNameEdit.requestFocus();
		fileNameEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				fileNameEdit.setCursorVisible(true);
				if (pendingSelection) {
					fileNameEdit.setSelection(length - 4);
					pendingSelection = false;
				}
			}
		});
	}

	public void saveFile(FileInfo mInfo) {
		
		DebugLog.logError("文件路径===" + mInfo.getFilePath());
		// A record whose local file is gone is refused before any hashing or upload.
		if (fileExists(mInfo.getFilePath())) {
			verifyFileIntegrity(mInfo);
		} else {
			ToastUtil.showShortToast(PhotoListActivity.this, "文件已被删除");
		}
	}

	private void openMeizuSettings(Context context) {
		Intent intent = new Intent();

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// API 9 and later open the app details screen; the branch for API 8 and earlier uses the
		// legacy installed-app screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			Uri uri = Uri.fromParts("package", getPackageName(), null);
			intent.setData(uri);
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {

			intent.setAction(Intent.ACTION_VIEW);

			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");

			intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());

		}

		startActivity(intent);
	}

	private void initLocation() {
		// The latest callback overwrites address and coordinates, and capture intents read
		// whatever values were last received. onDestroy stops the provider.
		locationProvider.start(getApplicationContext(), new LocationCallback() {
			@Override
			public void onLocation(String address, Double longitude, Double latitude, String localLatLng, String flagExist) {
				PhotoListActivity.this.address = address;
				PhotoListActivity.this.longitude = longitude;
				PhotoListActivity.this.latitude = latitude;
			}
		});
	}

	/**
	 * Request codes 1, 2 and 3 belong to the framework's requestPermissions. The pending intents
	 * keep the built capture intent until the result arrives.
	 */
	private int cameraRequestCode = 1;
	private int cameraAudioRequestCode = 2;
	private Intent pendingCameraIntent;
	private Intent pendingVideoIntent;
	private Intent pendingAudioIntent;
	static String[] cameraPermissions = {Manifest.permission.CAMERA};
	static String[] cameraAudioPermissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
	static String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};
	private int audioRequestCode = 3;
	private double longitude;
	private double latitude;
	private String balanceText;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 请求拍照权限
		if (requestCode == cameraRequestCode) {
			// The camera screen opens unless the first result is a denial of CAMERA.
			if (grantResults[0] == PackageManager.PERMISSION_DENIED && permissions[0].equals(Manifest.permission.CAMERA)) {
				showPermissionDeniedDialog("您没有开启拍照权限！");
			} else {
				startActivity(pendingCameraIntent);
			}
		} else if (requestCode == cameraAudioRequestCode) {
			// Both results must be other than denied; this code also serves the screen recording
			// start, whose intent sits in pendingVideoIntent.
			if (grantResults[0] != PackageManager.PERMISSION_DENIED && grantResults[1] != PackageManager.PERMISSION_DENIED) {
				startActivity(pendingVideoIntent);
			} else {
				showPermissionDeniedDialog("您没有开启录像或录音权限！");
			}
		} else if (requestCode == audioRequestCode) {
			if (grantResults[0] == PackageManager.PERMISSION_DENIED && permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
				showMicrophoneDeniedDialog();
			} else {
				startActivity(pendingAudioIntent);
			}
		}
	}

	/**
	 * A failure to open the screen is only printed.
	 */
	private void openAppDetailSettings() {
		Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));

		try {
			startActivity(settingsIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 检查麦克风权限
	private boolean hasMicrophonePermission() {
		// API 23 and later use the runtime permission state. Older versions report true while the
		// screen recording service runs, and otherwise probe with AudioPermissionUtils.
		if (Build.VERSION.SDK_INT >= 23) {
			return checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_DENIED;
		} else {
			if (MyApplication.getAppInstance().isScreenRecordServiceRunning()) {
				return true;
			}
			return AudioPermissionUtils.isRecordAudioAllowed(this);
		}
	}

	/**
	 * Opens the vendor permission manager by explicit component. Any failure shows "跳转失败" and
	 * falls back to the app details screen.
	 */
	private void openHuaweiSettings() {
		try {
			Intent intent = new Intent("demo.example.tiaozhuan");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
			startActivity(intent);
		} catch (Exception e) {
			ToastUtil.showShortToast(PhotoListActivity.this, "跳转失败");
			e.printStackTrace();
			openAppDetailSettings();
		}
	}

	/**
	 * 根据包名查找软件，再根据查找到的第一个结果启动
	 */
	private void launchAppByPackage(String packagename) {
		PackageInfo pi = null;
		try {
			pi = getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// An uninstalled package returns silently, so the caller's settings request does nothing.
		if (pi == null) {
			return;
		}

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(pi.packageName);
		List<ResolveInfo> resolveinfoList = getPackageManager().queryIntentActivities(resolveIntent, 0);
		Log.i("MainActivity", "resolveinfoList" + resolveinfoList.size());
		for (int i = 0; i < resolveinfoList.size(); i++) {
			Log.i("MainActivity", resolveinfoList.get(i).activityInfo.packageName + resolveinfoList.get(i).activityInfo.name);
		}
		Iterator iterator = resolveinfoList.iterator();
		ResolveInfo resolveinfo = (ResolveInfo) iterator.next();
		if (resolveinfo != null) {


			String pkgName = resolveinfo.activityInfo.packageName;
			// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
			String className = resolveinfo.activityInfo.name;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(pkgName, className);
			intent.setComponent(cn);
			// If the launcher activity cannot start, the app details screen opens instead.
			try {
				startActivity(intent);

			} catch (Exception e) {
				openAppDetailSettings();
				e.printStackTrace();
			}
		}
	}

	/**
	 * The parameter is the dialog message; confirming opens the recharge screen with balanceText.
	 */
	private void showDialog(String btnTitle) {

		alertDialog = new ConfirmDialog(this);

		alertDialog.message(btnTitle).confirmText("去充值").confirmListener(new ConfirmDialog.ConfirmListener() {
			@Override
			public void onConfirmClick() {
				Intent intent = new Intent(PhotoListActivity.this, AccountPayActivity.class);
				intent.putExtra("accountBalance", balanceText);
				startActivity(intent);
			}
		});
		if (!alertDialog.isShowing()) {
			alertDialog.show();
			alertDialog.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * The shared action log is encrypted and appended to a hidden file on a background thread. The
	 * buffer is read and cleared on the main thread before the write starts. The receiver,
	 * pending handler messages and location updates are released here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		paused = false;
		DebugLog.logError("==行为日志==" + AppConstants.logBuffer.toString());
		final String log;
		// The worker encrypts only this copy; anything appended after the buffer is cleared goes
		// into the next flush.
		synchronized (AppConstants.logBuffer) {
			log = AppConstants.logBuffer.toString();
			AppConstants.logBuffer.setLength(0);
		}
		new Thread(new Runnable() {

			@Override
			public void run() {
				String data = null;
				try {
					// If encryption throws, data stays null and that null is what appendToFile
					// receives.
					data = CipherUtils.encrypt(log, "YOUR_LOG_KEY_16B");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (InvalidAlgorithmParameterException e) {
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					e.printStackTrace();
				} catch (BadPaddingException e) {
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					e.printStackTrace();
				}
				FileUtils.appendToFile(PhotoListActivity.this, AppConstants.appRootDir + "/.app_act.log", data);
			}
		}).start();
		// The receiver registered in initData is removed here, and the null assignment keeps it
		// from being unregistered twice.
		if (netReceiver != null) {
			unregisterReceiver(netReceiver);
			netReceiver = null;
		}
		if (listHandler != null) {
			listHandler.removeCallbacksAndMessages(null);
			listHandler = null;
		}
		locationProvider.stop();
	}

	// 解析时长
	private int parseDurationSeconds(String durationStr) {
		if (StringUtils.isEmpty(durationStr)) {
			return 0;
		}
		String[] parts = durationStr.split(":");
		if (parts.length == 3) {
			return Integer.parseInt(parts[0]) * 3600
					+ Integer.parseInt(parts[1]) * 60
					+ Integer.parseInt(parts[2]);
		}
		return 0;
	}

	/**
	 * Set true in onPause and false in onDestroy.
	 */
	private boolean paused;

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		// Resetting the shared counter here makes back navigation from this screen close it,
		// unless another component sets the counter again before the user returns.
		AppConstants.counter = 0;
	}

	/**
	 * Each character in U+4E00 to U+9FA5 counts 2 and every other character counts 1, so "报告a1"
	 * counts 2 + 2 + 1 + 1 = 6.
	 */
	private int countFileNameLength(String str) {
		Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
		int strLen = 0;// 存放汉字与英文字母混合体的总长度
		for (int i = 0; i < str.length(); i++) {
			if (p.matcher(str.charAt(i) + "").find()) {// 判断某个字符是否为汉字
				strLen += 2;
			} else {
				strLen += 1;
			}
		}
		DebugLog.logError("文件名长度====" + strLen);
		return strLen;
	}

	/**
	 * Opens a vendor security app's launcher screen by its package name.
	 */
	private void openOppoSettings() {
		launchAppByPackage("com.coloros.safecenter");
	}

	/**
	 * Same approach as openOppoSettings, with a different package string.
	 */
	private void openCoolpadSettings() {
		launchAppByPackage("com.yulong.android.security:remote");
	}

	@Override
	protected void onResume() {
		super.onResume();
		DebugLog.logError("刷新状态====" + AppConstants.counter + "====" + AppConstants.index);
		// The web list reloads when the shared counter is 2 or the index is 1. Only the index is
		// reset, and only in the web modes.
		if (AppConstants.counter == 2 || AppConstants.index == 1) {
			if (flag == 30001 || flag == 30002) {
				webRecordFragment.toRefresh();
				AppConstants.index = 0;
			}
		}

	}

	/**
	 * 查询记录数量
	 */
	public void loadRecordCount(int sentextras) {
		// Parsed at two levels: the wrapper code, then the "code" inside the data JSON. "number"
		// sets the finished count, and "failedNumber" sets the first tab's count in web modes
		// only; empty values are skipped. The dialog is hidden on every result path, but the
		// failure callback is empty.
		ApiClient.getInstance().getRecordCount(sentextras, new ApiCallback() {
			@Override
			public void onApiResult(int code, String message, ApiResponse result) {
				BaseStringBean responseData = (BaseStringBean) result;
				if (responseData.getCode() == 200) {    // http请求成功
					com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(responseData.getData());
					int rspCode = jsonObject.getIntValue("code");
					if (rspCode == 200) {  //  jishu接口请求成功
						com.alibaba.fastjson.JSONObject datas = jsonObject.getJSONObject("datas");
						String number = datas.getString("number");
						String failedNumber = datas.getString("failedNumber");
						if (!StringUtils.isEmpty(number)) {
							setFinishCount(Integer.parseInt(number));
						}
						if (flag == 30001 || flag == 30002) {
							if (!StringUtils.isEmpty(failedNumber)) {
								setSaveCount(Integer.parseInt(failedNumber));
							}
						}
					} else {    //  jishu接口请求失败
						ToastUtil.showShortToast(PhotoListActivity.this, jsonObject.getString("msg"));
					}
				} else {    //   http请求失败
					ToastUtil.showShortToast(PhotoListActivity.this, responseData.getMessage());
				}
				hideProgress();
			}

			@Override
			public void onApiResultFailure(int i, Header[] headers, byte[] responseBody, Throwable throwable) {

			}
		});
	}

	@Override
	protected void stopRequest() {
		finishFragment.stopRequest();
		if (flag == 30002 || flag == 30001) {
			webRecordFragment.stopRequest();
		}
		super.stopRequest();
	}

	public void openPermissionSettings() {
		// Compares the exact, case-sensitive manufacturer string; any value not listed, or a
		// different spelling, falls back to the generic app details screen.
		String manufacturer = Build.MANUFACTURER;
		if ("HUAWEI".equals(manufacturer)) {
			openHuaweiSettings();
		} else if ("vivo".equals(manufacturer)) {
			openVivoSettings();
		} else if ("OPPO".equals(manufacturer)) {
			openOppoSettings();
		} else if ("Coolpad".equals(manufacturer)) {
			openCoolpadSettings();
		} else if ("Meizu".equals(manufacturer)) {
			openMeizuSettings(this);
		} else if ("Xiaomi".equals(manufacturer)) {
			openXiaomiSettings();
		} else if ("samsung".equals(manufacturer)) {
			openSamsungSettings();
		} else {
			openAppDetailSettings();
		}
	}

}
