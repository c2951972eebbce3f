/*
 * Shows a dialog with a two-column grid of six fixed app entries, lets the user toggle them, then
 * hands the choice on to a CheckResultDialog. The selection lives in two places that the code
 * keeps in step: the selected flag on each AppCheckBean and the shared
 * AppConstants.permissionNames list of position strings. A tap updates both. Either button sets
 * AppConstants.permissionsGranted, rebuilds permissionNames from the flags, configures the result
 * dialog and dismisses this one. showEndResultDialog later reuses the same result dialog and reads
 * the shared state left by that earlier choice.
 */
package com.nortetor.ip360.utils.appclean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.utils.DebugLog;

import app.config.AppConstants;

import java.util.ArrayList;

/**
 * 选择应用的弹框
 */

public class AppCheckDialog extends AlertDialog implements View.OnClickListener{

    /**
     * Kept so initData and the lazily built result dialog use the same context as this dialog.
     */
    private Context mContext;
    private RecyclerView mDialogCheckList;
    private AppCheckListAdapter mAdapter;
    private OnCheckClickListener onCheckClickListener;
    private ArrayList<AppCheckBean> mList = new ArrayList<>();
    /**
     * Built on first use by checkNowDialog or showEndResultDialog and reused after that, so its
     * constructor only ever sees the first type; later calls pass the new type through setType.
     */
    private CheckResultDialog checkResultDialog;
    /**
     * Last type sent to the result dialog: "2" from the skip button, "0" from the check button,
     * "1" from showEndResultDialog.
     */
    private String mType = "";

