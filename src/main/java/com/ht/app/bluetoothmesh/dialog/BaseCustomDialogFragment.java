/*
 * Builds a full-width dialog anchored to the bottom of the screen, with content from a layout id
 * that a subclass supplies. onCreateDialog inflates that layout, keeps its root in view and the
 * Dialog in dialog, applies the window settings and then calls onCreated, so a subclass can look
 * up its views there. The activity given to the constructor is used both to create the Dialog and
 * by show() to reach the fragment manager. setCanceledOnTouchOutside only takes effect if it is
 * called before the dialog is created.
 */
package com.ht.app.bluetoothmesh.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ht.app.bluetoothmesh.R;

public abstract class BaseCustomDialogFragment extends DialogFragment {

    protected FragmentActivity activity;
    protected Dialog dialog;
    protected boolean mIsCancelOnOutside = true;
    protected LayoutInflater mLayoutInflater;
    protected View view;

    public BaseCustomDialogFragment(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The framework restores a shown dialog (after a rotation or a process restart) through this
     * constructor. Such a dialog has lost its activity and callbacks, so it closes at once.
     */
    public BaseCustomDialogFragment() {
    }

    public abstract void onCreated();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity no custom dialog is built: the framework's default dialog is
        // returned and onCreated is never called.
        if (activity == null) {
            dismissAllowingStateLoss();
            return super.onCreateDialog(savedInstanceState);
        }
        //获取dialog Inflater布局
        mLayoutInflater = LayoutInflater.from(getContext());

        // The stored activity, not getContext(), is the dialog's context, and custom_dialog is its
        // style.
        dialog = new Dialog(activity, R.style.custom_dialog);
        // 设置无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        //填充自定义的dialog 布局并且建立内容布局
        dialog.setContentView(getContentView(getLayoutId()));

        dialog.setCanceledOnTouchOutside(mIsCancelOnOutside);
        Window window = dialog.getWindow();
        // The attributes are read, changed and written back. dimAmount only has an effect because
        // FLAG_DIM_BEHIND is added below.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.alpha = 1.0f;
        //半透明
        params.dimAmount = 0.5f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Called last, after the content view is set, so subclasses can use dialog.findViewById
        // here.
        onCreated();
        return dialog;
    }

    public void setCanceledOnTouchOutside(boolean isCancelOnOutside) {
        this.mIsCancelOnOutside = isCancelOnOutside;
    }

    protected View getContentView(int id) {
        // Inflated with no parent, so the layout root's layout_ attributes get no container to
        // apply to.
        view = mLayoutInflater.inflate(id, null);
        return view;
    }

    public void show() {
        // Uses the fixed tag "this". activity must be non-null, which means the instance was built
        // with the activity constructor.
        super.show(activity.getSupportFragmentManager(), "this");
    }

    public void show(Activity activity) {
        // The cast needs a FragmentActivity; any other Activity throws ClassCastException.
        super.show(((FragmentActivity) activity).getSupportFragmentManager(), "this");
    }

    public abstract int getLayoutId();
}
