/*
 * Exposes the SmartRefreshLayout and its RecyclerView from fragment_group as final fields and
 * provides static inflate and bind factories. Each factory passes R.layout.fragment_group to
 * ViewDataBinding, which builds the concrete binding through the mapper.
 */
package com.ht.app.bluetoothmesh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ht.app.bluetoothmesh.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for fragment_group: the refresh layout and the group list inside it.
 */
public abstract class FragmentGroupBinding extends ViewDataBinding {
  /**
   * Filled by the concrete binding from its mapped views. This is the list inside refreshLayout.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Filled by the concrete binding from its mapped views.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The parameters are in alphabetical order, recyclerView before refreshLayout, so a subclass
   * must pass its views in that order.
   */
  protected FragmentGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the inflated tree is added to root; otherwise root only provides
    // layout params.
    return ViewDataBinding.<FragmentGroupBinding>inflateInternal(inflater, R.layout.fragment_group, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout params from the layout file are not applied.
    return ViewDataBinding.<FragmentGroupBinding>inflateInternal(inflater, R.layout.fragment_group, null, false, component);
  }

  public static FragmentGroupBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of a fragment_group layout, still carrying its tag.
    return (FragmentGroupBinding)bind(component, view, R.layout.fragment_group);
  }
}
