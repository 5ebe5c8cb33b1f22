/*
 * Builds and shows the app's pop-up dialogs: a loading dialog, a one-button tip dialog,
 * confirm/cancel dialogs and single-field input dialogs. The static helpers only choose settings
 * and hand them to Builder, whose build() inflates a layout, fills the title, content and buttons,
 * and wires one click listener to both buttons. Results come back through SimpleCallback: confirm
 * passes the dialog and the text (the typed input, or "" for plain dialogs). Cancel dismisses the
 * dialog and then notifies the callback. build() returns a dialog that is not yet shown, so each
 * helper calls show() itself.
 */
package com.ht.app.bluetoothmesh.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.dialog.LoadingDialog;

public class DialogUtils {
    /**
     * The dialog is only constructed; the caller decides when to show and dismiss it.
     */
    public static LoadingDialog loadingDialog(Context context, String text) {
        return new LoadingDialog(context, text);
    }

    /**
     * Same as the two-argument form, but the cancelable flag is set before the dialog is handed
     * back.
     */
    public static LoadingDialog loadingDialog(Context context, String text, boolean isCancelable){
        LoadingDialog loadingDialog = new LoadingDialog(context, text);
        loadingDialog.setCancelable(isCancelable);
        return loadingDialog;
    }

    /**
     * Delegates with an empty text, and the result is typed as a plain Dialog.
     */
    public static Dialog loadingDialog(Context context) {
        return loadingDialog(context, "");
    }

    /**
     * Uses no title, no confirm text and no dim flag, so the layout's own title and button text
     * stay and the dialog2 style is used.
     */
    public static void showSimpleTipDialog(Context context,
                                           String content) {
        showSimpleTipDialog(context, null, content, null, false);
    }

    public static void showSimpleTipDialog(Context context,
                                           String content,
                                           boolean isBackgroundDimEnabled) {
        showSimpleTipDialog(context, null, content, null, isBackgroundDimEnabled);
    }

    /**
     * Unlike the void overloads, this returns the shown dialog so the caller can dismiss it early.
     */
    public static Dialog showSimpleTipDialog(Context context,
                                             String title,
                                             String content,
                                             String confirmString) {
        return showSimpleTipDialog(context, title, content, confirmString, false);
    }

    /**
     * Entry point for custom dialogs; the returned Builder must be finished with build() and then
     * show().
     */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * Back and outside taps are disabled, so the confirm button is the only way the user can close
     * this dialog.
     */
    public static Dialog showSimpleTipDialog(Context context,
                                             String title,
                                             String content,
                                             String confirmString,
                                             boolean isBackgroundDimEnabled) {
        // Tip dialogs default to no dimming (dialog2 style), while Builder dialogs default to
        // dimming (dialog style).
        Dialog tipDialog = new Dialog(context, isBackgroundDimEnabled ? R.style.dialog : R.style.dialog2);
        tipDialog.setContentView(R.layout.dialog_simple_tip);
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);

        // A null or empty argument leaves the layout's text in place rather than blanking the
        // view.
        if (!TextUtils.isEmpty(title)) {
            ((TextView) tipDialog.findViewById(R.id.title)).setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            ((TextView) tipDialog.findViewById(R.id.content)).setText(content);
        }

        if (!TextUtils.isEmpty(confirmString)) {
            ((TextView) tipDialog.findViewById(R.id.btn_confirm)).setText(confirmString);
        }

