/*
 * Exposes the three views of the activity_device_list layout as final fields and provides static
 * inflate and bind factories. Every factory ends in ViewDataBinding, which resolves the layout id
 * through the mapper and builds ActivityDeviceListBindingImpl, so the object returned is always
 * that subclass.
 */
package com.ht.app.bluetoothmesh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.app.bluetoothmesh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for activity_device_list: the show-all switch, the refresh layout and the list of
 * scanned devices inside it.
 */
public abstract class ActivityDeviceListBinding extends ViewDataBinding {
  /**
   * Set from binding slot 3 by the subclass constructor.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set from binding slot 2, and holds the list above.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Set from binding slot 1.
   */
  @NonNull
  public final SwitchCompat sw;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The subclass passes 0.
   */
  protected ActivityDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, SwitchCompat sw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.sw = sw;
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent registered in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the layout params for the inflated root. With attachToRoot true, the tree is
    // also added to root.
    return ViewDataBinding.<ActivityDeviceListBinding>inflateInternal(inflater, R.layout.activity_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout params written on the root in the layout file are not applied.
    return ViewDataBinding.<ActivityDeviceListBinding>inflateInternal(inflater, R.layout.activity_device_list, null, false, component);
  }

  public static ActivityDeviceListBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a activity_device_list layout, still carrying its tag.
    return (ActivityDeviceListBinding)bind(component, view, R.layout.activity_device_list);
  }
}
