package com.teltario.zenfone.launcher.zenui.main.common;

import android.content.Context;

/**
 * A yes/no dialog. new ConfirmDialog().show(context, message) shows a message with one button;
 * new ConfirmDialog(context).build() gives the dialog whose views the caller fills, confirmButton
 * being the positive one.
 */
public class ConfirmDialog {
    private ConfirmDialog2 dialog;
    public android.widget.TextView titleView;
    public android.widget.TextView messageView;
    public android.widget.Button confirmButton;
    public android.widget.Button cancelButton;

    public ConfirmDialog() {
    }

    public ConfirmDialog(Context context) {
        this.dialog = new ConfirmDialog2(context);
    }

    public ConfirmDialog build() {
        dialog.build();
        titleView = dialog.titleView;
        messageView = dialog.messageView;
        confirmButton = dialog.positiveButton;
        cancelButton = dialog.negativeButton;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Shows the message with a single button that closes it. */
    public void show(Context context, String message) {
        dialog = new ConfirmDialog2(context);
        build();
        titleView.setVisibility(android.view.View.GONE);
        messageView.setText(message);
        cancelButton.setVisibility(android.view.View.GONE);
        confirmButton.setOnClickListener(new DensityUtils.DismissListener(dialog));
        dialog.show();
    }
}
