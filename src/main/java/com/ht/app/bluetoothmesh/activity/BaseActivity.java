/*
 * Gives subclass screens a shared shell. onCreate styles the status bar, inflates a common title
 * layout through the framework, then places the subclass's own layout, chosen by getLayoutId,
 * inside that shell's main_home_container frame. The setContentView override sends later calls to
 * that frame too, replacing whatever it showed before. Subclasses tune the status bar by
 * overriding the three hook methods, which setStatusBar reads once during onCreate.
 */
package com.ht.app.bluetoothmesh.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.fragment.app.FragmentActivity;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.utils.StatusBarUtil;

/**
* @ClassName: BaseActivity
* @Description: BaseActivity
*/
public abstract class BaseActivity extends FragmentActivity {
    protected final String TAG = getClass().getSimpleName();
    protected FrameLayout mContentContainer;
    private LayoutInflater mLayoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // Calls the framework version directly; the override below would inflate into
        // mContentContainer, which is still unset here.
        super.setContentView(R.layout.layout_include_title);
        mContentContainer = findViewById(R.id.main_home_container);
        mLayoutInflater = LayoutInflater.from(this);
        setContentView(getLayoutId());
    }

    /**
     * 设置状态栏颜色
     */
    protected void setStatusBar() {
        // Below Android 6.0 (API 23) the status bar is left as it is and none of the hooks are
        // read.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                StatusBarUtil.transparencyBar(this);
            } else {
                // Reached only when full-screen mode is off; the hook returns a color resource id,
                // not a color value.
                StatusBarUtil.setStatusBarColor(this, setStatusBarColor());
            }

            if (isUseLightMode()) {
                StatusBarUtil.setLightStatusBar(this, true);
            }
        }
    }

    /**
     * A 0 id is ignored, so the container keeps its current view. This needs onCreate to have set
     * mLayoutInflater and mContentContainer first.
     */
    public void setContentView(int layoutResID) {
        if (layoutResID != 0) {
            // Inflated with no parent, so the params below set the view's size to fill the
            // container.
            View contentView = mLayoutInflater.inflate(layoutResID, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            mContentContainer.removeAllViews();
            mContentContainer.addView(contentView, params);
        }
    }

    /**
     * 使用全屏模式
     */
    protected boolean isUseFullScreenMode() {
        // Defaults to true, so the status bar is made transparent unless a subclass overrides
        // this.
        return true;
    }

    /**
     * 使用浅色模式, 改变状态栏字体颜色
     */
    protected boolean isUseLightMode() {
        return true;
    }

    /**
     * 设置状态栏颜色
     */
    @ColorRes
    protected int setStatusBarColor() {
        return R.color.white;
    }


    /**
     * 该页面的layoutId
     */
    protected abstract int getLayoutId();
}
