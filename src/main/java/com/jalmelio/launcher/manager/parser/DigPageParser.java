/*
 * Turns the discovery page JSON response into a T_DigPageListPageInfo with two lists: entries
 * built from data.list, each with its before3 theme items, and wrappers built from data.bannar,
 * each with one theme item. parse, the PageParser entry point, hands straight to parseDigPage.
 * parseDigPage calls getImageQualitySuffix once per preview URL, and that helper reads the image
 * quality setting and stored screen width through ThemeApplyUtil.appContext rather than the passed
 * context. Any parse failure is printed and the partly filled result is still returned, so callers
 * always get an object, never null.
 */
package com.jalmelio.launcher.manager.parser;

import android.content.Context;

import com.jalmelio.launcher.manager.beans.PageEntry;
import com.jalmelio.launcher.manager.beans.T_DigPageListPageInfo;
import com.jalmelio.launcher.manager.beans.T_IconInfo;
import com.jalmelio.launcher.manager.beans.T_ThemeItemInfo;
import com.jalmelio.launcher.manager.beans.T_WallPaperInfo;
import com.jalmelio.launcher.manager.beans.ThemeItemWrapper;
import com.jalmelio.launcher.manager.callback.ResponseData;
import com.jalmelio.launcher.manager.download.Logger;
import com.jalmelio.launcher.manager.download.PreferenceUtils;
import com.jalmelio.launcher.manager.theme.SettingsPrefs;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发现页面的解析器
 *
 */
public final class DigPageParser implements PageParser {
	
