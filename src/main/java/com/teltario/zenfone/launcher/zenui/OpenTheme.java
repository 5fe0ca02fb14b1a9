package com.teltario.zenfone.launcher.zenui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shown when the theme app isn't installed: one button leads to the themes (from says which
 * entry point opened it: 1, 2 or 3).
 */
public class OpenTheme extends Activity {
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        from = extras == null ? 0 : extras.getInt("from");
        setContentView(R.layout.open_theme);
        findViewById(R.id.open_theme_button).setOnClickListener(new ThemeOpenClickListener2(this));
    }
}
