package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.widget.Button;

import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;

/** The desktop's confirm dialog: ConfirmDialog2 whose positive button is called confirmButton. */
public class ConfirmDialog extends ConfirmDialog2 {
    public Button confirmButton;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public ConfirmDialog build() {
        super.build();
        confirmButton = positiveButton;
        return this;
    }
}
