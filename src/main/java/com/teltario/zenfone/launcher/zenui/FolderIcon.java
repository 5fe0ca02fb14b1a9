/*
 * A folder's icon view that draws up to four of the folder's item icons as a 2x2 preview over its
 * background, decides which dragged items it accepts, and flies dropped items into their preview
 * slots. fromXml is the entry point: it sets the label, launcher, folder and ring animator that
 * the other methods dereference. Geometry is cached by computePreviewSize, which must run before
 * computePreviewParams, since that reads cellSize and previewSize. previewParams is one scratch
 * state shared by drawing and by drop animation, and it is refilled before each use.
 * FolderListener callbacks from the folder's data trigger a redraw.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.theme.ThemeIcons;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

import java.util.ArrayList;
import java.util.UnknownFormatConversionException;

public class FolderIcon extends RelativeLayout implements FolderListener {
    Folder folder;
    FolderInfo folderInfo;
    private Launcher launcher;
    ImageView backgroundView;
    private ImageView frontView;
    private BubbleTextView label;
    /**
     * Ring shown around the icon while an acceptable item hovers over it; placeInCell opens it and
     * onDragExit closes it.
     */
    FolderRingAnimator dropController = null;
    private int previewSize;
    private int previewWidth;
    /**
     * Starts at -1 so the first computePreviewSize call, given a measured width of zero or more,
     * always computes the geometry.
     */
    private int measuredWidth = -1;
    private int previewOffsetX;
    private int previewOffsetY;
    private int cellSize;
    private float previewScale;
    private float itemSpacing;
    private int paddingLeft;
    private int paddingTop;
    /**
     * Scratch state overwritten by computePreviewParams on each use, which saves an allocation per
     * preview item per draw.
     */
    private FolderIconState previewParams = new FolderIconState(this, 0f, 0f, 0f, 0);
    /**
     * State of the lone drawable drawn while showSingleItem is true during a merge or from-view
     * animation.
     */
    FolderIconState singleItemParams = new FolderIconState(this, 0f, 0f, 0f, 0);
    
    static boolean sDragAllowed = true;
    boolean showSingleItem = false;
    
    public static Drawable sFolderBackground = null;

    static boolean sPendingAnimation = false;
    
    public FolderIcon(Context context) {
        super(context);
    }

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Computes the position and scale of the preview item at the given index.
     *
     */
    private FolderIconState computePreviewParams(int curNum, FolderIconState outState) {
        // Slots run from 3 for the first item down to 0 for the fourth; any index of 4 or more
        // clamps to slot 0.
        int maxPreview = 4;
        int slot = maxPreview - curNum - 1;
        if (slot < 0) {
            slot = 0;
        }

        float progress = slot * 1.0f / (maxPreview - 1);
        float s = 1f - 0.35f * (1f - progress);
        float spacing = itemSpacing * (1f - progress);
        float scaledWidth = previewWidth * s;
        float shrink = (1f - s) * previewWidth;
        float top = cellSize - (scaledWidth + spacing + shrink);
        float left = shrink + spacing;

        // Half the ring inset is used here. With cellSize 100 and sPreviewInset 20, inset is 10
        // and offset is 45.
        int inset = FolderRingAnimator.sPreviewInset/2;
        int offset = (cellSize-inset)/2;
        // Scales a previewSize-wide drawable to half of (cellSize - inset). For example, (100 -
        // 10) / (90 * 2) = 0.5, so a 90px icon is drawn 45px wide.
        float moveScale = (float) (cellSize-inset)/(previewSize*2);
        // The 2x2 grid fixes each slot's position. Item 0 (slot 3) goes top-left, item 1 (slot 2)
        // top-right, item 2 (slot 1) bottom-left, and item 3 (slot 0) bottom-right at
        // (offset+inset, offset+inset), which is (55, 55) in the example above.
        switch (slot) {
            case 0:
                top = offset+inset;
                left = offset+inset;
                break;
            case 1:
                top = offset+inset;
                left = 0;
                break;
            case 2:
                top = 0;
                left = offset+inset;
                break;
            case 3:
                top = 0;
                left = 0;
                break;
        }
        
        // Top padding is added when sIsShow is false, or when the icon has a parent whose third
        // ancestor is not the Hotseat.
        if (!LauncherApplication.sIsShow
                || getParent() != null && !(getParent().getParent().getParent() instanceof Hotseat)) {
            top+=getPaddingTop();
        }
        
        FolderIconState state;
        // With a non-null outState that same object is filled and returned, so callers must not
        // keep an earlier result expecting it to stay unchanged.
        if (outState == null) {
            state = new FolderIconState(this, left, top, moveScale, 0);
        } else {
            outState.mX = left;
            outState.mY = top;
            outState.mScale = moveScale;
            outState.mState = 0;
            state = outState;
        }
        return state;
    }

    private void computePreviewSize(int width, int measuredWidth) {
        // Recomputes only when the drawable width or the view's measured width changes, so
        // repeated draws reuse the cached values.
        if ((previewSize!=width) || (this.measuredWidth!=measuredWidth)) {
            previewSize=width;
            this.measuredWidth=measuredWidth;
            float correctScale = 1.0f;
            if (getParent() != null) {
                // Inside the Hotseat, icon width and inset are divided by 1.12, so the preview
                // cell is smaller there.
                if (getParent().getParent().getParent() instanceof Hotseat) {
                    correctScale = 1.12f; 
                }else {
                    correctScale=1.0f;
                }
            }else {
                correctScale=1.0f;
            }
            // With sIconWidth 120, sPreviewInset 10 and scale 1.0, cellSize = 120 - 20 = 100.
            cellSize = (int) (FolderRingAnimator.sIconWidth / correctScale) - (int) (FolderRingAnimator.sPreviewInset / correctScale) * 2;
            // Integer truncation on both sides. With cellSize 100 and previewSize 96 this gives
            // int(50 * 1.8) / int(96 * 1.25) = 90 / 120 = 0.75, so previewWidth is 72 and
            // itemSpacing 18.
            previewScale = ((int)((cellSize / 2) * 1.8f)) * 1.0f / ((int)(previewSize * 1.25f));
            previewWidth = (int) (previewSize * previewScale);
            itemSpacing = previewWidth * 0.25f;
            // Centres the preview cell horizontally in the measured view and vertically within the
            // icon height; with the numbers above, offsetY = (120 - 100) / 2 = 10.
            previewOffsetX = (this.measuredWidth - cellSize) / 2;
            previewOffsetY = (FolderRingAnimator.sIconWidth - cellSize) / 2;
        }
    }

    private void drawPreviewItem(Canvas canvas, FolderIconState state) {
        canvas.save();
        // Slot coordinates are relative to the preview cell, so the cached offsets move them into
        // view coordinates before scaling.
        canvas.translate(state.mX + previewOffsetX, state.mY + previewOffsetY);
        canvas.scale(state.mScale, state.mScale);
        Drawable dt = state.mDrawable;
        Logger.debug("xx", "mPreviewOffsetX"+previewOffsetX+"mPreviewOffsetY"+previewOffsetY + "drawPreviewItem==="+state.mX + "params.transY"+ state.mY+"ddd"+(dt != null ? dt.getIntrinsicWidth() : 0));
        if (dt != null) {
            // Every preview drawable is drawn as a previewSize square, so its own bounds are
            // overwritten here.
            dt.setBounds(0, 0, previewSize, previewSize);
            dt.setFilterBitmap(true);
            // mState is the alpha of a black tint applied only over the drawable's pixels
            // (SRC_ATOP); computePreviewParams sets it to 0, which gives no visible tint.
            dt.setColorFilter(Color.argb(state.mState, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
            dt.draw(canvas);
            // The drawable is taken from a view inside the folder, so the tint and filtering flag
            // are cleared to leave that view unaffected.
            dt.clearColorFilter();
            dt.setFilterBitmap(false);
        }
        canvas.restore();
    }

    private void updatePreviewSize(Drawable dt) {
        computePreviewSize(dt.getIntrinsicWidth(), getMeasuredWidth());
    }

    private void animateSingleDrawable(Drawable dt, int duration, boolean overlap, Runnable endRunnable) {
        updatePreviewSize(dt);
        // The target is slot 3, the top-left position that the first item takes once the preview
        // is drawn normally.
        FolderIconState finalState = computePreviewParams(0, null);
        // Start offset that centres the drawable's intrinsic size in the preview cell, handed to
        // the update listener.
        float tx = (cellSize - dt.getIntrinsicWidth()) / 2;
        float ty = (cellSize - dt.getIntrinsicHeight()) / 2;
        singleItemParams.mDrawable = dt;
        // Without sIsShow there is no animation: the single-item overlay is switched off,
        // endRunnable runs at once, and the icon redraws with the normal preview.
        if (LauncherApplication.sIsShow){
            ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
            va.addUpdateListener(new FolderIconScaleUpdateListener(this, overlap, tx, finalState, ty));
            va.addListener(new FolderIconAnimatorListener(this, endRunnable));
            va.setDuration(350);
            va.start();
        }else {
            showSingleItem = false;
            if (endRunnable != null) {
                endRunnable.run();
            }
            invalidate();
        }
    }

    private void animateItemToFolder(final ShortcutInfo item, View itemView, Rect integralFrame, float positionMapScale, int index, Runnable endRunnable) {
        // The item gets no grid cell inside the folder; saveItem persists these -1 coordinates.
        item.cellX = -1;
        item.cellY = -1;
        // With no view to animate, the item is added and saved straight away.
        if (itemView==null) {
            saveItem(item);
        } else {
            DragLayer dragLayer = launcher.getDragLayer();
            Rect frame = new Rect();
            // Start frame is where the dragged view currently sits in drag-layer coordinates.
            dragLayer.getViewRect(itemView, frame);
            Rect to = integralFrame;
            // With no target rect from the caller, the icon's own rect in the drag layer is
            // measured. A rect passed in by the caller is offset in place below.
            if (to == null) {
                to = new Rect();
                Workspace workspace = launcher.getWorkspace();
                // Container -101 means the parent layout is a PagedViewCellLayout; otherwise it is
                // a CellLayout. The final transition transform is applied only for this
                // measurement and reset afterwards.
                if (getParent() != null) {
                    if(folderInfo.container == -101L){
                        workspace.setFinalTransitionTransform((PagedViewCellLayout) getParent().getParent());
                    }else{
                        workspace.setFinalTransitionTransform((CellLayout) getParent().getParent());
                    }
                }
                if (LauncherApplication.sIsShow){
                    // Scale is forced to 1 during measurement so an in-progress scale on this icon
                    // does not distort the target rect, and then it is restored.
                    float scaleX = getScaleX();
                    float scaleY = getScaleY();
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    positionMapScale = dragLayer.getDescendantRect(this, to);
                    setScaleX(scaleX);
                    setScaleY(scaleY);
                }else {
                    positionMapScale = dragLayer.getDescendantRect(this, to);
                }
                
                if (getParent() != null) {
                    if(folderInfo.container == -101L){
                        workspace.resetTransitionTransform((PagedViewCellLayout) getParent().getParent());
                    }else{
                        workspace.resetTransitionTransform((CellLayout) getParent().getParent());
                    }
                }
            }
            
            int finalScale[] = new int[2];
            // The preview slot of the item's final position. Index 4 and above share the
            // bottom-right slot of index 3.
            previewParams = computePreviewParams(Math.min(4, index), previewParams);
            previewParams.mX += previewOffsetX;
            previewParams.mY += previewOffsetY;
            // Centre of the scaled drawable in view coordinates: slot origin plus half of
            // previewSize times the slot scale.
            float finalScaleX = previewParams.mX + previewParams.mScale * previewSize / 2f;
            float finalScaleY = previewParams.mY + previewParams.mScale * previewSize / 2f;
            finalScale[0] = Math.round(finalScaleX);
            finalScale[1] = Math.round(finalScaleY);
            float finalScaleFactor = previewParams.mScale;
            // Converts the centre from this view's coordinates to drag-layer coordinates using the
            // scale returned by getDescendantRect.
            finalScale[0] = Math.round(finalScale[0] * positionMapScale);
            finalScale[1] = Math.round(finalScale[1] * positionMapScale);
            // Shifts the target so the dragged view's centre lands on the slot centre.
            to.offset(finalScale[0] - itemView.getMeasuredWidth() / 2, finalScale[1] - itemView.getMeasuredHeight() / 2);
            // Only items that end in one of the four visible slots stay opaque; later items fade
            // out as they fly in.
            float alpha = index < 4 ? 1.0f : 0.0f;
            int mAnimationDuration = 400;
            // Without sIsShow the move takes 1ms, so the item appears in place almost at once.
            if(!LauncherApplication.sIsShow){
                mAnimationDuration = 1;
            }
            dragLayer.animateView(itemView, frame, to, alpha, finalScaleFactor * positionMapScale, mAnimationDuration, new DecelerateInterpolator(2f), new AccelerateInterpolator(2f), endRunnable, false);
            // Binding is posted 20ms before the animation ends so the item is in the folder when
            // the flying view finishes; with a 1ms duration the delay is negative.
            postDelayed(new FolderIconBindRunnable(this, item), mAnimationDuration - 20);
        }
        // For container -101, the item's key is marked in the model's cached map and the apps view
        // is refreshed.
        if (folderInfo.container == -101L) {
            LauncherApplication application = (LauncherApplication) launcher.getApplicationContext();
            application.getModel().cachedItemMap.put(ItemKeys.getKey(item), true);
            launcher.updateAppsCustomizePagedView();
        }
    }

    private boolean canDropItem(ItemInfo item) {
        int itemType = item.itemType;
        // A dropped folder is rejected when the two folders' contents together exceed capacity,
        // for example 5 + 8 > 12.
        boolean isFull = ((item instanceof FolderInfo && ((FolderInfo) item).mContents.size() + folderInfo.mContents.size() > folder.capacity));
        // Only item types 0, 1, 2, 7 and 8 are accepted, and only when this folder is not full,
        // not expanded and not the dragged item itself.
        if ((itemType == 0 ||
        		itemType == 1 ||
        		itemType == 7 ||
        		itemType == 8 ||
        		itemType == 2) && (!folder.isFull()) && item!=folderInfo && (!folderInfo.mExpanded) && (!isFull)) {
            return true;
        }
        return false;
    }

    static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group, FolderInfo folderInfo) {
    	// The layout resource's root must be a FolderIcon, since the inflated RelativeLayout is
    	// cast to it.
    	RelativeLayout shortcut = (RelativeLayout) LayoutInflater.from(launcher).inflate(resId, group, false);
        FolderIcon icon = (FolderIcon) shortcut;
        
        icon.label = (BubbleTextView) icon.findViewById(R.id.folder_title);
        if(LauncherUtils.isSamsungG90){
            icon.label.setTypeface(Typeface.DEFAULT);
        }
        icon.label.setText(folderInfo.mTitle);
        icon.backgroundView = (ImageView) icon.findViewById(R.id.preview_background);
        // The background image comes from the current theme's folder icon.
        icon.backgroundView.setImageBitmap(ThemeIcons.getFolderIcon(launcher));
        icon.frontView=(ImageView) icon.findViewById(R.id.preview_front);
        icon.paddingLeft=icon.getPaddingLeft();
        Logger.debug("xx", "folderDrawablePadWidth"+icon.paddingLeft);
        
        icon.paddingTop=icon.getPaddingTop();

        shortcut.setTag(folderInfo);
        shortcut.setOnClickListener(launcher);
        icon.folderInfo = folderInfo;
        icon.launcher = launcher;
        // Format problems in the localized string are swallowed, leaving the icon without a
        // content description.
        try {
            shortcut.setContentDescription(String.format(launcher.getString(R.string.folder_name_format), folderInfo.mTitle));
        } catch (UnknownFormatConversionException e) {
        } catch (Exception e) {
        }

        // Each icon gets its own Folder, which shares the launcher's drag controller and is bound
        // to the same FolderInfo.
        Folder folder = Folder.createFolder(launcher);
        folder.setDragController(launcher.getDragController());
        folder.setFolderIcon(icon);
        folder.bindFolderInfo(folderInfo);
        icon.folder = folder;

        icon.dropController = new FolderRingAnimator(launcher, icon);
        // Registering as listener makes onItemAdded, onItemRemoved, onChanged and onTitleChanged
        // redraw this icon as the folder's data changes.
        folderInfo.addListener(icon);
        return icon;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children, including the background, are drawn first, so the preview items appear on top
        // of them.
        super.dispatchDraw(canvas);
        if (folder==null) {
            return;
        }
        // Nothing is drawn for an empty folder unless a single-item animation is running.
        if ((folder.getItemCount()!=0) || showSingleItem) {
            ArrayList list = folder.getChildViews(false);
            
            // Preview geometry is sized from the animated drawable, or else from the first child's
            // top compound drawable. If that lookup throws, for example on an empty list, the
            // previews are skipped for this frame.
            if (showSingleItem) {
                updatePreviewSize(singleItemParams.mDrawable);
            }else {
                try {
                    updatePreviewSize(((TextView) list.get(0)).getCompoundDrawables()[1]);
                } catch (Exception  e) {
                    return;
                }
            }

            // At most the first four child views are previewed.
            int size = Math.min(list.size(), 4);
            if (showSingleItem) {
                drawPreviewItem(canvas, singleItemParams);
            }else {
                // Drawn from the last index down to 0, so item 0 in the top-left slot is painted
                // last and sits on top of any overlap.
                size--;
                while (size>=0) {
                    Drawable dt = ((TextView) list.get(size)).getCompoundDrawables()[1];
                    previewParams = computePreviewParams(size, previewParams);
                    previewParams.mDrawable = dt;
                    drawPreviewItem(canvas, previewParams);
        
                    size--;
                }
            }
            if (frontView!=null) {
                frontView.bringToFront();
            }
        }
    }

    public final void setLabelText(CharSequence label) {
        this.label.setText(label);
    }

    public final void setLabelVisible(boolean visible) {
        if (visible) {
            label.setVisibility(VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so a hidden label takes no layout space.
            label.setVisibility(GONE);
        }
    }

    public final boolean isLabelVisible() {
        return label.getVisibility()==VISIBLE;
    }

    @Override
    public final void onTitleChanged(CharSequence title) {
        label.setText(title.toString());
        setContentDescription(String.format(mContext.getString(R.string.folder_name_format),
                title));
    }

    public final boolean acceptDrop(Object dragInfo) {
        final ItemInfo item = (ItemInfo) dragInfo;
        // Nothing is accepted while the all-apps view is showing.
        return launcher.isAllAppsVisible()?false:canDropItem(item);
    }

    public final void setPreviewHidden(boolean hidden) {
        // INVISIBLE keeps the background's layout space while hidden.
        backgroundView.setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    public final void animateMergeItem(ShortcutInfo info, View view, ShortcutInfo newInfo, View newView, Rect rect, float scale, Runnable endrunnable) {
        // The existing item's drawable and view width size the preview before either animation
        // starts.
        Drawable dt = ((TextView) view).getCompoundDrawables()[1];
        computePreviewSize(dt.getIntrinsicWidth(), view.getMeasuredWidth());
        // The new item flies to index 1, while the existing item's icon animates from the cell
        // centre to slot 0; the existing item is saved directly without a flying view.
        animateItemToFolder(newInfo, newView, rect, scale, 1, endrunnable);
        animateSingleDrawable(dt, 350, false, null);
        saveItem(info);
    }

    /** A drag out of the folder that found no target: the drag view flies back onto the icon. */
    public final void animateItemBack(DragInfo dragInfo) {
        if (dragInfo.dragView != null) {
            launcher.getDragLayer().animateViewIntoPosition(dragInfo.dragView, this);
        }
    }

    public final void animateFromView(View viewDraw, Runnable endRunnable) {
        Drawable dt = ((TextView) viewDraw).getCompoundDrawables()[1];
        computePreviewSize(dt.getIntrinsicWidth(), viewDraw.getMeasuredWidth());
        animateSingleDrawable(dt, 350, true, endRunnable);
    }

    public final void saveItem(ShortcutInfo info) {
        // The item is added to the folder's data first, which notifies listeners, and then
        // persisted under the folder's id on screen 0.
        folderInfo.addItem(info);
        LauncherModel.addOrMoveItem(launcher, info, folderInfo.itemId, 0, info.cellX,
        		info.cellY);
    }

    public final void onDragExit(Object dragInfo) {
        // Mirrors placeInCell: the ring is closed only for items that could have opened it.
        if (canDropItem((ItemInfo) dragInfo)) {
            dropController.animateClose();
        }
    }

    public final void placeInCell(Object itemInfo) {
        if (canDropItem((ItemInfo) itemInfo)) {
            // Assumes the grandparent is a CellLayout and places the ring at this icon's cell
            // before opening it.
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) getLayoutParams();
            CellLayout parent = (CellLayout) getParent().getParent();
            dropController.setOffset(lp.cellX, lp.cellY);
            dropController.setLayout(parent);
            dropController.animateOpen();
            parent.addFolderRing(dropController);
        }
    }

    public final void onDrop(DragInfo dragInfo) {
        ShortcutInfo item;
        // An app from the all-apps list becomes a new shortcut and goes to the next free index.
        if (dragInfo.dragInfo instanceof AppInfo) {
            item = ((AppInfo) dragInfo.dragInfo).makeShortcut();
            folder.markDragReturned();
            animateItemToFolder(item, dragInfo.dragView, null, 1.0f,
            		folderInfo.mContents.size(), dragInfo.onCompleteRunnable);
            return;
        }
        if (dragInfo.dragInfo instanceof FolderInfo) {
            FolderInfo newFolderInfo = (FolderInfo) dragInfo.dragInfo;
            folder.markDragReturned();

            if (!newFolderInfo.hasValidId()) {
                // The dropped folder has no valid id yet: move copies of its items
                FolderInfo tempFolderInfo = new FolderInfo();
                tempFolderInfo.mTitle = newFolderInfo.mTitle;
                tempFolderInfo.container = folderInfo.container;

                // Each copy gets the title, a new Intent built from the original, its own icon
                // resource, the icon, the custom icon flag and the item type; the dropped folder
                // itself is not removed in this branch.
                for(int j = 0;j < newFolderInfo.mContents.size();j++)
                {
                    ShortcutInfo sc = (ShortcutInfo)newFolderInfo.mContents.get(j);
                    ShortcutInfo nInfo=new ShortcutInfo();
                    nInfo.title=sc.title.toString();
                    nInfo.intent=new Intent(sc.intent);
                    if(sc.iconResource!=null)
                    {
                        nInfo.iconResource= new Intent.ShortcutIconResource();
                        nInfo.iconResource.packageName= sc.iconResource.packageName;
                        nInfo.iconResource.resourceName=sc.iconResource.resourceName;


                    }
                    nInfo.icon=sc.icon;
                    nInfo.customIcon=sc.customIcon;
                    nInfo.itemType=sc.itemType;

                    tempFolderInfo.addItem(nInfo);   
                }
                ArrayList items = tempFolderInfo.mContents;
                for(Object obj : items){
                    ShortcutInfo folderItem = (ShortcutInfo) obj;
                    animateItemToFolder(folderItem, dragInfo.dragView, null, 1.0f,
                    		this.folderInfo.mContents.size(), dragInfo.onCompleteRunnable);
                }
            } else {
                ArrayList items = newFolderInfo.mContents;
                for(Object obj : items){
                    ShortcutInfo folderItem = (ShortcutInfo) obj;
                    animateItemToFolder(folderItem, dragInfo.dragView, null, 1.0f,
                    		this.folderInfo.mContents.size(), dragInfo.onCompleteRunnable);
                }
                // With a valid id, the dropped folder's own items are moved, and the emptied
                // folder is removed from the launcher and from the database.
                launcher.removeFolder(newFolderInfo);
                LauncherModel.removeItemFromDatabase(launcher, newFolderInfo);
            }
            return;
        }
        // Any other drop is expected to be a ShortcutInfo and is cast directly.
        item = (ShortcutInfo) dragInfo.dragInfo;
        folder.markDragReturned();
        animateItemToFolder(item, dragInfo.dragView, null, 1.0f,
        		this.folderInfo.mContents.size(), dragInfo.onCompleteRunnable);
    }

    @Override
    public final void onItemAdded(ShortcutInfo item) {
        // Preview content depends on the folder's children, so each data change redraws and
        // re-lays out the icon.
        invalidate();
        requestLayout();
    }

    @Override
    public final void onItemRemoved(ShortcutInfo item) {
        invalidate();
        requestLayout();
    }

    @Override
    public final void onChanged() {
        invalidate();
        requestLayout();
    }
    
    @Override
    protected Parcelable onSaveInstanceState() {
    	// Clears the static drag flag whenever the view's state is saved.
    	sDragAllowed=true;
        return super.onSaveInstanceState();
    }

}
