/*
 * Deletes the clicked item according to its type, but only when its container is -100. Widgets,
 * shortcuts and app widgets lose their database row and their view on the current page straight
 * away. A folder with contents opens a confirmation dialog, and DeleteFolderConfirmClickListener
 * does the deletion. An empty folder, or an item in any other container, is left as it is.
 */
package com.teltario.zenfone.launcher.zenui;

import android.view.Gravity;
import android.view.View;

import com.teltario.zenfone.launcher.zenui.main.common.ConfirmDialog2;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

final class DeleteItemClickListener implements View.OnClickListener
{
  final Launcher launcher;
  private final ItemInfo info;
  private final View view;
  
  DeleteItemClickListener(Launcher launcher, ItemInfo info, View view)
  {
    this.launcher = launcher;
    this.info = info;
    this.view = view;
  }
  
  @Override
  public final void onClick(View clicked)
  {
	  // The shared dialog is closed first, so it closes on every path, including the ones that
	  // delete nothing.
	  if (Launcher.dialog != null && Launcher.dialog.isShowing())
		Launcher.dialog.dismiss();
	  // only items placed on the desktop can be deleted here
	  if (info.container == -100L)
	  {
		if ((this.info instanceof LauncherWidgetInfo))
		{
		  if (((LauncherWidgetInfo)info).widgetType == 3)
			Launcher.isAddClearWidget = true;
		  LauncherModel.removeItemFromDatabase(launcher, info);
		  // The view is looked up on the page shown now; a null page skips only the view removal,
		  // not the database delete.
		  CellLayout cellLayout = (CellLayout)Launcher.mWorkspace.getChildAt(launcher.getCurrentWorkspaceScreen());
		  if (cellLayout != null)
			cellLayout.removeView(view);
		}
		else if ((this.info instanceof ShortcutInfo))
		{
		  LauncherModel.removeItemFromDatabase(launcher, info);
		  CellLayout cellLayout = (CellLayout)Launcher.mWorkspace.getChildAt(launcher.getCurrentWorkspaceScreen());
		  if (cellLayout != null)
			cellLayout.removeView(view);
		  if (((ShortcutInfo)info).title.equals(launcher.getResources().getString(R.string.video)))
			Logger.info("jdoe", "删除 ！！！！！！1111");
		}
		else if ((this.info instanceof FolderInfo))
		{
		  int size;
		  final FolderInfo folderInfo = (FolderInfo)info;
		  size = folderInfo.mContents.size();
		  if (size > 0)
		  {
		    final ConfirmDialog2 confirmDialog = new ConfirmDialog2(launcher).setLayout(R.layout.folder_dialog);
		    if(confirmDialog != null)
		    {
		      confirmDialog.titleView.setText(launcher.getResources().getString(R.string.delete_folder_title));
		      confirmDialog.messageView.setText(launcher.getResources().getString(R.string.delete_folder_text));
		      confirmDialog.messageView.setGravity(Gravity.CENTER);
		      // size is captured here, so the confirm handler loops over the contents count as it
		      // was when the dialog opened.
		      confirmDialog.positiveButton.setOnClickListener(new DeleteFolderConfirmClickListener(this, size, folderInfo, view, confirmDialog));
		      confirmDialog.show();
		    }
		  }
		}
		else if ((this.info instanceof AppWidgetItemInfo))
		{
		  // The widget leaves the launcher first and then the database. Its host id is freed on a
		  // separate AppWidgetDeleteThread, and only when a host exists.
		  launcher.removeAppWidget((AppWidgetItemInfo)this.info);
		  LauncherModel.removeItemFromDatabase(launcher, info);
		  AppWidgetItemInfo appWidgetInfo = (AppWidgetItemInfo)info;
		  final LauncherAppWidgetHost appWidgetHost = launcher.getAppWidgetHost();
		  if (appWidgetHost != null) {
			  Thread thread = new AppWidgetDeleteThread(this, "deleteAppWidgetId", appWidgetHost, appWidgetInfo);
			  thread.start();
		  }
		  CellLayout cellLayout = (CellLayout)Launcher.mWorkspace.getChildAt(launcher.getCurrentWorkspaceScreen());
		  if (cellLayout != null)
			cellLayout.removeView(view);
		}
	  }
  }
}
