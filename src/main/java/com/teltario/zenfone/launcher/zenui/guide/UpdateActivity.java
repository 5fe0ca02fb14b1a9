/*
 * Shows a fullscreen update screen: two fixed header views, a list of five string resources
 * rendered by UpdateListAdapter, and a button that closes the activity through
 * FinishClickListener. All heights are derived from the screen size so that the header views and
 * the list fill the screen together.
 */
package com.teltario.zenfone.launcher.zenui.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.appcompat.R;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class UpdateActivity extends Activity {

    float density;
    int sideMargin;
    List items;
    private ListView listView;
    private int screenWidth;
    private int screenHeight;
    private int firstItemHeight;
    private int secondItemHeight;

    private TextView textView;
    private ImageView imageView;
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; requesting them afterwards
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guide_update_activity);

        density = getResources().getDisplayMetrics().density;
        screenWidth = DensityUtils.getScreenWidth(this);
        screenHeight = DensityUtils.getScreenHeight(this);

        // Example with width 1080 and density 3: the usable width is 1080 - 60 = 1020, the first
        // header height is 1020 * 210 / 1045 = 204, the second is 227, and sideMargin is 54.
        firstItemHeight = (int) ((screenWidth - density * 20) * 210 / 1045);
        secondItemHeight = (int) ((screenWidth - density * 20) * 233 / 1045);
        sideMargin = (int) (screenWidth * 0.05);

        textView = (TextView) findViewById(R.id.first_item);
        imageView = (ImageView) findViewById(R.id.second_item);
        button = (Button) findViewById(R.id.buttonFinish);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                (int) (screenWidth - density * 20), firstItemHeight);

        textView.setLayoutParams(params);
        textView.setPadding((int) (sideMargin + 10 * density), 0, 0, 0);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                (int) (screenWidth - density * 20), secondItemHeight);
        imageView.setLayoutParams(params2);
        button.setOnClickListener(new FinishClickListener(this));

        List<String> itemList = new ArrayList<String>();
        itemList.add(getResources().getString(R.color.accent_material_dark));
        itemList.add(getResources().getString(R.color.accent_material_light));
        itemList.add(getResources().getString(R.color.background_floating_material_dark));
        itemList.add(getResources().getString(R.color.background_floating_material_light));
        itemList.add(getResources().getString(R.color.background_material_dark));

        // Assigned before the adapter is created, because UpdateListAdapter reads items for
        // getCount and getView.
        this.items = itemList;

        this.listView = (ListView) findViewById(R.id.haHa);
        this.listView.setLayoutParams(new LinearLayout.LayoutParams(-1,
                (int) (screenHeight - 160 * density - firstItemHeight - secondItemHeight)));
        this.listView.setItemsCanFocus(false);
        this.listView.setAdapter(new UpdateListAdapter(this, this));
    }


}
