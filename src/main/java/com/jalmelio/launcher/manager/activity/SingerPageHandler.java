package com.jalmelio.launcher.manager.activity;

import android.os.Handler;
import android.os.Message;

 /**
  * Works like PageHandler but for ForeignSingerActivity: 273 and 274 both call
  * singerReloadNetData, and other codes are ignored.
  */
 final class SingerPageHandler extends Handler {
	
	final ForeignSingerActivity singerActivity;
	
	SingerPageHandler(ForeignSingerActivity singer){
		this.singerActivity = singer;
	}
	
	@Override
	 public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
	    switch (msg.what) {
      case 273:
    	  ForeignSingerActivity.singerReloadNetData(singerActivity);
        break;
      case 274:
    	  ForeignSingerActivity.singerReloadNetData(singerActivity);
          break;
      default:
        break;  
	    }
	  }
}
