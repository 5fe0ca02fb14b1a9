/*
 * Supplies grid cells built from two parallel arrays, drawing the icon at iconIds[i] above the
 * text titles[i]. Each newly inflated cell stores a GridItemHolder in its tag, so a recycled cell
 * skips the view lookup and only gets new icon and text.
 */
package com.teltario.zenfone.launcher.zenui.menu;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public final class GridMenuAdapter extends BaseAdapter 
{
	private Context context = null;
    private int[] iconIds = null;
    private String[] titles = null;
    
    public GridMenuAdapter(final Context context, final int[] iconIds, final String[] titles) 
    {
        this.context = context;
        this.iconIds = iconIds;
        this.titles = titles;
    }
 
    public final int getCount() 
    {
        // The count comes from iconIds alone, so titles must have at least as many entries or
        // getView throws for the extra positions.
        return iconIds.length;
    }
 
    public final Object getItem(final int position) 
    {
        // Returns the position itself boxed as an Integer, not a title or icon.
        return position;
    }
 
    public final long getItemId(final int position) 
    {
        return position;
    }
 
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
    	GridItemHolder holder = null;
    	View itemView = convertView;
    	
    	if(itemView == null)
    	{
	    	itemView = View.inflate(context, R.layout.zenui_grid_menu_item, null);
	    	holder = new GridItemHolder(this);
	    	holder.label = (TextView)itemView.findViewById(R.id.label);
	    	itemView.setTag(holder);
    	}
    	else
    	{
    		holder = (GridItemHolder)itemView.getTag();
    	}
    	
    	holder.label.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(iconIds[position]), null, null);
    	holder.label.setText(titles[position]);
 
        return itemView;
    }
}
