/*
 * Gives subclasses a show and dismiss pair around one loading dialog, which is built on first use
 * and reused afterwards.
 */
package com.ht.app.bluetoothmesh.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.ht.app.bluetoothmesh.dialog.LoadingDialog;
import com.ht.app.bluetoothmesh.utils.DialogUtils;

/**
 * Base fragment holding one loading dialog, created on first use.
 */
public class BaseFragment extends Fragment {

    private LoadingDialog mLoadingDialog;

    /**
     * Shows the loading dialog unless it is already showing. Does nothing while detached.
     */
    public void showLoadingDialog() {
        // The dialog is built once, from the context of the first call made while attached. Later
        // calls reuse it even after reattachment.
        if (mLoadingDialog == null) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            // The cast throws ClassCastException if the returned dialog is not a LoadingDialog.
            mLoadingDialog = (LoadingDialog) DialogUtils.loadingDialog(context);
        }
        // This guard keeps repeated calls from showing the dialog twice.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Dismisses the loading dialog if it is showing.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Calls made before the dialog exists, or while it is hidden, do nothing.
            mLoadingDialog.dismiss();
        }
    }
}
