/*
 * Click handler for local theme thumbnails. It reads the item index stored as a string tag on the
 * clicked view, packs that position, the theme's category id and its description into extras, and
 * opens LocalDetail with iscoming set to 4099. The tag must be a decimal string, or
 * Integer.valueOf throws.
 */
package com.jalmelio.launcher.manager.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalmelio.launcher.manager.activity.LocalDetail;
import com.jalmelio.launcher.manager.model.T_LocalThemeItem;

final class LocalThemeClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        int i = Integer.valueOf((String)view.getTag()).intValue();
        Bundle bundle = new Bundle();
        bundle.putInt("position", i);
        bundle.putString("packagename", ((T_LocalThemeItem)adapter.items.get(i)).getCateId().toString());
        bundle.putString("themestaus", ((T_LocalThemeItem)adapter.items.get(i)).getDescription().toString());
        bundle.putInt("iscoming", 4099);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(adapter.context, LocalDetail.class);
        adapter.context.startActivity(intent);
    }

    final LocalThemeGridAdapter adapter;

    LocalThemeClickListener(LocalThemeGridAdapter localthemegridadapter)
    {
        adapter = localthemegridadapter;
    }
}
