/*
 * Shows a styled update dialog whose buttons and text views are public fields that callers fill in
 * and wire up. setupAndShow sets the layout, looks up the views, blocks cancelling and shows the
 * dialog, so the fields stay null until it runs.
 */
package com.teltario.zenfone.launcher.zenui.update;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.appcompat.R;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public final class UpdateAlertDialog extends Dialog {

    private int state = 0;
    
    private Context context;

    public Button negativeButton;
    public Button positiveButton;
    public TextView titleView;
    public TextView messageView;
    public TextView subtitleView;

    private Window window = null;

    public UpdateAlertDialog(Context context1, int i)
    {
    	super(context1, R.style.update_dialog);
    	context = context1;
    }

    public final void setupAndShow(int i)
    {
        setContentView(R.layout.update_alert_dlg_layout);

    	positiveButton = (Button)findViewById(R.id.positive_btn);
    	titleView = (TextView)findViewById(R.dimen.abc_seekbar_track_background_height_material);
    	messageView = (TextView)findViewById(R.id.message);
    	subtitleView = (TextView)findViewById(R.id.message_sub);
    	negativeButton = (Button)findViewById(R.id.negative_btn);
    	
        // A non-cancelable dialog ignores the back key and taps outside it, so it closes only when
        // code calls dismiss.
        setCancelable(false);
        show();
    }

}
