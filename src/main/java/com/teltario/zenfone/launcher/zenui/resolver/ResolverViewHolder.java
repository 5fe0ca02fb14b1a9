/*
 * Looks up a resolver row's title, subtitle and icon views once by the platform's standard ids, so
 * a row's children can be reused without repeated lookups.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ResolverViewHolder
{
    public TextView title;
    public TextView subtitle;
    public ImageView icon;

    public ResolverViewHolder(View view)
    {
        super();
        title = (TextView)view.findViewById(android.R.id.text1);
        subtitle = (TextView)view.findViewById(android.R.id.text2);
        icon = (ImageView)view.findViewById(android.R.id.icon);
    }
}
