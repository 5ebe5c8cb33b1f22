/*
 * Base activity that joins a data-binding layout to a ViewModel whose class comes from the
 * subclass's generic type arguments. setContentView inflates getLayoutId() into mContentContainer,
 * creates the ViewModel, hands a BaseViewModel this activity's lifecycle and binds the ViewModel
 * to the layout. onCreate then runs the subclass hooks initViews, initClicks and initObservers in
 * that order. initData runs either once there or on every onResume, as isNeedRefreshOnResume
 * decides. autoDispose and applySchedulers pass straight through to RxUtils.
 */
package com.ht.app.bluetoothmesh.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import autodispose2.AutoDisposeConverter;

import com.ht.app.bluetoothmesh.activity.BaseActivity;
import com.ht.app.bluetoothmesh.utils.RxUtils;

import io.reactivex.rxjava3.core.ObservableTransformer;

import java.lang.reflect.ParameterizedType;

public abstract class BaseMvvmActivity<T extends ViewDataBinding,P extends ViewModel> extends BaseActivity {
    /**
     * 绑定视图
     */
    protected T mBinding;
    protected P mViewModel;

    /**
     * 布局前
     * */
    @CallSuper
    @Override
    public void setContentView(int layoutResID) {
        // Inflates getLayoutId() into mContentContainer and attaches it there; layoutResID is
        // not read.
        mBinding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(this),
                        getLayoutId(),
                        mContentContainer,
                        true);

        // initViewModel uses NewInstanceFactory scoped to this activity, so the ViewModel class
        // needs a public no-argument constructor.
        initViewModel();
        // Only a BaseViewModel receives the lifecycle, which its autoDispose needs later.
        if (mViewModel instanceof BaseViewModel) {
            ((BaseViewModel) mViewModel).setLifecycle(getLifecycle());
        }

        // Makes LiveData bound in the layout follow this activity's lifecycle.
        mBinding.setLifecycleOwner(this);

        mBinding.setVariable(0, mViewModel);
    }

    /**
     * 初始化ViewModel
     * */
    protected void initViewModel(){
        //获取ViewModel的实现类
        mViewModel = new ViewModelProvider(this,new ViewModelProvider.NewInstanceFactory()).get(getViewModelClass());
    }

    /**
     * 是否需要页面在onResume的时候刷新
     */
    protected boolean isNeedRefreshOnResume() {
        // With the default false, initData runs once from onCreate and never from onResume.
        return false;
    }

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These hooks can only use mBinding and mViewModel if setContentView has run before this
        // point.
        initViews();
        initClicks();
        initObservers();
        // This check and the one in onResume are complementary, so initData runs in exactly one
        // place: returning true skips it here and runs it on the first onResume and on every later
        // resume.
        if (!isNeedRefreshOnResume()) {
            initData();
        }
    }

    @CallSuper
    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefreshOnResume()) {
            initData();
        }
    }

    /**
     * 初始化View
     */
    protected void initViews(){}
    /**
     * 初始化点击事件
     */
    protected void initClicks(){}
    /**
     * 初始化数据
     */
    protected void initData(){}
    /**
     * 初始化ViewModel绑定数据变更
     * */
    protected void initObservers(){}

    /**
     * 把泛型里的数据拿出来
     * 因为继承BaseMVVMActivity<T,P>后面的泛型有多个
     *  所以在这里添加一个判断
     */
    @SuppressWarnings("unchecked")
    public Class<P> getViewModelClass() {
        // With two or more type arguments on the direct superclass, the second is taken; for X
        // extends BaseMvvmActivity<XBinding, XViewModel> the arguments are [XBinding, XViewModel],
        // and index 1 picks XViewModel.
        int index = 0;
        // The cast throws ClassCastException if the direct superclass is not parameterized, for
        // example when a non-generic class sits between this one and the subclass.
        if (((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments().length >= 2) {
            index = 1;
        }
        return (Class<P>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[index];
    }


    /**
     * 在请求回调方法中加上即可
     * autoDispose()
     */
    public <T> AutoDisposeConverter<T> autoDispose() {
        // Ties disposal of subscriptions to this activity's lifecycle.
        return RxUtils.autoDispose(getLifecycle());
    }

    public <T> ObservableTransformer<T, T> applySchedulers() {
        return RxUtils.applySchedulers();
    }

}
