/*
 * Follows the selected gallery image in MainActivity. It stores the image's position for
 * ButtonClickListener and switches the start button's text: position 0 gets the "next" label and
 * every later position the "start" label.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.view.View;
import android.widget.AdapterView;

final class ItemSelectedListener implements  AdapterView.OnItemSelectedListener{
    final MainActivity activity;
    
    ItemSelectedListener(MainActivity a){
	this.activity = a;
    }

    

    @Override
    public final void onItemSelected(AdapterView parent, View v, int position,
            long id) {

        // The position is stored before the label changes, so a tap that follows always sees the
        // position that matches the text shown.
        activity.selectedPosition = position;

        if (position > 0) {
            activity.setStartLabel();
        } else {
            activity.setNextLabel();
        }
    }

    /**
     * When the selection is cleared, the last stored position and label stay as they are.
     */
    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }

};
