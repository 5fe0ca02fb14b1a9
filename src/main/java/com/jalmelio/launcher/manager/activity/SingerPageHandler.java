package com.jalmelio.launcher.manager.activity;

import android.os.Handler;
import android.os.Message;

 /**
  * Works like PageHandler but for ForeignSingerActivity: 273 and 274 both call
  * showLoadError, and other codes are ignored.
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
    	  ForeignSingerActivity.showLoadError(singerActivity);
        break;
      case 274:
    	  ForeignSingerActivity.showLoadError(singerActivity);
          break;
      default:
        break;  
	    }
	  }
}
