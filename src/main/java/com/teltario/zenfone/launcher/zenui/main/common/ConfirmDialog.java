package com.teltario.zenfone.launcher.zenui.main.common;

import android.content.Context;
import android.view.View;

/** Shows a message in the launcher's dialog with one button that closes it. */
public class ConfirmDialog {

    public void show(Context context, String message) {
        ConfirmDialog2 dialog = new ConfirmDialog2(context).build();
        dialog.titleView.setVisibility(View.GONE);
        dialog.messageView.setText(message);
        dialog.negativeButton.setVisibility(View.GONE);
        dialog.positiveButton.setOnClickListener(new DensityUtils.DismissListener(dialog));
        dialog.show();
    }
}
