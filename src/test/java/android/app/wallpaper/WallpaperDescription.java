package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's wallpaper shadow names this API 36 class in its method
 * signatures, and the API 35 android-all jar the tests run on lacks it, so WallpaperManager could
 * not be loaded at all. An empty class of that name lets the shadow load.
 */
public final class WallpaperDescription {
}
