/*
 * A LinearLayout that is inflated from XML. Its icon and label children are looked up once
 * inflation ends, and the setters then pass values on to them.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.R;

/** One action of the quick-action popup: an icon over its label, on a background. */
public class QuickActionItem extends LinearLayout {
    private ImageView icon;
    private TextView label;

    public QuickActionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are found only here, so setIcon and setLabel work only on an item inflated
        // from a layout that has these ids. Before that, the fields are null.
        icon = (ImageView) findViewById(R.id.quickaction_item_icon);
        label = (TextView) findViewById(R.id.quickaction_item_label);
    }

    public void setChecked(boolean checked) {
        // Checked is kept as the view's selected state, which a selector background can react to.
        setSelected(checked);
    }

    public void setIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
    }

    public void setItemBackground(Drawable drawable) {
        // setBackgroundDrawable is the older name of View.setBackground.
        setBackgroundDrawable(drawable);
    }

    public void setLabel(String text) {
        label.setText(text);
    }
}
