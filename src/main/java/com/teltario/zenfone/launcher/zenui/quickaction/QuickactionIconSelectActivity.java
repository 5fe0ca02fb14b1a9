/*
 * Reads the shortcut's item id, target intent and current icon from the starting intent. It then
 * collects the icon of every launcher-category app into iconList for the grid and wires the five
 * controls. Every choice ends in access$3100, which draws the drawable into a square bitmap and
 * returns it as RESULT_OK together with the item id. Gallery images return through
 * onActivityResult.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.GridView;

import com.teltario.zenfone.launcher.zenui.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks another icon for a desktop shortcut: the app's own icon (default), its icon as the
 * system draws it (alt), the icon of any installed app, or an image from the gallery. The choice
 * goes back to the Launcher as a bitmap, with the shortcut's id.
 */
public class QuickactionIconSelectActivity extends Activity {
    /**
     * onActivityResult handles only results that carry this request code.
     */
    private static final int REQUEST_PICK_IMAGE = 7;

    Context context;
    /**
     * Holds one Drawable per launcher app, in the order queryIntentActivities gives them. It is
     * filled before the grid's adapter is made.
     */
    ArrayList iconList = new ArrayList();
    Drawable defaultIcon;
    Drawable altIcon;
    private long itemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Without the extra this is -1, and it is handed back unchanged.
        itemId = getIntent().getLongExtra("itemId", -1);
        PackageManager pm = getPackageManager();
        Intent target = getIntent().getParcelableExtra("shortcutIntent");
        // If there is no shortcut intent, or nothing resolves it, altIcon becomes the package
        // manager's default activity icon.
        ResolveInfo own = target == null ? null : pm.resolveActivity(target, 0);
        altIcon = own != null ? own.loadIcon(pm) : pm.getDefaultActivityIcon();
        Bitmap current = getIntent().getParcelableExtra("icon");
        // The default choice is the shortcut's current bitmap; when there is none, it is the same
        // drawable as altIcon.
        defaultIcon = current != null ? new BitmapDrawable(getResources(), current) : altIcon;
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> apps = pm.queryIntentActivities(main, 0);
        for (ResolveInfo app : apps) {
            iconList.add(app.loadIcon(pm));
        }
        setContentView(R.layout.quickaction_icon_select);
        GridView grid = (GridView) findViewById(R.id.icon_select_grid);
        grid.setAdapter(new IconGridAdapter(this));
        grid.setOnItemClickListener(new IconSelectItemClickListener(this));
        findViewById(R.id.icon_select_default).setOnClickListener(new DefaultIconClickListener(this));
        findViewById(R.id.icon_select_alt).setOnClickListener(new AltIconClickListener(this));
        findViewById(R.id.icon_select_pick).setOnClickListener(new PickImageClickListener(this));
        findViewById(R.id.icon_select_cancel).setOnClickListener(new CancelClickListener(this));
    }

    /** Hands the chosen icon to the launcher as a bitmap of launcher icon size, and closes. */
    static void access$3100(QuickactionIconSelectActivity activity, Drawable icon) {
        // The system launcher icon size. If it is 96 px, the bitmap is 96x96 whatever the
        // drawable's own size.
        int size = activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable is stretched to fill the whole bitmap.
        icon.setBounds(0, 0, size, size);
        icon.draw(canvas);
        Intent result = new Intent();
        result.putExtra("itemId", activity.itemId);
        result.putExtra("icon", bitmap);
        activity.setResult(RESULT_OK, result);
        activity.finish();
    }

    /** A picked gallery image becomes the icon. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code or a missing uri does nothing, and the screen
        // stays open.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream gives null for data that is not an image, and then no result is set and
            // the screen stays open.
            if (image != null) {
                access$3100(this, new BitmapDrawable(getResources(), image));
            }
        } catch (Exception e) {
            // After a read failure the result is set to canceled, but the screen stays open for
            // another choice.
            setResult(RESULT_CANCELED);
        }
    }
}
