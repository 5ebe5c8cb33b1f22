/*
 * Base ViewModel that holds a lifecycle supplied by its owning activity or fragment, so that
 * autoDispose can tie subscriptions to it.
 */
package com.ht.app.bluetoothmesh.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;

import autodispose2.AutoDisposeConverter;

import com.ht.app.bluetoothmesh.utils.RxUtils;

import io.reactivex.rxjava3.core.ObservableTransformer;

public class BaseViewModel extends ViewModel {
    protected Lifecycle mLifecycle;

    public BaseViewModel() {}

    public void setLifecycle(Lifecycle lifecycle) {
        mLifecycle = lifecycle;
    }

    /**
     * 在请求回调方法中加上即可
     * autoDispose()
     */
    public <T> AutoDisposeConverter<T> autoDispose() {
        // mLifecycle stays null until the owner calls setLifecycle during its view setup.
        return RxUtils.autoDispose(mLifecycle);
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return RxUtils.applySchedulers();
    }

}
