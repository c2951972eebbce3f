/*
 * Base DialogFragment that inflates a layout chosen by a subclass, wires that layout's optional
 * cancel and confirm buttons, then calls initData and initView. onStart later anchors the window
 * at getGravity, makes it full width and gives it a transparent background. Subclasses change the
 * dialog by overriding the four protected hooks, not the lifecycle methods.
 */
package com.nortetor.ip360.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dapp.dongfang.internetnotaryoffice.R;

public class BaseDialog extends DialogFragment{


    /**
     * Set in onAttach, so it is ready for initData and initView, which run later from
     * onCreateView.
     */
    protected Context context;

    /**
     * Assigned in onCreateView before the init hooks run, so subclasses can look up their views in
     * it.
     */
    protected View rootView;

    /**
     * 取消响应
     * */
    protected void onCancelClick(View v){
        dismiss();
    }

    /**
     * 确认响应
     * */
    protected void onConfirmClick(View v){
        dismiss();
    }


    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Drops the dialog's title area so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(getLayoutId(), container, false);

        TextView cancleBtn = rootView.findViewById(R.id.dialog_c_c_cancle);
        TextView confirmBtn = rootView.findViewById(R.id.dialog_c_c_confirm);

        // A subclass layout may leave out either button; a missing one is simply not wired.
        if(cancleBtn != null){
            cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClick(v);
                }
            });
        }

        if(confirmBtn != null){
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmClick(v);
                }
            });
        }

        // initData runs before initView, so data prepared in the first is ready when the views are
        // filled.
        initData();
        initView();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = getGravity();
        // The width is set to match the parent each time the dialog starts; the height is left as
        // it was.
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);

        // With a transparent window background, only the layout's own background is visible.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(dw);
    }

    protected void initData(){

    }

    protected void initView(){

    }

    protected int getGravity(){
        return Gravity.CENTER;
    }

    protected int getLayoutId(){
        return R.layout.dialog_base;
    }

}
