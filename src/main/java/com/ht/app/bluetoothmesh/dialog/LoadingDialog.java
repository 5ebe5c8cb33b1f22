/*
 * Shows a loading dialog from the dialog_loading layout with an optional message. The constructor
 * sets the content and finds the text view before calling setMessage, which depends on that view.
 */
package com.ht.app.bluetoothmesh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ht.app.bluetoothmesh.R;

public class LoadingDialog extends Dialog {

    private TextView tvMessage;

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.LoadingDialog);
        init();
        setMessage(msg);
    }
    public void init(){

        setContentView(R.layout.dialog_loading);
        tvMessage = findViewById(R.id.text);
        this.setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
    public void setMessage(String message){
        // A null or empty message changes nothing, so the text view keeps the visibility and text
        // the layout gives it.
        if(!TextUtils.isEmpty(message)){
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
    }
}
