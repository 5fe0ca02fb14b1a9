package com.teltario.zenfone.launcher.zenui;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A desktop, hotseat or folder shortcut: an app (itemType 0), another app's shortcut (1) or a
 * themed shortcut (7, 8). Its icon is stored as a resource name, a bitmap or a theme key, as
 * iconType says.
 */
public class ShortcutInfo extends ItemInfo {
    public CharSequence title;
    public Intent intent;
    public Bitmap icon;
    // The icon came with the shortcut (a bitmap), not from the app it launches.
    public boolean customIcon;
    public boolean usingFallbackIcon;
    public Intent.ShortcutIconResource iconResource;

    public ShortcutInfo() {
        itemType = 1;
    }

    /**
     * The icon shown for the shortcut, loaded from the app the intent starts when none is set yet.
     */
    public Bitmap getIcon(IconCache iconCache) {
        if (icon == null) {
            icon = iconCache.getIconForIntent(intent);
            usingFallbackIcon = icon == iconCache.defaultIcon;
        }
        return icon;
    }

    /**
     * The icon the shortcut would get now: its own bitmap when custom, else the app's current icon.
     * The loader compares it with the stored blob to see whether the row needs rewriting.
     */
    Bitmap renderIcon(IconCache iconCache) {
        if (customIcon || intent == null) {
            return icon;
        }
        return iconCache.getIconForIntent(intent);
    }

    /**
     * Adds title, intent and icon columns. A custom bitmap is stored as a blob with iconType 1; a
     * resource icon keeps its package and resource name.
     */
    @Override
    void addToValues(ContentValues values) {
        super.addToValues(values);
        values.put("title", title != null ? title.toString() : null);
        values.put("intent", intent != null ? intent.toUri(0) : null);
        int type = (customIcon && iconType == 0) ? 1 : iconType;
        values.put("iconType", Integer.valueOf(type));
        if (icon != null && (customIcon || !usingFallbackIcon)) {
            values.put("icon", bitmapToBytes(icon));
        }
        if (iconResource != null) {
            values.put("iconPackage", iconResource.packageName);
            values.put("iconResource", iconResource.resourceName);
        }
    }

    @Override
    public String toString() {
        return "ShortcutInfo(title=" + title + " id=" + itemId + " type=" + itemType + " container=" + container + " screen=" + screen + " cellX=" + cellX + " cellY=" + cellY + ")";
    }
}
