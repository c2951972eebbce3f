/*
 * Exposes the web detail screen's seven views as public final fields and provides static factories
 * that inflate R.layout.activity_web_detail into a binding. A subclass supplies the views through
 * the protected constructor. inflate uses the default binding component, and inflateWithComponent
 * lets the caller choose one.
 */
package com.nortetor.ip360.activity.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dapp.dongfang.internetnotaryoffice.R;

public abstract class WebDetailBinding extends ViewDataBinding {
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPhoneNum;
    @NonNull
    public final EditText etUrl;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivDownload;
    @NonNull
    public final View divider;

    protected WebDetailBinding(Object bindingComponent, View root, int localFieldCount,
                               Button btnCommit, EditText etName, EditText etPhoneNum, EditText etUrl, ImageView ivBack, ImageView ivDownload, View divider
    ) {
        // The local field count is passed through unchanged, so the subclass decides how many
        // observable fields exist.
        super(bindingComponent, root, localFieldCount);
        this.btnCommit = btnCommit;
        this.etName = etName;
        this.etPhoneNum = etPhoneNum;
        this.etUrl = etUrl;
        this.ivBack = ivBack;
        this.ivDownload = ivDownload;
        this.divider = divider;
    }

    @NonNull
    public static WebDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @param bindingComponent The bindingComponent to be used by the binding adapters.
     */
    @Deprecated
    @NonNull
    public static WebDetailBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater,
                                                        @Nullable Object bindingComponent) {
        // The layout is inflated with no parent and is not attached, so the caller has to add the
        // root view itself. The result is cast to WebDetailBinding.
        return (WebDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_web_detail, null, false, bindingComponent);
    }

}
