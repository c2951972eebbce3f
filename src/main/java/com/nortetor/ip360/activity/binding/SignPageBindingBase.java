package com.nortetor.ip360.activity.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Base of the signing page's binding (activity_sign_paper): one reference per view with an id, in
 * the order SignPageBinding passes them.
 */
public abstract class SignPageBindingBase extends ViewDataBinding {
    @NonNull
    public final Button btnCommit;
    @NonNull
    public final CheckBox cbAgree;
    @NonNull
    public final CheckBox cbTemplate;
    @NonNull
    public final TextView signHint;
    @NonNull
    public final ImageView ivLiveCheck;
    @NonNull
    public final ImageView ivLivenessResult;
    @NonNull
    public final ImageView ivSignature;
    @NonNull
    public final LinearLayout btnLiveness;
    @NonNull
    public final LinearLayout llAgreement;
    @NonNull
    public final LinearLayout btnClearSign;
    @NonNull
    public final LinearLayout llTitle;
    @NonNull
    public final PDFView pdfView;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TextView tvClear;
    @NonNull
    public final TextView tvLivenessResult;
    @NonNull
    public final TextView tvTemplateName;

    protected SignPageBindingBase(Object bindingComponent, View root, int localFieldCount,
                                  Button btnCommit, CheckBox cbAgree, CheckBox cbTemplate, TextView signHint,
                                  ImageView ivLiveCheck, ImageView ivLivenessResult, ImageView ivSignature,
                                  LinearLayout btnLiveness, LinearLayout llAgreement, LinearLayout btnClearSign,
                                  LinearLayout llTitle, PDFView pdfView, NestedScrollView scrollView, TextView tvClear,
                                  TextView tvLivenessResult, TextView tvTemplateName) {
        super(bindingComponent, root, localFieldCount);
        this.btnCommit = btnCommit;
        this.cbAgree = cbAgree;
        this.cbTemplate = cbTemplate;
        this.signHint = signHint;
        this.ivLiveCheck = ivLiveCheck;
        this.ivLivenessResult = ivLivenessResult;
        this.ivSignature = ivSignature;
        this.btnLiveness = btnLiveness;
        this.llAgreement = llAgreement;
        this.btnClearSign = btnClearSign;
        this.llTitle = llTitle;
        this.pdfView = pdfView;
        this.scrollView = scrollView;
        this.tvClear = tvClear;
        this.tvLivenessResult = tvLivenessResult;
        this.tvTemplateName = tvTemplateName;
    }
}
