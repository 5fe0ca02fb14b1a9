/*
 * Supplies the screen editor grid with one tile per workspace page and draws each page as a
 * scaled-down preview. Deletions, moves and default-screen changes are also applied to
 * Launcher.mWorkspace, and default-screen changes to LauncherPrefs. mScreens holds the pages in
 * order. Once getCount has run with fewer than MAX_NUM pages, it also holds a blank CellLayout at
 * the end that acts as the add slot. onShow removes or re-adds that slot around a drag, and
 * exchange moves a page between two indexes.
 */
package com.teltario.zenfone.launcher.zenui.screen.editer;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teltario.zenfone.launcher.zenui.CellLayout;
import com.teltario.zenfone.launcher.zenui.Launcher;
import com.teltario.zenfone.launcher.zenui.CellContentView;
import com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs;
import com.google.android.gms.R;

import java.util.ArrayList;

public class ScreensAdapter extends BaseAdapter {

    /**
     * Upper limit on list entries; the deletion code compares against a literal 9 instead of this
     * field, so the two must change together.
     */
    public static int MAX_NUM = 9;
    Launcher context;
    /**
     * CellLayout entries in display order. The list stays null until an addScreen call, and
     * getCount reads it without a null check, so pages must be added before the grid asks for its
     * count.
     */
    ArrayList mScreens;
    private float mWidth;
    private float mHeight;
    /**
     * Equals 1/3.3, the same divisor used for mWidth, so a full page drawn through the scaled
     * canvas fits the tile width.
     */
    private float scale = 0.3030303f;
    private LayoutInflater mInflater;
    /**
     * Together with holdPosition and ShowItem, this hides the moved tile after exchange until the
     * drop.
     */
    private boolean isChanged = false;
    private boolean ShowItem = false;
    private boolean isFirst = false;
    /**
     * True while the last entry is the add slot, which getView draws without buttons.
     */
    private boolean isShow = false;
    /**
     * Tile position to draw invisible, set through onShow when a drag starts.
     */
    private int hidePostion = -1;
    private int holdPosition;
    /**
     * Set when the page count reaches MAX_NUM and no add slot is present.
     */
    boolean isFull = false;

    /**
     * One listener of each kind serves every tile, and the tile is identified by the position tag
     * set in getView.
     */
    protected View.OnClickListener mItemDeleteListener = new DeleteClickListener(this);
    protected View.OnClickListener mItemHomeListener = new HomeClickListener(this);

    @Override
    public int getCount() {
        // The add slot is appended only on the first call, so later calls just report the size.
        // Example: 4 pages give a count of 5, while 9 pages mark the list full and stay at 9.
        if (!isFirst) {
            int cellLayoutCount = mScreens.size();
            if (cellLayoutCount < MAX_NUM) {
                addSpaceItem();
            } else {
                isFull = true;
                isShow = false;
            }
            isFirst = true;
        }

        return mScreens.size();
    }

    public boolean getIsFull() {
        return isFull;
    }

