/*
 * Handles taps in the folder-creation app list. Each tap logs the position and toggles that app's
 * checkbox under a 60-app cap. The state is stored per position in the adapter's checked map, and
 * the count text is rebuilt from countChecked. The create button is then enabled or disabled from
 * canCreateFolder.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.main.common.AppListViewHolder;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final CreateFolderActivity activity;

    FolderItemClickListener(final CreateFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long i) {
        Logger.log("acme", "mListener position = " + position);
        // With more than 60 already checked, the tap changes nothing except the button refresh
        // below.
        if (this.activity.adapter.countChecked() <= 60) {
            if (this.activity.adapter.countChecked() == 60) {
                // at the limit only unchecking is allowed
                AppListViewHolder appListViewHolder = (AppListViewHolder) view.getTag();
                if (appListViewHolder.checkBox.isChecked()) {
                    appListViewHolder.checkBox.toggle();
                    // Keyed by position, the same index FolderSaveThread later uses with
                    // displayItems.
                    this.activity.adapter.getCheckedMap().put(position, appListViewHolder.checkBox.isChecked());
                    this.activity.adapter.notifyDataSetChanged();
                    this.activity.countText.setText(" (" + this.activity.adapter.countChecked() + "/60)");
                }
                else {
                    // At exactly 60 checked, tapping an unchecked app shows this notice instead of
                    // checking it.
                    Toast.makeText(this.activity, this.activity.getString(R.string.jalmelio_folder_add_apps_max_info), 0).show();
                }
            }
            else {
                AppListViewHolder appListViewHolder2 = (AppListViewHolder) view.getTag();
                appListViewHolder2.checkBox.toggle();
                this.activity.adapter.getCheckedMap().put(position, appListViewHolder2.checkBox.isChecked());
                this.activity.adapter.notifyDataSetChanged();
                this.activity.countText.setText(" (" + this.activity.adapter.countChecked() + "/60)");
            }
        }
        // Evaluated after every tap, including refused ones, so the button state never lags the
        // selection.
        if (this.activity.canCreateFolder()) {
            this.activity.createButton.setClickable(true);
            this.activity.createButton.setTextColor(this.activity.getResources()
                    .getColor(android.support.v7.appcompat.R.style.TextAppearance_StatusBar_EventContent_Title));
            this.activity.createButton.setBackgroundResource(R.drawable.createbutton1_img);
        }
        else {
            this.activity.createButton.setClickable(false);
            this.activity.createButton.setBackgroundResource(R.drawable.createbutton0_img);
            this.activity.createButton.setTextColor(-3355444);
        }
    }
}
