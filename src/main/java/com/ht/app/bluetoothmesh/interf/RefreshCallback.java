/*
 * Callback contract for signalling that a refresh pass or a load-more pass has finished.
 */
package com.ht.app.bluetoothmesh.interf;

public interface RefreshCallback {

    void onRefreshFinish();

    void onLoadMoreFinish();

}
