package com.teltario.zenfone.launcher.zenui;

import android.view.View;

/**
 * Click listener that only dismisses the view's confirmDialog and changes nothing else.
 */
final class DismissClickListener2 implements View.OnClickListener {
    final AppsCustomizePagedView view;

    DismissClickListener2(AppsCustomizePagedView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickView) {
        this.view.confirmDialog.dismiss();
    }
}
