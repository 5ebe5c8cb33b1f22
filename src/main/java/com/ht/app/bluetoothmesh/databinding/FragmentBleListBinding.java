/*
 * Exposes the four views of fragment_ble_list, the title TextView, the refresh ImageView, the
 * SmartRefreshLayout and the RecyclerView, as final fields, along with static inflate and bind
 * factories. Every factory calls ViewDataBinding with R.layout.fragment_ble_list, and through the
 * mapper that returns a FragmentBleListBindingImpl.
 */
package com.ht.app.bluetoothmesh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.app.bluetoothmesh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for fragment_ble_list: the title with the node count, its refresh button and the
 * node list inside the refresh layout.
 */
public abstract class FragmentBleListBinding extends ViewDataBinding {
  /**
   * Set from binding slot 2 by the subclass.
   */
  @NonNull
  public final ImageView ivRefresh;

  /**
   * Set from binding slot 4, the list inside refreshLayout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Set from binding slot 3.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Set from binding slot 1.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The subclass passes 0 for _localFieldCount because it observes nothing.
   */
  protected FragmentBleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRefresh, RecyclerView recyclerView, SmartRefreshLayout refreshLayout,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRefresh = ivRefresh;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvName = tvName;
  }

  @NonNull
  public static FragmentBleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on the default component in DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout params, and the tree is also added to root only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentBleListBinding>inflateInternal(inflater, R.layout.fragment_ble_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the root's layout params from the layout file are discarded.
    return ViewDataBinding.<FragmentBleListBinding>inflateInternal(inflater, R.layout.fragment_ble_list, null, false, component);
  }

  public static FragmentBleListBinding bind(@NonNull View view) {
    // Binds a view that is already inflated rather than inflating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBleListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a fragment_ble_list layout, still carrying its tag.
    return (FragmentBleListBinding)bind(component, view, R.layout.fragment_ble_list);
  }
}
