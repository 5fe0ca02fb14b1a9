/*
 * Base response object with two timestamps that start at zero; T_ThemeItemInfo extends it.
 */
package com.jalmelio.launcher.manager.beans;

import com.jalmelio.launcher.manager.callback.ResponseData;

public class BaseInfo implements ResponseData {

	private long updatedAt = 0L;
	public long createdAt = 0L;
	
	public BaseInfo() {
		super();
	}
	 
	 	

}