        // Confirm only dismisses; there is no callback, so callers that need the dismissal must
        // keep the returned dialog.
        tipDialog.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            tipDialog.dismiss();
        });

        tipDialog.show();
        return tipDialog;
    }

    /**
     * Because Builder already dims by default and no title is set, this gives the same settings as
     * showSimpleDialog(context, content, true, clickCallback).
     */
    public static void showSimpleDialogDark(Context context,
                                            String content,
                                            SimpleCallback clickCallback){
        Builder builder = new Builder(context)
                .setContent(content)
                .setBackgroundDimEnabled(true)
                .setCancelable(true)
                .setClickCallback(clickCallback);

        Dialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Defaults to a cancelable dialog.
     */
    public static void showSimpleDialog(Context context,
                                        String content,
                                        SimpleCallback clickCallback) {
        showSimpleDialog(context, content, true, clickCallback);
    }

    public static void showSimpleDialog(Context context,
                                        String content,
                                        boolean isCancelable,
                                        SimpleCallback clickCallback) {
        showSimpleDialog(context, null, content, isCancelable, clickCallback);
    }

    /**
     * A null title keeps the layout's title, because build() only sets non-empty titles.
     */
    public static void showSimpleDialog(Context context,
                                        String title,
                                        String content,
                                        boolean isCancelable,
                                        SimpleCallback clickCallback) {
        Builder builder = new Builder(context)
                .setTitle(title)
                .setContent(content)
                .setCancelable(isCancelable)
                .setClickCallback(clickCallback);

        Dialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Same as the overload above, plus custom confirm text; null or empty confirm text keeps the
     * layout's label.
     */
    public static void showSimpleDialog(Context context,
                                        String title,
                                        String content,
                                        boolean isCancelable,
                                        String confirmString,
                                        SimpleCallback clickCallback) {
        Builder builder = new Builder(context)
                .setTitle(title)
                .setContent(content)
                .setCancelable(isCancelable)
                .setConfirmString(confirmString)
                .setClickCallback(clickCallback);
        Dialog dialog = builder.build();
        dialog.show();
    }


    /**
     * Codes read by build(); any value other than the three non-zero ones, including
     * INPUT_TYPE_TEXT, leaves the field's input type as inflated.
     */
    public static final int INPUT_TYPE_TEXT = 0;
    public static final int INPUT_TYPE_NUMBER = 1;
    public static final int INPUT_TYPE_NUMBER_PASSWORD = 2;
    public static final int INPUT_TYPE_TEXT_PASSWORD = 3;

    /**
     * Uses the input layout, so confirm hands back the typed text and does not dismiss; the
     * callback must dismiss the dialog itself.
     */
    public static void showSimpleInputDialog(Context context,
                                             String title,
                                             String hint,
                                             int inputType,
                                             int inputMaxLength,
                                             SimpleCallback clickCallback) {
        Builder builder = new Builder(context)
                .setTitle(title)
                .setCancelable(true)
                .setInput(true)
                .setHint(hint)
                .setInputType(inputType)
                .setLength(inputMaxLength)
                .setClickCallback(clickCallback);
        Dialog dialog = builder.build();
        dialog.show();
    }

    public static void showSimpleInputDialog(Context context,
                                             String title,
                                             int inputType,
                                             int inputMaxLength,
                                             SimpleCallback clickCallback) {
        showSimpleInputDialog(context, title, null, inputType, inputMaxLength, clickCallback);
    }

    public static void showSimpleInputDialog(Context context,
                                             String title,
                                             int inputType,
                                             SimpleCallback clickCallback) {
        // A max length of 0 skips the length filter in build(), so input length is not limited
        // here.
        showSimpleInputDialog(context, title, inputType, 0, clickCallback);
    }

    public static void showSimpleInputDialog(Context context,
                                             String title,
                                             SimpleCallback clickCallback) {
        // INPUT_TYPE_TEXT keeps the layout's own input type.
        showSimpleInputDialog(context, title, INPUT_TYPE_TEXT, clickCallback);
    }


    /**
     * Reports a chosen string together with its index in the list it came from.
     */
    public interface StringArrayDialogCallback {
        void onItemClick(String item, int position);
    }


    /**
     * Collects settings in fields and turns them into a dialog in build(); every setter returns
     * this for chaining, and unset strings and colors keep the layout's defaults.
     */
    public static class Builder {
        private Context mContext;
        private boolean mIsHideTitle;
        private String mTitle;
        private String mHint;
        private String mContent;
        private String mConfirmString;
        private String mCancelString;
        /**
         * Zero means no color set; build() only applies non-zero colors, so a real color whose int
         * value is 0 cannot be requested.
         */
        private int mConfirmColor;
        private int mCancelColor;
        private boolean mCancelable;
        /**
         * Dimming and centered content are on unless turned off; cancelable starts false.
         */
        private boolean mBackgroundDimEnabled = true;
        private boolean mGravityCenter = true;
        private boolean mInput;
        private int mInputType;
        private int mLength;
        private SimpleCallback mClickCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mContent = content;
            return this;
        }

        public Builder setConfirmString(String yesString) {
            mConfirmString = yesString;
            return this;
        }

        public Builder setCancelString(String cancelString) {
            mCancelString = cancelString;
            return this;
        }

        public Builder setIsHideTitle(boolean isHideTitle) {
            mIsHideTitle = isHideTitle;
            return this;
        }

        public Builder setConfirmColor(int yesColor) {
            mConfirmColor = yesColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            mCancelColor = cancelColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return this;
        }

        public Builder setInput(boolean input) {
            mInput = input;
            return this;
        }

        public Builder setGravityCenter(boolean isGravityCenter) {
            this.mGravityCenter = isGravityCenter;
            return this;
        }

        public Builder setHint(String hint) {
            this.mHint = hint;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.mInputType = inputType;
            return this;
        }

        public Builder setLength(int length) {
            this.mLength = length;
            return this;
        }

        public Builder setClickCallback(SimpleCallback callback) {
            mClickCallback = callback;
            return this;
        }

        /**
         * Each call creates a new dialog from the current fields, so one Builder can produce
         * several dialogs with the same settings.
         */
        public Dialog build() {
            Dialog dialog = new Dialog(mContext, mBackgroundDimEnabled ? R.style.dialog : R.style.dialog2);
            if (mInput) {
                dialog.setContentView(R.layout.dialog_input);
            } else {
                dialog.setContentView(R.layout.dialog_simple);
            }
            // The same flag governs the back key and outside touches.
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCancelable);

            TextView titleTv = dialog.findViewById(R.id.title);
            // Hiding wins over a given title: with mIsHideTitle set, mTitle is ignored.
            if (mIsHideTitle) {
                titleTv.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(mTitle)) {
                titleTv.setText(mTitle);
            }

            // In the input layout this view is the entry field, so hint, input type and length
            // apply to it; in the plain layout it shows the message.
            TextView contentEt = dialog.findViewById(R.id.content);

            if (!TextUtils.isEmpty(mHint)) {
                contentEt.setHint(mHint);
            }

            if (!TextUtils.isEmpty(mContent)) {
                contentEt.setText(mContent);
                // Left gravity is applied only when content text was set; an empty content keeps
                // the layout's gravity even if centering was turned off.
                if (!mGravityCenter) {
                    contentEt.setGravity(Gravity.LEFT);
                }
            }

            // Example: INPUT_TYPE_NUMBER_PASSWORD gives a digit-only field whose characters are
            // masked.
            if (mInputType == INPUT_TYPE_NUMBER) {
                contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (mInputType == INPUT_TYPE_NUMBER_PASSWORD) {
                contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            } else if (mInputType == INPUT_TYPE_TEXT_PASSWORD) {
                contentEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            // setFilters replaces any filters the view already had, and the filter is only added
            // when the view really is an EditText, so plain TextViews ignore the length.
            if (mLength > 0) {
                if (contentEt instanceof EditText) {
                    InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(mLength);
                    contentEt.setFilters(new InputFilter[]{lengthFilter});
                }
            }

            TextView confirmBtn = dialog.findViewById(R.id.btn_confirm);
            if (!TextUtils.isEmpty(mConfirmString)) {
                confirmBtn.setText(mConfirmString);
            }
            if (mConfirmColor != 0) {
                confirmBtn.setTextColor(mConfirmColor);
            }

            TextView cancelBtn = dialog.findViewById(R.id.btn_cancel);
            if (!TextUtils.isEmpty(mCancelString)) {
                cancelBtn.setText(mCancelString);
            }
            if (mCancelColor != 0) {
                cancelBtn.setTextColor(mCancelColor);
            }

            // One listener serves both buttons and tells them apart by view id; any id other than
            // btn_confirm is treated as cancel.
            View.OnClickListener lis = v -> {
                if (v.getId() == R.id.btn_confirm) {
                    if (mClickCallback != null) {
                        // Input dialogs stay open on confirm so the callback can validate the text
                        // and keep the dialog up; plain dialogs are dismissed before the callback
                        // runs.
                        if (mInput) {
                            mClickCallback.onConfirmClick(dialog, contentEt.getText().toString());
                        } else {
                            dialog.dismiss();
                            mClickCallback.onConfirmClick(dialog, "");
                        }
                    } else {
                        // Without a callback, confirm just closes the dialog.
                        dialog.dismiss();
                    }
                } else {
                    // Cancel always dismisses first, then calls onCancelClick(dialog), whose
                    // default dismisses again.
                    dialog.dismiss();
                    if (mClickCallback != null) {
                        mClickCallback.onCancelClick(dialog);
                    }
                    // A SimpleCallback2 gets both notifications: onCancelClick(dialog) above and
                    // then the no-argument onCancelClick().
                    if (mClickCallback instanceof SimpleCallback2) {
                        ((SimpleCallback2) mClickCallback).onCancelClick();
                    }
                }
            };

            // The cancel button needs its own listener; without it, tapping cancel would do
            // nothing on a non-cancelable dialog.
            confirmBtn.setOnClickListener(lis);
            cancelBtn.setOnClickListener(lis);
            return dialog;
        }
    }


    /**
     * content is the entered text for input dialogs and "" for plain ones.
     */
    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);

        /**
         * build() has already dismissed the dialog before this runs, so overrides only need to add
         * their own reaction.
         */
        default void onCancelClick(Dialog dialog) {
            dialog.dismiss();
        }
    }

    /**
     * For callers that want a cancel hook that does not take the dialog; build() detects it with
     * instanceof.
     */
    public interface SimpleCallback2 extends SimpleCallback {
        void onCancelClick();
    }


    /**
     * Receives the chosen value as a string.
     */
    public interface DataPickerCallback {
        void onConfirmClick(String value);
    }
}
