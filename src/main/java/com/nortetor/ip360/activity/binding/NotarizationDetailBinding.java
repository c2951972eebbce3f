package com.nortetor.ip360.activity.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.nortetor.ip360.view.MyListview;

/**
 * Base of the notarisation detail screen's binding (activity_notarization_detail): one reference per
 * view with an id, in the order NotarizationDetailBinding2 passes them.
 */
public abstract class NotarizationDetailBinding extends ViewDataBinding {
    @NonNull
    public final MyListview listView;
    @NonNull
    public final TextView updateTimeText;
    @NonNull
    public final TextView userRegisterNameText;
    @NonNull
    public final TextView evidenceCodeText;
    @NonNull
    public final TextView notarizationTypeText;
    @NonNull
    public final TextView notarizationNameText;
    @NonNull
    public final TextView notaryNotariesNameText;
    @NonNull
    public final TextView notarialText;
    @NonNull
    public final TextView notaryCertificateUseText;
    @NonNull
    public final TextView recipientTypeText;
    @NonNull
    public final TextView createTimeText;
    @NonNull
    public final TextView proxyNameText;
    @NonNull
    public final TextView notaryCertificateTypeText;
    @NonNull
    public final TextView statusText;

    protected NotarizationDetailBinding(Object bindingComponent, View root, int localFieldCount,
                                        MyListview listView, TextView updateTimeText, TextView userRegisterNameText,
                                        TextView evidenceCodeText, TextView notarizationTypeText, TextView notarizationNameText,
                                        TextView notaryNotariesNameText, TextView notarialText, TextView notaryCertificateUseText,
                                        TextView recipientTypeText, TextView createTimeText, TextView proxyNameText,
                                        TextView notaryCertificateTypeText, TextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.listView = listView;
        this.updateTimeText = updateTimeText;
        this.userRegisterNameText = userRegisterNameText;
        this.evidenceCodeText = evidenceCodeText;
        this.notarizationTypeText = notarizationTypeText;
        this.notarizationNameText = notarizationNameText;
        this.notaryNotariesNameText = notaryNotariesNameText;
        this.notarialText = notarialText;
        this.notaryCertificateUseText = notaryCertificateUseText;
        this.recipientTypeText = recipientTypeText;
        this.createTimeText = createTimeText;
        this.proxyNameText = proxyNameText;
        this.notaryCertificateTypeText = notaryCertificateTypeText;
        this.statusText = statusText;
    }
}