	/** 解析发现页面的返回数据
	 * @param urlContent 从服务器获取到的json数据
	 * @param context
	 * @return
	 */
    private T_DigPageListPageInfo parseDigPage(String urlContent,Context context){
    	// Created before the try so that a failed parse still returns this object; neither list is
    	// set on it if the error happens before its setter is reached.
    	T_DigPageListPageInfo dPageInfo = new T_DigPageListPageInfo();
    	
    	List<PageEntry> firstList = new ArrayList<PageEntry>();
		List<ThemeItemWrapper> secondList = new ArrayList<ThemeItemWrapper>();
		
        try {
        	Logger.log("diushi", "222222===============urlContent======"+urlContent);
        	JSONObject jsonObject = new JSONObject(urlContent);
            // The code value itself is unused, but a missing or non-integer code throws here and
            // aborts the whole parse.
            jsonObject.getInt("code");
            JSONObject dataObject = jsonObject.getJSONObject("data");
            // Both arrays are required: if either key is absent, getJSONArray throws and neither
            // list is set on the result.
            JSONArray firstArray = dataObject.getJSONArray("list");
            JSONArray secondArray = dataObject.getJSONArray("bannar");
            
            // 解析 list 的数据
            if(firstArray.length()>0){
            	for(int i = 0;i<firstArray.length();i++){
            		List<T_ThemeItemInfo> tiList = new ArrayList<T_ThemeItemInfo>();
            		PageEntry entry = new PageEntry();
            		JSONObject object = firstArray.getJSONObject(i);
            		// Fields are filled from differently named keys: url takes title, name takes
            		// id, desc takes dataurl and iconUrl takes viewlog.
            		entry.url = object.getString("title");
            		entry.name = object.getString("id");
            		entry.desc = object.getString("dataurl");
            		entry.iconUrl = object.getString("viewlog");
            		// The counter is looked up by the entry's title string, the same value stored
            		// in url.
            		entry.count = PreferenceUtils.getCounter(context, object.getString("title"));
            		
            		// before3 is read in string form and parsed again; this sits outside the inner
            		// try, so a malformed value ends the whole parse.
            		JSONArray beforeArray = new JSONArray(object.getString("before3"));
            		for (int j = 0; j < beforeArray.length(); j++) {
            			// A non-object element fails this cast and is caught by the outer handler,
            			// which stops all further parsing.
            			JSONObject itemObject = (JSONObject) beforeArray.get(j);
            			T_ThemeItemInfo info = new T_ThemeItemInfo();
            			info.setName(itemObject.getString("id"));
            			info.setAuthor(ThemeApplyUtil.stripSpecialChars(itemObject.getString("title")));
            			info.setDescription(itemObject.getString("desc"));
            			info.setDownloads(itemObject.getInt("grade"));
            			info.setScore(itemObject.getInt("size"));
            			info.setOrder(itemObject.getInt("downnum"));
            			info.setThumbnail(itemObject.getString("package"));
            			// tag gets a fixed suffix while size and path get the setting-dependent
            			// one; with quality setting 1 and stored width 720, size becomes preview1
            			// followed by /480/90.
            			info.setTag(itemObject.getString("preview1") + "/240/90");
            			info.setSize(itemObject.getString("preview1") + getImageQualitySuffix());
            			info.setPath(itemObject.getString("preview2") + getImageQualitySuffix());
            			info.setUrl(itemObject.getString("file"));
            			info.setPackageName(itemObject.getString("viewlog"));
            			
            			// Icons and wallpapers are optional: an error here is printed and the item
            			// is still added, but setWallpapers and setIcons are then skipped for it.
            			try{ 
            				String data = itemObject.getString("wallpaper");
            				String icon = itemObject.getString("icon");
            				JSONArray arrIcon = new JSONArray(icon);
            				JSONArray arraywp = new JSONArray(data);
            				
            				List<T_IconInfo> iconlist = new ArrayList<T_IconInfo>();
            				List<T_WallPaperInfo> wallpaperlist = new ArrayList<T_WallPaperInfo>();
            				
            				for (int k = 0; k < arrIcon.length(); k++) {
            					JSONObject object2 = (JSONObject) arrIcon.get(k);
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
            					
            					// A missing type only skips setType; the wallpaper is still added
            					// to the list.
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
            			tiList.add(info);
            		}
            		
            		entry.items = tiList;
            		firstList.add(entry);
            		// sortList runs after every add and its return value replaces firstList, so
            		// each later entry is added to the list sortList returned.
            		firstList = PreferenceUtils.sortList(firstList);
            	}
            }
            
            // 解析 bannar 的数据
            if(secondArray.length()>0){
            	// Banner items differ from list items in two ways: the theme fields come from a
            	// nested theme object, and the tag suffix is /176 instead of /240/90.
            	for(int i = 0;i<secondArray.length();i++){
            		ThemeItemWrapper wrapper = new ThemeItemWrapper();
            		T_ThemeItemInfo info = new T_ThemeItemInfo();
            		
            		JSONObject object = secondArray.getJSONObject(i);
            		wrapper.title = object.getString("title");
            		wrapper.url = object.getString("img1");
            		
            		// A missing theme object throws here and ends the whole parse, unlike a
            		// missing icon or wallpaper below.
            		JSONObject object2 = object.getJSONObject("theme");
            		info.setName(object2.getString("id"));
            		info.setAuthor(ThemeApplyUtil.stripSpecialChars(object2.getString("title")));
            		info.setDescription(object2.getString("desc"));
            		info.setDownloads(object2.getInt("grade"));
            		info.setScore(object2.getInt("size"));
            		info.setOrder(object2.getInt("downnum"));
            		info.setThumbnail(object2.getString("package"));
            		info.setTag(object2.getString("preview1")+"/176");
            		info.setSize(object2.getString("preview1") + getImageQualitySuffix());
            		info.setPath(object2.getString("preview2") + getImageQualitySuffix());
            		info.setUrl(object2.getString("file"));
            		info.setPackageName(object2.getString("viewlog"));
            		
            		try{ 
        		      String data = object2.getString("wallpaper");
        		      String icon = object2.getString("icon");
        		      JSONArray arrIcon = new JSONArray(icon);
        		      JSONArray arraywp = new JSONArray(data);
        		  	
        		      List<T_IconInfo> iconlist = new ArrayList<T_IconInfo>();
        		      List<T_WallPaperInfo> wallpaperlist = new ArrayList<T_WallPaperInfo>();
        		  	
        		    	 for (int k = 0; k < arrIcon.length(); k++) {
        		    		 JSONObject object3 = (JSONObject) arrIcon.get(k);
        		    		 T_IconInfo iconInfo = new T_IconInfo();
        		    		 iconInfo.setIconName(object3.getString("name"));
        		    		 iconInfo.setIconPath(object3.getString("url"));
        		    		 iconlist.add(iconInfo);
        		    	 }
        		  	
        		    	 for (int k = 0; k < arraywp.length(); k++) {
        		    		 JSONObject object4 = (JSONObject) arraywp.get(k);
        		    		 T_WallPaperInfo wpInfo = new T_WallPaperInfo();
        		    		 wpInfo.setName(object4.getString("name"));
        		    		 wpInfo.setUrl(object4.getString("url"));
        		    		   
        		    		 try {
        		    			 wpInfo.setType(object4.getString("type"));
        		    		 }catch(Exception e) {
        		    			 e.printStackTrace();
        		    		 }
        		    		 wallpaperlist.add(wpInfo);
        		    	 }
        		    	 info.setWallpapers(wallpaperlist);
        		    	 info.setIcons(iconlist);
        		    	 // themeItem is attached only when icons and wallpapers parse, so on an
        		    	 // error below the wrapper is still added with no theme item set.
        		    	 wrapper.themeItem = info;
        		  }catch(Exception e){
        		  	e.printStackTrace();
        		  }
            		
            		secondList.add(wrapper);
            	}
            	
            	// Called only when bannar has items; with an empty array setSecondList is never
            	// called.
            	dPageInfo.setSecondList(secondList);
            }
            
            // Reached whenever both arrays parse without error, so firstList is set even when it
            // is empty.
            dPageInfo.setFirstList(firstList);
        } catch (JSONException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    	return dPageInfo;
    }
    
    /**
     * 根据要求请求不同分辨率的图片
     * @return
     */
    private static String getImageQualitySuffix() {
		// Quality setting 1, 2 or 3 picks /90, /80 or /70, and 0 or any other value keeps /100; a
		// stored width prefix is then added in front.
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
		
		// The width defaults to 320 when none is stored, so the prefix is /336 unless a width over
		// 500 was saved; e.g. quality 3 with no stored width gives /336/70.
		try {
			int width = 320;
			width = ThemeApplyUtil.appContext.getSharedPreferences("jalmelio_theme_config", 
					Context.MODE_WORLD_READABLE).getInt("moble_screen_width", width);
			
			if (width > 500) {
				suffix = "/480" + suffix;
			}else {
				suffix = "/336" + suffix;
			}
		} catch (Exception e) {
			// On failure only the quality part is returned, such as /100, with no width prefix.
			Logger.log("jalmelio", "getImageQualityBySetting Exception error = "+e.toString());
		}
		return suffix;
	}

	@Override
	public ResponseData parse(String urlContent, Context context) {
		// The context is passed on because entry counters are read through it.
		return parseDigPage(urlContent,context);
	}
}
