/*
 * Exposes the password EditText and the Button of the activity_login layout as final fields and
 * provides static inflate and bind factories. All of them go through ViewDataBinding with
 * R.layout.activity_login, which yields an ActivityLoginBindingImpl.
 */
package com.ht.app.bluetoothmesh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ht.app.bluetoothmesh.R;

/**
 * Base binding for activity_login: the password field and the button that checks it.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  /**
   * Set from binding slot 2 by the subclass.
   */
  @NonNull
  public final Button button;

  /**
   * Set from binding slot 1 by the subclass.
   */
  @NonNull
  public final EditText editTextTextPassword;

  /**
   * The subclass passes 0 for _localFieldCount because it observes no fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, EditText editTextTextPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.editTextTextPassword = editTextTextPassword;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default component set in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout params from the layout file are dropped.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // Wraps an already inflated view, and uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a activity_login layout, still carrying its tag.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
