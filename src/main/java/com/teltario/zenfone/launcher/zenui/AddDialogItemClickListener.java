/*
 * Handles a tap on a row of the launcher's add dialog by mapping the row position to one launcher
 * action. The actions are adding a widget, batch adding, creating a folder, opening the market
 * activity, picking a shortcut or sharing a screenshot.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.jalmelio.market.activity.ActivityMarket_main;

final class AddDialogItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AddDialogListener dialogHandler;
  
  AddDialogItemClickListener(AddDialogListener paramAddDialogListener)
  {
    this.dialogHandler = paramAddDialogListener;
  }
  
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The dialog closes before the switch runs, so a tap on an unmatched position still closes it.
    this.dialogHandler.dismissAddDialog();
    switch (paramInt)
    {
    case 0:
      // The static flag is set before the system add flow starts; the shortcut picker at position
      // 4 sets it the same way.
      Launcher.isShowSystemAddDialogState = true;
      this.dialogHandler.launcher.intentAddWidgetFromLayout();
      break;
    case 1:
      this.dialogHandler.launcher.startBatchAdd();
      break;
    case 2:
      this.dialogHandler.launcher.startDesktopCreateFolder();
      break;
    case 3:
      Intent localIntent = new Intent(this.dialogHandler.launcher, ActivityMarket_main.class);
      this.dialogHandler.launcher.startActivity(localIntent);
      break;
    case 4:
      Launcher.isShowSystemAddDialogState = true;
      this.dialogHandler.launcher.pickShortcut(7, android.support.v7.appcompat.R.color.switch_thumb_material_dark);
      break;
    case 5:
      // Screenshot sharing needs external storage in the mounted state. Without it, a short toast
      // reports that no SD card is present and nothing is shared.
      if (Environment.getExternalStorageState().equals("mounted"))
      {
        LauncherUtils.shareWindowScreenshot(this.dialogHandler.launcher, this.dialogHandler.launcher.getWindow());
        break;
      }
      Toast.makeText(this.dialogHandler.launcher, R.string.cut_no_sdcard, 0).show();
      break;
    default:
      break;
    }
  }
}
