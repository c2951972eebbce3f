/*
 * Runs a three-tab Android screen for recorded-call evidence: a two-page pager of evidence
 * fragments, a dial pad above the server-side call history, and the device address book with
 * search and an A–Z jump bar. Tapping a number starts a chain of requests, loadUserInfoThenCall →
 * checkAccountStatus → checkCallFee → placeCall, which asks the server for a callback number and
 * then dials it. A PHONE_STATE receiver registered in initData calls verifyCallFinished when the
 * line goes idle. That method checks the newest call-log row against callbackNumber and, on a
 * match, hands off to uploadCallRecord, which reloads the history and writes the callback numbers
 * into the address book. The shared state is the contacts list (swapped whole by background
 * threads, read on the UI thread), callRecords paged by pageNo, and the pending
 * callbackNumber/callId pair. initView reads adapters and lists that initData creates, so initData
 * has to run first.
 */
package com.nortetor.ip360.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.application.MyApplication;
import com.nortetor.ip360.bean.AccountStatusBean;
import com.nortetor.ip360.bean.BaseStringBean;
import com.nortetor.ip360.bean.PersonalMsgBean;
import com.nortetor.ip360.bean.SnapShotBean;
import com.nortetor.ip360.fragment.KeepFinishCallFragment;
import com.nortetor.ip360.fragment.KeepRecordCallFragment;
import com.nortetor.ip360.modle.ContactsInfo;
import com.nortetor.ip360.utils.AppUtils;
import com.nortetor.ip360.utils.DateFormatter;
import com.nortetor.ip360.utils.DisplayUtils;
import com.nortetor.ip360.utils.ObjectUtils;
import com.nortetor.ip360.utils.PermissionHelper;
import com.nortetor.ip360.utils.SharedPrefsHelper;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.utils.location.LocationCallback;
import com.nortetor.ip360.utils.location.LocationProvider;
import com.nortetor.ip360.utils.location.LocationProviderFactory;
import com.nortetor.ip360.view.ConfirmDialog;
import com.nortetor.ip360.view.RefreshListView;

import app.adapter.CallRecordAdapter;
import app.adapter.ContactAdapter;
import app.adapter.SortKeyAdapter;
import app.config.AppConstants;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.ApiResponse;
import app.util.ToastUtil;

import java.sql.Date;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The two RefreshListView listener interfaces are served by toRefresh (pull down, reload page 1)
 * and onLoadMore (next page); onClick handles every tab, dial-pad and title-bar tap.
 */
public class CallRecordActivity extends BaseFragmentActivity implements View.OnClickListener, RefreshListView.OnRefreshListener2, RefreshListView.OnLoadListener {
  
    //底部标签切页组件
    private LinearLayout     recordPanel;        //录音证据板块布局
    private RelativeLayout   callPanel;          //拨号界面板块布局
    private RelativeLayout   linkmanPanel;       //联系人界面板块布局
    private Button           rightButton;        //标题栏右侧按钮
    private Button           leftButton;         //标题栏左侧按钮
    private RadioButton      recordRadio;        //录音证据标签图标
    private RadioButton      callRadio;          //拨号界面标签图标
    private RadioButton      linkmanRadio;       //联系人界面标签图标
    private TextView         recordLabel;        //录音证据标签文字
    private TextView         callLabel;          //拨号页面标签文字
    private TextView         linkmanLabel;       //联系人页面标签文字
    private LinearLayout     recordTab;          //录音页面标签背景
    private LinearLayout     callTab;            //拨号页面标签背景
    private LinearLayout     linkmanTab;         //联系人页面标签背景
    private ImageView        explainButton;      //右上角提示按钮
    
    //顶部标签切页组件
    private ViewPager        viewPager;         //水平滚动切页组件
    private TextView         recordTitle;       //切页组件1标题
    private TextView         finishTitle;       //切页组件2标题
    private LinearLayout     redLine;           //切页时的红色动画条
    /**
     * moveTabIndicator compares the new position against this value before onPageSelected
     * overwrites it, so it must still hold the previous page when the indicator moves.
     */
    private int        currentPage;          //当前切页页码
    private int        screenWidth;          //屏幕宽度
    private TranslateAnimation slideInAnim;       //红条移回第一页的动画
    private TranslateAnimation slideOutAnim;      //红条移到第二页的动画
    private List<Fragment>   fragments;            //切页组件的子页fragment容器
    private CallPagerAdapter pagerAdapter;         //切页组件渲染器
    private KeepFinishCallFragment   finishCallFragment;    //“保全完成”的fragment实例
    private KeepRecordCallFragment   recordCallFragment;    //“正在保全”的fragment实例
    
    //联系人界面布局
    private TextView         openTextView;           //开启通讯录权限的提示文字
    private LinearLayout     noLinkmanLayout;        //未获取联系人权限时的提醒布局
    private LinearLayout     emptyContactLayout;     //已有联系人权限但联系人为空时的提醒布局
    private ListView       contactListView;        //联系人列表
    private ListView       sortListView;           //快速排序右侧A-Z字母栏
    private EditText         searchEditText;         //搜索框
    /**
     * Background threads build a fresh list and assign it here instead of editing the old one;
     * volatile makes the new reference visible to the UI thread that reads it in the handler, the
     * search filter and buildContact.
     */
    private volatile List<ContactsInfo> contacts;    //联系人对象列表
    private ContactAdapter   contactAdapter;         //联系人适配器
    private SortKeyAdapter   sortAdapter;            //快速排序右侧A-Z字母栏适配器
    
    //通话记录布局
    private List<ContactsInfo> callRecords;          //通话记录对象列表
    private CallRecordAdapter recordAdapter;         //通话记录适配器
    private RefreshListView refreshListView;         //通话记录列表
    private LinearLayout     emptyRecordLayout;      //暂无通话记录布局
    private LinearLayout     emptyCallLayout;        //暂无通话记录布局

    private PermissionHelper permissionHelper;       //权限管理工具
    /**
     * Order matters: onRequestPermissionsResult reads grantResults by index, and only entries 0 to
     * 2 are read from it.
     */
    static String[]  permissions  =new String[]{                   //首次进入时所需获取的必要权限
                                                        Manifest.permission.READ_PHONE_STATE,
                                                        Manifest.permission.CALL_PHONE,
                                                        Manifest.permission.PROCESS_OUTGOING_CALLS,
                                                        Manifest.permission.GET_ACCOUNTS,
                                                        Manifest.permission.READ_CONTACTS,
                                                        Manifest.permission.WRITE_CONTACTS,
                                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                                        Manifest.permission.ACCESS_COARSE_LOCATION,
                                                        Manifest.permission.READ_CALL_LOG};
    /**
     * onRequestPermissionsResult acts only on results carrying this code, so results for other
     * requests are ignored.
     */
    static int requestCode          = 5;     //申请权限的请求码
    private String           middlePhone;            //已在sharePreference中的“中间号”
    private JSONArray phoneNumbers;          //目标联系人号码集合，用于不重复写入通讯录联系人
    private String           contactName;            //写入通讯录的专线联系人名称
    private LocationProvider locationHelper;         //定位工具
    private String           address;                //客户端手机地址，地理位置描述
    private double           latitude;               //坐标，纬度
    private double           longitude;              //坐标，经度
    private String           userAccount;            //登录用户在该app内的账号
    private String           userId;                 //渠道名称
    /**
     * Order matters: sortListView row N jumps to letters[N], and "#" is the bucket getSortLetter
     * returns for any sort key not starting with a Latin letter.
     */
    private String[]         letters= { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", 
                                                "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" , "#"};
    /**
     * Set from the "xphone" field of a successful placeCall response. verifyCallFinished compares
     * it with the newest call-log number, and uploadCallRecord splits it on commas before syncing
     * it to the address book.
     */
    private String           callbackNumber;
    /**
     * Non-empty only while a placed call still awaits upload; uploadCallRecord clears it on any
     * server reply, and cancelling the retry dialog clears it too, so later idle broadcasts do
     * nothing.
     */
    private String           callId;                 //单次通话取证的订单号码
    /**
     * One-based page index sent with a fixed page size of 10; toRefresh and reloadCallRecords
     * reset it to 1, onLoadMore adds one, and a failed load above page 1 rolls it back.
     */
    private int pageNo              = 1;    //获取通话记录时需要的页数参数
    private String           bindedMobile;           //已绑定的手机号码（主叫号码）
    /**
     * Matches digit-only strings, and the empty string too, so filterContacts treats an empty key
     * as a number search that every contact passes.
     */
    private Pattern          digitsPattern;
    private String           explainText;            //使用帮助文本
    /**
     * Raised by setSuccessCount when the count changes and consumed by the next page selection,
     * which refreshes whichever fragment becomes visible.
     */
    private boolean          needRefresh;
    /**
     * Running total shown in the "保全完成" title; setSuccessCount replaces it and addSuccessCount
     * increments it.
     */
    private int        successCount;
    private int        failedCount;

