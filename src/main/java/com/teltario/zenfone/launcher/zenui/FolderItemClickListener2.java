/*
 * Click handler for a list of apps with check boxes inside a folder. It toggles a row while fewer
 * than remainingSlots apps are checked. Once the limit is reached, it only lets a checked row be
 * cleared and shows a toast for any other row. Each change is stored in the adapter's checked map,
 * and the "SELECT ( n/max )" label is refreshed. While the adapter is unmodified, the add button
 * is made clickable and labelled add or done, depending on isAddEnabled.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.main.common.AppListViewHolder;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

final class FolderItemClickListener2 implements AdapterView.OnItemClickListener
{
  final Folder folder;

  FolderItemClickListener2(Folder folder)
  {
    this.folder = folder;
  }

  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
	Logger.debug("examplecorp", "mListener position = " + position);
	AppListViewHolder holder = (AppListViewHolder)view.getTag();
	// If more than remainingSlots rows are already checked, no branch runs and the click changes
	// nothing.
	if (folder.appAdapter.countChecked() <= folder.remainingSlots)
	  if (folder.appAdapter.countChecked() != folder.remainingSlots)
	  {
		holder.checkBox.toggle();
		folder.appAdapter.getCheckedMap().put(position, holder.checkBox.isChecked());
		folder.selectionCountView.setText(folder.launcher.getResources().getString(R.string.SELECT) + " ( " + folder.appAdapter.countChecked() + "/" + folder.remainingSlots + " )");
	  }
	  else if (holder.checkBox.isChecked())
	  {
		holder.checkBox.toggle();
		folder.appAdapter.getCheckedMap().put(position, holder.checkBox.isChecked());
		folder.appAdapter.notifyDataSetChanged();
		folder.selectionCountView.setText(folder.launcher.getResources().getString(R.string.SELECT) + " ( " + folder.appAdapter.countChecked() + "/" + folder.remainingSlots + " )");
	  }
	  else
	  {
		Toast.makeText(folder.launcher, folder.launcher.getResources().getString(R.string.maxinum_folder_reached), Toast.LENGTH_SHORT).show();
	  }
	if (!folder.appAdapter.modified)
	{
	  if(folder.isAddEnabled())
	  {
		folder.addButton.setClickable(true);
		folder.addButton.setTextColor(folder.getResources().getColor(android.support.v7.appcompat.R.style.TextAppearance_StatusBar_EventContent_Title));
		folder.addButton.setText(folder.launcher.getResources().getString(R.string.add));
	  }
	  else
	  {
		folder.addButton.setClickable(true);
		folder.addButton.setTextColor(folder.getResources().getColor(android.support.v7.appcompat.R.style.TextAppearance_StatusBar_EventContent_Title));
		folder.addButton.setText(folder.launcher.getResources().getString(R.string.DONE));
	  }
	}
  }
}
