/*
 * Themes a search bar. Once inflation finishes, it finds the search icon and its background image
 * and styles them with the theme entry "search_selected_color". The same key chooses the tinted
 * background drawable and the icon's color filter, so both follow one theme setting. applyTheme
 * can be called again later to re-theme, but only after onFinishInflate has set both views.
 */
package com.teltario.zenfone.launcher.zenui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.main.common.ThemeUtils;

public class SearchFramLayoutView extends LinearLayout {
    
    private ImageView searchIcon;
    private ImageView backgroundIcon;
    private String colorKey = "search_selected_color";
    private Context context;
    
    public SearchFramLayoutView(Context context) {
        super(context);

        this.context = context;
    }
    
    public SearchFramLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }
    
    public final void applyTheme() {
        int color = ThemeUtils.getColor(context, colorKey);

        // apply background image

        Drawable d = ThemeUtils.getDrawable(context, R.drawable.search_bar_background, colorKey);
        backgroundIcon.setBackgroundDrawable(d);

        // apply search icon
        if ( DensityUtils.sdkVersion >= 8 ) {
            // A color of -1 clears the tint instead of applying it, as does an SDK level below 8.
            if ( color != -1 ) {
                searchIcon.setColorFilter(color);
            } else {
                searchIcon.clearColorFilter();
            }
        } else {
            searchIcon.clearColorFilter();
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();

        searchIcon = (ImageView) this.findViewById(R.id.main_body_search);
        backgroundIcon = (ImageView) this.findViewById(R.id.main_body_search_background);

        applyTheme();
    }

}
