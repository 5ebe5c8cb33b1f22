/*
 * Empty view model supplying MainActivity's second type argument.
 */
package com.ht.app.bluetoothmesh.activity;

import com.ht.app.bluetoothmesh.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {
    public MainViewModel() {
    }
}
