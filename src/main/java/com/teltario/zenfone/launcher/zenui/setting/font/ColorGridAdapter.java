/*
 * Supplies a grid of color swatches and tracks which one is marked as chosen. The constructor
 * builds the palette for a type code from a hex table. It then reads the saved position for that
 * type from LauncherPrefs and marks only that index in the checked-state array. getView draws each
 * swatch and shows its check mark from that array. Callers change the marks through
 * getCheckedStates and then call notifyDataSetChanged to redraw.
 */
package com.teltario.zenfone.launcher.zenui.setting.font;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

import java.util.ArrayList;
import java.util.List;

public final class ColorGridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Parsed ARGB ints in table row order: row i, column k lands at index i times the row length
	 * plus k.
	 */
	private List colors;
	/**
	 * Maps each position to its checked flag; it is filled for every palette index when loading
	 * and edited in place by callers.
	 */
	private SparseBooleanArray checkedStates;
	
	public ColorGridAdapter(Context context, int type) {
		/*
		0 small palette
		1 switcher
		4 digital clock
		5 search bar
		*/
		colors = new ArrayList();
		checkedStates = new SparseBooleanArray();
		this.context = context;
		loadColors(type);
	}

	private void loadColors(int type) {
		colors = new ArrayList();
		colors.clear();
		String[][] string = null;
		int selected = 0;
		// Type 0 gives 7 rows of 5, so 35 colors, and types 1, 4 and 5 give 9 rows of 6, so 54.
		// Any other type leaves the table null and the grid empty.
		switch (type) {
			case 0:
				string = new String[][] {
                	{"000000", "666666", "999999", "CCCCCC", "FFFFFF"}, 
                	{"A46A21", "EAA041", "FFBC6B", "FFD6A2", "FFE6C7"},
                	{"076239", "149E60", "44B984", "89D3B2", "B9E4D0"},
                	{"1C4587", "3C78D8", "6D9EEB", "A4C2F4", "C9DAF8"},
                	{"41236D", "8E63CE", "B694E8", "D0BCF1", "E4D7F5"},
                	{"83334C", "E07798", "F7A7C0", "FBC8D9", "FCDEE8"},
                	{"822111", "CC3A21", "E66550", "EFA093", "F6C5BE"}
                };
                break;
            case 1:
            case 4:
            case 5:
                string = new String[][] {
                	{"000000", "434343", "666666", "999999", "CCCCCC", "FFFFFF"},
                	{"A46A21", "CF8933", "EAA041", "FFBC6B", "FFD6A2", "FFE6C7"},
					{"AA8831", "D5AE49", "F2C960", "FCDA83", "FCE8B3", "FEF1D1"},
					{"74AA3A", "8FCB48", "B8E964", "C2F58F", "D8F0A8", "E6F8C8"},
					{"1A764D", "2A9C68", "3DC789", "68DFA9", "A0EAC9", "C6F3DE"},
                	{"1C4587", "285BAC", "3C78D8", "6D9EEB", "A4C2F4", "C9DAF8"},
                    {"41236D", "653E9B", "8E63CE", "B694E8", "D0BCF1", "E4D7F5"},
                    {"83334C", "B65775", "E07798", "F7A7C0", "FBC8D9", "FCDEE8"},
                    {"822111", "AC2B16", "CC3A21", "E66550", "EFA093", "F6C5BE"}
                }; 
                break;
            default:
                break;
		}
		if (string != null) {
            for (int i = 0; i < string.length; i++) {
                for (int k = 0; k < string[i].length; k ++) {
                	// Each hex code gets a leading # so Color.parseColor reads it as RGB with full
                	// opacity.
                	colors.add(Color.parseColor("#" + string[i][k]));
                }
            }
		}

		switch (type) {
			case 0:
				selected = LauncherPrefs.getSelectionState(context, "selected_position");
				break;
			case 1:
				selected = LauncherPrefs.getSelectionState(context, "switch_selected_position");
				break;
			case 4:
				selected = LauncherPrefs.getSelectionState(context, "digit_selected_position");
				break;
			case 5:
				selected = LauncherPrefs.getSelectionState(context, "search_selected_position");
				break;
			default:
				break;
		}

        // Only the index equal to the saved position becomes true. For example, a saved 7 checks
        // the eighth swatch, and a saved value outside 0 to size minus one checks none.
        for (int i = 0; i < colors.size(); i += 1) {
        	boolean bool = i == selected;
            checkedStates.put(i, bool);
        }
	}
	
	public final int getColor(int position) {
		// Unboxes the stored color; the position must lie within the palette or List.get throws.
		return (Integer) colors.get(position);
	}
	
	public final SparseBooleanArray getCheckedStates() {
		return checkedStates;
	}

	@Override
	public final int getCount() {
		return colors.isEmpty() ? 0 : colors.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int postion, View view, ViewGroup root) {
        ColorViewHolder holder;
        // Inflates the item layout only when no recycled view is passed in; recycled views keep
        // their holder in the tag.
        if (view == null) {
        	holder = new ColorViewHolder(this);
        	view = View.inflate(context, R.layout.font_color_grid_item, null);
        	holder.colorView = (ImageView) view.findViewById(R.id.font_color_iv);
            holder.checkView = (ImageView) view.findViewById(R.id.font_color_selected_iv);
            view.setTag(holder);
        } else {
        	holder = (ColorViewHolder) view.getTag();
        }
        holder.colorView.setBackgroundColor((Integer) colors.get(postion));
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so an unchecked swatch still keeps the
        // space of its check mark.
        holder.checkView.setVisibility(checkedStates.get(postion) ? 0 : 4);
        return view;
	}

}