    /**
     * Set only on the pre-API-23 path of the "open permission" link, so onResume re-checks
     * permissions once the user comes back from the settings screen.
     */
    private boolean          pendingPermissionCheck;          //返回页面时是否重新检查权限
    /**
     * Holds the most recently built recharge, bind or help dialog; the bind dialog's confirm
     * listener reads its checkbox through this field, so building another dialog in between would
     * change what it reads.
     */
    private ConfirmDialog    currentDialog;
    /**
     * Kept apart from currentDialog so the real-name prompt does not replace the dialog held
     * there.
     */
    private ConfirmDialog    tipDialog;
    private LinearLayout     dialPadLayout;                   //拨号面板
    private FrameLayout      dialPadHide;                     //隐藏拨号面板按钮
    private ImageView        dialPadShow;                     //显示拨号面板按钮
    private LinearLayout     digitKey1;                       //1
    private LinearLayout     digitKey2;                       //2
    private LinearLayout     digitKey3;                       //3
    private LinearLayout     digitKey4;                       //4
    private LinearLayout     digitKey5;                       //5
    private LinearLayout     digitKey6;                       //6
    private LinearLayout     digitKey7;                       //7
    private LinearLayout     digitKey8;                       //8
    private LinearLayout     digitKey9;                       //9
    private LinearLayout     digitKey0;                       //0
    private LinearLayout     hashKey;                         //#
    private LinearLayout     starKey;                         //*
    private ImageView        callButton;                      //拨电话
    private ImageView        deleteButton;                    //删除
    private EditText         phoneNumberInput;                //拨打号码输入框
    /**
     * Created as a field of the activity, so it delivers messages on the main thread;
     * refreshContactsAsync posts what == 2 after swapping in a new contacts list, and this handler
     * pushes that list into the adapter.
     */
    private Handler          updateHandler      = new Handler(){       //用于异步更新通讯录的线程句柄
                                      @Override
                                      public void handleMessage(Message msg) {
                                          super.handleMessage(msg);
                                          // Only message 2 is handled; any other what value falls
                                          // through and changes nothing.
                                          if(msg.what==2){
                                              if(contacts.size()>0){
                                                  emptyContactLayout.setVisibility(View.GONE);
                                                  contactAdapter.setContacts(contacts);
                                              }else{
                                                  // On API 23 and above an empty list after a
                                                  // permitted read means the address book really is
                                                  // empty; below 23 the same empty result is shown as
                                                  // the missing-permission layout instead.
                                                  if(Build.VERSION.SDK_INT>=23){
                                                      emptyContactLayout.setVisibility(View.VISIBLE);
                                                  }else{
                                                      noLinkmanLayout.setVisibility(View.VISIBLE);
                                                  }
                                              }
                                          }
                                      }
                                  };
    /**
     * Registered in initData for both NEW_OUTGOING_CALL and PHONE_STATE, but only PHONE_STATE is
     * acted on; ringing and off-hook states are just logged.
     */
    private BroadcastReceiver    phoneStateReceiver =new BroadcastReceiver() {
                                      @Override
                                      public void onReceive(Context context, Intent intent) {
                                          TelephonyManager tm= (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                                          if(intent.getAction().equals("android.intent.action.PHONE_STATE")){
                                              String state =intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                                              if(state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                                                  LogUtils.d("BroadcastReceiver--响铃:");
                                              }else if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                                                  LogUtils.d("BroadcastReceiver--接听");
                                              }else if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                                                  // The idle state after an outgoing callback is the
                                                  // moment the call log holds the finished call, which
                                                  // verifyCallFinished then inspects.
                                                  verifyCallFinished();
                                                  LogUtils.d("BroadcastReceiver--挂断");
                                              }
                                              LogUtils.d("BroadcastReceiver--action: "+intent.getAction()+"---tm.getCallState():"+tm.getCallState()+"---state:"+state);
                                          }
                                      }
                                  };
    private static String addressDbPath="data/data/com.nortetor.ip360.activity/files/address.db";

    /**
     * The title is always updated, but needRefresh is raised only when the count differs, e.g. 3 →
     * 4 marks a refresh while 4 → 4 does not.
     */
    public void setSuccessCount(int count) {
        if(successCount!=count){
            needRefresh=true;
        }
        finishTitle.setText("保全完成("+count+")");
        successCount=count;
    }

    /**
     * Adds to the running total without touching needRefresh, so no fragment refresh is scheduled.
     */
    public void addSuccessCount(int count){
        successCount+=count;
        finishTitle.setText("保全完成("+successCount+")");
    }

    public void refreshFinishCalls(){
        finishCallFragment.toRefresh();
    }

    /**
     * Updates the "正在保全" title; unlike setSuccessCount it never schedules a refresh.
     */
    public void setFailedCount(int count) {
        recordTitle.setText("正在保全("+count+")");
        failedCount=count;
    }

    /**
     * Restores the right button label, leaves the base class's edit mode and hides the select-all
     * button, which together undo what the "选择" tap set up.
     */
    public void setActionTitle(String title){
        rightButton.setText(title);
        super.exitEditMode();
        leftButton.setVisibility(View.GONE);
    }
    
    /**
     * Exactly two pages; getItem indexes the fragments list, which initData fills in the order
     * recordCallFragment (page 0) then finishCallFragment (page 1).
     */
    private class CallPagerAdapter     extends androidx.fragment.app.FragmentPagerAdapter{
        public CallPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i); 
        }
        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * First link of the call chain: it refreshes the user profile, caches the real-name state and
     * bound mobile under keys suffixed with the stored account, and only then continues to the
     * account-status check.
     */
    private void loadUserInfoThenCall(final ContactsInfo contactsInfo){
        showProgress("正在加载");
        ApiClient.getInstance().getPersonalMsg(new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String content, ApiResponse response) {
                hideProgress();
                PersonalMsgBean bean= (PersonalMsgBean) response;
                if(!ObjectUtils.isEmpty(bean)){
                    if(bean.getCode()==200){
                        // Any state other than 2 collapses to 1, so the branch below only has to
                        // test 1 to decide whether the real-name dialog is shown.
                        int realNameState= bean.getDatas().getRealNameState();
                        realNameState=realNameState==2 ? 2:1;
                        String bindedMobile= bean.getDatas().getBindedMobile();
                        // The stored account is appended to each preference key so values from
                        // different logged-in accounts do not overwrite each other.
                        String userAccount= (String) SharedPrefsHelper.getValue(CallRecordActivity.this, "IP360_user_key", "userAccount", 0);
                        SharedPrefsHelper.saveValue(CallRecordActivity.this, "IP360_user_key", "realName"+userAccount, realNameState);
                        SharedPrefsHelper.saveValue(CallRecordActivity.this, "IP360_user_key", "bindedMobile"+userAccount, bindedMobile);
                        double accountBalance= bean.getDatas().getAccountBalance();
                        // The balance is scaled by 0.01 and formatted to two decimals, e.g. 1234
                        // becomes 12.34 and the label "¥12.34", which is passed on to the recharge
                        // dialog.
                        accountBalance=accountBalance*0.01;
                        //格式化
                        String accountBalanceString="¥"+new DecimalFormat("0.00").format(accountBalance);
                        if(realNameState==1){
                           showRealNameDialog("为了保障您的合法权益，确认权利归属，请进行实名认证。");
                        }else{
                            checkAccountStatus(accountBalanceString,contactsInfo);
                        }
                    }
                }
            }
            @Override
            public void onApiResultFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                ToastUtils.showShort("拨打失败，请稍后重试");
            }
        });
    }

    /**
     * Second link: asks the server with fixed arguments 50004 and 1. Status 1 stores the returned
     * RSA id and key and goes on to checkCallFee; status 0 either toasts (code 301) or opens the
     * recharge dialog; any other status does nothing.
     */
    private void checkAccountStatus(final String accountBalanceString,final ContactsInfo contactsInfo){
        showProgress("正在加载");
        ApiClient.getInstance().getAccountStatus(50004, 1, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String content, ApiResponse response) {
                hideProgress();
                AccountStatusBean bean= (AccountStatusBean) response;
                if(!ObjectUtils.isEmpty(bean)){
                    if(bean.getCode()==200){
                        // Only 1 and 0 are branched on; a different status ends the chain silently
                        // after the progress dialog is hidden.
                        int status=bean.getDatas().getStatus();
                        if(status==1){
                            Long servesTime= bean.getDatas().getServesTime();
                            String dateStr= DateFormatter.format(new Date(servesTime),"yyyy-MM-dd HH:mm:ss");
                            Log.i("dbg","dateStr"+dateStr);
                            // Both values are persisted under the "RsaInfo" preference group
                            // before checkCallFee runs, so they are in place by the time the call
                            // is placed.
                            SharedPrefsHelper.saveValue(CallRecordActivity.this,"RsaInfo","rsaId", bean.getDatas().getRsaId());
                            SharedPrefsHelper.saveValue(CallRecordActivity.this,"RsaInfo","priKey", bean.getDatas().getPrivateKey());

                            checkCallFee(contactsInfo);
                        }else if(status==0){//异常的情况，提示或弹出余额不足的充值提示框
                            // The inner code decides between a plain toast (301) and the recharge
                            // prompt (any other value), and both show the server's showText.
                            int codeX= bean.getDatas().getCode();
                            if(codeX==301){
                                ToastUtil.showShortToast(CallRecordActivity.this, bean.getDatas().getShowText());
                            }else{
                                showRechargeDialog(accountBalanceString, bean.getDatas().getShowText());
                            }
                        }
                    }else{
                        hideProgress();
                        ToastUtil.showShortToast(CallRecordActivity.this, bean.getMsg());
                    }
                }else{
                    hideProgress();
                    ToastUtil.showShortToast(CallRecordActivity.this, "加载失败，请重试！");
                }
            }
            @Override
            public void onApiResultFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                ToastUtils.showShort("加载失败，请重试！");
            }
        });

    }
    //实名提示框
    private void showRealNameDialog(String alert){
        // Confirm opens AccountMagActivity; touching outside dismisses the prompt, and the call
        // chain stops here either way.
        tipDialog = new ConfirmDialog(CallRecordActivity.this);
        tipDialog.setMessage(alert)
                .setContentLayout(R.layout.dialog_iknow)
                .setConfirmText("去认证")
                .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        startActivity(new Intent(CallRecordActivity.this,AccountMagActivity.class));
                    }
                });
        if(!tipDialog.isShowing()){
            tipDialog.show();
            tipDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * An empty server message is replaced by a default low-balance text; confirming opens
     * AccountPayActivity with the formatted balance under the "accountBalance" extra.
     */
    private void showRechargeDialog(final String accountBalanceString, String alert){
        alert=StringUtils.isEmpty(alert)?"非常抱歉，你的账户余额不足，请充值。":alert;
        currentDialog = new ConfirmDialog(this);
        currentDialog
                .setMessage(alert)
                .setConfirmText("去充值")
                .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        Intent intent =new Intent(CallRecordActivity.this,AccountPayActivity.class);
                        // The value is the already formatted string such as "¥12.34", not a
                        // number.
                        intent.putExtra("accountBalance",accountBalanceString);
                        startActivity(intent);
                    }
                });
        if(!currentDialog.isShowing()){
            currentDialog.show();
            currentDialog.setCanceledOnTouchOutside(true);
        }
    }

    //绑定手机号码弹框
    private void showBindDialog(final ContactsInfo contactsInfo,final int bindType,String bindInfoX){
        // bindType 1 means no bound mobile: cancel just closes the dialog and confirm opens the
        // binding screen. Any other type shows the fee reminder with a "don't remind" checkbox;
        // confirm may save that choice and places the call, while cancel opens the rebinding
        // screen.
        currentDialog = new ConfirmDialog(CallRecordActivity.this);
        currentDialog.setContentLayout(R.layout.dialog_check_confirm_cancle)
                .setTitleText("温馨提示")
                .setCancelText(bindType==1?"取消":"去修改")
                .setConfirmText(bindType==1?"去绑定":"继续")
                .setMessage(bindInfoX)
                .setCheckBoxVisibility(bindType == 1 ? View.GONE : View.VISIBLE)
                .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        if(bindType==1){
                            Intent intent2=new Intent(CallRecordActivity.this, BindPhoNumActivity.class);
                            startActivity(intent2);
                        }else{
                            // Saving 1 makes checkCallFee skip this reminder on later calls,
                            // because it only shows the reminder when the stored value is 0.
                            if(currentDialog.isCheckBoxChecked()){
                                SharedPrefsHelper.saveValue(CallRecordActivity.this, "IP360_user_key", "callFeePrompt",1);
                            }
                            placeCall(contactsInfo);
                        }
                    }
                })
                .setOnCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancelClick() {
                        if(bindType!=1){
                            Intent intent=new Intent(CallRecordActivity.this, ReBindPhoNumActivity.class);
                            // The extra key is spelled "bindedMonile" here, and the receiving
                            // screen has to read exactly that key.
                            intent.putExtra("bindedMonile",bindedMobile);
                            startActivity(intent);
                        }
                    }
                });
        if(!currentDialog.isShowing()){
            currentDialog.show();
            currentDialog.setCanceledOnTouchOutside(true);
        }
    }


    /**
     * 检查是否已绑定主叫号码及是否需要提示通话费用
     * @param contactsInfo
     */
    private void checkCallFee(final ContactsInfo contactsInfo){
        // The default of 2 applies when nothing was stored, so a fresh install goes straight to
        // placeCall once a mobile is bound; only a stored 0 shows the reminder.
        int callFeePrompt= (int) SharedPrefsHelper.getValue(this,"IP360_user_key","callFeePrompt",2);
        // Re-read from preferences because loadUserInfoThenCall has just saved the latest bound
        // mobile under the same account-suffixed key.
        bindedMobile= (String) SharedPrefsHelper.getValue(this,"IP360_user_key", "bindedMobile"+ userAccount,0);
        // An unbound account always gets the binding dialog first, whatever the reminder setting
        // is.
        if(StringUtils.isEmpty(bindedMobile)){
            showBindDialog(contactsInfo,1,"您正在使用的通话取证功能，1元/分钟。\n主叫号码为本应用账号绑定的手机号码，\n您还未进行绑定，请去个人中心进行绑定。");
        }else if(callFeePrompt==0){
            showBindDialog(contactsInfo,2,"您正在使用的通话取证功能，1元/分钟。\n主叫号码为本应用账号绑定的手机号码："+bindedMobile+"\n如需修改，请您更换绑定手机。");
        }else{
            placeCall(contactsInfo);
        }
    }


    /**
     * Final link: sends the bound mobile, the callee number with spaces removed, the callee name,
     * the channel name, the last known address and a "latitude,longitude" string. On success it
     * keeps xphone and callId and dials xphone rather than the callee.
     */
    private void placeCall(final ContactsInfo contactsInfo) {
        String contactNumber=contactsInfo.getCalleeNumber().replace(" ","");
        // Before the first location fix both coordinates are still 0.0, so the server receives
        // "0.0,0.0" and address is still unset.
        ApiClient.getInstance().callBack(bindedMobile, contactNumber,contactsInfo.getCalleeName(), userId, address,
                latitude+","+longitude, new ApiCallback() {
            @Override
            @SuppressLint("MissingPermission")
            public void onApiResult(int statusCode, String content, ApiResponse response) {
                BaseStringBean bean= (BaseStringBean) response;
                // The response is wrapped twice: the bean's own code is checked first, then the
                // JSON in its data field carries a second code and the "datas" payload.
                if(bean.getCode()==200){
                    if(!StringUtils.isEmpty(bean.getData())){
                        JSONObject jsonObject= JSON.parseObject(bean.getData());
                        int code=jsonObject.getIntValue("code");
                        if(code==200){
                            JSONObject jsonObjectX=jsonObject.getJSONObject("datas");
                            callbackNumber=jsonObjectX.getString("xphone");
                            callId= jsonObjectX.getString("callId");
                            LogUtils.i("=="+"回拨的号码"+callbackNumber);
                            // PhoneUtils.call needs CALL_PHONE, which is why the MissingPermission
                            // lint warning is suppressed on this callback.
                            PhoneUtils.call(callbackNumber);
                        }else{
                            ToastUtil.showShortToast(CallRecordActivity.this, jsonObject.getString("msg"));
                        }
                    }
                }else{
                    ToastUtil.showShortToast(CallRecordActivity.this, bean.getMessage());
                }
            }
            @Override
            public void onApiResultFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                ToastUtils.showShort("拨打失败，请稍后重试");
            }
        });
    }

    /**
     * setText moves the cursor back to the start, so the selection is pushed to the end
     * afterwards, e.g. "138" plus 5 becomes "1385" with the cursor at 4.
     */
    private void appendDigit(int i){
        String current=phoneNumberInput.getText().toString();
        phoneNumberInput.setText(current+i);
        phoneNumberInput.setSelection(phoneNumberInput.getText().length());
    }

    private void deleteLastDigit(){
        // The text is trimmed before the last character is cut, and an empty field simply stays
        // empty.
        String current=phoneNumberInput.getText().toString().trim();
        if(current.length()>0){
            current=current.substring(0,current.length()-1);
        }
        phoneNumberInput.setText(current);
        phoneNumberInput.setSelection(phoneNumberInput.getText().length());
    }

    /**
     * Used for the "#" and "*" keys, which add text instead of a digit.
     */
    private void appendText(String append){
        String current=phoneNumberInput.getText().toString();
        phoneNumberInput.setText(current+append);
        phoneNumberInput.setSelection(phoneNumberInput.getText().length());
    }

    /**
     * On each ACTION_DOWN outside the focused text field the soft keyboard is hidden; the event is
     * still passed to super, so the tapped view reacts as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {  
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEdit(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);  
    }

    /**
     * 判断触摸点是否落在当前获得焦点的输入框之外
     * @param v 用户当前操作的组件
     * @param event 用户行为事件
     */
    private boolean isTouchOutsideEdit(View v, MotionEvent event) {  
        // Only a focused EditText counts; for any other focus, or none, this returns false. The
        // bounds are exclusive, so with left 100 and width 200 a touch at x = 100 or x = 300
        // already counts as outside.
        if (v != null && v instanceof EditText) {  
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);  
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();  
            return !(event.getX() > left) || !(event.getX() < right)  
                    || !(event.getY() > top) || !(event.getY() < bottom);  
        }  
        return false;  
    }

    /**
     * 隐藏软键盘
     * @param token
     */
    private void hideKeyboard(IBinder token) {  
        // A null token means no focused window, so nothing is asked of the input method manager.
        if (token != null) {  
            InputMethodManager manager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }  
    }


    private void loadCallRecords(final int loadMode){
        // Mode 0 shows the progress dialog and mode 1 loads silently; the result handling is
        // otherwise the same.
        if(loadMode==0){
            showProgress("正在加载");
        }
        emptyRecordLayout.setVisibility(View.GONE);
        emptyCallLayout.setVisibility(View.GONE);
        // This method only appends to callRecords; callers that start again at page 1 clear the
        // list first.
        ApiClient.getInstance().getCallRecords(bindedMobile,pageNo+"","10",new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String content, ApiResponse response) {
                if(loadMode==0){
                    hideProgress();
                }
                SnapShotBean bean= (SnapShotBean) response;
                // Results are parsed before the inner code is checked, and a non-200 inner code
                // only shows the server message.
                if(bean.getCode()==200){
                    if(!StringUtils.isEmpty(bean.getData())){
                        JSONObject jsonObject= JSON.parseObject(bean.getData());
                        List<ContactsInfo> contactsInfos=JSON.parseArray(jsonObject.getString("datas"), ContactsInfo.class);
                        int code=jsonObject.getIntValue("code");
                        if(code==200){
                            // Page 1 also resets the footer to "查看更多" and ends any running
                            // refresh; an empty first page shows both empty layouts and hides the
                            // list.
                            if(pageNo==1){
                                refreshListView.finishRefresh();
                                refreshListView.setLoadStart("查看更多");
                                refreshListView.finishLoad();
                                if(contactsInfos.size()>0){
                                    callRecords.addAll(contactsInfos);
                                    recordAdapter.setContacts(callRecords);
                                    refreshListView.setVisibility(View.VISIBLE);
                                }else{
                                    emptyRecordLayout.setVisibility(View.VISIBLE);
                                    emptyCallLayout.setVisibility(View.VISIBLE);
                                    refreshListView.setVisibility(View.GONE);
                                }
                            }else{
                                // On later pages an empty result marks the end with "没有更多数据了", and
                                // a non-empty one is appended after the existing rows.
                                refreshListView.finishLoad();
                                if(contactsInfos.size()>0){
                                    callRecords.addAll(contactsInfos);
                                }else{
                                    refreshListView.setLoadComplete("没有更多数据了");
                                }
                            }
                            // Runs for every successful page, so the adapter always receives the
                            // accumulated list.
                            recordAdapter.setContacts(callRecords);
                        }else{
                            ToastUtil.showShortToast(CallRecordActivity.this, jsonObject.getString("msg"));
                        }
                    }
                }else{
                    ToastUtil.showShortToast(CallRecordActivity.this, bean.getMessage());
                }
            }
            @Override
            public void onApiResultFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                // Both footers are closed so the list does not stay in a loading state after a
                // failure.
                if(loadMode==0){
                    hideProgress();
                }
                refreshListView.finishRefresh();
                refreshListView.finishLoad();
                // Rolling back lets the next pull-up ask for the same page again, e.g. a failed
                // page 3 resets pageNo to 2 and the next onLoadMore requests 3.
                if(pageNo>1){
                    pageNo-=1;
                }
                ToastUtil.showShortToast(CallRecordActivity.this, "加载失败，请重试！");
            }
        });
    }

    @Override
    public void initData() {
        // This display name is what syncContacts searches for and writes into the device address
        // book.
        contactName = getResources().getString(com.umeng.umzid.R.string.app_name) + "专线";
        explainText = "1.通话取证，1元／分钟，不足一分钟按照一分钟扣费；\n" +
                "2.允许呼叫时间：8:00至22:00；\n" +
                "3.主叫号码电话资费由电信运营商独立收取，不包含通话取证时长计费内；\n" +
                "4.用户使用本机号码进行通话取证，请先检查本手机号是否与本账号进行绑定或直接注册；\n" +
                "5.双卡用户一定注意拨出号码和登录账号绑定的手机号一致才可正常拨出录音；\n" +
                "6.被叫限制（同一号码）：每天3次，每周5次，每月10次，15分钟1次；\n" +
                "7.不支持国外电话的拨号；\n" +
                "8.通话时长必须大于6秒证据才可正常生成；\n" +
                "9.通话结束后，如费用不足，请尽快去充值，以免影响数据保全；\n" +
                "10.通话录音证据保全需要一些时间，您也可以点击刷新按钮后下拉刷新完成证据保全；\n" +
                "11.严禁国家禁止的、违法犯罪及诈骗电话用途，一旦发现将追究使用者法律责任；";

        //初始化定位并获取定位信息
        locationHelper  = new LocationProviderFactory().createProvider(0);
        // Location starts before the views exist, so a fix may already be stored by the time the
        // first call is placed.
        initLocation();
        contacts    = new ArrayList<>();
        callRecords = new ArrayList<>();
        // searchResults is declared near filterContacts but has to exist before the search box can
        // fire.
        searchResults = new ArrayList<>();
        userId=MyApplication.getAppInstance().getChannelName();
        recordAdapter = new CallRecordAdapter(this,callRecords);

        fragments=new ArrayList<>();
        Bundle b=new Bundle();
        // Both fragments get the same flag 50004 in their arguments.
        b.putInt("flag",50004);
        finishCallFragment=new KeepFinishCallFragment();
        recordCallFragment=new KeepRecordCallFragment();
        finishCallFragment.setArguments(b);
        recordCallFragment.setArguments(b);
        // The insertion order fixes the pager pages: the in-progress fragment is page 0 and the
        // finished fragment is page 1.
        fragments.add(recordCallFragment);
        fragments.add(finishCallFragment);

        screenWidth= MyApplication.getAppInstance().getScreenWidth();
        // The red bar slides half a screen, e.g. 540 px on a 1080 px screen, and fillAfter keeps
        // it at the end position after the 100 ms animation.
        slideInAnim = new TranslateAnimation(screenWidth/2, 0, 0,0);
        slideInAnim.setDuration(100);
        slideInAnim.setFillAfter(true);
        slideOutAnim=new TranslateAnimation(0, screenWidth/2, 0,0);
        slideOutAnim.setDuration(100);
        slideOutAnim.setFillAfter(true);
        digitsPattern=Pattern.compile("[0-9]*");

        // userAccount has to be read before bindedMobile, because it forms part of that key.
        userAccount= (String) SharedPrefsHelper.getValue(this, "IP360_user_key","userAccount",0);
        bindedMobile= (String) SharedPrefsHelper.getValue(this,"IP360_user_key","bindedMobile"+userAccount,0);
        middlePhone     = (String) SharedPrefsHelper.getValue(this, "IP360_user_key", "middlePhone",0);
        phoneNumbers   = new JSONArray();
        //注册监听呼出电话
        IntentFilter filter=new IntentFilter();
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filter.addAction("android.intent.action.PHONE_STATE");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(phoneStateReceiver,filter);
    }

    @Override
    public void initView() {
        //底部功能切页
        recordPanel    = (LinearLayout) findViewById(R.id.line_record);
        callPanel      = (RelativeLayout) findViewById(R.id.line_call);
        linkmanPanel   = (RelativeLayout) findViewById(R.id.line_linkman);
        rightButton    = (Button) findViewById(R.id.btn_title_right);
        leftButton     = (Button) findViewById(R.id.btn_title_left_text);
        rightButton.setText("选择");
        leftButton.setText("全选");
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        recordRadio    = (RadioButton) findViewById(R.id.bottom_rb_record);
        callRadio      = (RadioButton) findViewById(R.id.bottom_rb_call);
        linkmanRadio   = (RadioButton) findViewById(R.id.bottom_rb_linkman);
        recordLabel    = (TextView) findViewById(R.id.bottom_tv_record);
        callLabel      = (TextView) findViewById(R.id.bottom_tv_call);
        linkmanLabel   = (TextView) findViewById(R.id.bottom_tv_linkman);
        recordTab      = (LinearLayout) findViewById(R.id.bottom_ll_record);
        callTab        = (LinearLayout) findViewById(R.id.bottom_ll_call);
        linkmanTab     = (LinearLayout) findViewById(R.id.bottom_ll_linkman);
        // The call tab starts highlighted, which matches the initial title "拨号".
        callTab.setBackgroundColor(getResources().getColor(R.color.activity_bg));
        recordTab.setOnClickListener(this);
        callTab.setOnClickListener(this);
        linkmanTab.setOnClickListener(this);

        // initLinkman must run before initSearchListener, because it assigns searchEditText.
        initViewPager();
        initCallPanel();
        initLinkman();
        
        explainButton  = (ImageView) findViewById(R.id.btn_title_right_iv);
        explainButton.setOnClickListener(this);
        initSearchListener();
        // History is fetched up front only when a mobile is bound, since the request is keyed on
        // that number.
        if(!StringUtils.isEmpty(bindedMobile)){
            loadCallRecords(0);
        }
        // Runs last because it may show or hide noLinkmanLayout, which initLinkman assigns.
        checkPermissionsAndLoad();
    }

    private void initViewPager() {
        //顶部功能切页
        viewPager=(ViewPager) findViewById(R.id.callrecord_viewPager);
        pagerAdapter=new CallPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        recordTitle=(TextView) findViewById(R.id.call_title_record);
        finishTitle=(TextView) findViewById(R.id.call_title_finish);
        recordTitle.setOnClickListener(this);
        finishTitle.setOnClickListener(this);
        redLine=(LinearLayout) findViewById(R.id.red_line);
        // The bar is half the screen wide and 3 dp tall, so each position covers exactly one of
        // the two titles.
        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(this)/2, DisplayUtils.dip2px(this, 3.0F));//红条宽为半屏，高3dp
        redLine.setLayoutParams(params);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Called before currentPage is updated so it can tell whether the page actually
                // changed.
                moveTabIndicator(position);
                currentPage=position;
                if(position==1){
                    rightButton.setVisibility(View.VISIBLE);
                    if(needRefresh){
                        finishCallFragment.toRefresh();
                        needRefresh=false;
                    }
                }else{
                    // The "取消" label marks select mode on the finished page; leaving that page
                    // closes select mode first, so the hidden button is not left in that state.
                    if(rightButton.getText().toString().equals("取消")){
                        exitEditMode();
                        finishCallFragment.closeSelectMode();
                        rightButton.setText("选择");
                        leftButton.setVisibility(View.GONE);
                    }
                    rightButton.setVisibility(View.GONE);
                    // needRefresh is consumed by whichever page becomes visible, so only one
                    // fragment refreshes per change.
                    if(needRefresh){
                        recordCallFragment.toRefresh();
                        needRefresh=false;
                    }
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
    }

    private void moveTabIndicator(int position) {
        // Selecting the page already shown starts no animation and leaves the title colours as
        // they are.
        if(position!=currentPage){
            if(position==1){
                redLine.startAnimation(slideOutAnim);
                recordTitle.setTextColor(getResources().getColor(R.color.text_color));
                finishTitle.setTextColor(getResources().getColor(R.color.text_theme_color));
            }else{
                recordTitle.setTextColor(getResources().getColor(R.color.text_theme_color));
                finishTitle.setTextColor(getResources().getColor(R.color.text_color));
                redLine.startAnimation(slideInAnim);
            }
        }
    }

    /**
     * Wires the empty layouts, the dial-pad show/hide controls and the history list; the list
     * starts hidden until a non-empty first page arrives.
     */
    private void initCallPanel() {
        emptyRecordLayout=(LinearLayout)findViewById(R.id.kong_view);
        emptyCallLayout=(LinearLayout)findViewById(R.id.kong_view1);
        dialPadLayout=(LinearLayout)findViewById(R.id.call_phone);

        dialPadShow = (ImageView) findViewById(R.id.call_phone_show);
        dialPadHide = (FrameLayout) findViewById(R.id.call_phone_hide);

        dialPadShow.setOnClickListener(this);
        dialPadHide.setOnClickListener(this);
        
        initDialPad();
        refreshListView = (RefreshListView) findViewById(R.id.call_callrecord_lv);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnLoadListener(this);
        refreshListView.setOnLoad(true);
        refreshListView.setOnRefresh(true);
        refreshListView.setAdapter(recordAdapter);

        refreshListView.setVisibility(View.GONE);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are shifted by one before indexing, so row 1 maps to callRecords[0]. A
                // record with no name is rebuilt through buildContact so a matching address-book
                // name is attached.
                if(StringUtils.isEmpty(callRecords.get(position - 1).getCalleeName())){
                    loadUserInfoThenCall(buildContact(callRecords.get(position - 1).getCalleeNumber()));
                }else{
                    loadUserInfoThenCall(callRecords.get(position - 1));
                }
            }
        });
    }
 
    private void initDialPad(){
        digitKey0=(LinearLayout)findViewById(R.id.bottom_takephonenumber_0);
        digitKey1=(LinearLayout)findViewById(R.id.bottom_takephonenumber_1);
        digitKey2=(LinearLayout)findViewById(R.id.bottom_takephonenumber_2);
        digitKey3=(LinearLayout)findViewById(R.id.bottom_takephonenumber_3);
        digitKey4=(LinearLayout)findViewById(R.id.bottom_takephonenumber_4);
        digitKey5=(LinearLayout)findViewById(R.id.bottom_takephonenumber_5);
        digitKey6=(LinearLayout)findViewById(R.id.bottom_takephonenumber_6);
        digitKey7=(LinearLayout)findViewById(R.id.bottom_takephonenumber_7);
        digitKey8=(LinearLayout)findViewById(R.id.bottom_takephonenumber_8);
        digitKey9=(LinearLayout)findViewById(R.id.bottom_takephonenumber_9);
        // The "w" key types "#" and the "p" key types "*", as the onClick cases show.
        hashKey=(LinearLayout)findViewById(R.id.bottom_takephonenumber_w);
        starKey=(LinearLayout)findViewById(R.id.bottom_takephonenumber_p);
        callButton=(ImageView)findViewById(R.id.bottom_takephonenumber_call);
        deleteButton=(ImageView)findViewById(R.id.bottom_takephonenumber_delete);
        phoneNumberInput=(EditText)findViewById(R.id.bottom_takephonenumber_number);
        digitKey0.setOnClickListener(this);
        digitKey1.setOnClickListener(this);
        digitKey2.setOnClickListener(this);
        digitKey3.setOnClickListener(this);
        digitKey4.setOnClickListener(this);
        digitKey5.setOnClickListener(this);
        digitKey6.setOnClickListener(this);
        digitKey7.setOnClickListener(this);
        digitKey8.setOnClickListener(this);
        digitKey9.setOnClickListener(this);
        callButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        hashKey.setOnClickListener(this);
        starKey.setOnClickListener(this);
        // A long press on delete clears the whole number, and returning true stops the normal
        // click from also firing.
        deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                phoneNumberInput.setText("");
                return true;
            }
        });
    }
	
	/**
	 * Builds the contact list and the A–Z bar and hooks up live filtering; an empty search box
	 * puts back the full list and shows the sort bar again.
	 */
	private void initLinkman(){
        contactAdapter = new ContactAdapter(CallRecordActivity.this, contacts);
        sortAdapter = new SortKeyAdapter(CallRecordActivity.this, letters);
        openTextView = (TextView) findViewById(R.id.tv_open);
        openTextView.setOnClickListener(this);
        noLinkmanLayout = (LinearLayout) findViewById(R.id.nolinkman_view);
        emptyContactLayout = (LinearLayout) findViewById(R.id.kong_view_contract);
		contactListView = (ListView) findViewById(R.id.line_linkman_listview);
        sortListView = (ListView) findViewById(R.id.line_linkman_sortlistview);
        contactListView.setAdapter(contactAdapter);
        sortListView.setAdapter(sortAdapter);
        searchEditText = (EditText) findViewById(R.id.et_find_service);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().trim().length()>0){
                    //根据输入内容筛选
                    filterContacts(s.toString().trim());
                }else{
                    contactAdapter.setSortHidden(false);
                    contactAdapter.setContacts(contacts);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Scrolls to the first contact whose sort letter equals the tapped one; when no contact
        // has that letter the list does not move.
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getSortKey().equals(letters[position])) {
                        contactListView.setSelection(i);
                        break;
                    }
                }
            }
        });
        // The item comes from contactAdapter rather than contacts, so a tap on a filtered result
        // maps to that result.
        contactListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadUserInfoThenCall((ContactsInfo) contactAdapter.getItem(position));
            }
        });
	}
	
	/**
	 * Reads one entry per phone row of the address book, ordered by sort_key, so a person with two
	 * numbers appears twice. Runs on the background threads, and the list is built locally and
	 * assigned at the end, so readers never see a half-filled list.
	 */
	private void loadContacts(){  
    	List<ContactsInfo> loaded = new ArrayList<>();
		//获取联系人数据
		Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
		ContentResolver resolver = getContentResolver();  
		//按"sort_key"列排序，实现按联系人名称首字母排序
		String order = "sort_key";
		Cursor phonecursor = resolver.query(uri, null, null, null, order);

		while (phonecursor.moveToNext()) {  
			//联系人名
			String name = phonecursor.getString(phonecursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));  
			//电话号码  
			String phoneNumber = phonecursor.getString(phonecursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			//联系人ID
			int contactID = phonecursor.getInt(phonecursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
			//联系人姓名拼音字母首字母
			String sortKey = phonecursor.getString(phonecursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY));
			String alpha=getSortLetter(sortKey);
			ContactsInfo contact   = new ContactsInfo();
            
			contact.setCalleeName(name);
			// Spaces and dashes are removed so numbers compare exactly, e.g. "138-0013 8000"
			// becomes "13800138000".
			contact.setCalleeNumber(phoneNumber.replace(" ", "").replace("-", ""));
            contact.setSortKey(alpha);
            loaded.add(contact);
		}
		phonecursor.close();
		contacts = loaded;
    }
    
    private static String getSortLetter(String sortKey) {
        // Takes the first character in upper case; for example "wang" gives "W" and "3abc" falls
        // through to "#".
        String key = sortKey.substring(0, 1).toUpperCase();
        if (key.matches("[A-Z]")) {
            return key;
        }
        return "#";
    }
    
    /**
     * Fetches the success and failure counts and pushes them into the two titles; either count is
     * skipped when its string is empty, and the progress dialog is hidden only on a server reply.
     */
    public void queryCallStatistics(int account) {
        ApiClient.getInstance().getCallCount(account, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String content, ApiResponse response) {
                BaseStringBean bean= (BaseStringBean) response;
                if(bean.getCode()==200){
                    JSONObject jsonObject= JSON.parseObject(bean.getData());
                    int code =jsonObject.getIntValue("code");
                    if(code==200){
                        JSONObject dataObject=jsonObject.getJSONObject("datas");
                        String callNumber= dataObject.getString("number");
                        String failedNumber= dataObject.getString("failedNumber");
                        // The counts arrive as strings and are parsed with Integer.parseInt before
                        // the setters run.
                        if(!StringUtils.isEmpty(callNumber)){
                            setSuccessCount(Integer.parseInt(callNumber));
                        }
                        if(!StringUtils.isEmpty(failedNumber)){
                            setFailedCount(Integer.parseInt(failedNumber));
                        }
                    }else{
                        ToastUtil.showShortToast(CallRecordActivity.this, jsonObject.getString("msg"));
                    }
                }else{
                    ToastUtil.showShortToast(CallRecordActivity.this, bean.getMessage());
                }
                hideProgress();
            }
            @Override
            public void onApiResultFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }
    
	/**
	 * Central click dispatcher for the bottom tabs, dial keys, title-bar buttons, pager titles and
	 * the permission link.
	 */
	@Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.bottom_ll_record:
                switchTab(0);
                break;
            case R.id.bottom_ll_call:
                switchTab(1);
                break;
            case R.id.bottom_ll_linkman:
                switchTab(2);
                break;
            case R.id.bottom_takephonenumber_0:
                appendDigit(0);
                break;
            case R.id.bottom_takephonenumber_1:
                appendDigit(1);
                break;
            case R.id.bottom_takephonenumber_2:
                appendDigit(2);
                break;
            case R.id.bottom_takephonenumber_3:
                appendDigit(3);
                break;
            case R.id.bottom_takephonenumber_4:
                appendDigit(4);
                break;
            case R.id.bottom_takephonenumber_5:
                appendDigit(5);
                break;
            case R.id.bottom_takephonenumber_6:
                appendDigit(6);
                break;
            case R.id.bottom_takephonenumber_7:
                appendDigit(7);
                break;
            case R.id.bottom_takephonenumber_8:
                appendDigit(8);
                break;
            case R.id.bottom_takephonenumber_9:
                appendDigit(9);
                break;
            case R.id.bottom_takephonenumber_delete:
                deleteLastDigit();
                break;
            case R.id.bottom_takephonenumber_w:
                appendText("#");
                break;
            case R.id.bottom_takephonenumber_p:
                appendText("*");
                break;
            case R.id.bottom_takephonenumber_call:
                // A blank or whitespace-only number never gets as far as the permission request.
                if(StringUtils.isEmpty(phoneNumberInput.getText().toString().trim())){
                    ToastUtil.showShortToast(this,"电话号码不能为空");
                }else{
                    //申请拨打电话的权限
                    PermissionUtils.permission(Manifest.permission.CALL_PHONE,Manifest.permission.PROCESS_OUTGOING_CALLS,Manifest.permission.READ_CALL_LOG).callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void onGranted() {
                            // READ_CALL_LOG is checked again before calling because
                            // verifyCallFinished reads the call log afterwards.
                            if(ContextCompat.checkSelfPermission(CallRecordActivity.this, Manifest.permission.READ_CALL_LOG)!=PackageManager.PERMISSION_GRANTED){
                                ToastUtils.showShort("请获到取通话记录权限");
                                return;
                            }
                            loadUserInfoThenCall(buildContact(phoneNumberInput.getText().toString().trim()));
                        }

                        @Override
                        public void onDenied() {
                            ToastUtils.showShort("拨打电话开启通话权限");
                        }
                    }).request();

                }
                break;
            case R.id.tv_open:
                // From API 23 the runtime prompt is shown again; older versions open a settings
                // page and set the flag so onResume re-checks on return.
                if(Build.VERSION.SDK_INT>=23){
                    checkPermissionsAndLoad();
                }else{
                    openPermissionSettingsByBrand();
                    pendingPermissionCheck=true;
                }
                break;
            case R.id.btn_title_right_iv:
                showExplainDialog(explainText);
                break;
            case R.id.call_title_record:
                viewPager.setCurrentItem(0);
                break;
            case R.id.call_title_finish:
                viewPager.setCurrentItem(1);
                break;
            case R.id.call_phone_show:
            // Both dial-pad controls route through switchTab(1), which flips the pad when the call
            // tab is already active.
            case R.id.call_phone_hide:
                switchTab(1);
                break;
            case R.id.btn_title_right:
                // The button label doubles as the mode flag: "选择" enters select mode, "取消" leaves
                // it.
                if(rightButton.getText().toString().equals("选择")){
                    // Select mode is entered only when the finished fragment has at least one
                    // item; otherwise the tap does nothing.
                    if(finishCallFragment.getEvidenceCount()>0){
                        finishCallFragment.enableSelectMode();
                        leftButton.setVisibility(View.VISIBLE);
                        super.enterEditMode();
                        rightButton.setText("取消");
                        finishCallFragment.showPopup();
                    }
                }else if(rightButton.getText().toString().equals("取消")){
                    finishCallFragment.closeSelectMode();
                    rightButton.setText("选择");
                    super.exitEditMode();
                    leftButton.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_title_left_text:
                // Select-all is delegated to the finished-items fragment, which owns the selection
                // state.
                finishCallFragment.toggleSelectAll();
                break;
            default:
                break;
        }
    }
    
    /**
     * Mode 0 shows the evidence panel, 1 the dial panel and 2 the contacts panel. Each branch
     * resets the tab colours and radios and shows the title-bar buttons that belong to that panel.
     */
    private void switchTab(int mode){
    	if(mode==0){
    		recordLabel.setTextColor(getResources().getColor(R.color.text_theme_color));
	    	callLabel.setTextColor(getResources().getColor(R.color.text_color_gray));
	    	linkmanLabel.setTextColor(getResources().getColor(R.color.text_color_gray));
	    	recordRadio.setChecked(true);
	    	callRadio.setChecked(false);
	    	linkmanRadio.setChecked(false);
			setTitleText("通话取证");
	    	recordTab.setBackgroundColor(getResources().getColor(R.color.activity_bg));
			callTab.setBackgroundColor(getResources().getColor(R.color.white));
			linkmanTab.setBackgroundColor(getResources().getColor(R.color.white));
    		callPanel.setVisibility(View.GONE);
			linkmanPanel.setVisibility(View.GONE);
			recordPanel.setVisibility(View.VISIBLE);
			dialPadLayout.setVisibility(View.GONE);
			dialPadShow.setVisibility(View.GONE);
			// The selection button belongs only to the finished-items page, so it returns only
			// when that page is the current one.
			if(currentPage==1){
			    rightButton.setVisibility(View.VISIBLE);
            }
			explainButton.setVisibility(View.GONE);
            // The in-progress fragment is refreshed on entry only when it already has records.
            if(recordCallFragment.hasRecords()){
                recordCallFragment.toRefresh();
            }
    	}else if(mode==1){
    		recordLabel.setTextColor(getResources().getColor(R.color.text_color_gray));
	    	callLabel.setTextColor(getResources().getColor(R.color.text_theme_color));
	    	linkmanLabel.setTextColor(getResources().getColor(R.color.text_color_gray));
			// The radio is still checked from the previous visit at this point, so a second tap on
			// the active call tab toggles the pad instead of just showing it.
			if(callRadio.isChecked()){
                // The empty-history layout follows the pad: it is shown with the pad and hidden
                // with it, and only while callRecords is empty.
                if(dialPadLayout.getVisibility()!=View.VISIBLE){
					if(callRecords.size()==0){
						emptyCallLayout.setVisibility(View.VISIBLE);
					}
					dialPadLayout.setVisibility(View.VISIBLE);
					dialPadShow.setVisibility(View.GONE);
				}else{
					if(callRecords.size()==0){
						emptyCallLayout.setVisibility(View.GONE);
					}
					dialPadLayout.setVisibility(View.GONE);
					dialPadShow.setVisibility(View.VISIBLE);
				}
			}else{
				if(callRecords.size()==0){
					emptyCallLayout.setVisibility(View.VISIBLE);
				}
				dialPadLayout.setVisibility(View.VISIBLE);
				dialPadShow.setVisibility(View.GONE);
			}
	    	recordRadio.setChecked(false);
	    	callRadio.setChecked(true);
	    	linkmanRadio.setChecked(false);
			recordTab.setBackgroundColor(getResources().getColor(R.color.white));
			callTab.setBackgroundColor(getResources().getColor(R.color.activity_bg));
			linkmanTab.setBackgroundColor(getResources().getColor(R.color.white));
			setTitleText("拨号");
			callPanel.setVisibility(View.VISIBLE);
			linkmanPanel.setVisibility(View.GONE);
			recordPanel.setVisibility(View.GONE);
			// The selection button is hidden on the dial panel whatever page the pager is on.
			rightButton.setVisibility(View.GONE);
			explainButton.setVisibility(View.VISIBLE);
    	}else if(mode==2){
    		recordLabel.setTextColor(getResources().getColor(R.color.text_color_gray));
	    	callLabel.setTextColor(getResources().getColor(R.color.text_color_gray));
	    	linkmanLabel.setTextColor(getResources().getColor(R.color.text_theme_color));
	    	recordRadio.setChecked(false);
	    	callRadio.setChecked(false);
	    	linkmanRadio.setChecked(true);
			recordTab.setBackgroundColor(getResources().getColor(R.color.white));
			callTab.setBackgroundColor(getResources().getColor(R.color.white));
			linkmanTab.setBackgroundColor(getResources().getColor(R.color.activity_bg));
			setTitleText("联系人");
    		callPanel.setVisibility(View.GONE);
			linkmanPanel.setVisibility(View.VISIBLE);
			recordPanel.setVisibility(View.GONE);
			dialPadLayout.setVisibility(View.GONE);
			dialPadShow.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			explainButton.setVisibility(View.VISIBLE);
    	}
    }

    
    private void checkPermissionsAndLoad() {
        // A new helper is built on each check with the application context.
        permissionHelper    =new PermissionHelper(MyApplication.getContext());
        // If any of the nine permissions is missing, API 23+ shows an explanation whose confirm
        // requests all of them; below 23 nothing happens in that case.
        if(permissionHelper.lacksPermissions(permissions)) {
            if(Build.VERSION.SDK_INT>=23){
                //声明和申请APP权限提示框
                ConfirmDialog prompt=new ConfirmDialog(CallRecordActivity.this);
                prompt.setTitleText("温馨提示")
                        .setMessage(getResources().getString(com.umeng.umzid.R.string.app_name) + "将会开启设备的位置，通话记录，联系人和电话权限，" + AppConstants.noticeText4)
                        .setConfirmText("确定")
                        .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                // The grant result comes back through onRequestPermissionsResult,
                                // which decides whether contacts load.
                                CallRecordActivity.this.requestPermissions(permissions, requestCode);
                            }
                        })
                        .show();
            }
        } else{
            // With every permission already held, contacts load straight away and the
            // no-permission layout is hidden.
            refreshContactsAsync();
            noLinkmanLayout.setVisibility(View.GONE);
        }
	}
    
    //获取联系人权限后开启线程读取通讯录，去除重复项后刷新联系人列表
    private void refreshContactsAsync(){
    	// Loads contacts off the main thread, drops entries whose name and number match the entry
    	// just before them, swaps the result into contacts and then messages the handler.
    	new Thread(new Runnable(){
    		@Override
    		public void run(){
	    		loadContacts();
	    		String lastName = "";
				// This block runs only when phoneNumbers has entries; it blanks those already
				// present in the address book and then reads the contacts again.
				if(phoneNumbers.size() >0 && contacts.size()>0){
					//手机联系人号码去重
					for(int i=0;i<phoneNumbers.size();i++){
						for(int k=0;k<contacts.size();k++){
							String phoneNumberDirty = phoneNumbers.getString(i);
							String phoneNumberClear = contacts.get(k).getCalleeNumber();
							if(phoneNumberDirty.equals(phoneNumberClear)){
								phoneNumbers.set(i,"");
								break;
							}
						}
					}
					int count = 0; 
					Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
					Cursor count1 = getContentResolver().query(uri, new String[]{"_id"}, "display_name=?", new String[]{contactName}, null);
					if(count1.moveToFirst()){
						count = count1.getInt(0);
					}
					loadContacts();
				}
				//移除名称和号码都与上一项相同的联系人
				List<ContactsInfo> deduped = new ArrayList<>(contacts);
				// Only adjacent repeats go: [A 1, A 1, B 2, A 1] becomes [A 1, B 2, A 1], which
				// catches most copies because the query sorts by sort_key.
				Iterator<ContactsInfo> iterator = deduped.iterator();
				String lastNumber = "";
				while(iterator.hasNext()){
					ContactsInfo contactsInfo = iterator.next();
					if(contactsInfo.getCalleeName().equals(lastName) && contactsInfo.getCalleeNumber().equals(lastNumber)){
						iterator.remove();
					}
					lastName = contactsInfo.getCalleeName();
					lastNumber = contactsInfo.getCalleeNumber();
				}
				contacts = deduped;
				//重新加载联系人列表
				Message m = updateHandler.obtainMessage(2);
		        // The list adapter may only be touched on the main thread, so the refresh is
		        // handed to updateHandler instead of running here.
		        updateHandler.sendMessage(m);
    		}
    	}).start();
    }

    private void reloadCallRecords(){
        // Clearing first is required because loadCallRecords only appends; mode 1 reloads page 1
        // with no progress dialog.
        callRecords.clear();
        pageNo=1;
        loadCallRecords(1);
    }

    /**
     * Runs on a background thread and writes the callback numbers into the address book under
     * contactName, skipping any number already present. Nothing is written when the numbers array
     * or the current contacts list is empty.
     */
    private void syncContacts(final String[] phoneNumbers){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Numbers already in the address book are blanked in the caller's array, and every
                // later loop skips blank entries.
                if(phoneNumbers.length>0 && contacts.size()>0){
                    //手机联系人号码去重
                    for(int i=0;i<phoneNumbers.length;i++){
                        for(int k=0;k<contacts.size();k++){
                            String phoneNumberDirty = phoneNumbers[i];
                            String phoneNumberClear = contacts.get(k).getCalleeNumber();
                            if(phoneNumberDirty.equals(phoneNumberClear)){
                                phoneNumbers[i]="";
                                break;
                            }
                        }
                    }
                    //手机联系人名称去重
                    boolean found=false;
                    // Name matching is exact, against contactName as built in initData.
                    for(ContactsInfo contactsInfo:contacts){
                        if(contactsInfo.getCalleeName().equals(contactName)){
                            found=true;
                            break;
                        }
                    }
                    if(!found){
                        long id=0;
                        ContentValues values = new ContentValues();
                        // Inserting empty values creates a bare raw contact, and its id from the
                        // returned URI ties the name and phone rows below to it.
                        Uri insertUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
                        id = ContentUris.parseId(insertUri);
                        // Each remaining number gets a name row and a mobile-type phone row under
                        // the same raw contact id.
                        for(int k=0;k<phoneNumbers.length;k++){
                            if(!StringUtils.isEmpty(phoneNumbers[k])){
                                //清空values，为接下来再次添加元素做准备
                                values.clear();
                                values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
                                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contactName);
                                //添加联系人名字
                                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                                values.clear();
                                //添加id对应的联系人的电话号码
                                values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, id);
                                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone. CONTENT_ITEM_TYPE);
                                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumbers[k]);
                                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                //向联系人电话号码URI添加电话号码
                                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                            }
                        }
                        loadContacts();
                    }

                    //根据名称去查询、更新/插入联系人
                    Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
                    // Looks up raw contacts whose display name is contactName and keeps the last
                    // _id returned; zero means none was found.
                    Cursor count1 = getContentResolver().query(uri, new String[]{"_id"}, "display_name=?", new String[]{contactName}, null);
                    long idFinal;
                    if(count1.moveToLast()){
                        idFinal = count1.getInt(0);
                    }else{
                        idFinal = 0;
                    }
                    count1.close();
                    ContentValues values = new ContentValues();
                    // With no matching raw contact, a new one is inserted with the numbers and the
                    // thread returns after reloading contacts.
                    if(idFinal==0){
                        //插入联系人
                        long id=0;
                        Uri insertUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
                        id = ContentUris.parseId(insertUri);
                        for(int k=0;k<phoneNumbers.length;k++){
                            if(!StringUtils.isEmpty(phoneNumbers[k])){
                                //清空values，为接下来再次添加元素做准备
                                values.clear();
                                values.put(ContactsContract.Data.RAW_CONTACT_ID, id);
                                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, contactName);
                                //添加联系人名字
                                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                                values.clear();
                                //添加id对应的联系人的电话号码
                                values.put(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, id);
                                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone. CONTENT_ITEM_TYPE);
                                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumbers[k]);
                                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                //向联系人电话号码URI添加电话号码
                                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                            }
                        }
                        loadContacts();
                        return;
                    }
                    //根据id更新已存在联系人的号码
                    for(int k=0;k<phoneNumbers.length;k++){
                        // Updates match on phone mimetype and that raw_contact_id, so they rewrite
                        // the existing phone rows instead of adding new ones.
                        if(!StringUtils.isEmpty(phoneNumbers[k])){
                            values.clear();
                            Uri updateUri  = Uri.parse("content://com.android.contacts/data");
                            //根据mimetype去更新指定的属性，根据rawContactId去更新指定联系人
                            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumbers[k]);
                            getContentResolver().update(updateUri, values, "mimetype=? and raw_contact_id=?", new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ""+idFinal});
                        }
                    }
                }
            }
        }).start();
    }
    private void initLocation(){
        // Each fix overwrites the address and both coordinates, and placeCall sends whatever was
        // stored most recently.
        locationHelper.start(getApplicationContext(), new LocationCallback() {
            @Override
            public void onLocation(String locatationAddr, Double longitude, Double latitute, String cityName, String cityCode) {
                address=locatationAddr;
                // An empty description or the literal "nullnull" is replaced by a fixed "location
                // unavailable" text.
                if(StringUtils.isEmpty(address) || address.equals("nullnull")){
                    address="无法获取位置信息";
                }

                // The Double parameters are unboxed into the double fields.
                CallRecordActivity.this.longitude =longitude;
                CallRecordActivity.this.latitude  =latitute;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping location and unregistering the receiver pairs with their start and registration
        // in initData.
        super.onDestroy();
        locationHelper.stop();
        unregisterReceiver(phoneStateReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] perms, int[] grantResults) {
        super.onRequestPermissionsResult(code, perms, grantResults);
        // Only the request made with requestCode is handled here.
        if(code==requestCode){
            // The first three grant results are checked by position. In permissions these are
            // READ_PHONE_STATE, CALL_PHONE and PROCESS_OUTGOING_CALLS, so reordering that array
            // changes which grants decide whether contacts load. READ_CONTACTS is checked
            // directly, and an empty result (an interrupted request) counts as refused.
            if(grantResults.length>2 && grantResults[0]!=PackageManager.PERMISSION_DENIED && grantResults[1]!=PackageManager.PERMISSION_DENIED
                    && grantResults[2]!=PackageManager.PERMISSION_DENIED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)==PackageManager.PERMISSION_GRANTED){
                // Contacts load only on this success path; any other outcome leaves the
                // no-permission layout visible.
                refreshContactsAsync();
                noLinkmanLayout.setVisibility(View.GONE);
            }else{
                noLinkmanLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only once after returning from a settings page, since the flag is cleared on every
        // resume.
        if(pendingPermissionCheck){
            checkPermissionsAndLoad();
        }
        pendingPermissionCheck=false;
    }

    public void verifyCallFinished(){
        LogUtils.d("---回拨的号码"+callbackNumber+"---订单号："+callId);
        // Runs only while a callId is pending and AppUtils.isFastClick(6000) returns false.
        if(!TextUtils.isEmpty(callId) && ! AppUtils.isFastClick(6000)){
            try{
            // The 800 ms pause comes before the call-log query for the call that has just ended.
            Thread.sleep(800);
            }catch (InterruptedException e){
                e.printStackTrace();
            }
            Uri uri= CallLog.Calls.CONTENT_URI;
            String[] calls={CallLog.Calls.NUMBER,CallLog.Calls.DURATION,CallLog.Calls.TYPE};
            // Rows are sorted by date descending, so moveToFirst lands on the most recent call.
            Cursor cursor=getContentResolver().query(uri,calls,null,null,CallLog.Calls.DATE+" DESC");
            cursor.moveToFirst();
            String callGetPhone=cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            int callDuration=cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
            int callType=cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
            cursor.close();
            LogUtils.d("verifyCall--number:"+callGetPhone+"--duration:"+callDuration+"--type:"+callType);
            // All three must hold: an outgoing call, to exactly the callback number, lasting more
            // than 6 seconds, so 6 s is rejected and 7 s is uploaded, matching rule 8 of the help
            // text.
            if(callType==CallLog.Calls.OUTGOING_TYPE && TextUtils.equals(callGetPhone,callbackNumber) && callDuration>6) {
                uploadCallRecord();
            }
        }
    }

    /**
     * 上传保全项
     */
    private void uploadCallRecord(){
        // Uploads the pending callId; on success it reloads the history and syncs the callback
        // numbers into contacts, and on a network failure it offers a retry.
        showProgress("通话记录上传中");
        ApiClient.getInstance().uploadCallRecord(callId, new ApiCallback() {
            @Override
            public void onApiResult(int statusCode, String content, ApiResponse response) {
                BaseStringBean bean= (BaseStringBean) response;
                hideProgress();
                // Cleared on any server reply, success or not, so later idle broadcasts cannot
                // upload the same call twice.
                callId="";
                if(bean.getCode()==200){
                    if(!StringUtils.isEmpty(bean.getData())){
                        JSONObject jsonObject= JSON.parseObject(bean.getData());
                        int code=jsonObject.getIntValue("code");
                        if(code==200){
                            reloadCallRecords();
                            if(!StringUtils.isEmpty(callbackNumber)){
                                // callbackNumber may hold several numbers joined by commas, e.g.
                                // "a,b" gives ["a","b"], and each one is synced separately.
                                String[] callbackNumbers=callbackNumber.split(",");
                                LogUtils.i("=="+callbackNumbers[0]+"=="+"号码集合"+callbackNumbers.toString());
                                syncContacts(callbackNumbers);
                            }
                        }else{
                            ToastUtil.showShortToast(CallRecordActivity.this, jsonObject.getString("msg"));
                        }
                    }
                }else{
                    ToastUtil.showShortToast(CallRecordActivity.this, bean.getMessage());
                }
            }
            @Override
            public void onApiResultFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, byte[] responseBody, Throwable error) {
                hideProgress();
                new ConfirmDialog(CallRecordActivity.this).setMessage("通话取证网络超时，是否重试？").setConfirmText("重试")
                        .setOnConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                // The retry sends the same callId, which was not cleared on this
                                // failure path.
                                uploadCallRecord();
                            }
                        }).setOnCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancelClick() {
                        // Declining the retry drops the pending upload.
                        callId="";
                    }
                }).show();
            }
        });
    }


    private void showExplainDialog(String explainText) {
        // Replaces currentDialog with the help dialog, which closes when touched outside.
        currentDialog   =new ConfirmDialog(this);
        currentDialog.setTitleText("使用帮助").setMessage(explainText).setContentLayout(R.layout.dialog_call_hint);
        if(!currentDialog.isShowing()){
            currentDialog.setCanceledOnTouchOutside(true);
            currentDialog.show();
        }
    }
	
	@Override
	protected void stopRequest(){
        // The fragments' requests are stopped only while the evidence panel is visible.
        if(recordPanel.getVisibility()==View.VISIBLE){
            finishCallFragment.stopRequest();
            recordCallFragment.stopRequest();
        }
        // Closing both footers keeps the list from showing a spinner that never stops.
        if(refreshListView.isRefreshing()){
            refreshListView.finishRefresh();
        }
        if(refreshListView.isLoading()){
            refreshListView.finishLoad();
        }
		super.stopRequest();
	}


    @Override
    public int setLayout() {
        return R.layout.activity_call_record;
    }

    @Override
    public String setTitle() {
        return "拨号";
    }

    @Override
    public void toRefresh() {
        // Pull-to-refresh with a progress dialog: the list is emptied and the adapter notified
        // before page 1 is requested.
        callRecords.clear();
        recordAdapter.notifyDataSetChanged();
        pageNo=1;
        loadCallRecords(0);
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page first; loadCallRecords rolls it back if the request fails.
        pageNo+=1;
        loadCallRecords(0);
    }

    /**
     * Opens the system page for this app; since one condition is sdk >= 9 and the other sdk <= 8,
     * exactly one of the two intent forms is built for any version.
     */
    private void openAppSettings(Context context) {
        Intent i = new Intent();
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int sdk = Build.VERSION.SDK_INT;//获取手机系统的版本
        //直接跳转到应用信息
        if (sdk >= 9) {
            // The "package" URI with this app's name opens its own details page.
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", getPackageName(), null));//包名
        } else if (sdk <= 8) {
            i.setAction(Intent.ACTION_VIEW);
            i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            i.putExtra("com.android.settings.ApplicationPkgName", getPackageName());//包名
        }
        startActivity(i);//开始跳转
    }


    /**
     * 根据手机品牌跳转到对应的权限设置页面
     */
    public void openPermissionSettingsByBrand(){
        // Build.MANUFACTURER is compared case-sensitively with fixed strings, so a value in any
        // other casing or an unlisted maker falls through to the generic details page.
        String brand=Build.MANUFACTURER;//手机品牌
        if("HUAWEI".equals(brand)){
            openHuaweiPermissionManager();
        }else if("vivo".equals(brand)){
            launchBairenApp();
        }else if("OPPO".equals(brand)){
            launchOppoSafeCenter();
        }else if("Coolpad".equals(brand)){
            launchCoolpadSecurity();
        }else if("Meizu".equals(brand)){
            openAppSettings(this);
        }else if("Xiaomi".equals(brand)){
            openXiaomiPermissionEditor();
        }else if("samsung".equals(brand)){
            openSamsungSettings();
        }else{
            openAppDetailSettings();
        }
    }


    /**
     * Delegates to the generic application-details page.
     */
    private void openSamsungSettings() {
        openAppDetailSettings();
    }

    private void openXiaomiPermissionEditor() {
        try{
            // Targets a vendor permission editor by explicit class; if that activity is absent,
            // ActivityNotFoundException leads to the generic details page.
            Intent intent  =new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter","com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname",getPackageName());
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            //跳到应用详情页
            openAppDetailSettings();
        }
    }

    private void openAppDetailSettings(){
        Intent appSetting = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSetting.setData(Uri.fromParts("package", getPackageName(), null));

        // Any failure to start the settings page is only logged, so the tap has no visible effect.
        try {
            startActivity(appSetting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each of these three helpers just launches the named package's launcher activity through
     * launchAppByPackage.
     */
    private void launchCoolpadSecurity() {
        launchAppByPackage("com.yulong.android.security:remote");
    }

    private void launchOppoSafeCenter() {
        launchAppByPackage("com.coloros.safecenter");
    }

    private void launchBairenApp() {
        launchAppByPackage("com.bairenkeji.icaller");
    }

    /**
     * 打开华为权限管理界面
     */
    private void openHuaweiPermissionManager() {
        // The explicit component set below decides the target, and any failure shows a toast and
        // falls back to the details page.
        try{
            Intent intent = new Intent("demo.example.com.tiaozhuan");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(componentName);
            startActivity(intent);
        }catch(Exception e){
            ToastUtil.showShortToast(this,"跳转失败");
            e.printStackTrace();
            openAppDetailSettings();
        }
    }


    /**
     * 启动指定包名应用的入口Activity
     * @param packageName
     */
    private void launchAppByPackage(String packageName) {
        // Returns without doing anything when the package is not installed.
        PackageInfo packageinfo = null;
        try {
            packageinfo = getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }

        // Finds the package's launcher activities and starts the first one the package manager
        // returns.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);

        List<ResolveInfo> resolveinfoList = getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        Log.i("MainActivity", "resolveinfoList" + resolveinfoList.size());
        for (int i = 0; i < resolveinfoList.size(); i++) {
            Log.i("MainActivity", resolveinfoList.get(i).activityInfo.packageName + resolveinfoList.get(i).activityInfo.name);
        }
        Iterator<ResolveInfo> it = resolveinfoList.iterator();
        // With no launcher activity nothing is started; a start that throws falls back to the
        // details page.
        ResolveInfo resolveinfo = it.hasNext() ? it.next() : null;

        if (resolveinfo != null) {
            String pkgName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            ComponentName cn = new ComponentName(pkgName, className);

            intent.setComponent(cn);
            try{
                startActivity(intent);
            }catch (Exception e){
                openAppDetailSettings();
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据号码构建contactsInfo对象，若号码在通讯录中则带上联系人名称
     * @param calleeNumber
     */
    public ContactsInfo buildContact(String calleeNumber){
        // The caller's number is used as given, while each stored number is stripped of spaces and
        // dashes first, so "13800138000" matches a stored "138-0013-8000".
        ContactsInfo contactsInfo=new ContactsInfo();
        contactsInfo.setCalleeNumber(calleeNumber);
        // When no contact matches, or the list is empty, the object carries only the number and no
        // name.
        if(contacts.size()>0){
            String number;
            for (int i = 0; i < contacts.size(); i++) {
                number=contacts.get(i).getCalleeNumber().replace(" ","").replace("-","");
                if(calleeNumber.equals(number)){
                    contactsInfo.setCalleeName(contacts.get(i).getCalleeName());
                    return contactsInfo;
                }
            }
        }
        return contactsInfo;
    }

    private List<ContactsInfo> searchResults;//搜索结果

    private void filterContacts(String searchKey){
        // Spaces are removed before matching, and the result replaces the adapter's list with the
        // sort bar hidden.
        searchKey=searchKey.replace(" ","");
        searchResults.clear();
        Matcher matcher=digitsPattern.matcher(searchKey);
        // A digit-only key, or an empty one, filters by number substring, e.g. "138" matches
        // "13800138000".
        if(matcher.matches()){//纯数字时按号码查询
            for(ContactsInfo contactsInfo:contacts){
                String number=contactsInfo.getCalleeNumber().replace(" ","");
                if(number.contains(searchKey)){
                    searchResults.add(contactsInfo);
                }
            }
            contactAdapter.setSortHidden(true);
            contactAdapter.setContacts(searchResults);
        }else{
            // Any other key is matched as a case-sensitive substring of the contact name.
            for(ContactsInfo contactsInfo:contacts){
                String name=contactsInfo.getCalleeName();
                if(name.contains(searchKey)){
                    searchResults.add(contactsInfo);
                }
            }
            contactAdapter.setSortHidden(true);
            contactAdapter.setContacts(searchResults);
        }
    }


    /**
     * 初始化联系人模块搜索功能
     */
    private void initSearchListener() {
        // Only the keyboard's search action is handled; it filters, closes the keyboard and
        // returns true to consume the action, and every other action returns false.
        final InputMethodManager imm = (InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey= searchEditText.getText().toString().trim();
                    filterContacts(searchKey);
                    // 收起键盘
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }


}
