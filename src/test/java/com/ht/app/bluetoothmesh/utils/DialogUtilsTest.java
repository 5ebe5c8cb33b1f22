/*
 * Checks DialogUtils' tip, confirm, input and loading dialogs, and NameEditDialog, on a
 * LoginActivity under Robolectric. Each test shows a dialog, reads its views by id, clicks its
 * buttons and records callback calls in calls as text. That lets both the order of callbacks and
 * whether the dialog was still showing when each was called be asserted. Dialogs shown without a
 * returned reference are found through ShadowDialog.getLatestDialog, so each lookup must directly
 * follow its show call.
 */
package com.ht.app.bluetoothmesh.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ht.app.bluetoothmesh.R;
import com.ht.app.bluetoothmesh.TestSupport;
import com.ht.app.bluetoothmesh.activity.LoginActivity;
import com.ht.app.bluetoothmesh.dialog.LoadingDialog;
import com.ht.app.bluetoothmesh.dialog.NameEditDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;
    /**
     * Each callback appends one tagged string, and tests compare the whole list, so extra or
     * missing calls fail.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.reset();
        // setup() takes the activity through create, start and resume, so dialogs have a window to
        // attach to.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        TestSupport.idle();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // Tip dialog: shows its texts, back does not close it, confirm does.
    @Test
    public void tipDialogShowsContentAndConfirmDismisses() {
        // A null last argument shows that the dialog works without a confirm callback.
        Dialog dialog = DialogUtils.showSimpleTipDialog(activity, "Title", "Hello", null);
        assertTrue(dialog.isShowing());
        assertEquals("Title", text(dialog, R.id.title));
        assertEquals("Hello", text(dialog, R.id.content));
        assertEquals(activity.getString(R.string.ok), text(dialog, R.id.btn_confirm));

        // Back is ignored, so confirm is the only way to close the tip dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
    }

    // Confirm dialog: confirm calls back after dismissing; cancel reaches both cancel callbacks.
    @Test
    public void confirmDialogCallbacks() {
        DialogUtils.SimpleCallback2 callback = new DialogUtils.SimpleCallback2() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                // Records whether the dialog is still showing, which reveals whether dismissal
                // happens before the callback.
                calls.add("confirm:" + content + ":" + dialog.isShowing());
            }

            @Override
            public void onCancelClick(Dialog dialog) {
                calls.add("cancel:" + dialog.isShowing());
            }

            @Override
            public void onCancelClick() {
                calls.add("cancel2");
            }
        };
        DialogUtils.showSimpleDialog(activity, "Title", "Sure?", true, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Sure?", text(dialog, R.id.content));
        dialog.findViewById(R.id.btn_confirm).performClick();
        // The content is empty because this dialog has no input, and false proves the dialog was
        // dismissed before the callback ran.
        assertEquals(List.of("confirm::false"), calls);

        calls.clear();
        // The short overload reuses the same callback; its cancel must reach both cancel methods.
        DialogUtils.showSimpleDialog(activity, "Sure?", callback);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // Order matters: the dialog form is called first, after dismissal, then the no-argument
        // form.
        assertEquals(List.of("cancel:false", "cancel2"), calls);
    }

    // Input dialog: number input type, length limit, typed text to the callback, dialog stays open.
    @Test
    public void inputDialogPassesTypedTextAndStaysOpen() {
        DialogUtils.showSimpleInputDialog(activity, "Id", "hint", DialogUtils.INPUT_TYPE_NUMBER, 4,
                (dialog, content) -> calls.add(content));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.content);
        // INPUT_TYPE_NUMBER maps to the plain number class, with no extra flags.
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType());
        assertEquals("hint", input.getHint().toString());

        input.setText("123456");
        // The maximum length of 4 passed above cuts "123456" to four characters as soon as it is
        // set, before any click.
        assertEquals("1234", input.getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertEquals(List.of("1234"), calls);
        // Unlike the confirm dialog, the input dialog stays open after confirm.
        assertTrue(dialog.isShowing());

        // A text password field is of the text class.
        DialogUtils.showSimpleInputDialog(activity, "Pwd", "hint", DialogUtils.INPUT_TYPE_TEXT_PASSWORD, 8,
                (d, content) -> calls.add(content));
        EditText password = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        // The password variation is combined with the text class, not used alone.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }

    // Loading dialog: the message is shown.
    @Test
    public void loadingDialogShowsMessage() {
        LoadingDialog loading = DialogUtils.loadingDialog(activity, "Working");
        loading.show();
        // Both visibility and text are checked, so a message set on a hidden view would fail.
        TextView message = loading.findViewById(R.id.text);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Working", message.getText().toString());
    }

    // BaseCustomDialogFragment.show(Activity) shows the dialog;
    // the complete button hands the typed name to the consumer.
    @Test
    public void nameEditDialogShowsThroughActivityOverload() {
        NameEditDialog nameDialog = new NameEditDialog(activity, "ab", calls::add);
        // Uses the Activity overload of show; the dialog exists only after idle lets the fragment
        // transaction run.
        nameDialog.show(activity);
        TestSupport.idle();
        Dialog dialog = nameDialog.getDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        EditText name = dialog.findViewById(R.id.ce_name);
        // The initial name passed to the constructor is prefilled in the field.
        assertEquals("ab", name.getText().toString());

        name.setText("Lamp 7");
        dialog.findViewById(R.id.tv_complete).performClick();
        // The complete button passes the edited text, not the initial one.
        assertEquals(List.of("Lamp 7"), calls);

        // Recreated while shown (a rotation): the restored dialog has no callback and closes.
        controller.recreate();
        TestSupport.idle();
        // The lookup uses the tag "this"; null means no dialog fragment survived the recreation.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("this"));
    }
}
