/*
 * Handles the theme editor's bar buttons. Back closes the editor. The delete-selected and share
 * buttons collect the checked themes and confirm before acting. The top bar and select-all buttons
 * confirm an action on every theme. Each dialog pairs its own confirm listener with its own cancel
 * listener, and the confirm side deletes and closes the editor.
 */
package com.jalmelio.launcher.manager.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalmelio.launcher.manager.model.T_LocalThemeItem;

import java.util.ArrayList;
import java.util.List;

final class ThemeEditClickListener implements View.OnClickListener {
    final LocalThemeEdit editor;

    ThemeEditClickListener(LocalThemeEdit localthemeedit) {
        editor = localthemeedit;
    }

    @Override
    public final void onClick(View view) {
        new Intent();
        switch (view.getId()) {
            case R.id.leture_detail_bottom_bar_button_back:
                editor.finish();
                break;
            case R.id.foreign_theme_edit_bottom_bar: {
                // Checked states run parallel to themeItems by index; the two must have the same
                // order and length.
                boolean aflag[] = editor.gridAdapter.getCheckedStates();
                List list = new ArrayList();
                for (int j = 0; j < aflag.length; j++)
                    if (aflag[j])
                        list.add((T_LocalThemeItem) editor.themeItems.get(j));

                // An empty selection shows a short toast (duration 0) and no dialog, so the
                // confirm listener always receives at least one theme.
                if (list.size() == 0)
                    Toast.makeText(editor, R.string.t_market_localtheme_noselect, 0).show();
                else
                    (new AlertDialog.Builder(editor)).setTitle(R.string.t_market_localtheme_delete).setMessage(R.string.t_market_localtheme_delete_dip).setPositiveButton(R.string.t_market_menu_dialog_OK, new DeleteSelectedConfirmListener(this, list)).setNegativeButton(R.string.t_market_menu_dialog_Cancel, new CancelDialogListener(this)).show();
                break;
            }
            // Uses the same title and message as delete, but confirms through
            // ExportSelectedConfirmListener with its own cancel listener.
            case R.id.foreign_theme_edit_bottom_bar_button_share: {
                boolean aflag1[] = editor.gridAdapter.getCheckedStates();
                List list1 = new ArrayList();
                for (int k = 0; k < aflag1.length; k++)
                    if (aflag1[k])
                        list1.add((T_LocalThemeItem) editor.themeItems.get(k));

                if (list1.size() == 0)
                    Toast.makeText(editor, R.string.t_market_localtheme_noselect, 0).show();
                else
                    (new AlertDialog.Builder(editor)).setTitle(R.string.t_market_localtheme_delete).setMessage(R.string.t_market_localtheme_delete_dip).setPositiveButton(R.string.t_market_menu_dialog_OK, new ExportSelectedConfirmListener(this, list1)).setNegativeButton(R.string.t_market_menu_dialog_Cancel, new CancelDialogListener2(this)).show();
                break;
            }
            // No selection is needed: DeleteAllConfirmListener works on the whole themeItems list.
            case R.id.local_theme_edit_top_bar:
                (new AlertDialog.Builder(editor)).setTitle(R.string.t_market_localtheme_delete).setIcon(android.R.drawable.ic_dialog_info).setMessage(R.string.t_market_localtheme_clear_dip).setPositiveButton(R.string.t_market_menu_dialog_OK, new DeleteAllConfirmListener(this)).setNegativeButton(R.string.t_market_menu_dialog_Cancel, new CancelDialogListener3(this)).show();
                break;
            // This confirm also covers every theme, through ExportAllConfirmListener.
            case R.id.foreign_theme_edit_bottom_bar_button_select_all:
                (new AlertDialog.Builder(editor)).setTitle(R.string.t_market_localtheme_delete).setIcon(android.R.drawable.ic_dialog_info).setMessage(R.string.t_market_localtheme_clear_dip).setPositiveButton(R.string.t_market_menu_dialog_OK, new ExportAllConfirmListener(this)).setNegativeButton(R.string.t_market_menu_dialog_Cancel, new CancelDialogListener4(this)).show();
                break;
            // Clicks from other views are ignored.
            default:
                break;
        }
    }
}
