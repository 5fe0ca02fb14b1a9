/*
 * Builds the launcher's dock. After inflation it sizes a CellLayout grid from XML attributes,
 * clears it, and places one all-apps button at the cell picked by the stored all-apps screen
 * preference. The static screenIndex is shared by every instance and refreshed by
 * isAllAppsButtonRank, so addAllAppsButton uses the last value read. In landscape the dock is one
 * column with rows counted from the end.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

public class Hotseat extends FrameLayout {
    Launcher launcher;
    private CellLayout cellLayout;

    private int cellCountX;
    private int cellCountY;
    private boolean isLandscape;
    private static int screenIndex;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Hotseat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Hotseat, defStyle, 0);

        // -1 marks an unset attribute, and onFinishInflate replaces it with 5 columns or 1 row.
        cellCountX = a.getInt(0, -1);
        cellCountY = a.getInt(1, -1);
        a.recycle();
        isLandscape = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        screenIndex = LauncherPrefs.getAllAppsScreen(context);
    }

    /**
     * Rereads the preference and stores it in the shared screenIndex before comparing, so this
     * call also moves where the next addAllAppsButton puts the button.
     */
    public static boolean isAllAppsButtonRank(Context context, int rank) {
        int tempScreen = LauncherPrefs.getAllAppsScreen(context);
        Logger.debug("applog", "manufacturer isAllAppsButtonRank screen = " + tempScreen);
        screenIndex = tempScreen;
        return (rank == screenIndex);
    }

    // In landscape the hotseat is laid out as a single column
    final int toCellColumn(int x) {
        return isLandscape ? 0 : x;
    }
    /**
     * Landscape counts rows from the end: with 5 rows, y = 0 gives row 4 and y = 4 gives row 0.
     * Portrait returns x unchanged.
     */
    final int toCellRow(int x, int y) {
        return isLandscape ? (cellLayout.getCountY() - y - 1) : x;
    }

    /**
     * Landscape example: with 5 rows, rank 1 gives 5 - 2 = 3. In portrait the dock is a single
     * row, so the row is always 0.
     */
    final int toCellIndex(int rank) {
        return isLandscape ? (cellLayout.getCountY() - (rank + 1)) : 0;
    }

    final CellLayout getCellLayout() {
        return this.cellLayout;
    }

    public final void setLauncher(Launcher launcher) {
        this.launcher = launcher;
        setOnKeyListener(new DefaultKeyListener());
    }

    /**
     * Clears every child first, so the button is the only view left in the dock; it needs
     * cellLayout, which is set in onFinishInflate.
     */
    final void addAllAppsButton() {
        cellLayout.removeAllViewsInLayout();

        Context context = getContext();
        BubbleTextView allAppsButton =
            (BubbleTextView) LayoutInflater.from(context).inflate(com.google.android.gms.R.string.common_google_play_services_enable_title, cellLayout, false);

        allAppsButton.setCompoundDrawablesWithIntrinsicBounds(null, ThemeIcons.getAllAppsButton(context), null, null);
        allAppsButton.setContentDescription(context.getString(R.string.all_apps_button_label));
        allAppsButton.setOnClickListener(new HotseatClickListener(this));

        int column = toCellColumn(screenIndex);
        int row = toCellIndex(screenIndex);
        final CellLayout.LayoutParams lp = new CellLayout.LayoutParams(column, row, 1, 1);
        cellLayout.addViewToCellLayout(allAppsButton, -1, 0, lp, true);
    }

    // Extends the touch area below the hotseat when the device has soft keys
    @Override
    public void getHitRect(Rect outRect) {
        super.getHitRect(outRect);
        // With soft keys the bottom edge grows by 48 dp, for example 96 px at density 2, so
        // touches just below the dock still land on it.
        float f = outRect.bottom;
        float extraBottomHeight = LauncherApplication.sHasSoftKeys ?
                DensityUtils.dipToPx(this.mContext, 48) : 0.0F;
        outRect.bottom = ((int)(f + extraBottomHeight));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (cellCountX < 0) cellCountX = 5;
        if (cellCountY < 0) cellCountY = 1;

        cellLayout = (CellLayout) findViewById(android.support.v7.appcompat.R.dimen.abc_text_size_title_material);
        cellLayout.setGridSize(cellCountX, cellCountY);
        // Screens exactly 540 px wide get 4 px more bottom padding on the grid.
        if (DensityUtils.getScreenWidth(mContext) == 540) {
            cellLayout.setPadding(cellLayout.getPaddingLeft(),
                    cellLayout.getPaddingTop(),
                    cellLayout.getPaddingRight(),
                    cellLayout.getPaddingBottom() + 4);
        }
        // Runs last, after the grid size is set, so the button's cell lies inside the grid.
        addAllAppsButton();
    }
}
