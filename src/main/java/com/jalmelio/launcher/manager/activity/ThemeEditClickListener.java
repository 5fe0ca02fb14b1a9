package com.jalmelio.launcher.manager.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalmelio.launcher.manager.model.T_LocalThemeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the edit bar: close, act on the checked themes, or act on all themes, each behind a
 * confirm dialog.
 */
final class ThemeEditClickListener implements View.OnClickListener {
    final LocalThemeEdit editor;

    ThemeEditClickListener(LocalThemeEdit localthemeedit) {
        editor = localthemeedit;
    }

    @Override
    public final void onClick(View view) {
        new Intent();
        switch (view.getId()) {
            case 2131165546:
                editor.finish();
                break;
            case 2131165565: {
                // Checked flag j pairs with themeItems entry j, so the flags array must not be
                // longer than themeItems.
                boolean aflag[] = editor.gridAdapter.getCheckedStates();
                // Snapshot of the selection at click time. The dialog acts on this list, not on
                // checks made later.
                List list = new ArrayList();
                for (int j = 0; j < aflag.length; j++)
                    if (aflag[j])
                        list.add((T_LocalThemeItem) editor.themeItems.get(j));

                // With nothing checked, only a toast shows and no dialog opens.
                if (list.size() == 0)
                    Toast.makeText(editor, 2131362163, 0).show();
                else
                    (new AlertDialog.Builder(editor)).setTitle(2131362152).setMessage(2131362153).setPositiveButton(2131362145, new DeleteSelectedConfirmListener(this, list)).setNegativeButton(2131362146, new CancelDialogListener(this)).show();
                break;
            }
            case 2131165566: {
                boolean aflag1[] = editor.gridAdapter.getCheckedStates();
                List list1 = new ArrayList();
                for (int k = 0; k < aflag1.length; k++)
                    if (aflag1[k])
                        list1.add((T_LocalThemeItem) editor.themeItems.get(k));

                if (list1.size() == 0)
                    Toast.makeText(editor, 2131362163, 0).show();
                else
                    (new AlertDialog.Builder(editor)).setTitle(2131362152).setMessage(2131362153).setPositiveButton(2131362145, new ExportSelectedConfirmListener(this, list1)).setNegativeButton(2131362146, new CancelDialogListener2(this)).show();
                break;
            }
            // No empty check here: the dialog opens even with no themes, and the list is read only
            // on confirm.
            case 2131165568:
                (new AlertDialog.Builder(editor)).setTitle(2131362152).setIcon(android.R.drawable.ic_dialog_info).setMessage(2131362154).setPositiveButton(2131362145, new DeleteAllConfirmListener(this)).setNegativeButton(2131362146, new CancelDialogListener3(this)).show();
                break;
            case 2131165569:
                (new AlertDialog.Builder(editor)).setTitle(2131362152).setIcon(android.R.drawable.ic_dialog_info).setMessage(2131362154).setPositiveButton(2131362145, new ExportAllConfirmListener(this)).setNegativeButton(2131362146, new CancelDialogListener4(this)).show();
                break;
            default:
                break;
        }
    }
}
