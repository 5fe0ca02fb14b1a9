/*
 * Turns a theme list or category page JSON response into a PageConfig: data.list items become
 * T_ThemeItemInfo objects in topItems, and data.digest entries become SimpleInfo objects in
 * bottomItems. On page 1, each item's type is set from how its date compares with today. When the
 * count of today's items is not a multiple of three, one or two items are then moved further down
 * the list, and all types are cleared when fewer than three items are dated today. parse hands the
 * response text to parseThemePage and ignores the context; preview suffixes come from
 * getImageQualitySuffix, which reads settings through ThemeApplyUtil.appContext. Parse errors are
 * printed and the partly filled PageConfig is returned.
 */
package com.jalmelio.launcher.manager.parser;

import android.content.Context;
import android.util.Log;

import com.jalmelio.launcher.manager.beans.ItemList;
import com.jalmelio.launcher.manager.beans.PageConfig;
import com.jalmelio.launcher.manager.beans.SimpleInfo;
import com.jalmelio.launcher.manager.beans.T_IconInfo;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.beans.T_WallPaperInfo;
import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.theme.SettingsPrefs;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题页和分类列表页面的解析器
 *
 */
public final class ThemeListParser implements PageParser  {

	/**
	 * 解析当前页面的json数据返回给上层
	 * 
	 * @param urlContent从服务器下载的响应的json数据
	 * @return 封装数据的pageConfig对象
	 */
	private PageConfig parseThemePage(String urlContent){	
		// topItems and bottomItems are attached to pageConfig only when list has items.
		PageConfig pageConfig = new PageConfig();
        ItemList topItems = new ItemList();
        ItemList bottomItems = new ItemList();
        
		try {
			Logger.log("diushi", "222222===============urlContent======"+urlContent);
    	JSONObject jsonObject = new JSONObject(urlContent);
            // code ends up in pageConfig.index; a missing code throws and aborts the parse before
            // any field is set.
            int code = jsonObject.getInt("code");
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray array = dataObject.getJSONArray("list");
            if(array.length()>0){
            	
            	// meta is required only when list has items, and its values go into fields with
            	// different names: pre to title, next to subtitle, pages to columns, page to rows,
            	// total to pageCount.
            	JSONObject meta = dataObject.getJSONObject("meta");
            	String pre = meta.getString("pre");
            	String next = meta.getString("next");
            	
            	int pages = meta.getInt("pages");
            	int page = meta.getInt("page");   
            	int total = meta.getInt("total");  
            	
            	pageConfig.topItems = topItems;
                pageConfig.bottomItems = bottomItems;
                pageConfig.title = pre;
                pageConfig.subtitle = next;
                pageConfig.columns = pages;
                pageConfig.rows = page;
                pageConfig.pageCount = total;
                pageConfig.index = code;
                
            	// These counters carry state across items in array order, so the type an item gets
            	// depends on the items before it.
            	int yesday = 0;  // 上一天的第几个写
            	int newCount = 0;  // 当天的第几个T
            	int today = 0;  //是否有当天的 T
            	int future = 0;  // 是否有日期晚于今天的
            	for(int i = 0;i<array.length();i++){
            		T_ThemeItemInfo info = new T_ThemeItemInfo();
            		JSONObject object = array.getJSONObject(i);
            		// A missing id only leaves the name unset; any other required key missing
            		// below ends the parse, and items already added remain in topItems without the
            		// reordering below.
            		try{
            			String value = object.getString("id");
    	            	info.setName(value);
            		}catch(Exception e){
            			e.printStackTrace();
            		}
            		
        	    	info.setAuthor(ThemeApplyUtil.stripSpecialChars(object.getString("title")));
        	    	info.setDescription(object.getString("desc"));
        	    	info.setDownloads(object.getInt("grade"));
        	    	info.setScore(object.getInt("size"));
        	    	info.setOrder(object.getInt("downnum"));
        	    	info.setThumbnail(object.getString("package"));
            		info.setTag(object.getString("preview1")+"/176");
            		info.setSize(object.getString("preview1")+getImageQualitySuffix());
            		info.setPath(object.getString("preview2")+getImageQualitySuffix());
            		info.setUrl(object.getString("file"));
            		info.setPackageName(object.getString("viewlog"));
            		// change time to yyyy-MM-dd
            		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
            		// dateline is treated as seconds, and appending 000 turns it into
            		// milliseconds; a non-numeric value makes Long.valueOf throw and ends the
            		// parse. Both strings use the device's default time zone, and comparing
            		// yyyy-MM-dd strings orders them by date.
            		String date = formatter.format(Long.valueOf(object.getString("dateline")+"000"));       
            		String cate = formatter.format(System.currentTimeMillis());
            		Log.i("jalmelio", date+"````````````````"+cate);
            		// Example on page 1 with items dated today, today, yesterday, yesterday: types
            		// become 3, 2, 1, 2, leaving newCount at 2 and yesday at 2.
            		if(page == 1){  // only first page can have T.
            			
		            	// The full yyyy-MM-dd strings are compared for the later-than-today test;
		            	// the day digits below are only logged.
		            	int len1 = date.lastIndexOf("-");
		            	int len2 = cate.lastIndexOf("-");
		            	String daylong1 = date.substring(len1+1);
		            	String daylong2 = cate.substring(len2+1);
		                Log.i("jalmelio", daylong1+"````````````````"+daylong2);
		                // A later date never equals today, so the branch below also keeps this
		                // type at 0.
		                if(date.compareTo(cate) > 0){    // if the date more today ,it mean only download it.
							info.setType(0);
							future = 1;
						}
		                // yesday counts every item not dated today, including those seen before
		                // any today item. After a today item, the first such item gets 1, the next
		                // two get 2, and the rest get 0. Items dated later than today always get 0.
		                if(!date.equals(cate)){   // not equal the cate 
							if(today == 0 || date.compareTo(cate) > 0)
								info.setType(0);
							else{
								if(yesday == 0){
									info.setType(1);
								}else{
									if(yesday > 0 && yesday <= 2){
										info.setType(2);
									}else{
										info.setType(0);
									}
								}
							}
							yesday++;
		            	}else{  // equal the cate,set type =3
		            		// Once any item dated after today has been seen, later today items get
		            		// 0 and do not count toward newCount or set loop.
		            		if(future == 0){
		            			if(newCount == 0){
			            			info.setType(3);
			            		}else{
			            			if(newCount > 0 && newCount <= 2){
			            				info.setType(2);
			            			}else{
			            				info.setType(0);
			            			}
			            		}
		            			newCount++;
		            			today = 1;
		            			// loop stays true even if the reset below later clears every type.
		            			pageConfig.loop = true;
		            		}else{
		            			info.setType(0);
		            		}
		            	}
            		}else{
            			info.setType(0);
            		}
            		// iconUrl receives the raw dateline value.
            		info.setIconUrl(object.getString("dateline"));
            		// Icons and wallpapers are optional: an error here is printed and the item is
            		// still added, but setWallpapers and setIcons are then skipped for it.
            		try{ 
            		      String data = object.getString("wallpaper");
            		      String icon = object.getString("icon");
            		      JSONArray arrIcon = new JSONArray(icon);
            		      JSONArray arraywp = new JSONArray(data);
            		  	
            		      List<T_IconInfo> iconlist = new ArrayList<T_IconInfo>();
            		      List<T_WallPaperInfo> wallpaperlist = new ArrayList<T_WallPaperInfo>();
            		  	
            		    	 for (int j = 0; j < arrIcon.length(); j++) {
            		    		   JSONObject object2 = (JSONObject) arrIcon.get(j);
            		    		   T_IconInfo iconInfo = new T_IconInfo();
            		    		   iconInfo.setIconName(object2.getString("name"));
            		    		   iconInfo.setIconPath(object2.getString("url"));
            		    		   iconlist.add(iconInfo);
            		    	 }
            		  	
            		    	 for (int k = 0; k < arraywp.length(); k++) {
            		    		   JSONObject object2 = (JSONObject) arraywp.get(k);
            		    		   T_WallPaperInfo wpInfo = new T_WallPaperInfo();
            		    		   wpInfo.setName(object2.getString("name"));
            		    		   wpInfo.setUrl(object2.getString("url"));
            		    		   
            		    		   try{
            		    			   wpInfo.setType(object2.getString("type"));
            		    		   }catch(Exception e){
            		    			   e.printStackTrace();
            		    		   }
            		    		   wallpaperlist.add(wpInfo);
            		    	  }
            		    	 info.setWallpapers(wallpaperlist);
            		    	 info.setIcons(iconlist);
            		  }catch(Exception e){
            		  	e.printStackTrace();
            		  }
            		topItems.add(info);
            	}
            	
            	// special change
            	if(newCount % 3 == 1){
            		// With newCount 1 and 8 items, the item at index 0 is removed and reinserted
            		// at min(5, 7) = 5.
            		T_ThemeItemInfo item = (T_ThemeItemInfo) topItems.get(newCount - 1);
            		topItems.remove(newCount - 1);
            		topItems.add(Math.min(newCount+4, topItems.size()), item);
            	}else if(newCount % 3 == 2){
            		// With newCount 2 and 8 items, index 0 moves to min(6, 7) = 6, then the item
            		// now at index 0 moves to min(7, 7) = 7, the end.
            		T_ThemeItemInfo item = (T_ThemeItemInfo) topItems.get(newCount - 2);
            		topItems.remove(newCount - 2);
            		topItems.add(Math.min(newCount+4, topItems.size()), item);
            		
            		// Indices are read from the list as it stands after the first move, so the
            		// second today item now sits in slot newCount - 2.
            		item = (T_ThemeItemInfo) topItems.get(newCount - 2);
            		topItems.remove(newCount - 2);
            		topItems.add(Math.min(newCount+5, topItems.size()), item);

            	}
            	
            	// if newcount < 3,
            	if(newCount < 3){
            		// With fewer than three today items, every type is reset to 0, including those
            		// set for other dates; the reordering above is kept.
            		for(int i = 0;i<topItems.size();i++){
            			((T_ThemeItemInfo) topItems.get(i)).setType(0);
            		}
            	}
            	
            }
            
            // digest is optional: a missing key or bad entry is printed, and entries parsed before
            // the error stay in bottomItems.
            try{
            	JSONArray digArray = dataObject.getJSONArray("digest");
            	if(digArray.length()>0){
            		for(int i = 0;i<digArray.length();i++){
            			SimpleInfo simpleInfo = new SimpleInfo();
                		JSONObject object = (JSONObject) digArray.get(i);
                		// title takes id, path takes dataurl and url takes title.
                		simpleInfo.title = object.getString("id");
                		simpleInfo.path = object.getString("dataurl");
                		simpleInfo.url = object.getString("title");
                		 bottomItems.add(simpleInfo);	
                	}
            	}
            }catch(Exception e){
            	e.printStackTrace();
            }
            
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pageConfig;
	}
	
	/**
	 * 根据要求请求不同分辨率的图片
	 * @return
	 */
	private static String getImageQualitySuffix() {
		// Quality setting 1, 2 or 3 picks /90, /80 or /70, and 0 or any other value keeps /100.
		String suffix = "/100";
		
		switch (SettingsPrefs.getImageQuality(ThemeApplyUtil.appContext)) {
		case 1:
			suffix = "/90";
			break;
		case 2:
			suffix = "/80";
			break;
		case 3:
			suffix = "/70";
			break;
		case 0:
		default:
			break;
		}
		try {
			// A stored width over 500 adds /480 in front, otherwise /336; e.g. quality 2 with
			// width 1080 gives /480/80, and with no stored width the default 320 gives /336/80.
			int width = 320;
			width = ThemeApplyUtil.appContext.getSharedPreferences("jalmelio_theme_config", 
											Context.MODE_WORLD_READABLE).getInt("moble_screen_width", width);
			if(width > 500) {
				suffix = "/480" + suffix;
			}else {
				suffix = "/336" + suffix;
			}
		} catch (Exception e) {
			// On failure only the quality part is returned, with no width prefix.
			Logger.log("jalmelio", "getImageQualityBySetting Exception error = "+e.toString());
		}
		
		return suffix;
	}

	@Override
	public ResponseData parse(String urlContent, Context context) {
		// The context is not used; only the response text is parsed.
		return parseThemePage(urlContent);
	}
}
