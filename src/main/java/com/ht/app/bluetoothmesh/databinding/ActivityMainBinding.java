/*
 * Exposes the tab bar, the device-name TextView and the ViewPager of activity_main as final
 * fields, with static inflate and bind factories. Each factory passes R.layout.activity_main to
 * ViewDataBinding, which produces an ActivityMainBindingImpl through the mapper.
 */
package com.ht.app.bluetoothmesh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.ht.app.bluetoothmesh.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Base binding for activity_main: the connected device's name, the page pager and the tab bar
 * that switches it.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  /**
   * Set from binding slot 3 by the subclass.
   */
  @NonNull
  public final CommonTabLayout tableLayout;

  /**
   * Set from binding slot 1 by the subclass.
   */
  @NonNull
  public final TextView tvDeviceName;

  /**
   * Set from binding slot 2 by the subclass.
   */
  @NonNull
  public final ViewPager viewpager;

  /**
   * The parameters come in alphabetical order, and the subclass must pass its slots in that order.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTabLayout tableLayout, TextView tvDeviceName, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tableLayout = tableLayout;
    this.tvDeviceName = tvDeviceName;
    this.viewpager = viewpager;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params to the inflated root; with attachToRoot true, the tree is also
    // added to root.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout params from the layout file are not applied.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  public static ActivityMainBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a activity_main layout, still carrying its tag.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
