/*
 * Rebuilds the local theme list on the thread started by the ThemeScanner constructor. It renames
 * the files from ThemeApplyUtil.getCachedImageFiles into StoragePaths.themesDir with an ".mx"
 * extension. Next it reloads the theme files and appends their absolute paths to the static
 * ThemeScanner.themeFiles, copying the bundled default_theme.mx asset when none are found. It then
 * refills the scanner's three name lists and stores ThemeUtil.getLocalThemeItems in
 * ForeignMainActivity.pendingItems.
 */
package com.jalmelio.launcher.manager.download;

import com.jalmelio.launcher.manager.activity.ForeignMainActivity;
import com.jalmelio.launcher.manager.theme.StoragePaths;
import com.jalmelio.launcher.manager.theme.ThemeApplyUtil;

import java.io.File;
import java.io.IOException;

final class ThemeScanTask implements Runnable
{

    final ThemeScanner scanner;

    ThemeScanTask(ThemeScanner themescanner)
    {
        scanner = themescanner;
    }

    @Override
    public final void run()
    {
    	Logger.info("json", "111==filespath.size=============="); 
        // The constructor's snapshot only gates this step. If it was null nothing is renamed;
        // otherwise the list is read again, so files added since construction are included.
        if(scanner.legacyFiles != null)
        {
            scanner.legacyFiles = null;
            scanner.legacyFiles = ThemeApplyUtil.sortFilesByModifiedTime(ThemeApplyUtil.getCachedImageFiles());
            if(scanner.legacyFiles != null && scanner.legacyFiles.length > 0)
            {
                File legacy[] = scanner.legacyFiles;
                File toRename[] = legacy;
                int count = toRename.length;
                for(int index = 0; index < count; index++)
                {
                    File legacyFile = toRename[index];
                    String target = legacyFile.getName();
                    // Example: "abc.jpg" becomes themesDir + "abc.mx", with only the last
                    // extension dropped. The rename result is discarded, so a failed rename leaves
                    // the file in place.
                    target = (new StringBuilder(String.valueOf(StoragePaths.themesDir))).append(ThemeScanner.stripExtension(target)).append(".mx").toString();
                    File renamed = new File(target);
                    Boolean.valueOf(legacyFile.renameTo(renamed));
                }

            }
        }
        
        Logger.info("json", "222==filespath.size=============="); 
        // A null snapshot skips the reload and leaves themeDirFiles null, which routes the scan
        // into the default-theme branch below.
        if(scanner.themeDirFiles != null)
        {
            scanner.themeDirFiles = null;
            scanner.themeDirFiles = ThemeApplyUtil.sortFilesByModifiedTime(ThemeApplyUtil.getCachedThemeFiles());
        }
        Logger.info("json", "333==filespath.size=============="); 
        if(scanner.themeDirFiles != null && scanner.themeDirFiles.length > 0)
        {
            File themes[] = scanner.themeDirFiles;
            File toAdd[] = themes;
            int count = toAdd.length;
            for(int index = 0; index < count; index++)
            {
                File themeFile = toAdd[index];
                String path = "";
                try
                {
                    path = themeFile.getAbsolutePath();
                }
                catch(Exception exception) { }
                // themeFiles is static and not cleared here, so paths pile up across scans. A path
                // that cannot be read is added as an empty string.
                ThemeScanner.themeFiles.add(path);
            }

            Logger.info("json", "4444filespath.size==============" + ThemeScanner.themeFiles.size());
        } else
        {
        	Logger.info("json", "5555filespath.size==============" + ThemeScanner.themeFiles.size()); 
        	// The default theme is copied only when trackingEnabled is false. Otherwise an empty
        	// scan adds nothing and leaves themeDirFiles as it was.
        	if(!ForeignMainActivity.trackingEnabled)
        	{
	            try
	            {
	                File defaultTheme = new File((new StringBuilder(String.valueOf(StoragePaths.themesDir))).append("default_theme.mx").toString());
	                // force true deletes any existing copy first. An asset that cannot be opened
	                // is printed, and the scan continues.
	                FileUtils2.copyStream(scanner.context.getAssets().open("default_theme.mx"), defaultTheme, Boolean.valueOf(true));
	            }
	            catch(IOException ioexception)
	            {
	                ioexception.printStackTrace();
	            }
	            scanner.themeDirFiles = null;
	            
	          
	            // After the copy, the list is rebuilt from getCachedThemeFiles.
	            File cached[] = ThemeApplyUtil.getCachedThemeFiles();
	            if(cached != null)
	            {
	                scanner.themeDirFiles = ThemeApplyUtil.sortFilesByModifiedTime(cached);
	                File sorted[] = scanner.themeDirFiles;
	                File toAdd[] = sorted;
	                int count = toAdd.length;
	                for(int index = 0; index < count; index++)
	                {
	                    File themeFile = toAdd[index];
	                    String path = themeFile.getAbsolutePath();
	                    ThemeScanner.themeFiles.add(path);
	                }
	            }
        	}
        }
        // Cleared so that collectThemePackages refills them without entries left over from a
        // previous scan.
        scanner.pendingNames.clear();
        scanner.failedNames.clear();
        scanner.readyNames.clear();
        if(ThemeApplyUtil.appContext == null)
            ThemeApplyUtil.setAppContext(scanner.context.getApplicationContext());
        Logger.info("json", "6666filespath.size=============="  + ThemeScanner.themeFiles.size()); 
        ThemeUtil.collectThemePackages(ThemeApplyUtil.appContext, scanner.pendingNames, scanner.failedNames, scanner.readyNames);
        // Built from themeDirFiles as it stands after the branches above, which may still be null.
        ForeignMainActivity.pendingItems = ThemeUtil.getLocalThemeItems(ThemeApplyUtil.appContext, scanner.themeDirFiles, scanner.pendingNames, scanner.failedNames, scanner.readyNames);
    }
}
