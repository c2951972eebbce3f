/*
 * Lazily created singleton with three dialog shortcuts: a bottom user list, a progress notice
 * after a submission, and a single-button acknowledgement. The progress notice chooses where to
 * navigate from two arguments, notarFlag and type. It closes the related activities through
 * ActivityStack and then finishes the calling activity.
 */
package com.nortetor.ip360.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.dapp.dongfang.internetnotaryoffice.R;
import com.nortetor.ip360.activity.CommitAgainNotarMsg;
import com.nortetor.ip360.activity.CommitMsgActivity;
import com.nortetor.ip360.activity.HomeActivity;
import com.nortetor.ip360.activity.MsgCheckActivity;
import com.nortetor.ip360.activity.MyNotarFile;
import com.nortetor.ip360.activity.StatementActivity;
import com.nortetor.ip360.application.ActivityStack;
import com.nortetor.ip360.utils.StringUtils;
import com.nortetor.ip360.view.ConfirmDialog;

import app.model.StatusHolder;

import org.greenrobot.eventbus.EventBus;

public class DialogHelper {

    private static DialogHelper instance;

    public static DialogHelper getInstance() {
        // Double-checked locking: the second null test inside the lock stops two threads from each
        // creating an instance.
        if(instance == null){
            synchronized (DialogHelper.class){
                if(instance == null){
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    public void showBottomList(FragmentManager fm,String users){
        BottomListDialog dialog = BottomListDialog.newInstance(users);
        dialog.show(fm,BottomListDialog.class.getSimpleName());
    }

    /**
     * type 1 targets CommitAgainNotarMsg and any other value targets CommitMsgActivity; notarFlag
     * affects only the 返回 button.
     */
    public void showProgressDialog(final Activity activity, String msg, final boolean notarFlag, final int type) {
        final ConfirmDialog progressDialog = new ConfirmDialog(activity);
        progressDialog.setMessageText(msg)
                .setCancelText("返回").setConfirmText("查看进度")
                .setCancelListener(new ConfirmDialog.CancelListener() {
                    @Override
                    public void onCancelClick() {//返回
                        // With notarFlag set, the whole stack is cleared and the user lands on
                        // HomeActivity, which receives the flag as an extra.
                        if (notarFlag) {
                            Intent intent = new Intent(activity, HomeActivity.class);
                            intent.putExtra("notarFlag", notarFlag);
                            activity.startActivity(intent);
                            ActivityStack.getInstance().finishAllActivities();
                            activity.finish();
                        } else {
                            if (type == 1) {
                                // StatusHolder(2) is posted on the default EventBus before
                                // CommitAgainNotarMsg is closed; the confirm path posts the same
                                // value for type 1.
                                StatusHolder vh = new StatusHolder(2);
                                EventBus.getDefault().post(vh);
                                ActivityStack.getInstance().finishActivitiesOfClass(CommitAgainNotarMsg.class);
                            } else {
                                ActivityStack.getInstance().finishActivitiesOfClass(CommitMsgActivity.class);
                            }

                            ActivityStack.getInstance().finishActivitiesOfClass(StatementActivity.class
                            );
                            activity.finish();
                        }
                    }
                })
                .setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {
                        //查看进度
                        if (type == 1) {
                            // For type 1 no new screen starts, so closing CommitAgainNotarMsg and
                            // MsgCheckActivity leaves whatever activity lies beneath them.
                            ActivityStack.getInstance().finishActivitiesOfClass(CommitAgainNotarMsg.class);
                            ActivityStack.getInstance().finishActivitiesOfClass(MsgCheckActivity.class);
                            StatusHolder valueHolder = new StatusHolder(2);
                            EventBus.getDefault().post(valueHolder);
                        } else {
                            // Other types open MyNotarFile to show the progress.
                            Intent intent = new Intent(activity, MyNotarFile.class);
                            activity.startActivity(intent);
                            ActivityStack.getInstance().finishActivitiesOfClass(CommitMsgActivity.class);
                        }
                        ActivityStack.getInstance().finishActivitiesOfClass(StatementActivity.class);
                        activity.finish();
                    }
                });
        if (!progressDialog.isShowing()) {
            progressDialog.show();
            // The dialog can't be cancelled and ignores outside touches, so the user must pick one
            // of the two buttons.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

    }

    public void showIKnowDialog(Context context,String title,String content){
        ConfirmDialog iKnowDialog = new ConfirmDialog(context);
        iKnowDialog.setContentLayout(R.layout.dialog_iknow);

        boolean b = StringUtils.isEmpty(content);

        // A non-empty content replaces the confirm button's label; the title goes into the message
        // text.
        if(!b){
            iKnowDialog.setConfirmText(content);
        }
        iKnowDialog.setMessageText(title);

        if (!iKnowDialog.isShowing()) {
            iKnowDialog.show();
            // Unlike the progress dialog, this one closes on an outside touch.
            iKnowDialog.setCanceledOnTouchOutside(true);
        }
    }

}
