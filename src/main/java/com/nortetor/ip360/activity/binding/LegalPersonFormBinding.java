/*
 * Binds the legal-person form layout. The static table gives each view id a slot, mapBindings
 * fills a ten-element array from the root view, and the constructor casts those slots into the
 * shared FormBaseBinding fields. No variables or observables are bound, so the dirty flag only
 * records whether a rebind was requested: invalidateAll sets it and executeBindings clears it
 * without touching any view.
 */
package com.nortetor.ip360.activity.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dapp.dongfang.internetnotaryoffice.R;

public class LegalPersonFormBinding extends FormBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Ids get slots 1 to 9 of the array built by mapBindings; slot 0 holds the root layout, which
    // is why ten slots are requested below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_company_name, 1);
    sViewsWithIds.put(R.id.tv_company_address, 2);
    sViewsWithIds.put(R.id.tv_faren_name, 3);
    sViewsWithIds.put(R.id.et_faren_name, 4);
    sViewsWithIds.put(R.id.tv_faren_num, 5);
    sViewsWithIds.put(R.id.et_faren_num, 6);
    sViewsWithIds.put(R.id.tv_faren_phone, 7);
    sViewsWithIds.put(R.id.et_faren_phone, 8);
    sViewsWithIds.put(R.id.et_post, 9);
  }

  public LegalPersonFormBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private LegalPersonFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the base constructor's order, not layout order: slot 4 (et_faren_name)
    // becomes nameInput, slot 2 (tv_company_address) becomes addressLabel, and slot 1 becomes
    // companyNameLabel.
    super(bindingComponent, root, 0, (EditText) bindings[4], (EditText) bindings[6], (EditText) bindings[8], (EditText) bindings[9], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[7]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // The root's layout tag read by mapBindings is cleared, then setRootTag records this binding
    // on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.mDirtyFlags = 0L;
    } 
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any nonzero value counts as pending, including the initial -1.
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Accepts every variable id and discards the value; nothing is stored or bound.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }
}
