package com.teltario.zenfone.launcher.zenui;

import android.content.Context;

/** The desktop's confirm dialog: see main.common.ConfirmDialog. */
public class ConfirmDialog extends com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    public ConfirmDialog build() {
        super.build();
        return this;
    }
}
