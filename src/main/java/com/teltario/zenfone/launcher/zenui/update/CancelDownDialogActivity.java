/*
 * Shows a dialog asking whether to cancel a download. The notice id comes from the launching
 * intent and is handed to the confirm listener. The cancel button, the back key and a dismiss
 * listener all end the activity, so the screen lives only as long as the dialog.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

public class CancelDownDialogActivity extends Activity {
    
    private LauncherApplication app;
    private AlertDialog dialog;
    int flag = 0;
    /**
     * Stays 0 when the intent has no extras, and Bundle.getInt also gives 0 for a missing key; a 0
     * id then takes the confirm listener's stop-other branch.
     */
    private int noticeId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (LauncherApplication) getApplication();
        try {
        	
        	Bundle bd=this.getIntent().getExtras();
			if(bd!=null)
			{
				int flag=bd.getInt("down");
				noticeId=bd.getInt("notice_id");
				Logger.debug("dadi", bd.getInt("notice_id")+"==="+noticeId+"bundle======down="+flag);
			}
       
			
			final int noticeIdC = this.noticeId;
            dialog = new AlertDialog.Builder(this).setTitle(R.string.title_cancel_downdilog)
                    .setMessage(getResources().getString(R.string.cancel_download))
                    .setPositiveButton(R.string.common_ok,new CancelConfirmListener(this, noticeIdC))
                    .setNegativeButton(R.string.common_cancel,new CancelDismissListener(this)).create();
            dialog.show();
            // Attached after show(), so any later dismiss, including the button handlers' own
            // dismiss calls, finishes the activity.
            dialog.setOnDismissListener(new DismissFinishListener(this));          
        } catch (Exception e) {
            this.finish();
        }

    }



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back dismisses the dialog and finishes before the key goes on to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			
			try
			{
			dialog.dismiss();
			finish();}
			catch(Exception e){
				
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
