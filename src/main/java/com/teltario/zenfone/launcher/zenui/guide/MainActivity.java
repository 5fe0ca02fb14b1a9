/*
 * Builds the first-run guide screen. The screen has a horizontally paged ScrollLayout with one dot
 * per page, a custom gallery of guide images and a start button. ScrollLayout reports page changes
 * through onPageSelected, which moves the disabled "current" dot. The gallery's selection listener
 * stores selectedPosition and relabels the button. ButtonClickListener later reads that position
 * to decide where to go. Pressing back also marks the guide as shown.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.google.android.gms.R;

public class MainActivity extends Activity implements PageChangeListener {
    private ScrollLayout scrollLayout;
    private LinearLayout dotLayout;
    private RelativeLayout topLayout;
    private TextView titleText;
    private Button startButton;
    private ImageView logoView;

    private ImageView[] dots;
    /**
     * pageCount is the ScrollLayout's child count. currentPage is the page whose dot is disabled.
     * Together they bound the indices that onPageSelected accepts.
     */
    private int pageCount;
    private int currentPage;

    private float density;

    private GalleryAdapter galleryAdapter = null;
    private myGallery gallery = null;
    /**
     * Written by ItemSelectedListener and read by ButtonClickListener. It stays 0 until the
     * gallery reports a selection.
     */
    int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("_MyLog:", "MainActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.string.common_google_play_services_enable_button);

        density = getResources().getDisplayMetrics().density;
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // All sizes below are derived from the screen in pixels. Example with density 3 and a 1080
        // by 1920 screen: 200 dp is 600 px, so this value is 600.
        int screenTopBottomHeight = (int) (density * 200 + 0.5f);

        // The expression is a float before the int cast. Example: (1920 - 600) * 87 / 900 = 127.6,
        // which becomes 127.
        int topBottomMarin = (int) ((screenHeight - density * 200) * 87
                / 900);

        // Example: 1320 * 460 / 900 = 674.67, which becomes 674. The gallery height is 1920 - 600
        // - 2 * 127 = 1066.
        int galleryWidth = (int) ((screenHeight - density * 200) * 460
                / 900);
        int galleryHeight = screenHeight - screenTopBottomHeight
                - topBottomMarin * 2;
        // Example: (1080 - 674) / 2 = 203 px, which is used as the logo's side margins. The right
        // margin uses integer division: 674 * 21 / 460 = 30.
        int galleryMarinLeft = (screenWidth - galleryWidth) / 2;
        int galleryMarinRight = galleryWidth * 21 / 460;

        scrollLayout = (ScrollLayout) findViewById(android.support.v7.appcompat.R.dimen.notification_right_side_padding_top);
        dotLayout = (LinearLayout) findViewById(android.support.v7.appcompat.R.dimen.abc_action_bar_overflow_padding_end_material);
        topLayout = (RelativeLayout) findViewById(android.support.v7.appcompat.R.dimen.abc_action_bar_default_padding_start_material);
        titleText = (TextView) findViewById(android.support.v7.appcompat.R.dimen.notification_main_column_padding_top);
        startButton = (Button) findViewById(android.support.v7.appcompat.R.dimen.abc_action_bar_icon_vertical_padding_material);
        logoView = (ImageView) findViewById(android.support.v7.appcompat.R.dimen.abc_action_bar_elevation_material);

        {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(galleryMarinLeft, (int) (density * 80),
                    galleryMarinLeft, (int) (density * 120));
            logoView.setLayoutParams(lp);
        }

        // This requires at least one page, and at least pageCount ImageView children in dotLayout;
        // otherwise the loop below or dots[0] throws.
        pageCount = scrollLayout.getChildCount();
        dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dots[i] = (ImageView) dotLayout.getChildAt(i);
            dots[i].setEnabled(true);
            // Each dot is enabled and tagged with its page index. Only the current page's dot is
            // disabled, and that is how it is marked.
            dots[i].setTag(i);
        }

        currentPage = 0;
        dots[currentPage].setEnabled(false);

        // From here on, ScrollLayout's swipes and snaps reach onPageSelected.
        scrollLayout.setPageListener(this);

        // The listener fields are assigned by field initializers, which run when the object is
        // constructed and so before onCreate, so they are non-null here.
        startButton.setOnClickListener(buttonClickListener);

        gallery = (myGallery) findViewById(android.support.v7.appcompat.R.dimen.notification_media_narrow_margin);
        {
            RelativeLayout.LayoutParams galleryParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            galleryParams.setMargins(0, (int) (density * 80) + topBottomMarin,
                    0, topBottomMarin + (int) (density * 120));
            gallery.setLayoutParams(galleryParams);
        }

        // Each image is the gallery width minus the right margin on both sides. In the example
        // that is 674 - 60 = 614 wide by 1066 high.
        galleryAdapter = new GalleryAdapter(MainActivity.this, galleryWidth
                - galleryMarinRight * 2, galleryHeight);

        gallery.setAdapter(galleryAdapter);
        gallery.setGravity(Gravity.CENTER_HORIZONTAL);
        gallery.setOnItemClickListener(itemClickListener);
        gallery.setOnItemSelectedListener(itemSelectedListener);
        gallery.setAnimationDuration(330);
        gallery.setSpacing((int) (30 * density));
    }

    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);

    @Override
    public final void onPageSelected(int position) {
        // Out-of-range positions and repeat reports of the current page are ignored, so the dot
        // array is never indexed outside 0 to pageCount - 1.
        if (position < 0 || position > (pageCount - 1)
                || currentPage == position) {
            return;
        }
        dots[currentPage].setEnabled(true);
        dots[position].setEnabled(false);
        currentPage = position;
    }

    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    AdapterView.OnItemSelectedListener itemSelectedListener = new ItemSelectedListener(this);

    public final void setNextLabel() {
        startButton.setText(R.string.jalmelio_guide_enter);
    }

    public final void setStartLabel() {
        startButton.setText(R.string.jalmelio_guide_enter_f);
    }
    
    @Override
    public void onBackPressed() {

        // The guide counts as shown even when it is left with back, so a dismissed guide is
        // recorded the same way as a completed one.
        LauncherPrefs.setGuideShown(this, true);
        super.onBackPressed();
    }
}
