/*
 * Shows a single-choice popup list of MenuItem2 rows: each row gets a top, middle or bottom
 * background by position and a radio icon that is filled only on the row at the position given to
 * the constructor. Items come from setItems, which must be called before rows are drawn; the
 * items' icons are not used, only their text is shown.
 */
package com.teltario.zenfone.launcher.zenui.menu;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public final class SelectableMenuAdapter extends BaseAdapter 
{
	/**
	 * Fixed at construction and never changed by this class, so moving the mark needs a new
	 * adapter. A value outside 0..count-1 leaves every row unselected.
	 */
	private int selectedPosition = 0;
	protected ArrayList items = null;
	private Context context = null;
   
    public SelectableMenuAdapter(final Context context, final int selectedPosition) 
    {
        this.context = context;
        this.selectedPosition = selectedPosition;
    }
    
    public final void setItems(final ArrayList items)
    {
    	this.items = items;
    }

    public final int getCount() 
    {
        return (items != null) ? items.size() : 0;
    }

    public final Object getItem(final int position) 
    {
    	Object result = null;
    	
    	if(items != null)
    	{
    		final int count = items.size();
    		
    		// A null list or out-of-range position yields null rather than an exception.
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
    	SelectableItemHolder holder = null;
    	View itemView = convertView;
    	
    	if(itemView == null)
    	{
	    	itemView = View.inflate(context, R.layout.zenui_menu_item, null);
	    	holder = new SelectableItemHolder(this);
	    	holder.title = (TextView)itemView.findViewById(R.id.title);
	    	holder.container = (LinearLayout)itemView.findViewById(R.id.container);
	    	itemView.setTag(holder);
    	}
    	else
    	{
    		holder = (SelectableItemHolder)itemView.getTag();
    	}
    	
    	// With a single item, position 0 takes the top piece; the bottom piece appears only when
    	// there are at least two rows.
    	if(position == 0)
    	{
    		holder.container.setBackgroundResource(R.drawable.zenui_popup_dialog_top);
		}
    	else if(position == getCount() - 1)
    	{
    		holder.container.setBackgroundResource(R.drawable.zenui_popup_dialog_bottom);
    	}
    	else
    	{
    		holder.container.setBackgroundResource(R.drawable.zenui_popup_dialog_middle);
    	}
    	
    	// Both icons are set explicitly so a recycled view that last showed the selected row does
    	// not keep its filled radio.
    	if(position == selectedPosition)
    	{
    		holder.title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.zenui_radio_selected), null, null, null);
    	}
    	else
    	{
    		holder.title.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.zenui_radio_normal), null, null, null);
    	}
    	
        holder.title.setText(menuItem.text);
        
        return itemView;
    }
}
