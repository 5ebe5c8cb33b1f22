/*
 * Callback contract reporting whether a fragment became shown or hidden.
 */
package com.ht.app.bluetoothmesh.base;

public interface OnFragmentVisibilityChangedListener {

    /**
     * 显示隐藏的回调
     */
    public void onFragmentVisibilityChanged(boolean visible);

}
