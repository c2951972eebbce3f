/*
 * Holds references to the input fields and labels of a form layout, so several layout bindings can
 * share one set of accessors. A subclass maps its layout's views and passes them to the
 * constructor, which stores each one in a final field after the base ViewDataBinding is set up.
 */
package com.nortetor.ip360.activity.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FormBaseBinding extends ViewDataBinding {
  @NonNull
  public final EditText nameInput;

  @NonNull
  public final EditText numberInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final EditText postInput;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView companyNameLabel;

  @NonNull
  public final TextView farenNameLabel;

  @NonNull
  public final TextView farenNumLabel;

  @NonNull
  public final TextView farenPhoneLabel;

  /**
   * Each view reference is assigned once here and never reassigned, so callers read the fields
   * directly instead of looking views up by id.
   */
  protected FormBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText nameInput, EditText numberInput, EditText phoneInput, EditText postInput,
      TextView addressLabel, TextView companyNameLabel, TextView farenNameLabel,
      TextView farenNumLabel, TextView farenPhoneLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameInput = nameInput;
    this.numberInput = numberInput;
    this.phoneInput = phoneInput;
    this.postInput = postInput;
    this.addressLabel = addressLabel;
    this.companyNameLabel = companyNameLabel;
    this.farenNameLabel = farenNameLabel;
    this.farenNumLabel = farenNumLabel;
    this.farenPhoneLabel = farenPhoneLabel;
  }
}