    @Override
    public Object getItem(int position) {
        return mScreens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ScreensAdapter(Launcher context, int nWidth, int nHeight) {
        this.context = context;
        // Tiles are roughly a third of the given size: the width is divided by 3.3 and the height
        // by 3.
        mWidth = (float) nWidth / 3.3f;
        mHeight = (float) nHeight / 3f;
        mInflater = LayoutInflater.from(this.context);

    }

    /**
     * Index saved by deleteScreen for ConfirmDeleteListener, which runs later when the user
     * confirms.
     */
    int positon = -1;

    /**
     * A page that holds any content asks for confirmation first, and the deletion then happens in
     * ConfirmDeleteListener; an empty page is removed at once. Exceptions end the method silently,
     * and steps already done stay done.
     */
    public synchronized void deleteScreen(int position) {
        try {
            CellContentView cellLayout = ((CellLayout) Launcher.mWorkspace.getChildAt(position)).getContentView();
            int j = cellLayout.getChildCount();
            positon = position;
            if (j > 0) {
                LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = factory.inflate(R.string.common_signin_button_text_long, null);
                AlertDialog warnDialog = new AlertDialog.Builder(context).create();

                warnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                warnDialog.show();
                warnDialog.getWindow().setContentView(v);
                Button buttonOK = (Button) v.findViewById(android.support.v7.appcompat.R.dimen.abc_progress_bar_height_material);
                Button buttonCancle = (Button) v.findViewById(R.id.screen_delete_cancel);
                buttonOK.setOnClickListener(new ConfirmDeleteListener(this, warnDialog));
                buttonCancle.setOnClickListener(new CancelDeleteListener(this, warnDialog));
            } else {
                Launcher.mWorkspace.removeScreen(position);
                removeScreen(position);
                // Removing a page from a full list frees a slot, so the add slot returns. Example:
                // 9 pages, delete one, and 8 pages plus the slot give 9 entries again.
                if (isFull) {
                    if (mScreens.size() < 9) {
                        addSpaceItem();
                        isFull = false;
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Only a tap on the last entry, the add slot, adds a page. The workspace creates the page, and
     * while it has fewer than MAX_NUM children the page goes just before the slot. Otherwise the
     * slot is replaced by the page and a message says no more screens can be added. Example: with
     * 8 pages and the slot, tapping index 8 gives the workspace 9 children, so the slot is removed
     * and the page appended, leaving 9 pages and isFull true.
     */
    public void addItem(int index) {
        if (index == mScreens.size() - 1) {
            CellLayout launcherScreen = Launcher.mWorkspace
                    .addScreen(mScreens.size() - 1);
            if (Launcher.mWorkspace.getChildCount() < MAX_NUM) {
                addScreen(launcherScreen, mScreens.size() - 1);
            } else {
                isFull = true;
                isShow = false;
                removeScreen(mScreens.size() - 1);
                addScreen(launcherScreen, mScreens.size());
                Toast
                        .makeText(
                                context,
                                context.getResources().getString(
                                        R.string.message_cannot_add_desktop_screen),
                                Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Moves the entry at startPosition to endPosition, shifts the entries in between by one, and
     * keeps the workspace's current screen on the same page. Example: with current screen 2,
     * moving 1 to 3 makes it 1, and moving 3 to 1 makes it 3.
     */
    public void exchange(int startPosition, int endPosition) {
        holdPosition = endPosition;
        int currentScreen = Launcher.mWorkspace.getCurrentScreen();
        int defaultScreen = Launcher.mWorkspace.getDefaultScreen();
        // An index error ends the method silently, and workspace and preference updates made
        // before it stay in place.
        try {
            if (startPosition == currentScreen) {
                Launcher.mWorkspace.setCurrentScreenInAddCreen(endPosition);
            } else if (startPosition < endPosition) {
                if (currentScreen > startPosition && currentScreen <= endPosition) {
                    currentScreen -= 1;
                    Launcher.mWorkspace.setCurrentScreenInAddCreen(currentScreen);
                }
            } else if (currentScreen >= endPosition && currentScreen <= startPosition) {
                currentScreen += 1;
                Launcher.mWorkspace.setCurrentScreenInAddCreen(currentScreen);
            }
            // The default screen follows the same shifting rule and is also written to
            // LauncherPrefs.
            if (startPosition == defaultScreen) {
                Launcher.mWorkspace.setDefaultScreen(endPosition);
                LauncherPrefs.setDefaultScreen(context, endPosition);
            } else if (startPosition < endPosition) {
                if (defaultScreen > startPosition && defaultScreen <= endPosition) {
                    Launcher.mWorkspace.setDefaultScreen(defaultScreen - 1);
                    LauncherPrefs.setDefaultScreen(context, defaultScreen - 1);
                }
            } else if (defaultScreen >= endPosition && defaultScreen <= startPosition) {
                Launcher.mWorkspace.setDefaultScreen(defaultScreen + 1);
                LauncherPrefs.setDefaultScreen(context, defaultScreen + 1);
            }


            CellLayout temp = (CellLayout) getItem(startPosition);
            // Inserting before removing keeps both indexes valid. Example: for [A,B,C,D], moving 0
            // to 2 adds A at 3 to give [A,B,C,A,D], then removes index 0 to give [B,C,A,D]; moving
            // 2 to 0 adds C at 0, then removes the old C, now at 3.
            if (startPosition < endPosition) {
                mScreens.add(endPosition + 1, temp);
                mScreens.remove(startPosition);
            } else {
                mScreens.add(endPosition, temp);
                mScreens.remove(startPosition + 1);
            }
            Launcher.mWorkspace.swapScreens(startPosition, endPosition);
            // isChanged makes getView hide the tile at holdPosition until showDropItem(true) is
            // called.
            isChanged = true;
            notifyDataSetChanged();

        } catch (IndexOutOfBoundsException e) {
        }
    }

    /**
     * Both addScreen overloads create the list on first use.
     */
    public void addScreen(CellLayout paramCellLayout) {
        if (mScreens == null)
            mScreens = new ArrayList();
        mScreens.add(paramCellLayout);
        notifyDataSetChanged();
    }

    public void addScreen(CellLayout paramCellLayout, int position) {
        if (mScreens == null)
            mScreens = new ArrayList();
        mScreens.add(position, paramCellLayout);
        notifyDataSetChanged();
    }

    /**
     * Switches the workspace to the chosen page and then calls goDesktop with the same index.
     */
    public void onClickPosition(int position) {
        Log.d("_MyLog:", "GoDesktop");
        Launcher.mWorkspace.setCurrentPage(position);
        context.goDesktop(position);
    }

    /**
     * Appends a new blank CellLayout as the add slot and marks the slot as shown.
     */
    final synchronized void addSpaceItem() {
        mScreens.add(new CellLayout(context));
        isShow = true;
        notifyDataSetChanged();
    }

    /**
     * true clears isChanged and appends the add slot; false removes the last entry, which is the
     * add slot while one is shown. hidePos is recorded in both cases for getView.
     */
    public void onShow(boolean isShow, int hidePos) {
        this.hidePostion = hidePos;
        this.isShow = isShow;
        if (isShow) {
            isChanged = false;
            addSpaceItem();
        } else {
            removeScreen(mScreens.size() - 1);

        }
    }

    /**
     * Does nothing before the list exists; an index out of range throws from ArrayList.remove.
     */
    public synchronized void removeScreen(int index) {
        if (mScreens != null) {
            mScreens.remove(index);
            notifyDataSetChanged();
        }
    }


    /**
     * A fresh tile is inflated on every call, and the recycled convertView is not reused. The page
     * content is drawn into an mWidth by mHeight bitmap through a canvas scaled by scale. The
     * buttons are tagged with the position for the shared listeners, and the frame and home icon
     * follow the workspace's current and default screens.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            CellContentView view = ((CellLayout) mScreens.get(position)).getContentView();
            view.setDrawingCacheEnabled(true);

            Bitmap bitmap = null;
            CellContentView content = ((CellLayout) mScreens.get(position)).getContentView();
            bitmap = Bitmap.createBitmap((int) mWidth,
                    (int) mHeight, Bitmap.Config.ARGB_8888);
            content.setDrawingCacheEnabled(false);
            Canvas cas = new Canvas(bitmap);
            cas.scale(scale, scale);
            content.dispatchDraw(cas);
            convertView = mInflater.inflate(R.layout.screensitem, parent,
                    false);
            ScreenItemHolder localViewHolder = new ScreenItemHolder();
            localViewHolder.container = ((LinearLayout) convertView
                    .findViewById(R.id.screenitem));
            localViewHolder.preview = ((ImageView) convertView
                    .findViewById(R.id.screenedit_preiew));
            localViewHolder.container
                    .setLayoutParams(new FrameLayout.LayoutParams((int) mWidth,
                            (int) mHeight));
            localViewHolder.homeButton = ((ImageView) convertView
                    .findViewById(R.id.screenedit_home_btn));
            localViewHolder.deleteButton = ((ImageView) convertView
                    .findViewById(R.id.screenedit_delete_btn));
            localViewHolder.deleteButton.setTag(Integer.valueOf(position));
            localViewHolder.homeIcon = ((ImageView) convertView
                    .findViewById(R.id.screenedit_home_btn_icon));

            localViewHolder.homeButton.setTag(Integer.valueOf(position));
            localViewHolder.homeButton.setEnabled(true);
            localViewHolder.container.setBackgroundResource(R.drawable.screenedit_preview_frame_normal);
            if (bitmap != null) {
                localViewHolder.preview.setImageBitmap(bitmap);
            }

            localViewHolder.deleteButton.setOnClickListener(mItemDeleteListener);
            localViewHolder.homeButton.setOnClickListener(mItemHomeListener);

            // A hide request for position 0 is dropped once any other position is drawn; a request
            // for any other position is cleared right after that tile is drawn invisible, so it
            // applies once.
            if (hidePostion == 0 && position != 0) {
                hidePostion = -1;
            }
            if (-1 != hidePostion && position == hidePostion) {
                convertView.setVisibility(View.INVISIBLE);
                if (hidePostion != position || hidePostion != 0) {
                    hidePostion = -1;
                }
            }

            if (position == Launcher.mWorkspace.getCurrentScreen()) {
                localViewHolder.container.setBackgroundResource(R.drawable.screenedit_preview_frame_check);
            }

            // The default screen's home button is disabled because that screen is already home.
            if (position == Launcher.mWorkspace.getDefaultScreen()) {
                localViewHolder.homeIcon
                        .setImageResource(R.drawable.ic_screen_edit_home_highlight);
                localViewHolder.homeButton.setEnabled(false);
            } else {
                localViewHolder.homeIcon
                        .setImageResource(R.drawable.ic_screen_edit_home_normal);
            }
            // The add slot tile shows no delete or home control.
            if (isShow) {
                if (position == mScreens.size() - 1) {
                    localViewHolder.deleteButton.setVisibility(View.GONE);
                    localViewHolder.homeIcon.setVisibility(View.GONE);
                    localViewHolder.container.setBackgroundResource(R.drawable.screenedit_preview_frame_transparence);
                    localViewHolder.homeButton.setEnabled(false);
                }
                // A count of 2 means one page plus the add slot, and hiding the delete button
                // keeps that last page from being removed.
                if (getCount() == 2) {
                    localViewHolder.deleteButton.setVisibility(View.INVISIBLE);
                }
            }

            // Hides the tile just moved by exchange until onDrop sets ShowItem.
            if (isChanged) {
                if (position == holdPosition && !ShowItem)
                    convertView.setVisibility(View.INVISIBLE);
            }
        } catch (InflateException ex) {
        } catch (OutOfMemoryError localOutOfMemoryError) {
        }
        // After an inflation error or an out-of-memory error, the view is returned as it stood
        // when the error was raised, which may be the recycled view passed in.
        return convertView;
    }

    public void showDropItem(boolean isDrop) {
        ShowItem = isDrop;
    }

    /**
     * Makes a page the home screen in the workspace and in LauncherPrefs, then redraws so the
     * highlighted home icon moves.
     */
    final void setDefaultScreen(int position) {
        Launcher.mWorkspace.setDefaultScreen(position);
        LauncherPrefs.setDefaultScreen(context, position);
        Toast.makeText(context, context.getResources().getString(R.string.changed_default_home_screen), Toast.LENGTH_SHORT).show();
        notifyDataSetChanged();
    }

}
