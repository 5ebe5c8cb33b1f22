/*
 * Shows a bottom dialog for editing a name. The field starts with the given name and the keyboard
 * opens at once. Tapping complete hands the current text to the callback, and the close icon
 * dismisses the dialog. The complete button does not dismiss the dialog itself.
 */
package com.ht.app.bluetoothmesh.dialog;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.hadisatrio.optional.Optional;
import com.hadisatrio.optional.function.Consumer;
import com.ht.app.bluetoothmesh.R;

public class NameEditDialog extends BaseCustomDialogFragment {
    private static final String TAG = "NameEditDialog";

    private Consumer<String> mOnComplete;
    private EditText mCeName;
    private String mName;

    public NameEditDialog(FragmentActivity activity, String name, Consumer<String> onComplete) {
        super(activity);
        this.mName = name;
        this.mOnComplete = onComplete;
    }

    /** For the framework's restore only; see BaseCustomDialogFragment. */
    public NameEditDialog() {
    }

    @Override
    public void onCreated() {
        // Runs from BaseCustomDialogFragment.onCreateDialog after the content view is set, so
        // these views already exist.
        mCeName = dialog.findViewById(R.id.ce_name);
        mCeName.setText(mName);
        KeyboardUtils.showSoftInput(mCeName);
        dialog.findViewById(R.id.iv_close).setOnClickListener(v->dismiss());

        dialog.findViewById(R.id.tv_complete).setOnClickListener(v->{
            // The text is read when complete is tapped, not when the dialog opened, so it includes
            // the user's edits.
            Optional.of(mOnComplete).ifPresent(onComplete->onComplete.consume(mCeName.getText().toString()));
        });
    }


    @Override
    public void dismiss() {
        // Hides the keyboard that onCreated opened before the fragment closes.
        KeyboardUtils.hideSoftInput(mCeName);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show(activity.getSupportFragmentManager(), "this");
    }

    @Override
    public int getLayoutId() {
        return R.layout.name_edit_dialog;
    }

}
