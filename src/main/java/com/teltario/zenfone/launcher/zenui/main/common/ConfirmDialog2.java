package com.teltario.zenfone.launcher.zenui.main.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.R;

/**
 * The launcher's dialog: title, message and two buttons. build() uses the plain confirm layout,
 * setLayout(id) a layout of the caller's with the same views, setContentLayout(id) the plain one
 * with the caller's layout as its body. ok/positive and cancel/negative are the same buttons.
 */
public class ConfirmDialog2 extends Dialog {
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public Button okButton;
    public Button cancelButton;
    View buttonBar;
    private ViewGroup content;

    public ConfirmDialog2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public ConfirmDialog2 build() {
        return setLayout(R.layout.confirm_dialog);
    }

    public ConfirmDialog2 setLayout(int layoutId) {
        setContentView(layoutId);
        titleView = (TextView) findViewById(R.id.confirm_title);
        messageView = (TextView) findViewById(R.id.confirm_message);
        positiveButton = okButton = (Button) findViewById(R.id.confirm_positive);
        negativeButton = cancelButton = (Button) findViewById(R.id.confirm_negative);
        // cancel closes the dialog and changes nothing, unless the caller gives it another action
        cancelButton.setOnClickListener(new DensityUtils.DismissListener(this));
        buttonBar = findViewById(R.id.confirm_buttons);
        content = (ViewGroup) findViewById(R.id.confirm_content);
        return this;
    }

    public ConfirmDialog2 setContentLayout(int layoutId) {
        build();
        messageView.setVisibility(View.GONE);
        LayoutInflater.from(getContext()).inflate(layoutId, content, true);
        return this;
    }

    void setContent(View view) {
        content.addView(view);
    }
}