    public AppCheckDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public AppCheckDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView();
    }

    public AppCheckDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    /**
     * Sets the fixed texts and wires both buttons to onClick. Outside touches and back presses are
     * turned off, so the user leaves through a button handler, which dismisses the dialog.
     */
    private void initView() {
        View mConsentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_check_app, null);
        setView(mConsentView);

        TextView mDialogCheckTitle = mConsentView.findViewById(R.id.mDialogCheckTitle);
        TextView mDialogCheckHintStr = mConsentView.findViewById(R.id.mDialogCheckHintStr);
        TextView mDialogCheckHint = mConsentView.findViewById(R.id.mDialogCheckHint);
        TextView mDialogCheckNo = mConsentView.findViewById(R.id.mDialogCheckNo);
        TextView mDialogCheckNow = mConsentView.findViewById(R.id.mDialogCheckNow);
        mDialogCheckList = mConsentView.findViewById(R.id.mDialogCheckList);

        mDialogCheckTitle.setText("手机应用程序验真");
        mDialogCheckHintStr.setText("请选择要取证的手机应用程序进行验真：");
        mDialogCheckHint.setText("* 仅支持以下手机应用程序自动验真，验真前需登录该程序，选择不验真将继续取证。");
        mDialogCheckNo.setText("不验真");
        mDialogCheckNow.setText("立即核验");

        mDialogCheckNo.setOnClickListener(this);
        mDialogCheckNow.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Must run after the lookups above, because initData uses mDialogCheckList.
        initData();

    }

    /**
     * Clearing first keeps the list at exactly six entries if initData ever runs again.
     */
    private void initData() {
        if (mList.size() > 0) {
            mList.clear();
        }
        mList.add(new AppCheckBean(R.drawable.ic_check_wx, "微信", false));
        mList.add(new AppCheckBean(R.drawable.ic_check_qq, "Q Q", false));
        mList.add(new AppCheckBean(R.drawable.ic_check_wb, "微博", false));
        mList.add(new AppCheckBean(R.drawable.ic_check_tb, "淘宝", false));
        mList.add(new AppCheckBean(R.drawable.ic_check_dy, "抖音", false));
        mList.add(new AppCheckBean(R.drawable.ic_check_ks, "快手", false));

        // The adapter holds this same list object, so the flags changed in the listener are what
        // it draws after notifyItemChanged.
        mAdapter = new AppCheckListAdapter(mContext, mList);
        mDialogCheckList.setLayoutManager(new GridLayoutManager(mContext, 2));
        mDialogCheckList.setAdapter(mAdapter);

        // Each tap flips the entry's flag and adds or removes its position, as a string, in the
        // shared permissionNames; the contains checks prevent duplicates. For example, tapping
        // position 2 twice adds "2" and then removes it.
        mAdapter.setOnAppSelectedListener(new OnAppSelectedListener() {
            @Override
            public void onAppClick(int position) {
                if (mList.get(position).isSelected()) {
                    mList.get(position).setSelected(false);
                    // Concatenating with "" makes the argument a String, so remove(Object) deletes
                    // the matching entry rather than the element at that index.
                    if (AppConstants.permissionNames.contains("" + position)) {
                        AppConstants.permissionNames.remove("" + position);
                    }
                } else {
                    mList.get(position).setSelected(true);
                    if (!AppConstants.permissionNames.contains("" + position)) {
                        AppConstants.permissionNames.add("" + position);
                    }
                }
                mAdapter.notifyItemChanged(position);
                DebugLog.logError("==============点击" + position + "::" + AppConstants.permissionNames.size());
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mDialogCheckNo://不验真
                // permissionsGranted false is what later makes showEndResultDialog show the result
                // without a list.
                AppConstants.permissionsGranted = false;
                checkNowDialog("2");
                dismiss();
                break;
            case R.id.mDialogCheckNow://验真
                // permissionNames reflects the taps so far; checkNowDialog rebuilds it from the
                // flags before it is used.
                if (AppConstants.permissionNames.size() > 0) {
                    AppConstants.permissionsGranted = true;
                    checkNowDialog("0");
                } else {
                    ToastUtils.showShort("至少选中一个应用");
                }
                break;
        }
    }

    /**
     * Rebuilds permissionNames from the selected flags, so positions come out in ascending order
     * whatever the tap order: tapping 4 and then 1 gives "1","4".
     */
    private void checkNowDialog(String type) {
        mType = type;
        if (checkResultDialog == null) {
            checkResultDialog = new CheckResultDialog(mContext, type);
        }
        AppConstants.permissionNames.clear();
        int size = 0;
        for (int i=0;i<mList.size();i++) {
            if (mList.get(i).isSelected()) {
                size=size+1;
                AppConstants.permissionNames.add(""+i);
            }
        }
        DebugLog.logError("选中了===="+size+"==="+mType);

        checkResultDialog.currentCheckPosition = 5;
        checkResultDialog.setType(type);
        checkResultDialog.setOnCheckClickListener(onCheckClickListener);
        // Type "2" shows the result without a list. Otherwise the rebuilt position list is passed
        // on, and if it is empty a toast appears and this dialog stays open.
        if (type.equals("2")) {
            checkResultDialog.showCheckResult();
            dismiss();
        } else {
            ArrayList<String> list = AppConstants.permissionNames;
            if (list.size() > 0) {
                checkResultDialog.showCheckResult(list);
                dismiss();
            } else {
                ToastUtils.showShort("至少选中一个应用");
            }
        }
    }

    /**
     * Reuses or creates the result dialog with type "1", then picks the list or no-list display
     * from permissionsGranted, which the button handlers set earlier. It neither shows nor
     * dismisses this dialog itself.
     */
    public void showEndResultDialog() {
        mType = "1";
        if (checkResultDialog == null) {
            checkResultDialog = new CheckResultDialog(mContext, "1");
        }
        checkResultDialog.currentCheckPosition = 5;
        checkResultDialog.setType(mType);
        checkResultDialog.setOnCheckClickListener(onCheckClickListener);

        DebugLog.logError("结束取证=="+AppConstants.permissionsGranted+"==="+mType+"=="+mAdapter.getData().size());
        if (AppConstants.permissionsGranted) {
            mAdapter.getData();

            ArrayList<String> list = AppConstants.permissionNames;
            // A granted check with an empty list only shows a toast and does not open the result
            // dialog.
            if (list.size() > 0) {
                checkResultDialog.showCheckResult(list);
            } else {
                ToastUtils.showShort("至少选中一个应用");
            }
        } else {
            checkResultDialog.showCheckResult();
        }
    }
    /**
     * The listener is copied into the result dialog only when a button or showEndResultDialog
     * runs, so setting it later does not reach a result dialog that is already configured.
     */
    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.onCheckClickListener = onCheckClickListener;
    }
}
