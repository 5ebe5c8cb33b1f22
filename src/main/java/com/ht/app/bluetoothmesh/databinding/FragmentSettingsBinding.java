/*
 * Holds the views of the fragment_settings layout as public final fields and offers the usual
 * inflate and bind entry points. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.fragment_settings, and every bind ends in ViewDataBinding.bind. Each passes either
 * a component from the caller or DataBindingUtil's default one. The concrete object returned comes
 * from that lookup, not from this class.
 */
package com.ht.app.bluetoothmesh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ht.app.bluetoothmesh.R;

/**
 * Base binding for fragment_settings: the four value fields and the text buttons that send them,
 * plus the node query button. Fields and constructor parameters are in alphabetical order, the
 * order the given FragmentSettingsBindingImpl passes them in.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final EditText etOffTime;

  @NonNull
  public final EditText etPwmH;

  @NonNull
  public final EditText etPwmL;

  @NonNull
  public final EditText etTime;

  @NonNull
  public final TextView tvGetDevList;

  @NonNull
  public final TextView tvSetOffTime;

  @NonNull
  public final TextView tvSetPwmH;

  @NonNull
  public final TextView tvSetPwmL;

  @NonNull
  public final TextView tvSetTime;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The nine views are stored as given and
   * never reassigned, so each field stays the view found at inflation.
   */
  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etOffTime, EditText etPwmH, EditText etPwmL, EditText etTime, TextView tvGetDevList,
      TextView tvSetOffTime, TextView tvSetPwmH, TextView tvSetPwmL, TextView tvSetTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etOffTime = etOffTime;
    this.etPwmH = etPwmH;
    this.etPwmL = etPwmL;
    this.etTime = etTime;
    this.tvGetDevList = tvGetDevList;
    this.tvSetOffTime = tvSetOffTime;
    this.tvSetPwmH = tvSetPwmH;
    this.tvSetPwmL = tvSetPwmL;
    this.tvSetTime = tvSetTime;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it also supplies the layout params for the inflated root view, and the
    // tree is attached to it if attachToRoot is true.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so the layout's root gets no layout params from a container and is
    // not attached anywhere.
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a fragment_settings layout, still carrying its tag.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
