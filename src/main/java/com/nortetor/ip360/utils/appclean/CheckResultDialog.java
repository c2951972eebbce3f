/*
 * Shows a dialog that runs a sequence of device-environment checks, lists their results, and then
 * lets the user start or end evidence capture depending on the outcome. showCheckResult appends
 * five placeholder rows, plus one row per code in the shared AppConstants.selectedPermissions
 * list, and checks root at once. UiHandler then steps through the remaining checks one message at
 * a time, 200 ms apart for device rows and 400 ms for app rows, replacing each placeholder in
 * mList with its result. Device failures clear isPassed and app failures clear isAppPassed.
 * showLastResult then sets the final hints and unlocks the button, whose tap reports to
 * OnCheckClickListener and dismisses the dialog. setType should precede a new run because it is
 * the only place mList is cleared.
 */
package com.nortetor.ip360.utils.appclean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.nortetor.ip360.activity.BaseActivity;
import com.nortetor.ip360.utils.AppUtils;
import com.nortetor.ip360.utils.DebugLog;
import app.config.AppConstants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CheckResultDialog extends AlertDialog {

    private Context mContext;

    private TextView mDCheckResultTitle; //标题
    private TextView mDCheckResultHintStr; //错误提示
    private ImageView mDCheckResultRight; //√图片
    private TextView mDCheckResultHintNo; //提示下载应用商店
    private TextView mDCheckResultHint; //提示
    private RecyclerView mDCheckResultList; //列表
    private TextView mDCheckResultNow; //按钮

    /**
     * initTypeView and the click handler treat any value other than "0" or "1" as the error type,
     * while showResult, UiHandler and showLastResult test for "2" exactly; only the String
     * constructor and setType change it from "0".
     */
    private String mType = "0"; //类别（0-开始取证,1-结束取证,2-错误提醒）

    private OnCheckClickListener onCheckClickListener;

    private CheckResultAdapter mAdapter;

    /**
     * Created in initView with the no-argument Handler constructor, so it runs on the looper of
     * the thread that builds the dialog; every check after root runs in its handleMessage.
     */
    private UiHandler uiHandler;
    /**
     * Row model shared with CheckResultAdapter: indexes 0-4 hold the device checks in fixed order
     * (root, developer options, the CheckRootUtils check, VPN, proxy) and indexes 5 onward hold
     * one app row per selected code.
     */
    private ArrayList<CheckResultBean> mList = new ArrayList<>();

    /**
     * A failed device check sets it false for the rest of the run; each new run resets it. App
     * checks set isAppPassed instead and never touch it.
     */
    private Boolean isPassed = true; //是否检测通过(ROOT,开发者选项,VPN,代理)
    /**
     * Only changes the type "0" success layout in showLastResult; the button outcome depends on
     * isPassed alone, so a failed app check still lets onStartCheck(false) be sent.
     */
    private Boolean isAppPassed = true; //是否通过(应用验真)
    private Boolean isStarted = true;

    /**
     * Keeps the default type "0"; mContext is stored before initView because the layout is
     * inflated from it.
     */
    protected CheckResultDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }

    protected CheckResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    /**
     * The only constructor that takes the type and stops an outside touch from closing the dialog;
     * the type is set before initView so initTypeView lays out for it.
     */
    protected CheckResultDialog(Context context, String type) {
        super(context);
        this.mContext = context;
        setCanceledOnTouchOutside(false); //点击弹窗外部不关闭弹窗
        this.mType = type;
        initView();
    }


    /**
     * Inflates the layout, binds views, applies the type layout and wires the button; it runs once
     * per dialog from a constructor, while later runs go through setType and showCheckResult only.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_check_result, null);
        setView(view);

        uiHandler = new UiHandler(this);

        mDCheckResultTitle = (TextView) view.findViewById(R.id.mDCheckResultTitle);
        mDCheckResultHintStr = (TextView) view.findViewById(R.id.mDCheckResultHintStr);
        mDCheckResultRight = (ImageView) view.findViewById(R.id.mDCheckResultRight);
        mDCheckResultHintNo = (TextView) view.findViewById(R.id.mDCheckResultHintNo);
        mDCheckResultHint = (TextView) view.findViewById(R.id.mDCheckResultHint);
        mDCheckResultNow = (TextView) view.findViewById(R.id.mDCheckResultNow);
        mDCheckResultList = (RecyclerView) view.findViewById(R.id.mDCheckResultList);

        mDCheckResultTitle.setText("取证环境检测结果");
        mDCheckResultHintNo.setText("* 未安装的手机应用程序请在官方应用市场下载安装后取证");
        mDCheckResultHint.setText("注：取证过程中请不要改变上述条件，否则取证将立即终止，无法使用录屏取证。");

        //根据类型，显示不同的界面
        initTypeView();

        initData();

        // The button does nothing useful until showLastResult sets isEndCheck, so a run cannot be
        // confirmed while rows are still pending.
        mDCheckResultNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测过程是否已结束
                if (!isEndCheck) {
                    AppUtils.showToastMessage(mContext, "请等待检测结束！");
                    return;
                }
                // Cleared before the repeat-click test, so after a tap gets past the first check,
                // the button stays locked until another run finishes, whether or not
                // AppUtils.isRepeatClick(1000) then stops this tap.
                isEndCheck = false;
                if (AppUtils.isRepeatClick(1000)) return;
                if (mType.equals("0")) {
                    //开始取证前
                    if (isPassed) {
                        if (onCheckClickListener != null) {
                            onCheckClickListener.onStartCheck(false);
                        }
                    } else {
                        //未通过检测，不能进行取证
                        if (onCheckClickListener != null) {
                            onCheckClickListener.onStartCheck(true);
                        }
                    }
                    dismiss();
                } else if (mType.equals("1")) {
                    //结束取证前
                    if (onCheckClickListener != null) {
                        // onEndCheck receives isPassed directly, the opposite sense of the
                        // onStartCheck flag.
                        onCheckClickListener.onEndCheck(isPassed);
                    }
                    dismiss();
                } else { //错误
                    if (isPassed) {
                        if (onCheckClickListener != null) {
                            onCheckClickListener.onStartCheck(false);
                        }
                    } else {
                        //未通过检测，不能进行取证
                        if (onCheckClickListener != null) {
                            onCheckClickListener.onStartCheck(true);
                        }
                    }
                    dismiss();
                }
            }
        });
    }

    private void initData() {

    }

    /**
     * Sets hint visibility and button text per type; hints hidden here are shown later by
     * showLastResult according to the result.
     */
    private void initTypeView() {
        // These are reset on every type change, so a new run starts with every check counted as
        // passed.
        isPassed = true;
        isAppPassed = true;
        mDCheckResultTitle.setText("取证环境检测结果");
        if (mType.equals("0")) {
            mDCheckResultHintStr.setVisibility(View.GONE);
            mDCheckResultRight.setVisibility(View.GONE);
            mDCheckResultHintNo.setVisibility(View.GONE);
            mDCheckResultHint.setVisibility(View.VISIBLE);
            mDCheckResultNow.setText("开始取证");
        } else if (mType.equals("1")) {
            mDCheckResultHintStr.setVisibility(View.GONE);
            mDCheckResultRight.setVisibility(View.GONE);
            mDCheckResultHintNo.setVisibility(View.GONE);
            mDCheckResultHint.setVisibility(View.GONE);
            mDCheckResultNow.setText("结束取证");
        } else { //错误
            mDCheckResultHintStr.setVisibility(View.GONE);
            mDCheckResultRight.setVisibility(View.GONE);
            mDCheckResultHintNo.setVisibility(View.GONE);
            mDCheckResultHint.setVisibility(View.VISIBLE);
            mDCheckResultNow.setText("开始取证");
        }
    }

    /**
     * Stores the codes in the static AppConstants.selectedPermissions, which showResult and
     * UiHandler read later, then shows the dialog and starts the checks.
     */
    public void showCheckResult(ArrayList<String> list) {
        AppConstants.selectedPermissions = list;
        show();
        showResult();
    }

    //打印应用签名的Hex
    private void showll() {
        PackageInfo packageInfo;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo("com.nortetor.ip360.activity", PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logError("签名===");
            e.printStackTrace();
            packageInfo = null;
        }
        // Logs the first signing certificate of the named package as uppercase hex through
        // bytesToHexString.
        DebugLog.logError("签名===" + bytesToHexString(packageInfo.signatures[0].toByteArray()));
    }

    /**
     * byte[]转化为大写Hex
     */
    public static final String bytesToHexString(byte[] bytes) {
        StringBuffer hexString = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0-255 before formatting, so byte -1
            // gives "ff" rather than "ffffffff".
            String tempStr = Integer.toHexString(bytes[i] & 0xFF);
            // Values below 16 format as one digit and get a leading 0: byte 10 gives "a" and is
            // written as "0A", keeping two characters per byte; an empty array yields "".
            if (tempStr.length() < 2) {
                hexString.append(0);
            }
            hexString.append(tempStr.toUpperCase());
        }
        return hexString.toString();
    }

    /**
     * Prepares a new run: switches the type, empties mList so the next showResult starts from
     * index 0, and restores layout and flags through initTypeView; currentCheckPosition is not
     * changed here.
     */
    public void setType(String type) {
        this.mType = type;
        mList.clear();
        initTypeView();

    }

    /**
     * Runs the checks against whatever AppConstants.selectedPermissions already holds; showResult
     * calls size() on it, so it must not be null.
     */
    public void showCheckResult() {
        show();
        showResult();
    }


    @SuppressLint("NotifyDataSetChanged")
    private void showResult() {

        // Five placeholders reserve indexes 0-4, so each device step can remove and re-insert at a
        // fixed index and the rows keep their order while checks run.
        mList.add(new CheckResultBean("", "", false));
        mList.add(new CheckResultBean("", "", false));
        mList.add(new CheckResultBean("", "", false));
        mList.add(new CheckResultBean("", "", false));
        mList.add(new CheckResultBean("", "", false));

        DebugLog.logError("展示结果===" + AppConstants.selectedPermissions.size() + "===" + mType);
        // The error type gets no app rows, and UiHandler's step 4 ends its run before looking at
        // index 5.
        if (!mType.equals("2")) {
            // Codes map to packages: "0" com.tencent.mm, "1" com.tencent.mobileqq, "2"
            // com.sina.weibo, "3" com.taobao.taobao, "4" com.ss.android.ugc.aweme, any other
            // com.smile.gifmaker; for codes ["0","2"] mList ends with 7 rows.
            for (String type : AppConstants.selectedPermissions) {
                if (type.equals("0")) {
                    mList.add(new CheckResultBean("", "", false, "com.tencent.mm"));
                } else if (type.equals("1")) {
                    mList.add(new CheckResultBean("", "", false, "com.tencent.mobileqq"));
                } else if (type.equals("2")) {
                    mList.add(new CheckResultBean("", "", false, "com.sina.weibo"));
                } else if (type.equals("3")) {
                    mList.add(new CheckResultBean("", "", false, "com.taobao.taobao"));
                } else if (type.equals("4")) {
                    mList.add(new CheckResultBean("", "", false, "com.ss.android.ugc.aweme"));
                } else {
                    mList.add(new CheckResultBean("", "", false, "com.smile.gifmaker"));
                }
            }
        }

        // The adapter wraps mList itself on the first run, so later runs only notify it after
        // mutating the same list; UiHandler relies on mAdapter being set here before any message
        // is sent.
        if (mAdapter == null) {
            mAdapter = new CheckResultAdapter(mContext, mList);
            mDCheckResultList.setLayoutManager(new LinearLayoutManager(mContext));
            mDCheckResultList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // Removing and re-inserting at 0 replaces the placeholder; the new row becomes visible at
        // the next notifyDataSetChanged, which UiHandler's step 0 issues.
        mList.remove(0);
        if (ECheckUtils.isDeviceRooted()) {
            isPassed = false;
            mList.add(0, new CheckResultBean("ROOT情况", "手机被ROOT", false));
        } else {
            mList.add(0, new CheckResultBean("ROOT情况", "未ROOT", true));
        }

        if (uiHandler != null) {
            // Starts the handler chain: each step schedules the next, what values 0 to 4 for
            // device checks and 5 for every app row.
            uiHandler.sendEmptyMessageDelayed(0, 200);
        }

    }

    @SuppressLint("SetTextI18n")
    private void showLastResult() {
        //最后，显示最后的√或者×
        isEndCheck = true;
        if (isPassed) {
            if (mType.equals("1")) {

                //1结束取证
                mDCheckResultRight.setVisibility(View.VISIBLE);
                mDCheckResultHint.setVisibility(View.GONE);
                mDCheckResultHintStr.setVisibility(View.GONE);

            } else if (mType.equals("2")) {

                //2错误提示
                mDCheckResultRight.setVisibility(View.VISIBLE);
                mDCheckResultHint.setVisibility(View.VISIBLE);
                mDCheckResultHintStr.setVisibility(View.GONE);

            } else {
                //0开始取证
                mDCheckResultRight.setVisibility(View.VISIBLE);
                mDCheckResultHint.setVisibility(View.VISIBLE);
                mDCheckResultHintStr.setVisibility(View.GONE);
                // The only place isAppPassed is shown: a passed type "0" run with an unverifiable
                // app adds the install-from-store note.
                if (!isAppPassed) {
                    mDCheckResultHintNo.setVisibility(View.VISIBLE);
                    mDCheckResultHintNo.setText("* 未安装的手机应用程序请在官方应用市场下载安装后取证");
                }
            }
        } else {
            if (mType.equals("1")) {
                //1结束取证
                mDCheckResultRight.setVisibility(View.GONE);
                mDCheckResultHint.setVisibility(View.GONE);
                mDCheckResultHintNo.setVisibility(View.GONE);
                mDCheckResultHintStr.setVisibility(View.VISIBLE);
                mDCheckResultHintStr.setText("未通过校验的证据，点击作废证据将被清除");
            } else if (mType.equals("2")) {
                //2错误提示
                mDCheckResultHintNo.setVisibility(View.GONE);
                mDCheckResultRight.setVisibility(View.GONE);
                mDCheckResultHint.setVisibility(View.GONE);
                mDCheckResultHintStr.setVisibility(View.VISIBLE);
                mDCheckResultHintStr.setText("请按照下面的提示信息更改设置后再返回APP进行取证：");
            } else {
                //0开始取证
                mDCheckResultRight.setVisibility(View.GONE);
                mDCheckResultHintStr.setVisibility(View.VISIBLE);
                mDCheckResultHint.setVisibility(View.GONE);
                mDCheckResultHintNo.setVisibility(View.GONE);
                mDCheckResultHintStr.setText("请按照下面的提示信息更改设置后再返回APP进行取证：");
            }
            mDCheckResultTitle.setText("取证环境检测未通过");
            mDCheckResultNow.setText("结束取证");
        }
    }

    /**
     * Index of the next app row to check; 5 is the first row after the five device rows. Step 4
     * moves it to 6 and each step 5 that fills a row adds one.
     */
    public int currentCheckPosition = 5; //检测到的项目(前5项取决于条件，和权限顺序无关)
    /**
     * False until showLastResult runs; the click handler refuses to act while it is false and
     * clears it again when it does act.
     */
    private boolean isEndCheck = false; //是否结束检测过程

    /**
     * Holds the dialog only weakly so queued delayed messages do not keep it reachable; once it
     * has been collected, pending messages do nothing.
     */
    private static class UiHandler extends Handler {
        private final WeakReference<CheckResultDialog> mWeakReference;

        public UiHandler(CheckResultDialog dialog) {
            mWeakReference = new WeakReference<CheckResultDialog>(dialog);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final CheckResultDialog mDialog = mWeakReference.get();
            if (mDialog != null) {

                switch (msg.what) {
                    case 0:

                        // Each step first refreshes the adapter, which displays the row replaced
                        // by the previous step, then replaces its own row; the result put at index
                        // 1 here appears at step 1.
                        mDialog.mAdapter.notifyDataSetChanged();

                        mDialog.mList.remove(1);
                        if (ECheckUtils.isOpenDevelopmentSetting(mDialog.mContext)) {
                            mDialog.isPassed = false;
                            mDialog.mList.add(1, new CheckResultBean("开发者选项", "开发者选项已开启", false));
                        } else {
                            mDialog.mList.add(1, new CheckResultBean("开发者选项", "开发者选项未开启", true));
                        }

                        if (mDialog.uiHandler != null) {
                            mDialog.uiHandler.sendEmptyMessageDelayed(1, 200);
                        }

                        break;
                    case 1:

                        mDialog.mAdapter.notifyDataSetChanged();

                        mDialog.mList.remove(2);
                        // A second root-style test through CheckRootUtils, separate from the
                        // ECheckUtils test at index 0; either one failing clears isPassed.
                        if (CheckRootUtils.checkRoot()) {
                            mDialog.isPassed = false;
                            mDialog.mList.add(2, new CheckResultBean("越狱", "已越狱", false));
                        } else {
                            mDialog.mList.add(2, new CheckResultBean("越狱", "未越狱", true));
                        }

                        if (mDialog.uiHandler != null) {
                            mDialog.uiHandler.sendEmptyMessageDelayed(2, 200);
                        }

                        break;
                    case 2:

                        mDialog.mAdapter.notifyDataSetChanged();

                        mDialog.mList.remove(3);
                        // Either ECheckUtils test reporting a VPN fails the row; the second one
                        // receives the ConnectivityManager system service.
                        if (ECheckUtils.isDeviceInVPN() || ECheckUtils.checkVPN((ConnectivityManager) mDialog.mContext.getSystemService(Context.CONNECTIVITY_SERVICE))) {
                            mDialog.isPassed = false;
                            mDialog.mList.add(3, new CheckResultBean("VPN", "开启了VPN", false));
                        } else {
                            mDialog.mList.add(3, new CheckResultBean("VPN", "未开启VPN", true));
                        }

                        if (mDialog.uiHandler != null) {
                            mDialog.uiHandler.sendEmptyMessageDelayed(3, 200);
                        }

                        break;
                    case 3:

                        mDialog.mAdapter.notifyDataSetChanged();

                        mDialog.mList.remove(4);
                        if (ECheckUtils.isWifiProxy(mDialog.mContext)) {
                            mDialog.isPassed = false;
                            mDialog.mList.add(4, new CheckResultBean("代理", "使用了代理", false));
                        } else {
                            mDialog.mList.add(4, new CheckResultBean("代理", "未使用代理", true));
                        }

                        if (mDialog.uiHandler != null) {
                            mDialog.uiHandler.sendEmptyMessageDelayed(4, 200);
                        }
                        break;
                    case 4:

                        mDialog.mAdapter.notifyDataSetChanged();

                        // The error type has no app rows, so its run finishes after the five
                        // device rows.
                        if (mDialog.mType.equals("2")) {
                            mDialog.showLastResult();
                        } else {
                            //是否含有权限需要校验
                            if (AppConstants.selectedPermissions.size() > 0) {

                                // Guards the get(5) below; each selected code added one row in
                                // showResult, so with a non-empty list there is at least one app
                                // row.
                                if (mDialog.mList.size() > 5) {
                                    CheckResultBean model = mDialog.mList.get(5);

                                    // getType() of the placeholder is the package name passed in
                                    // showResult, which checkAppInstall and getCheckResult both
                                    // branch on.
                                    if (mDialog.checkAppInstall(model.getType())) {
                                        mDialog.mList.add(5, mDialog.getCheckResult(model.getType(), "已通过", true));
                                    } else {
                                        mDialog.isAppPassed = false;
                                        mDialog.mList.add(5, mDialog.getCheckResult(model.getType(), "无法验真", false));
                                    }

                                    // The result went in at 5 and pushed the placeholder to 6, so
                                    // removing 6 completes the replacement without changing the
                                    // size.
                                    mDialog.mList.remove(6);

                                    mDialog.currentCheckPosition++;
                                    if (mDialog.uiHandler != null) {
                                        mDialog.uiHandler.sendEmptyMessageDelayed(5, 400);
                                    }

                                }
                            } else {
                                mDialog.showLastResult();
                            }
                        }
                        break;
                    case 5:
                        mDialog.mAdapter.notifyDataSetChanged();

                        // Trace for two codes (7 rows): step 4 fills index 5 and moves the
                        // position to 6; here 7 > 6, index 6 is filled, the position becomes 7,
                        // another step 5 is queued and showLastResult runs since 7 >= 7. The
                        // queued step then finds 7 > 7 false, refreshes the adapter to show the
                        // last row, and takes the else branch.
                        if (mDialog.mList.size() > mDialog.currentCheckPosition) {
                            CheckResultBean model = mDialog.mList.get(mDialog.currentCheckPosition);
                            if (mDialog.checkAppInstall(model.getType())) {
                                mDialog.mList.add(mDialog.currentCheckPosition, mDialog.getCheckResult(model.getType(), "已通过", true));
                            } else {
                                mDialog.isAppPassed = false;
                                mDialog.mList.add(mDialog.currentCheckPosition, mDialog.getCheckResult(model.getType(), "无法验真", false));
                            }

                            mDialog.currentCheckPosition++;
                            // Removal comes after the increment because the insert pushed the
                            // placeholder from the old position to the new one.
                            mDialog.mList.remove(mDialog.currentCheckPosition);
                            // Scheduled even after the final row, so the next step's
                            // notifyDataSetChanged displays that row.
                            if (mDialog.uiHandler != null) {
                                mDialog.uiHandler.sendEmptyMessageDelayed(5, 400);
                            }

                            if (mDialog.currentCheckPosition >= mDialog.mList.size()) {
                                mDialog.showLastResult();
                            }
                        } else {
                            // Reached once every app row is done; with one code the position is 6
                            // after step 4, 6 >= 1 holds, and showLastResult runs here.
                            if (mDialog.currentCheckPosition >= AppConstants.selectedPermissions.size()) {
                                mDialog.showLastResult();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Sets the shared selection list without showing the dialog or running checks.
     */
    private void checkData(ArrayList<String> list) {
        AppConstants.selectedPermissions = list;
    }

    /**
     * 判断需要验真的应用是否存在
     */
    private boolean checkAppInstall(String packageName) {
        if (packageName.equals("com.tencent.mm")) { //微信
            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
            DebugLog.logError("微信支持id==========" + wxapi.getWXAppSupportAPI());
            // For com.tencent.mm the app must be installed and report a support API above this
            // fixed threshold; otherwise the branch falls through to false.
            if (wxapi.isWXAppInstalled() && wxapi.getWXAppSupportAPI() > 570425345) {
                return true;
            }
        } else if (packageName.equals("com.tencent.mobileqq")) { //QQ
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
            return tencent.isQQInstalled(mContext);
        } else if (packageName.equals("com.sina.weibo")) { //微博
            IWBAPI mWeiboShareAPI = WBAPIFactory.createWBAPI(mContext);
            return mWeiboShareAPI.isWBAppInstalled();
        } else if (packageName.equals("com.smile.gifmaker")) { //快手
            return ThirdPackageUtils.validateApp(mContext, "kwai_app");
        } else if (packageName.equals("com.taobao.taobao")) { //淘宝
            return ThirdPackageUtils.validateApp(mContext, "taobao_app");
        } else if (packageName.equals("com.ss.android.ugc.aweme")) { //抖音
            DouYinOpenConfig config = new DouYinOpenConfig("YOUR_DOUYIN_CLIENT_KEY");
            DouYinOpenApiFactory.init(config);

            // mContext must be a BaseActivity for this cast, so the com.ss.android.ugc.aweme row
            // requires the dialog to be built from one.
            return DouYinOpenApiFactory.create((BaseActivity) mContext).isAppSupportShare();
        } else {
            // 获取packagemanager
            final PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo = null;

            try {
                // 获取所在包的信息
                packageInfo = packageManager.getPackageInfo(packageName, 0);
                return packageInfo != null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Builds the finished row: the title comes from the package name, name is the status text and
     * isCheck the pass flag; unknown packages get a generic title.
     */
    private CheckResultBean getCheckResult(String packageName, String name, boolean isCheck) {
        if (packageName.equals("com.tencent.mm")) { //微信
            return new CheckResultBean("微信验真", name, isCheck);
        } else if (packageName.equals("com.tencent.mobileqq")) { //QQ
            return new CheckResultBean("Q Q验真", name, isCheck);
        } else if (packageName.equals("com.sina.weibo")) { //微博
            return new CheckResultBean("微博验真", name, isCheck);
        } else if (packageName.equals("com.taobao.taobao")) { //淘宝
            return new CheckResultBean("淘宝验真", name, isCheck);
        } else if (packageName.equals("com.ss.android.ugc.aweme")) { //抖音
            return new CheckResultBean("抖音验真", name, isCheck);
        } else if (packageName.equals("com.smile.gifmaker")) { //快手
            return new CheckResultBean("快手验真", name, isCheck);
        } else {
            return new CheckResultBean("验真", name, isCheck);
        }
    }

    /**
     * The listener may stay null; the click handler then only dismisses.
     */
    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }
}
