/*
 * Backs a popup list of MenuItem2 rows, each a title with its icon on the left and a background
 * chosen by row position so the stack reads as one dialog with top, middle and bottom pieces.
 * setItems must run before rows are drawn, since getView reads the list directly, while getCount
 * and getItem tolerate a null list.
 */
package com.teltario.zenfone.launcher.zenui.menu;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs;

import java.util.ArrayList;

public final class MenuAdapter extends BaseAdapter 
{
	protected ArrayList items = null;
	private Context context = null;
	/**
	 * Drawer style is read once at construction, so later preference changes are not seen by this
	 * adapter.
	 */
	private int menuStyle;
   
    public MenuAdapter(final Context context) 
    {
        this.context = context;
        menuStyle = LauncherPrefs.getDrawerStyle(context);
    }
    
    public final void setItems(final ArrayList items)
    {
    	this.items = items;
    }

    public final int getCount() 
    {
        return (items != null) ? items.size() : 0;
    }

    /**
     * Returns null for a missing list or a position outside 0..size-1 instead of throwing.
     */
    public final Object getItem(final int position) 
    {
    	Object result = null;
    	
    	if(items != null)
    	{
    		final int count = items.size();
    		
    		if(position >= 0 && position < count)
    		{
    			result = items.get(position);
    		}
    	}
    	
    	return (result);
    }

    public final long getItemId(final int position) 
    {
        return position;
    }
 
    public final View getView(final int position, final View convertView, final ViewGroup parent) 
    {
    	MenuItem2 menuItem = (MenuItem2)items.get(position);
    	MenuItemHolder holder = null;
    	View itemView = convertView;
    	
    	if(itemView == null)
    	{
	    	itemView = View.inflate(context, R.layout.zenui_menu_item, null);
	    	holder = new MenuItemHolder(this);
	    	holder.title = (TextView)itemView.findViewById(R.id.title);
	    	holder.container = (LinearLayout)itemView.findViewById(R.id.container);
	    	holder.indicator = (ImageView)itemView.findViewById(R.id.indicator);
	    	itemView.setTag(holder);
    	}
    	else
    	{
    		holder = (MenuItemHolder)itemView.getTag();
    	}
    	
    	// Every branch sets both the background and the indicator because a recycled view keeps
    	// the previous row's state. With one item, position 0 wins and gets the top piece; with
    	// two, the rows get top and bottom.
    	if(position == 0)
    	{
    		holder.container.setBackgroundResource(R.drawable.zenui_popup_dialog_top);
    		
    		// The indicator on the first row shows only when the drawer style is not 0.
    		if(menuStyle == 0)
    		{
    			holder.indicator.setVisibility(View.INVISIBLE);
    		}
    		else
    		{
    			holder.indicator.setVisibility(View.VISIBLE);
    		}
		}
    	else if(position == getCount() - 1)
    	{
    		holder.indicator.setVisibility(View.INVISIBLE);
    		holder.container.setBackgroundResource(R.drawable.zenui_popup_dialog_bottom);
    	}
    	else
    	{
    		holder.indicator.setVisibility(View.INVISIBLE);
    		holder.container.setBackgroundResource(R.drawable.zenui_popup_dialog_middle);
    	}
    	
    	holder.title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(menuItem.iconRes), null, null, null);
        holder.title.setText(menuItem.text);
        
        return itemView;
    }
}
