/*
 * Fragment counterpart that inflates getLayoutId() with data binding in onCreateView, obtains the
 * ViewModel named by the subclass's type arguments and returns the binding root for the fragment
 * manager to attach. Once onActivityCreated runs, the hooks fire in the order initViews,
 * initClicks, initData, initObservers, and by then mBinding and mViewModel are set. Unlike the
 * activity, there is no refresh-on-resume choice, and no variable is set on the binding.
 */
package com.ht.app.bluetoothmesh.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import autodispose2.AutoDisposeConverter;

import com.ht.app.bluetoothmesh.utils.RxUtils;

import io.reactivex.rxjava3.core.ObservableTransformer;

import java.lang.reflect.ParameterizedType;

public abstract class BaseMvvmFragment<T extends ViewDataBinding, P extends ViewModel> extends BaseFragment {
    /**
     * 绑定视图
     */
    protected T mBinding;
    /**
     * 绑定对应的ViewModel
     */
    protected P mViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater,getLayoutId(), container,false);
        //获取ViewMode的实现类
        mViewModel = new ViewModelProvider(this,new ViewModelProvider.NewInstanceFactory()).get(getViewModelClass());

        // The ViewModel is scoped to this fragment through ViewModelProvider(this), and
        // NewInstanceFactory needs a public no-argument constructor.
        if (mViewModel instanceof BaseViewModel) {
            ((BaseViewModel) mViewModel).setLifecycle(getLifecycle());
        }

        // The lifecycle owner is the fragment itself, not its view lifecycle.
        mBinding.setLifecycleOwner(this);

        return mBinding.getRoot();
    }

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initClicks();
        // initData runs before initObservers here, whereas the activity calls initObservers first.
        initData();
        initObservers();
    }

    /**
     * 获取布局id
     */
    protected abstract int getLayoutId();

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
     * 因为继承BaseMvvmFragment<T,P>后面的泛型有多个
     *  所以在这里添加一个判断
     */
    @SuppressWarnings("unchecked")
    public Class<P> getViewModelClass() {
        // Picks the second type argument when there are two or more, else the first; a
        // non-parameterized direct superclass makes the cast throw.
        int index = 0;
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
        return RxUtils.autoDispose(getLifecycle());
    }

    public <T> ObservableTransformer<T, T> applySchedulers() {
        return RxUtils.applySchedulers();
    }
}
