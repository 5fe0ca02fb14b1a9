/*
 * Finds, sizes and caches the launcher's themed artwork: app icons, icon backgrounds, folder,
 * search and more icons, pager dots, and the home and all-apps state buttons. An app's icon is
 * looked up by its lowercased "package.activity" name in three parallel static lists that
 * loadThemeEntries fills. A hit loads a theme bitmap through ThemeManager and scales it. A miss
 * masks the app's own icon over a theme background through IconComposer. Most sizing starts from
 * the system app icon size, capped at 72 unless LauncherApplication asks to fit big icons, and is
 * averaged with the bitmap's own size when a custom theme is active. Drawing uses one shared
 * static Canvas and Paint, and several results are kept in static fields for the life of the
 * process.
 */
package com.teltario.zenfone.launcher.zenui.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.LauncherModel;
import com.teltario.zenfone.launcher.zenui.BitmapIconWrapper;
import com.teltario.zenfone.launcher.zenui.IconUtils;
import com.teltario.zenfone.launcher.zenui.settings.SettingsRegistry;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public final class ThemeIcons
{

    /**
     * Loaded on the first getPagerDots call and reused after that; nothing in this class resets
     * them.
     */
    private static Bitmap pagerDotNormal;
    private static Bitmap pagerDotSelected;
    /**
     * classNames, keys and packageNames are parallel lists: index i in each describes one themed
     * component, and findIconKey reads all three at the same index.
     */
    public static List classNames = new ArrayList();
    public static List keys = new ArrayList();
    public static List packageNames = new ArrayList();
    private static int cachedHeight;
    private static int cachedWidth;
    /**
     * Shared by scaleIconBitmap, shrinkIcon, resizeBitmap and createStateDrawable. Each of them
     * points it at its own new bitmap with setBitmap before drawing.
     */
    public static Canvas canvas = new Canvas();
    private static Drawable defaultDrawable = null;
    private static Bitmap fallbackBitmap = null;
    private static StateListDrawable allAppsButton = null;
    private static StateListDrawable homeButton = null;
    private static String cachedPackage = null;
    private static String cachedPath = null;
    public static String themeTag = "jalmelio";
    /**
     * Maps a ThemeManager key to a SoftReference of its bitmap, so the system can reclaim cached
     * masks and backgrounds under memory pressure. getCachedBitmap then reloads them.
     */
    private static HashMap bitmapCache = new HashMap();
    /**
     * dstRect, paint and srcRect are reused across calls instead of being allocated per draw, so
     * every user sets them fully before drawing.
     */
    private static final Rect dstRect = new Rect();
    private static final Paint paint = new Paint();
    private static final Rect srcRect = new Rect();

    static
    {
        cachedHeight = -1;
        cachedWidth = -1;
    }

    /**
     * Reads four bytes as a big-endian int. The second argument is not read. For example, bytes 00
     * 00 01 02 give 258.
     */
    public static int readInt(InputStream inputstream, int unused)
        throws IOException
    {
        int byte1 = inputstream.read();
        int byte2 = inputstream.read();
        int byte3 = inputstream.read();
        int byte4 = inputstream.read();
        // InputStream.read returns 0 to 255 or -1 at end of stream, so OR-ing the four results is
        // negative only if any read hit the end.
        if ((byte1 | byte2 | byte3 | byte4) < 0)
        {
            throw new EOFException();
        } else
        {
            // Each byte is masked to eight bits and shifted into place, with the first byte
            // becoming the most significant.
            return (byte2 & 0xff) << 16 | byte1 << 24 & 0xff000000 | (byte3 & 0xff) << 8 | byte4 << 0 & 0xff;
        }
    }

    /**
     * Maps a fixed set of shortcut names to a ready intent. An unknown name gives null, and so
     * does any exception while building the intent, for example from Intent.parseUri.
     */
    public static Intent getShortcutIntent(String name)
    {
        Intent intent;
        try
        {
            if (name.equals("phone"))
            {
                // The intent is created with MAIN and the action is then replaced, so the dialer
                // intent ends up with action DIAL and no data.
                intent = new Intent("android.intent.action.MAIN", null);
                intent.setAction("android.intent.action.DIAL");
            } else
            if (name.equals("contacts"))
            {
                intent = Intent.parseUri("content://com.android.contacts/contacts", 0);
                intent.setAction("android.intent.action.VIEW");
            } else
            if (name.equals("mms"))
            {
                intent = new Intent();
                intent.setAction("android.intent.action.MAIN");
                intent.setType("vnd.android-dir/mms-sms");
            } else
            if (name.equals("browser"))
            {
                intent = Intent.parseUri("http://www.google.com/m", 0);
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.BROWSABLE");
            } else
            if (name.equals("camera"))
            {
                intent = new Intent();
                intent.setAction("android.media.action.IMAGE_CAPTURE");
            } else
            if (name.equals("gallery"))
            {
                intent = new Intent("android.intent.action.GET_CONTENT", null);
                intent.setType("image/*");
            } else
            if (name.equals("music"))
            {
                intent = new Intent();
                intent.setAction("android.intent.action.MUSIC_PLAYER");
            } else
            if (name.equals("market"))
            {
                Uri uri = Uri.parse("market://search?q=pname:com.jalmelio.wallpaper");
                intent = new Intent("android.intent.action.VIEW", uri);
            } else
            if (name.equals("settings"))
            {
                intent = new Intent("android.settings.SETTINGS");
            } else
            {
                intent = null;
            }
        }
        catch (Exception exception)
        {
            return null;
        }
        return intent;
    }

    /**
     * Finds the first LAUNCHER activity in the package of the given resolve info. It returns null
     * when the package has none or when the query throws.
     */
    public static ResolveInfo resolveLauncherInfo(Context context, ResolveInfo resolveinfo)
    {
        String packageName = resolveinfo.activityInfo.packageName;
        ResolveInfo launcherInfo = null;
        try
        {
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageName);
            // Only the first match is used when a package has several launcher activities. The
            // order is whatever the package manager returns.
            List list = context.getPackageManager().queryIntentActivities(intent, 0);
            if (list != null && list.size() > 0)
                launcherInfo = (ResolveInfo)list.get(0);
        }
        catch (Exception exception)
        {
        }
        return launcherInfo;
    }

    /**
     * Builds the lookup key as "package.activity", both lowercased, so matching in findIconKey
     * ignores case. For example, package Com.Foo with activity Com.Foo.Main becomes
     * "com.foo.com.foo.main".
     */
    public static Bitmap getIconBitmap(Context context, ActivityInfo activityinfo)
    {
        String componentKey = (new StringBuilder(String.valueOf(activityinfo.applicationInfo.packageName.toLowerCase()))).append(".").append(activityinfo.name.toLowerCase()).toString();
        String iconKey;
        // Under the "nosense" theme name no themed icon is looked up, so loadIconBitmap always
        // falls back to the app's own icon.
        if (ThemeManager.getThemeName(context).equals("nosense"))
        {
            iconKey = null;
        } else
        {
            iconKey = findIconKey(componentKey);
        }
        return loadIconBitmap(context, activityinfo, iconKey);
    }

    /**
     * Prefers the theme bitmap for iconKey, scaled by scaleIconBitmap. A themed hit is returned
     * without masking. A missing key, a null theme bitmap or any exception leads to the app's own
     * icon passed through createMaskedIcon.
     */
    private static Bitmap loadIconBitmap(Context context, ActivityInfo activityinfo, String iconKey)
    {
        Bitmap bitmap;
        if (iconKey != null)
        {
            try
            {
                // A failure here jumps straight to the masked fallback below.
                bitmap = ThemeManager.getBitmap(context, iconKey);
                if (bitmap != null)
                    bitmap = scaleIconBitmap(bitmap, context);
            }
            catch (Exception exception)
            {
                return createMaskedIcon(context, getActivityBitmap(context, activityinfo));
            }
        } else
        {
            bitmap = null;
        }
        try
        {
            // No themed icon: mask the app's own icon with the theme
            if (bitmap == null)
                bitmap = createMaskedIcon(context, getActivityBitmap(context, activityinfo));
            return bitmap;
        }
        catch (Exception exception)
        {
        }
        // Reached only if the masked fallback inside the try threw, so the same fallback is tried
        // once more outside it.
        return createMaskedIcon(context, getActivityBitmap(context, activityinfo));
    }

    /**
     * Composes the given icon with the theme's mask, background and shade at a square size derived
     * from the background. Under the "nosense" theme the input comes back unchanged, and any
     * exception gives null.
     */
    public static Bitmap createMaskedIcon(Context context, Bitmap bitmap)
    {
        try
        {
            int iconSize = 72;
            boolean customTheme = ThemeManager.hasCustomTheme(context);
            int appIconSize = (int)context.getResources().getDimension(android.R.dimen.app_icon_size);
            Bitmap background = getIconBackground(context);
            // Mask and shade come through the soft-reference cache, so composing many icons does
            // not reload them from ThemeManager each time.
            Bitmap mask = getCachedBitmap(context, "jalmelio_mainmenu_icon_mask");
            Bitmap shade = getCachedBitmap(context, "jalmelio_icon_shade");
            int size;
            // Without a theme background the output size falls back to the system app icon size.
            if (background != null)
                size = background.getWidth();
            else
                size = appIconSize;
            boolean fitBigIcon = LauncherApplication.getIsfitBigSystemIconForCreateBitmap();
            // iconSize is the system app icon size, clamped to 72 unless big icons are to be
            // fitted. For example, an app icon size of 96 becomes 72 when fitBigIcon is false.
            if (fitBigIcon || appIconSize <= 72)
                iconSize = appIconSize;
            // With a custom theme and no big-icon fitting, the output size is the average of the
            // clamped icon size and the background width. For example, (72 + 96) / 2 = 84.
            if (!fitBigIcon && customTheme)
                size = (iconSize + size) / 2;
            // The last argument tells IconComposer whether the current theme name is "none".
            if (!ThemeManager.getThemeName(context).equals("nosense"))
                bitmap = IconComposer.composeIcon(bitmap, size, size, mask, background, shade, ThemeManager.getThemeName(context).equals("none"));
        }
        catch (Exception exception)
        {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Loads a theme bitmap by key and scales it with scaleIconBitmap. A null key, a missing bitmap
     * or an exception gives null.
     */
    public static Bitmap loadThemeIcon(Context context, String key)
    {
        Bitmap bitmap;
        if (key == null)
            bitmap = null;
        else
        try
        {
            Bitmap loaded = ThemeManager.getBitmap(context, key);
            bitmap = null;
            if (loaded != null)
                bitmap = scaleIconBitmap(loaded, context);
        }
        catch (Exception exception)
        {
            return null;
        }
        return bitmap;
    }

    /**
     * Scales a bitmap to the size a custom theme wants, using the same clamped iconSize rule as
     * createMaskedIcon. Without a custom theme, or with big-icon fitting, the bitmap is returned
     * as it is.
     */
    public static Bitmap scaleIconBitmap(Bitmap bitmap, Context context)
    {
        int iconSize = 72;
        boolean customTheme = ThemeManager.hasCustomTheme(context);
        int appIconSize = (int)context.getResources().getDimension(android.R.dimen.app_icon_size);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean fitBigIcon = LauncherApplication.getIsfitBigSystemIconForCreateBitmap();
        if (fitBigIcon || appIconSize <= 72)
            iconSize = appIconSize;
        int scaledWidth;
        int scaledHeight;
        // Each side becomes the average of its own length and iconSize. For example, with iconSize
        // 72 a 120x120 bitmap becomes (72 + 120) / 2 = 96 on each side.
        if (!fitBigIcon && customTheme)
        {
            scaledWidth = (iconSize + width) / 2;
            scaledHeight = (iconSize + height) / 2;
        } else
        {
            scaledHeight = height;
            scaledWidth = width;
        }
        com.teltario.zenfone.launcher.zenui.main.common.Logger.log("xx", (new StringBuilder(String.valueOf(scaledWidth))).append("iconWidthTemp=====??").append(height).toString());
        // Only the width ratio is tested, so a bitmap whose width stays the same is returned
        // unchanged even if its height would differ. Non-positive target sizes also skip the
        // redraw.
        if ((float)scaledWidth / (float)width != 1.0F && scaledWidth > 0 && scaledHeight > 0)
        {
            Bitmap scaled = Bitmap.createBitmap(scaledWidth, scaledHeight, android.graphics.Bitmap.Config.ARGB_8888);
            paint.setDither(false);
            paint.setFilterBitmap(true);
            canvas.setBitmap(scaled);
            Rect rect = new Rect(0, 0, scaledWidth, scaledHeight);
            canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), rect, paint);
            // When LauncherApplication.sIsShow is set, the shared canvas is detached from the new
            // bitmap after drawing.
            if (LauncherApplication.sIsShow)
                canvas.setBitmap(null);
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * Loads the main menu background through ThemeAssets by its fixed key.
     */
    public static Drawable getMainMenuBackground(Context context)
    {
        return ThemeAssets.loadDrawable(context, "jalmelio_main_menu_bg");
    }

    /**
     * Returns the icon of the first activity that resolves the intent. A null intent, no match or
     * any exception gives the package manager's default activity icon.
     */
    public static Drawable getIconForIntent(Context context, Intent intent)
    {
        PackageManager packagemanager = context.getPackageManager();
        if (intent != null)
        {
            try
            {
                // An empty result list throws IndexOutOfBoundsException, which the catch turns
                // into the default icon. A null from loadActivityIcon is returned as it is.
                return loadActivityIcon(context, packagemanager.queryIntentActivities(intent, 0).get(0).activityInfo);
            }
            catch (Exception exception)
            {
            }
        }
        return packagemanager.getDefaultActivityIcon();
    }

    /**
     * Builds a state-list drawable from a theme drawable. Unless the drawable is a nine-patch, it
     * is redrawn at a size scaled for the theme, and pressed and focused share one bitmap copy of
     * it. Any exception is printed, and the state list is returned with whatever states were added
     * before it.
     */
    private static StateListDrawable createStateDrawable(Context context, String normalKey, String focusedKey)
    {
        int iconSize = 72;
        StateListDrawable statelistdrawable = new StateListDrawable();
        try
        {
            Drawable normal;
            if (normalKey != null)
            {
                normal = ThemeManager.getNinePatchDrawable(context, normalKey);
                // Nine-patch drawables are used at their own size, because resizing happens
                // through their bounds.
                if (normal != null && !(normal instanceof NinePatchDrawable))
                {
                    boolean customTheme = ThemeManager.hasCustomTheme(context);
                    int appIconSize = (int)context.getResources().getDimension(android.R.dimen.app_icon_size);
                    int iconWidth;
                    // The width is read differently by drawable type. A BitmapDrawable is measured
                    // through its bitmap, and the wrapper types through their intrinsic width.
                    if (normal instanceof BitmapIconWrapper)
                    {
                        ((BitmapIconWrapper)normal).getIconBitmap();
                        iconWidth = normal.getIntrinsicWidth();
                        normal.getIntrinsicHeight();
                    } else
                    if (normal instanceof MaskedBitmapDrawable)
                    {
                        ((MaskedBitmapDrawable)normal).getMainBitmap();
                        iconWidth = normal.getIntrinsicWidth();
                        normal.getIntrinsicHeight();
                    } else
                    {
                        Bitmap bitmap = ((BitmapDrawable)normal).getBitmap();
                        iconWidth = bitmap.getWidth();
                        bitmap.getHeight();
                    }
                    boolean fitBigIcon = LauncherApplication.getIsfitBigSystemIconForCreateBitmap();
                    if (fitBigIcon || appIconSize <= 72)
                        iconSize = appIconSize;
                    if (!fitBigIcon && customTheme)
                        iconWidth = (iconWidth + iconSize) / 2;
                    // scale is the target width over the drawable's intrinsic width, and 0.1 is
                    // then taken off it. For example, intrinsic width 100 with iconWidth (100 +
                    // 72) / 2 = 86 gives scale 0.86 and size (0.86 - 0.1) * 100 = 76.
                    float scale = (float)iconWidth / (float)normal.getIntrinsicWidth();
                    com.teltario.zenfone.launcher.zenui.main.common.Logger.log("xx", (new StringBuilder(String.valueOf(customTheme))).append("isFromXdip").append(scale).append("scale").append(iconWidth).append("iconWidth").append(normal.getIntrinsicWidth()).append("icon.getIntrinsicWidth()").toString());
                    int size = (int)((scale - 0.1) * normal.getIntrinsicWidth());
                    if (normal instanceof PaintDrawable)
                    {
                        PaintDrawable paintdrawable = (PaintDrawable)normal;
                        paintdrawable.setIntrinsicWidth(size);
                        paintdrawable.setIntrinsicHeight(size);
                    } else
                    if (normal instanceof BitmapDrawable)
                    {
                        BitmapDrawable bitmapdrawable = (BitmapDrawable)normal;
                        // A bitmap with density 0 has no density recorded, so it is given the
                        // display's density before it is drawn.
                        if (bitmapdrawable.getBitmap().getDensity() == 0)
                            bitmapdrawable.setTargetDensity(context.getResources().getDisplayMetrics());
                    }
                    if (size > 0)
                    {
                        // Render the drawable at the computed size
                        Bitmap bitmap = Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
                        canvas.setBitmap(bitmap);
                        normal.setBounds(0, 0, size, size);
                        normal.draw(canvas);
                        normal = new BitmapIconWrapper(bitmap);
                    }
                }
            } else
            {
                normal = null;
            }
            BitmapDrawable pressed;
            if (focusedKey != null)
            {
                // The pressed and focused states use a copy of the normal drawable
                Canvas stateCanvas = new Canvas();
                // The copy is drawn at the normal drawable's intrinsic size. When normal was
                // replaced by a BitmapIconWrapper above, that is the computed size.
                Bitmap bitmap = Bitmap.createBitmap(normal.getIntrinsicWidth() + 0, normal.getIntrinsicHeight() + 0, android.graphics.Bitmap.Config.ARGB_8888);
                stateCanvas.setBitmap(bitmap);
                stateCanvas.save();
                normal.draw(stateCanvas);
                stateCanvas.restore();
                if (LauncherApplication.sIsShow)
                    stateCanvas.setBitmap(null);
                pressed = new BitmapDrawable(context.getResources(), bitmap);
            } else
            {
                pressed = null;
            }
            // Pressed and focused are added before the empty state set because StateListDrawable
            // uses the first entry that matches, and an empty set matches every state.
            if (pressed != null)
            {
                statelistdrawable.addState(new int[] {
                    android.R.attr.state_pressed
                }, pressed);
                statelistdrawable.addState(new int[] {
                    android.R.attr.state_focused
                }, pressed);
            }
            if (normal != null)
                statelistdrawable.addState(new int[0], normal);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        return statelistdrawable;
    }

    /**
     * Parses theme XML from the stream with a SAX reader and ConfigXmlHandler, then closes the
     * stream. If parsing throws, the exception is printed and the stream is not closed here.
     */
    private static void parseThemeXml(InputStream inputstream)
    {
        org.xml.sax.InputSource inputsource;
        SAXParserFactory saxparserfactory;
        XMLReader xmlreader;
        try
        {
            inputsource = new InputSource(inputstream);
            saxparserfactory = SAXParserFactory.newInstance();
            // ConfigXmlHandler matches on localName, which a parser fills only when namespace aware
            saxparserfactory.setNamespaceAware(true);
            xmlreader = saxparserfactory.newSAXParser().getXMLReader();
            xmlreader.setContentHandler(new ConfigXmlHandler());
            xmlreader.parse(inputsource);
            inputstream.close();
            return;
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Passes straight to ThemeAssets.saveBitmap with its last flag set to true.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String name)
    {
        return ThemeAssets.saveBitmap(context, bitmap, name, true);
    }

    /**
     * Works on the array in place and returns it. Starting at index = length / 2 + offset * 2, and
     * only when 40 < index < length, it swaps bytes 0 to 19 with the bytes at index, index - 2,
     * index - 4 and so on down.
     */
    public static byte[] swapBytes(byte bytes[], int length, int offset)
    {
        if (bytes == null)
            return null;
        int index = length / 2 + offset * 2;
        // For example, length 100 and offset 0 give index 50, so bytes[0] swaps with bytes[50],
        // bytes[1] with bytes[48], and so on to bytes[19] with bytes[12]. When index is below 59
        // the stepped positions reach into the first 20 bytes, so an earlier swap can be moved
        // again.
        if (index > 40 && index < length)
        {
            int count = 0;
            while (count < 20) 
            {
                byte swapped = bytes[count];
                bytes[count] = bytes[index];
                bytes[index] = swapped;
                index -= 2;
                count++;
            }
        }
        return bytes;
    }

    /**
     * Returns the bitmap for key from the soft-reference cache, reloading it through ThemeManager
     * when it was never cached or has been reclaimed.
     */
    private static Bitmap getCachedBitmap(Context context, String key)
    {
        Bitmap bitmap = null;
        if (bitmapCache.containsKey(key))
            bitmap = (Bitmap)((SoftReference)bitmapCache.get(key)).get();
        if (bitmap == null)
        {
            bitmap = ThemeManager.getBitmap(context, key);
            // A null result is not cached, so a key the theme lacks is asked of ThemeManager on
            // every call.
            if (bitmap != null)
            {
                SoftReference softreference = new SoftReference(bitmap);
                bitmapCache.put(key, softreference);
            }
        }
        return bitmap;
    }

    /**
     * Fits a bitmap to the theme icon area: the background width (or the app icon size), averaged
     * with the 72-capped icon size when a custom theme is active. A null bitmap gives null. A
     * bitmap already at the target size, or a non-positive target, comes back unchanged.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, Context context)
    {
        boolean isCustomTheme = ThemeManager.hasCustomTheme(context);
        Bitmap iconBackground = getIconBackground(context);
        int resolution = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        int baseHeight;
        int baseWidth;
        // The background is treated as square, so its width serves as both base sides.
        if (iconBackground != null) {
            baseHeight = iconBackground.getWidth();
            baseWidth = baseHeight;
        } else {
            baseHeight = resolution;
            baseWidth = resolution;
        }
        boolean isfitBigSystemIconForCreateBitmap = LauncherApplication.getIsfitBigSystemIconForCreateBitmap();
        // The same clamp as the iconSize rule in createMaskedIcon: above 72 the size is capped
        // unless big icons are to be fitted.
        if (!isfitBigSystemIconForCreateBitmap && resolution > 72) {
            resolution = 72;
        }
        int targetHeight;
        int targetWidth;
        // For example, base 96 and resolution 72 under a custom theme give a target of 84 x 84.
        // Without a custom theme the target is the base itself.
        if (!isfitBigSystemIconForCreateBitmap && isCustomTheme) {
            targetWidth = (resolution + baseWidth) / 2;
            targetHeight = (resolution + baseHeight) / 2;
        } else {
            targetHeight = baseHeight;
            targetWidth = baseWidth;
        }
        if (bitmap == null) {
            bitmap = null;
        } else if ((bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) && targetWidth > 0
                && targetHeight > 0) {
            // This branch is taken when the target is at least the base size. The inner test
            // repeats the outer one, so it always holds here.
            if (targetWidth >= baseWidth && targetHeight >= baseHeight) {
                if (baseWidth <= targetWidth && baseHeight <= targetHeight) {
                    // Stretch the bitmap over the whole target area
                    Bitmap newBitmap = Bitmap.createBitmap(targetWidth, targetHeight,
                            android.graphics.Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(newBitmap);
                    com.teltario.zenfone.launcher.zenui.main.common.Logger.log("xx",
                            (new StringBuilder(String.valueOf(baseWidth))).append("height2=========").append(
                                    baseWidth).toString());
                    srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    dstRect.set(0, 0, targetWidth, targetHeight);
                    paint.setDither(false);
                    paint.setFilterBitmap(true);
                    canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                    bitmap = newBitmap;
                }
            } else {
                // Keep the base aspect ratio and center the bitmap in the target area
                float pixelDensity = (float) baseWidth / baseHeight;
                int scaleH;
                // With the square base used above, the last case runs. baseWidth and scaleH both
                // become targetHeight, so left and top are 0 and the bitmap fills the target. For
                // example, the 84 x 84 target covers the whole output.
                if (baseWidth > baseHeight) {
                    scaleH = (int) (targetWidth / pixelDensity);
                } else if (baseHeight > baseWidth) {
                    baseWidth = (int) (targetHeight * pixelDensity);
                    scaleH = targetHeight;
                } else {
                    scaleH = targetHeight;
                    baseWidth = targetHeight;
                }
                android.graphics.Bitmap.Config config = android.graphics.Bitmap.Config.ARGB_8888;
                com.teltario.zenfone.launcher.zenui.main.common.Logger.log("xx",
                        (new StringBuilder(String.valueOf(baseWidth))).append("height=========").append(
                                scaleH).toString());
                Bitmap bmp = Bitmap.createBitmap(targetWidth, targetHeight, config);
                canvas.setBitmap(bmp);
                srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                // left and top center the drawn area, and they are 0 whenever it matches the
                // target.
                int left = (targetWidth - baseWidth) / 2;
                int top = (targetHeight - scaleH) / 2;
                dstRect.set(left, top, baseWidth + left, scaleH + top);
                paint.setDither(false);
                paint.setFilterBitmap(true);
                canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                bitmap = bmp;
            }
        }
        return bitmap;
    }

    /**
     * Loads the desktop menu background through ThemeAssets by its fixed key.
     */
    public static Drawable getDesktopMenuBackground(Context context)
    {
        return ThemeAssets.loadDrawable(context, "desk_home_menu_bg_outer");
    }

    /**
     * Returns the activity's own icon drawable. It is null when the app's resources cannot be
     * found, and the default activity icon when loading the drawable throws or runs out of memory.
     */
    public static Drawable loadActivityIcon(Context context, ActivityInfo activityinfo)
    {
        Drawable drawable = null;
        Resources resources = null;
        try
        {
            resources = context.getPackageManager().getResourcesForApplication(activityinfo.applicationInfo);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
        }
        if (resources != null)
            try
            {
                drawable = resources.getDrawable(activityinfo.getIconResource());
            }
            catch (OutOfMemoryError outofmemoryerror)
            {
                drawable = context.getPackageManager().getDefaultActivityIcon();
            }
            catch (Exception exception)
            {
                drawable = context.getPackageManager().getDefaultActivityIcon();
            }
        return drawable;
    }

    /**
     * Linear scan over the parallel lists, comparing lowercased "package.class" names. The first
     * match wins, so an earlier entry hides any later duplicate. No match gives null.
     */
    private static String findIconKey(String componentKey)
    {
        int size = packageNames.size();
        for (int index = 0; index < size; index++)
        {
            String entryKey = (new StringBuilder(String.valueOf(((String)packageNames.get(index)).toLowerCase()))).append(".").append(((String)classNames.get(index)).toLowerCase()).toString();
            String iconKey = (String)keys.get(index);
            if (componentKey.equals(entryKey))
                return iconKey;
        }

        return null;
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn into an icon-sized
     * bitmap. A failed fallback returns null.
     */
    private static Bitmap getActivityBitmap(Context context, ActivityInfo activityinfo)
    {
        Bitmap bitmap = null;
        Resources resources = null;
        try
        {
            resources = context.getPackageManager().getResourcesForApplication(activityinfo.applicationInfo);
        }
        catch (PackageManager.NameNotFoundException namenotfoundexception)
        {
        }
        // With no resources for the app, the result stays null.
        if (resources != null)
        {
            Drawable drawable;
            try
            {
                drawable = resources.getDrawable(activityinfo.getIconResource());
            }
            catch (OutOfMemoryError outofmemoryerror)
            {
                try
                {
                    drawable = context.getPackageManager().getDefaultActivityIcon();
                }
                catch (OutOfMemoryError | Exception fallbackError)
                {
                    drawable = null;
                }
            }
            catch (Exception exception)
            {
                try
                {
                    drawable = context.getPackageManager().getDefaultActivityIcon();
                }
                catch (OutOfMemoryError | Exception fallbackError)
                {
                    drawable = null;
                }
            }
            // A BitmapDrawable gives its bitmap directly. Anything else, including a null drawable
            // after a failed fallback, is handed to IconUtils.createIconBitmap.
            if (drawable instanceof BitmapDrawable)
                bitmap = ((BitmapDrawable)drawable).getBitmap();
            else
                bitmap = IconUtils.createIconBitmap(drawable, context);
        }
        return bitmap;
    }

    /**
     * Produces a square bitmap a little smaller than scaleIconBitmap would, for the search and
     * more icons.
     */
    private static Bitmap shrinkIcon(Bitmap bitmap, Context context)
    {
        int iconSize = 72;
        boolean customTheme = ThemeManager.hasCustomTheme(context);
        int appIconSize = (int)context.getResources().getDimension(android.R.dimen.app_icon_size);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean fitBigIcon = LauncherApplication.getIsfitBigSystemIconForCreateBitmap();
        if (fitBigIcon || appIconSize <= 72)
            iconSize = appIconSize;
        int scaledWidth;
        // The scaled width follows the same averaging rule as scaleIconBitmap.
        if (!fitBigIcon && customTheme)
            scaledWidth = (iconSize + width) / 2;
        else
            scaledWidth = width;
        com.teltario.zenfone.launcher.zenui.main.common.Logger.log("xx", (new StringBuilder(String.valueOf(scaledWidth))).append("iconWidthTemp=====??").append(height).toString());
        // Square size, a tenth of the width smaller than the scaled icon
        int size = (int)(width * ((float)scaledWidth / (float)width - 0.1));
        // size equals scaledWidth minus a tenth of the width. For example, width 120 and
        // scaledWidth 96 give 96 - 12 = 84. A non-positive size leaves the bitmap as it is.
        if (size > 0)
        {
            Bitmap bitmap1 = Bitmap.createBitmap(size, size, android.graphics.Bitmap.Config.ARGB_8888);
            paint.setDither(false);
            paint.setFilterBitmap(true);
            canvas.setBitmap(bitmap1);
            Rect rect = new Rect(0, 0, size, size);
            canvas.drawBitmap(bitmap, new Rect(0, 0, width, height), rect, paint);
            if (LauncherApplication.sIsShow)
                canvas.setBitmap(null);
            bitmap = bitmap1;
        }
        return bitmap;
    }

    /**
     * Fills the parallel lists once. It runs only while packageNames is empty, so later calls do
     * nothing unless the lists are emptied.
     */
    public static void loadThemeEntries(Context context)
    {
        if (packageNames != null && packageNames.size() <= 0) {
            try {
                try {
                    // The settings activity is added before theme.xml is parsed, so in findIconKey
                    // it comes ahead of any later entry for the same component.
                    ResolveInfo resolveinfo = LauncherModel.resolveDefaultActivity("settings", context);
                    if (resolveinfo != null) {
                        ActivityInfo activityinfo = resolveinfo.activityInfo;
                        packageNames.add(activityinfo.packageName);
                        classNames.add(activityinfo.name);
                        keys.add("settings");
                    }
                    // FileNotFoundException must be caught before IOException because it is a
                    // subclass, and the opposite order would not compile. Other IO errors are
                    // ignored.
                    parseThemeXml(context.getAssets().open("theme.xml"));
                } catch (FileNotFoundException ex) {
                    // Retry through the resources' asset manager
                    Resources resources = context.getResources();
                    // If this retry fails as well, the outer catch swallows the error and the
                    // lists keep only what was added before it.
                    parseThemeXml(resources.getAssets().open("theme.xml"));
                } catch (IOException ex) {

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } catch (IOException ex) {

            } catch (Exception exception1) {

            }
        }
    }

    /**
     * Builds a Resources object over the asset path in the current_theme_path setting, using the
     * context's display metrics and configuration. Any exception is printed and gives null.
     */
    public static Resources createThemeResources(Context context)
    {
        Resources resources;
        String themePath = getThemePath(context);
        try
        {
            Resources baseResources = context.getResources();
            AssetManager assetmanager = new AssetManager();
            assetmanager.addAssetPath(themePath);
            resources = new Resources(assetmanager, baseResources.getDisplayMetrics(), baseResources.getConfiguration());
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            resources = null;
        }
        return resources;
    }

    /**
     * Reports whether the package in the theme_package setting is installed. A null or empty name
     * gives false. The setting defaults to "none", which passes the empty check and goes to the
     * package lookup.
     */
    public static boolean isThemeInstalled(Context context)
    {
        String themePackage = getThemePackage(context);
        boolean installed;
        if(themePackage == null || "".equals(themePackage)){
            installed = false;
        } else {
            try {
                PackageManager packagemanager = context.getPackageManager();
                packagemanager.getApplicationInfo(themePackage, 0x2000);
                installed = true;
            } catch (PackageManager.NameNotFoundException namenotfoundexception) {
                return false;
            }
        }
        return installed;
    }

    /**
     * Returns the resources of the configured theme package. A missing package or any other
     * exception gives null.
     */
    public static Resources getThemeResources(Context context)
    {
        try
        {
            Resources resources = context.getPackageManager().getResourcesForApplication(getThemePackage(context));
            return resources;
        }
        catch (Exception exception)
        {
            return null;
        }
    }

    /**
     * Returns the cached theme icon background, falling back to the numbered variants. It gives
     * null when the theme has none.
     */
    public static Bitmap getIconBackground(Context context)
    {
        Bitmap bitmap = getCachedBitmap(context, "jalmelio_mainmenu_icon_background");
        if (bitmap == null)
        {
            // Try numbered variants picked at random
            Random random = new Random();
            // Makes at most four lookups with count going 4, 3, 2, 1, picking an index below count
            // each time. The same index can repeat, so not every variant is sure to be tried, and
            // the last try is always index 0 because nextInt(1) is 0.
            int count = 4;
            do
            {
                if (count <= 0)
                    break;
                int index = random.nextInt(count);
                bitmap = getCachedBitmap(context, (new StringBuilder("jalmelio_mainmenu_icon_background")).append(index).toString());
                if (bitmap != null)
                    break;
                count--;
            } while (true);
        }
        return bitmap;
    }

    public static Drawable getAllAppsBackground(Context context)
    {
        return ThemeManager.getNinePatchDrawable(context, "jalmelio_all_apps_layout_bg");
    }

    /**
     * Returns whatever ThemeManager.getJalmelioColor reports for this context.
     */
    public static int getThemeIconSize(Context context)
    {
        return ThemeManager.getJalmelioColor(context);
    }

    /**
     * The themed folder bitmap is scaled with scaleIconBitmap. Without one, the result of
     * getDefaultIconBackground is used, which can be null.
     */
    public static Bitmap getFolderIcon(Context context)
    {
        Bitmap bitmap;
        bitmap = ThemeManager.getBitmap(context, "icon_folder");
        if (bitmap == null) {
            return getDefaultIconBackground(context);
        } else {
            bitmap = scaleIconBitmap(bitmap, context);
            return bitmap;
        }

    }

    /**
     * Follows the same lookup order as getIconBackground, but reads ThemeManager directly without
     * the soft cache and scales the result.
     */
    public static Bitmap getDefaultIconBackground(Context context)
    {
        Bitmap bitmap = ThemeManager.getBitmap(context, "jalmelio_mainmenu_icon_background");
        if (bitmap == null)
        {
            // Try numbered variants picked at random
            Random random = new Random();
            for (int count = 4; count > 0; count--)
            {
                int index = random.nextInt(count);
                bitmap = ThemeManager.getBitmap(context, (new StringBuilder("jalmelio_mainmenu_icon_background")).append(index).toString());
                if (bitmap != null)
                    break;
            }
        }
        return bitmap == null ? null : scaleIconBitmap(bitmap, context);
    }

    /**
     * Built on the first call and kept in a static field, so later calls ignore their context. A
     * failed build still gives a non-null state list, which is kept too.
     */
    public static StateListDrawable getAllAppsButton(Context context)
    {
        if (allAppsButton == null)
            allAppsButton = createStateDrawable(context, "jalmelio_all_apps_button_normal", "jalmelio_all_apps_button_focused");
        return allAppsButton;
    }

    /**
     * Cached the same way as getAllAppsButton, from the home button keys.
     */
    public static StateListDrawable getHomeButton(Context context)
    {
        if (homeButton == null)
            homeButton = createStateDrawable(context, "jalmelio_mainmenu_home_normal", "jalmelio_mainmenu_home_focused");
        return homeButton;
    }

    /**
     * Loads the search icon with ThemeManager.getBitmap2 and shrinks it to the square size of
     * shrinkIcon.
     */
    public static Drawable getSearchIcon(Context context)
    {
        Bitmap bitmap = ThemeManager.getBitmap2(context, "jalmelio_mainmenu_search_normal");
        bitmap = shrinkIcon(bitmap, context);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Handled the same way as getSearchIcon, using the "more" key.
     */
    public static Drawable getMoreIcon(Context context)
    {
        Bitmap bitmap = ThemeManager.getBitmap2(context, "jalmelio_mainmenu_detail_more_normal");
        bitmap = shrinkIcon(bitmap, context);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * The dot bitmaps load once, but new drawables are made on each call. In the
     * TransitionDrawable, layer 0 is the normal dot and layer 1 the selected one.
     */
    public static TransitionDrawable getPagerDots(Context context)
    {
        if (pagerDotNormal == null)
            pagerDotNormal = ThemeManager.getBitmap2(context, "pager_dot_normal");
        Resources resources = context.getResources();
        Bitmap bitmap = pagerDotNormal;
        BitmapDrawable bitmapdrawable = new BitmapDrawable(resources, bitmap);
        if (pagerDotSelected == null)
            pagerDotSelected = ThemeManager.getBitmap2(context, "pager_dot_selected");
        BitmapDrawable bitmapdrawable1 = new BitmapDrawable(context.getResources(), pagerDotSelected);
        Drawable drawables[] = {
            bitmapdrawable, bitmapdrawable1
        };
        return new TransitionDrawable(drawables);
    }

    /**
     * Deletes the cached pattern file in the theme directory if it exists. The name is joined
     * straight onto the directory string with no separator added here.
     */
    public static void clearPatternCache(Context context)
    {
        File file = new File((new StringBuilder(String.valueOf(ThemeAssets.getThemeDir(context)))).append("pattern_carbon_fiber_dark").toString());
        if (file.exists())
            file.delete();
    }

    /**
     * Reads theme_package from the theme settings, defaulting to "none". Any exception gives null.
     */
    private static String getThemePackage(Context context)
    {
        String s;
        try {
            s = SettingsRegistry.getSettings(context, "aplay_theme_settings",
                    LauncherApplication.getConMode()).getString2(context, "theme_package", "none");
        } catch (Exception ex) {
            return null;
        }
        return s;
    }

    /**
     * Reads current_theme_path from the theme settings, defaulting to an empty string. Any
     * exception gives null.
     */
    private static String getThemePath(Context context)
    {
        String s;
        try {
            s = SettingsRegistry.getSettings(context, "aplay_theme_settings",
                    LauncherApplication.getConMode()).getString2(context, "current_theme_path", "");
        } catch (Exception ex) {
            return null;
        }
        return s;
    }
}
