package com.jalmelio.launcher.manager.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teltario.zenfone.launcher.zenui.update.UpdateApkParamBean;

final class UpdateReceiver extends BroadcastReceiver {
	final T_SpecialMessageService service;
	UpdateReceiver(T_SpecialMessageService service) {
		this.service = service;
	}
	
	@Override
    public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		String action = intent.getAction();
		int fromtag = bundle.getInt("fromtag");
		if ("com.teltario.zenfone.launcher.zenui.service.update".equals(action)) {
			if (fromtag == 0) {
				UpdateApkParamBean params = (UpdateApkParamBean) bundle.getParcelable("updatebean");
				// 请求更新应用程序 (in the service that registered this receiver: the onReceive context
				// on a device; Robolectric hands over the service's base context instead)
				new ApkDownloader(service, params);
			} else if (fromtag == 1) {
				UpdateApkParamBean params = (UpdateApkParamBean) bundle.getParcelable("updatebean");
			}
		}
	}
}
