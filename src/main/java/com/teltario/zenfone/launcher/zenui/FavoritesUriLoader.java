package com.teltario.zenfone.launcher.zenui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Binder;

import java.util.Iterator;
import java.util.List;

final class FavoritesUriLoader
  extends Thread
{
  final Launcher launcher;
  
  FavoritesUriLoader(Launcher paramLauncher)
  {
    this.launcher = paramLauncher;
  }
  
  public final void run()
  {
    try
    {
      String str = null;
      PackageManager localPackageManager = this.launcher.getPackageManager();
      Intent localIntent = new Intent("android.intent.action.MAIN");
      localIntent.addCategory("android.intent.category.HOME");
      localIntent.addCategory("android.intent.category.DEFAULT");
      List<ResolveInfo> localList = localPackageManager.queryIntentActivities(localIntent, 0);
      Uri localUri;
      if (localList != null)
      {
        Iterator<ResolveInfo> localIterator = localList.iterator();
        int found = 0;
        str = null;
        localUri = null;
        while (localIterator.hasNext())
        {
          ResolveInfo localResolveInfo = localIterator.next();
          // After a match, the outer loop stops at its next pass, so str still names the package
          // whose provider matched.
          if (found != 0) {
            break;
          }
          str = localResolveInfo.activityInfo.packageName;
          if (this.launcher.checkAppType(str))
          {
            List<ProviderInfo> localProviders = localPackageManager.queryContentProviders(localResolveInfo.activityInfo.processName, localResolveInfo.activityInfo.applicationInfo.uid, 0);
            if (localProviders != null)
            {
              for (int k = 0; k < localProviders.size(); k++)
              {
                ProviderInfo localProviderInfo = localProviders.get(k);
                if (localProviderInfo.authority.endsWith("settings"))
                {
                  // Outside an incoming binder call these return this process's own pid and uid.
                  // The check therefore asks whether the launcher itself may read the provider,
                  // with 0 meaning granted.
                  int callingPid = Binder.getCallingPid();
                  int callingUid = Binder.getCallingUid();
                  String str1 = localProviderInfo.readPermission;
                  if ((str1 == null) || (this.launcher.checkPermission(str1, callingPid, callingUid) == 0))
                  {
                    localUri = Uri.parse("content://" + localProviderInfo.authority + "/favorites");
                    found = 1;
                    break;
                  }
                }
              }
            }
          }
        }
      }
      else
      {
        localUri = null;
      }
      // If no provider matched, nothing is loaded; any exception during the scan is caught and
      // dropped.
      if (localUri != null) {
        this.launcher.getLayoutDate(localUri, false, str);
      }
    }
    catch (Exception localException) {}
  }
}
