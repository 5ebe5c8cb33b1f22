// Stand-in for SmartSpinner (com.zerlings.spinner): a small replacement with only the members
// this app calls.
package com.zerlings.spinner;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Text view showing the selected entry of a list. A click opens a plain list dialog; picking an
 * entry selects it and calls the listener with the touched row view (pressed during the call)
 * and the index.
 */
public class SmartSpinner extends TextView {

    private final List<Object> mData = new ArrayList<>();
    private int mSelectedIndex = -1;
    private Function2<View, Integer, Unit> mListener;

    public SmartSpinner(Context context) {
        this(context, null);
    }

    public SmartSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> showChoices());
    }

    /** Sets the entries; each is shown by its toString(). The first one becomes selected. */
    public void setDataSource(List<?> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mSelectedIndex = mData.isEmpty() ? -1 : 0;
        updateText();
    }

    /**
     * Selects an entry from code.
     *
     * @param view           the view passed on to the listener
     * @param index          the entry to select; out of range clears the selection
     * @param invokeListener whether to call the listener with {@code view} and {@code index}
     */
    public void setSelectedIndex(View view, int index, boolean invokeListener) {
        if (index < 0 || index >= mData.size()) {
            mSelectedIndex = -1;
            updateText();
            return;
        }
        mSelectedIndex = index;
        updateText();
        if (invokeListener && mListener != null) {
            mListener.invoke(view, index);
        }
    }

    /** The selected index, or -1 when nothing is selected. */
    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void setOnItemSelectedListener(Function2<View, Integer, Unit> listener) {
        mListener = listener;
    }

    private void updateText() {
        setText(mSelectedIndex >= 0 ? String.valueOf(mData.get(mSelectedIndex)) : "");
    }

    private void showChoices() {
        if (mData.isEmpty()) {
            return;
        }
        List<String> labels = new ArrayList<>();
        for (Object o : mData) {
            labels.add(String.valueOf(o));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, labels);
        // The library shows the choices in a drop-down popup under the spinner; this stub uses a
        // plain list dialog instead.
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setAdapter(adapter, null)
                .create();
        ListView list = dialog.getListView();
        list.setOnItemClickListener((parent, row, position, id) -> {
            dialog.dismiss();
            // The row the user touched; this spinner when the row is not laid out (tests).
            View touched = row != null ? row : this;
            boolean wasPressed = touched.isPressed();
            touched.setPressed(true);
            mSelectedIndex = position;
            updateText();
            if (mListener != null) {
                mListener.invoke(touched, position);
            }
            touched.setPressed(wasPressed);
        });
        if (mSelectedIndex >= 0) {
            list.setSelection(mSelectedIndex);
        }
        dialog.show();
    }
}
