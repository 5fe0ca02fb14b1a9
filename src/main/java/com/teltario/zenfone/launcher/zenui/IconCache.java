/*
 * Caches app titles and icon bitmaps keyed by ComponentName, building each entry from ResolveInfo
 * and the package manager on first request. getCacheEntry does the work for every lookup: it takes
 * the title from a caller-supplied label cache or loads it, and it picks the icon source from the
 * current theme. Every access to the map is synchronized on the map itself. removeIcon and clear
 * evict entries, so the next lookup rebuilds them. The constructor fixes the icon density and
 * renders a default icon that stands in when nothing resolves.
 */
package com.teltario.zenfone.launcher.zenui;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.teltario.zenfone.launcher.zenui.theme.ThemeManager;
import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;

import java.util.HashMap;

public final class IconCache {
    /**
     * Raw map from ComponentName to CacheEntry; 50 is only its initial capacity.
     */
    private final HashMap iconCache = new HashMap(50);
    private final LauncherApplication context;
    /**
     * Density passed to getDrawableForDensity; on large screens it is one step above the device
     * density.
     */
    private int iconDpi;
    private final PackageManager packageManager;
    final Bitmap defaultIcon;

    public IconCache(LauncherApplication application) {
        this.context = application;
        this.packageManager = this.context.getPackageManager();
        try {
            int density = this.context.getResources().getDisplayMetrics().densityDpi;
            // Large-screen mapping: 120 becomes 160, 160 becomes 240, 240 and 320 become 320, and
            // any other value becomes 240.
            if (LauncherApplication.isScreenLarge()) {
                if (density == 120) {
                    this.iconDpi = 160;
                } else if (density == 160) {
                    this.iconDpi = 240;
                } else if (density == 240) {
                    this.iconDpi = 320;
                } else if (density == 320) {
                    this.iconDpi = 320;
                } else {
                    this.iconDpi = 240;
                }
            } else {
                this.iconDpi = this.context.getResources().getDisplayMetrics().densityDpi;
            }
        } catch (NullPointerException e) {
            this.iconDpi = 240;
        } catch (Exception e2) {
            this.iconDpi = 240;
        }
        Drawable defaultActivityIcon = getDefaultIcon();
        // Math.max keeps the bitmap at least 1×1, because a drawable with no intrinsic size
        // reports -1, which createBitmap rejects.
        Bitmap createBitmap = Bitmap.createBitmap(Math.max(defaultActivityIcon.getIntrinsicWidth(), 1), Math.max(defaultActivityIcon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        // With sIsShow the default drawable is drawn at its own size; otherwise IconUtils builds
        // the bitmap and replaces the blank one just created.
        if (LauncherApplication.sIsShow) {
            Canvas canvas = new Canvas(createBitmap);
            defaultActivityIcon.setBounds(0, 0, createBitmap.getWidth(), createBitmap.getHeight());
            defaultActivityIcon.draw(canvas);
            canvas.setBitmap(null);
        } else {
            createBitmap = IconUtils.createIconBitmap(defaultActivityIcon, this.context);
        }
        this.defaultIcon = createBitmap;
    }

    /**
     * Falls back to the default icon when the app's resources cannot be loaded or the activity
     * declares no icon resource (0).
     */
    private Drawable loadActivityIcon(ResolveInfo resolveInfo) {
        Resources resources;
        try {
            resources = this.packageManager.getResourcesForApplication(resolveInfo.activityInfo.applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            resources = null;
        }
        if (resources != null) {
            int iconResource = resolveInfo.activityInfo.getIconResource();
            if (iconResource != 0) {
                return getIconDrawable(resources, iconResource);
            }
        }
        return getDefaultIcon();
    }

    /**
     * An existing entry is returned unchanged, whatever persistent says. A new entry is stored
     * before it is filled only when persistent is true; otherwise it is built for this call alone.
     * Callers hold the iconCache lock.
     */
    private CacheEntry getCacheEntry(ComponentName componentName, ResolveInfo info, HashMap titleCache, boolean persistent) {
        CacheEntry entry = (CacheEntry) this.iconCache.get(componentName);
        if (entry == null) {
            entry = new CacheEntry((byte) 0);
            if (persistent) {
                this.iconCache.put(componentName, entry);
            }
            // The label cache is keyed by the name derived from the ResolveInfo, which may differ
            // from componentName. It is filled on a miss, so later calls reuse the label.
            ComponentName name = LauncherModel.toComponentName(info);
            if (titleCache == null || !titleCache.containsKey(name)) {
                entry.title = info.loadLabel(this.packageManager).toString();
                if (titleCache != null) {
                    titleCache.put(name, entry.title);
                }
            } else {
                entry.title = ((CharSequence) titleCache.get(name)).toString();
            }
            // A null label falls back to the activity's class name.
            if (entry.title == null) {
                entry.title = info.activityInfo.name;
            }
            String themeName = ThemeManager.getThemeName(this.context);
            // This one activity class always uses the bundled process-cleaner drawable, plain
            // under the nosense theme and theme-masked under any other.
            if (componentName.getClassName().equals("com.cleanmaster.processcleaner.ProcessCleanerActivity")) {
                if (themeName.equals("nosense")) {
                    entry.icon = IconUtils.createIconBitmap(this.context.getResources().getDrawable(R.drawable.icon_process_cleaner), this.context);
                } else {
                    entry.icon = ThemeIcons.createMaskedIcon(this.context, ((BitmapDrawable) this.context.getResources().getDrawable(R.drawable.icon_process_cleaner)).getBitmap());
                }
            } else if (themeName.equals("nosense")) {
                entry.icon = IconUtils.createIconBitmap(loadActivityIcon(info), this.context);
            } else if (persistent) {
                entry.icon = ThemeIcons.getIconBitmap(this.context, info.activityInfo);
            }
        }
        return entry;
    }

    /**
     * Returns null when either argument is null; otherwise returns the entry's icon, which is not
     * replaced by the default icon here.
     */
    public final Bitmap getIcon(ComponentName component, ResolveInfo resolveInfo, HashMap labelCache) {
        Bitmap bitmap;
        synchronized (this.iconCache) {
            if (resolveInfo == null || component == null) {
                bitmap = null;
            } else {
                bitmap = getCacheEntry(component, resolveInfo, labelCache, true).icon;
            }
        }
        return bitmap;
    }

    public final Bitmap getIconForIntent(Intent intent) {
        Bitmap bitmap;
        synchronized (this.iconCache) {
            // The entry is keyed by the intent's explicit component, while its title and icon come
            // from the activity the intent resolves to.
            ResolveInfo resolveActivity = this.packageManager.resolveActivity(intent, 0);
            ComponentName component = intent.getComponent();
            // Intents that do not resolve, that name no explicit component, or whose app gives no
            // icon get the shared defaultIcon, as the loader's shortcuts do.
            if (resolveActivity == null || component == null) {
                bitmap = this.defaultIcon;
            } else {
                bitmap = getCacheEntry(component, resolveActivity, null, true).icon;
                if (bitmap == null) {
                    bitmap = this.defaultIcon;
                }
            }
        }
        return bitmap;
    }

    /**
     * With sIsShow this is the system sym_def_app_icon loaded at iconDpi through getIconDrawable;
     * otherwise it is the package manager's default activity icon.
     */
    public final Drawable getDefaultIcon() {
        if (LauncherApplication.sIsShow) {
            return getIconDrawable(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
        }
        return this.packageManager.getDefaultActivityIcon();
    }

    /**
     * With sIsShow, a failed lookup, including an OutOfMemoryError, leaves drawable null.
     * Otherwise a missing resource falls back to a bundled appcompat drawable. Any null result
     * becomes the default icon.
     */
    @SuppressLint({"NewApi"})
    public final Drawable getIconDrawable(Resources res, int id) {
        Drawable drawable = null;
        if (LauncherApplication.sIsShow) {
            try {
                drawable = res.getDrawableForDensity(id, this.iconDpi);
            } catch (Exception e) {
            } catch (OutOfMemoryError e2) {
            }
        } else {
            try {
                drawable = res.getDrawable(id);
            } catch (Resources.NotFoundException e3) {
            }
            if (drawable == null) {
                drawable = this.context.getResources().getDrawable(android.support.v7.appcompat.R.drawable.abc_scrubber_primary_mtrl_alpha);
            }
        }
        if (drawable == null) {
            return getDefaultIcon();
        }
        return drawable;
    }

    /**
     * The next lookup for this component builds a fresh entry.
     */
    public final void removeIcon(ComponentName componentName) {
        synchronized (this.iconCache) {
            this.iconCache.remove(componentName);
        }
    }

    /**
     * Uses a non-persistent lookup, so a component not yet cached is not added. info receives
     * whatever title and icon that entry holds, including a null icon under themes other than
     * nosense.
     */
    public final void updateTitleAndIcon(AppInfo info, ResolveInfo resolveInfo, HashMap labelCache) {
        synchronized (this.iconCache) {
            CacheEntry entry = getCacheEntry(info.componentName, resolveInfo, labelCache, false);
            info.title = entry.title;
            info.iconBitmap = entry.icon;
        }
    }

    public final void clear() {
        synchronized (this.iconCache) {
            this.iconCache.clear();
        }
    }
}
