// Stand-in for AutoHideIME (org.loader.autohideime): a small replacement with only the members
// this app calls.
package org.loader.autohideime;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Hides the soft keyboard when the user touches outside the focused EditText.
 */
public final class HideIMEUtil {

    private HideIMEUtil() {
    }

    /**
     * Wraps the activity window's callback so that every touch-down is checked before it is
     * dispatched as usual. Calling it again on the same window does nothing.
     */
    public static void wrap(Activity activity) {
        Window window = activity.getWindow();
        Window.Callback original = window.getCallback();
        if (original != null && Proxy.isProxyClass(original.getClass())
                && Proxy.getInvocationHandler(original) instanceof Handler) {
            return;
        }
        Window.Callback wrapped = (Window.Callback) Proxy.newProxyInstance(
                HideIMEUtil.class.getClassLoader(), new Class<?>[]{Window.Callback.class},
                new Handler(activity, original));
        window.setCallback(wrapped);
    }

    /** Forwards every call to the original callback, checking touch-downs first. */
    private static final class Handler implements InvocationHandler {
        private final Activity activity;
        private final Window.Callback original;

        Handler(Activity activity, Window.Callback original) {
            this.activity = activity;
            this.original = original;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("dispatchTouchEvent".equals(method.getName()) && args != null && args.length == 1
                    && args[0] instanceof MotionEvent) {
                onTouch((MotionEvent) args[0]);
            }
            if (method.getDeclaringClass() == Object.class) {
                // equals, hashCode and toString describe the wrapper itself.
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "HideIMEUtil wrapper of " + original;
                }
            }
            if (original == null) {
                // Nothing to forward to: answer the defaults of a callback that handles nothing.
                Class<?> type = method.getReturnType();
                return type == boolean.class ? Boolean.FALSE : null;
            }
            try {
                return method.invoke(original, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        }

        private void onTouch(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return;
            }
            View root = activity.getWindow().getDecorView();
            View focus = root.findFocus();
            if (!(focus instanceof EditText)) {
                return;
            }
            // A touch on the focused field keeps the keyboard.
            int[] loc = new int[2];
            focus.getLocationInWindow(loc);
            Rect r = new Rect(loc[0], loc[1], loc[0] + focus.getWidth(), loc[1] + focus.getHeight());
            if (r.contains((int) event.getX(), (int) event.getY())) {
                return;
            }
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
    }
}
