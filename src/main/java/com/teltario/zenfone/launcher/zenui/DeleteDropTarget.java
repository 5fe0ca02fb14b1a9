/*
 * Acts as the delete/uninstall target on the drop-target bar. onDragStart resets the icon,
 * background and label, using canDelete to pick the delete or uninstall text. onDragEnter switches
 * to the active icon, hover background and highlight colour, and onDragExit reverts them unless
 * the drag completed. onDrop animates the dragged view onto this button's icon and passes a
 * DropCompleteRunnable as the animation's completion callback. completeDrop acts on the item by
 * mode and by source and item type, either removing shortcuts, folders and widgets or starting an
 * uninstall. The mode, folderIcon and compoundDrawable fields carry state between these callbacks.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.teltario.zenfone.launcher.zenui.ConfirmDialog;
import com.teltario.zenfone.launcher.zenui.main.util.DensityUtils;
import com.teltario.zenfone.launcher.zenui.main.util.Logger;

/**
 * A ButtonDropTarget subclass that deletes items from the launcher or uninstalls apps.
 */
public class DeleteDropTarget extends ButtonDropTarget {
    private Drawable hoverBackground;
    private Drawable normalBackground;
    private ColorStateList textColors;

    /**
     * Length in milliseconds of the drop animation in onDrop.
     */
    private static int animationDuration = 250;
    /**
     * Replaced in onFinishInflate by delete_target_hover_tint; used for the hover paint filter and
     * for the label while hovered.
     */
    private int highlightColor = 0xffff0000;

    private Drawable normalDrawable;
    private Drawable activeDrawable;
    private Drawable inactiveDrawable;
    /**
     * The left compound drawable after the latest state change. onDrop reads its intrinsic size to
     * aim the animation, so onDragStart or onDragEnter must have set it before a drop.
     */
    private Drawable compoundDrawable;
    private final Handler handler = new Handler();
    /**
     * Icon that completeDrop re-added for a folder whose icon was removed; deleteFolder detaches
     * it from its page.
     */
    FolderIcon folderIcon;

    public DeleteDropTarget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteDropTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    int mode = 0; // 0: delete; 1:uninstall

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        textColors = getTextColors();
        Logger.debug("jalmelio", "delete completeDrop onFinishInflate ====== 111111 "  );
        // Get the hover color
        Resources r = getResources();
        highlightColor = r.getColor(R.color.delete_target_hover_tint);
        // SRC_ATOP tints the pixels drawn with hoverPaint in the highlight colour while keeping
        // their alpha.
        hoverPaint.setColorFilter(new PorterDuffColorFilter(highlightColor, PorterDuff.Mode.SRC_ATOP));

        normalDrawable = r.getDrawable(R.drawable.ic_launcher_delete);
        activeDrawable = r.getDrawable(R.drawable.delete_button_icon_active);
        inactiveDrawable = r.getDrawable(R.drawable.delete_button_icon_inactive);
        hoverBackground = r.getDrawable(R.drawable.delete_button_bg);
        normalBackground = r.getDrawable(R.drawable.delete_button_bg_normal);
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&(!LauncherApplication.isScreenLarge())) {
            // when phone in landscape, hide the label
            setText("");
        }
    }

    /**
     * In mode 0 the cases are tested in order and the first match wins: workspace or folder
     * shortcut, then workspace folder, then app widget, then launcher widget. Mode 1 starts an
     * uninstall. The ItemInfo cast at the top throws for drag info of any other type.
     */
    void completeDrop(DragInfo d) {
        ItemInfo item = (ItemInfo) d.dragInfo;
        Logger.debug("jalmelio", "delete completeDrop mMode = " + mode);
        switch (mode) {
            case 0: {
                Logger.debug("jalmelio", "delete completeDrop item type = " + item.itemType);
                if (isWorkspaceItem(d.dragSource, item)) {
                    Logger.debug("jalmelio", "delete completeDrop isWorkspaceOrFolderApplication ====== ");
                    LauncherModel.removeItemFromDatabase(launcher, item);
                    // Only logs, and only when the shortcut's title equals the recently-used
                    // preference title; the removal above has already run.
                    if (((String) ((ShortcutInfo) item).title).equals(getResources().getString(R.string.pref_title_recently_used))) {
                        Logger.info("lucky", "\u5220\u9664 \uff01\uff01\uff01\uff01\uff01\uff01333333");
                    }
                    break;
                }
                AppsListener source = d.dragSource;
                Object dragObject = d.dragInfo;
                // Shortcuts were handled above, so only non-shortcut items from the Workspace
                // reach this check.
                if (source instanceof Workspace && dragObject instanceof FolderInfo) {
                    Logger.debug("jalmelio", "delete completeDrop isWorkspaceFolder ====== 000000 ");
                    FolderInfo folderInfo = (FolderInfo) item;
                    if (folderInfo.isIconRemoved()) {
                        // put an icon back on the page so that deleteFolder can remove it
                        ((LauncherApplication) launcher.getApplication()).getIconCache();
                        folderIcon = FolderIcon.fromXml(com.google.android.gms.R.string.debug_menu_title, launcher,
                                (ViewGroup) launcher.getWorkspace()
                                        .getChildAt(launcher.getWorkspace().getCurrentPage()), folderInfo);
                        launcher.getWorkspace().addInScreen(folderIcon, folderInfo.container, folderInfo.screen,
                                folderInfo.cellX, folderInfo.cellY, 1, 1, false);
                    }
                    if (folderInfo.mContents.size() > 0) {
                        // a folder with contents needs confirmation first
                        ConfirmDialog dialog = new ConfirmDialog(launcher).build();
                        if (dialog != null) {
                            dialog.titleView.setText(getResources().getString(R.string.jalmelio_folder_delete_title));
                            dialog.messageView.setText(getResources().getString(R.string.jalmelio_folder_delete_message));
                            dialog.messageView.setGravity(Gravity.CENTER);
                            // The confirm listener gets the folder and the dialog so it can delete
                            // after confirmation; cancel only gets the dialog. If build returns
                            // null, no dialog shows and nothing is deleted on this path.
                            dialog.confirmButton.setOnClickListener(new DeleteConfirmClickListener(this, folderInfo, dialog));
                            dialog.cancelButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
                            dialog.show();
                        }
                        break;
                    }
                    // A folder with no contents is deleted at once, without a dialog.
                    deleteFolder(folderInfo);
                    break;
                }
                // The widget's view is removed and its database row deleted before its id is
                // released.
                if (isWorkspaceOrFolder(d.dragSource) && item instanceof AppWidgetItemInfo) {
                    launcher.removeAppWidget((AppWidgetItemInfo) item);
                    LauncherModel.removeItemFromDatabase(launcher, item);
                    AppWidgetItemInfo widgetInfo = (AppWidgetItemInfo) item;
                    LauncherAppWidgetHost appWidgetHost = launcher.getAppWidgetHost();
                    if (appWidgetHost != null) {
                        // release the widget id off the UI thread
                        new WidgetDeleteThread(this, "deleteAppWidgetId", appWidgetHost, widgetInfo).start();
                    }
                    break;
                }
                if (isWorkspaceOrFolder(d.dragSource) && item instanceof LauncherWidgetInfo) {
                    LauncherWidgetInfo customInfo = (LauncherWidgetInfo) item;
                    // Only widgetType 3 has an effect here, setting Launcher.isAddClearWidget.
                    // Every launcher widget is then removed from the database whatever its type.
                    if (customInfo.widgetType != 8 && customInfo.widgetType != 5 && customInfo.widgetType != 1) {
                        if (customInfo.widgetType == 3) {
                            Launcher.isAddClearWidget = true;
                        } else if (customInfo.widgetType == 21) {
                        }
                    }
                    LauncherModel.removeItemFromDatabase(launcher, item);
                }
                break;
            }
            // Uninstall mode: an AppInfo from an AppsCallbacks source opens the application
            // uninstall screen, and a workspace or folder shortcut opens the shortcut uninstall
            // screen. Any other item does nothing.
            case 1:
                if (isAppsDrop(d.dragSource, item)) {
                    launcher.startApplicationUninstallActivity((AppInfo) item);
                    break;
                }
                if (isWorkspaceItem(d.dragSource, item)) {
                    launcher.startShortcutUninstallActivity((ShortcutInfo) item);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes folderIcon from the current workspace page (container -100) or from the hotseat
     * (-200), then removes the folder from the launcher and posts the database update. With a null
     * folderIcon only the last two steps run, and the page used is always the current one.
     */
    void deleteFolder(FolderInfo mInfo) {
        FolderIcon icon = this.folderIcon;
        if (icon != null) {
            if(mInfo.container == -100L) { // desktop
                ((CellLayout) launcher.getWorkspace().getChildAt(launcher.getWorkspace().getCurrentPage())).removeView(
                        icon);
            } else if(mInfo.container == -200L) { // hotseat
                launcher.getHotseat().getCellLayout().removeView(icon);
            }
        }
        launcher.removeFolder(mInfo);
        LauncherModel.postFolderUpdate(launcher, mInfo);
    }
    private static boolean isWorkspaceOrFolder(AppsListener source) {
        return source instanceof Workspace || source instanceof Folder;
    }

    /**
     * Only chooses the label: a Folder source gives false (uninstall label) and an
     * AppsCustomizePagedView gives true. Any other source gives true only for an AppInfo from an
     * AppsCallbacks source.
     */
    private boolean canDelete(AppsListener source, Object info) {
        if(source instanceof Folder) return false;

        if(source instanceof AppsCustomizePagedView) {
            return true;
        }

        return isAppsDrop(source, info);
    }

    /**
     * True only when the source implements AppsCallbacks and the dragged object is an AppInfo.
     */
    static boolean isAppsDrop(AppsListener drageSource, Object dragTag) {
        if ((drageSource instanceof AppsCallbacks)&&
            (dragTag instanceof AppInfo)) {
            return true;
        }
        return false;
    }

    final boolean isWorkspaceItem(AppsListener drageSource, Object dragInfo) {
        return isWorkspaceOrFolder(drageSource) && (dragInfo instanceof ShortcutInfo);
    }

    @Override
    public boolean acceptDrop(final DragInfo d) {
        Logger.debug("jalmelio","delete completeDrop acceptDrop ====== 111111 "  );
        // Accepts any item while the all-apps view is hidden and none while it is shown.
        boolean isVisible = launcher.isAllAppsVisible();
        return !isVisible;
    }

    // Remove the extra bottom space, so that the user may move it closer to the top of the
    // screen and it will be activated
    @Override
    public void getHitRect(Rect rect) {
        super.getHitRect(rect);
        // The top edge is raised by dipToPx(20) and the bottom by dipToPx(5), so the hit box moves
        // upward and grows by the difference of the two.
        rect.bottom -= DensityUtils.dipToPx(launcher, 5);
        rect.top -= DensityUtils.dipToPx(launcher, 20);
    }

    @Override
    public void onDragEnd() {
        super.onDragEnd();
        Logger.debug("jalmelio","delete completeDrop onDragEnd ====== 111111 "  );
        // active is set again in onDragStart.
        active = false;
    }

    @Override
    public void onDragEnter(DragInfo d) {
        super.onDragEnter(d);
        // Any quick-action popup still showing is dismissed once a drag reaches this target.
        if(Launcher.qa != null && Launcher.qa.isShowing())
        {
            Launcher.qa.dismiss();
        }
        Logger.debug("jalmelio","delete completeDrop onDragEnter ====== 111111 "  );
        setCompoundDrawablesWithIntrinsicBounds(activeDrawable, null, null, null);
        ((View) getParent().getParent()).setBackgroundDrawable(hoverBackground);
        // Read after the drawable is set, so onDrop aims at the active icon's size.
        compoundDrawable = getCompoundDrawables()[0];
        setTextColor(highlightColor);
    }


    @Override
    public void onDragExit(DragInfo d) {
        super.onDragExit(d);
        Logger.debug("jalmelio","delete completeDrop onDragExit ====== 111111 "  );
        // A completed drop keeps the hover look. Only an abandoned hover resets mode and restores
        // the label, inactive icon, normal background and text colours.
        if (!d.dragComplete) {
            mode = 0;
            // An empty label, as on a phone in landscape, stays empty; otherwise canDelete picks
            // the label again for the current item.
            if(getText().length()>0) {
                if (canDelete(d.dragSource, d.dragInfo)) {
                    setText(R.string.delete_target_label);
                } else {
                    setText(R.string.uninstall_target_label);
                }
            }
            setCompoundDrawablesWithIntrinsicBounds(inactiveDrawable, null, null, null);
            ((View) getParent().getParent()).setBackgroundDrawable(normalBackground);
            compoundDrawable = getCompoundDrawables()[0];
            setTextColor(textColors);
        }
    }

    @Override
    public void onDragStart(AppsListener source, Object info, int dragAction) {
        // Each drag resets this target to delete mode with the inactive look and makes the parent
        // bar visible.
        setCompoundDrawablesWithIntrinsicBounds(inactiveDrawable, null, null, null);
        ((View) getParent().getParent()).setBackgroundDrawable(normalBackground);
        compoundDrawable = getCompoundDrawables()[0];
        active = true;
        mode = 0;
        setTextColor(textColors);
        ((ViewGroup)getParent()).setVisibility(View.VISIBLE);
        if(getText().length()>0) {
            if (canDelete(source, info)) {
                setText(R.string.delete_target_label);
            } else {
                setText(R.string.uninstall_target_label);
            }
        }
    }

    @Override
    public void onDrop(DragInfo d) {
        Logger.debug("jalmelio","delete completeDrop onDrop ====== 000000 "  );
        final DragLayer dragLayer = launcher.getDragLayer();
        Rect from = new Rect();
        Rect to = new Rect();
        dragLayer.getViewRectRelativeToSelf(d.dragView, from);
        dragLayer.getViewRectRelativeToSelf(this, to);

        // The target's left edge is the button's left plus left padding plus half its width, and
        // the rect is then shifted by half the size difference to centre the dragged view on the
        // icon. For example, to.left 100, padding 10, width 200 and icon width 40 give left 210
        // and right 250. A 120-px dragged view then shifts left by (120-40)/2 = 40, to 170.
        final int intrinsicWidth = compoundDrawable.getIntrinsicWidth();
        final int intrinsicHeight = compoundDrawable.getIntrinsicHeight();
        // must use the real left padding
        to.set(to.left + getPaddingLeft() + getWidth() / 2, to.top + getPaddingTop(),
                to.left + getPaddingLeft() + intrinsicWidth + getWidth() / 2, to.bottom);
        to.offset(-(d.dragView.getMeasuredWidth() - intrinsicWidth) / 2,
                -(d.dragView.getMeasuredHeight() - intrinsicHeight) / 2);
        Logger.debug("jalmelio","delete completeDrop animateToTrashAndCompleteDrop ====== 000000 "  );
        // The bar's drag-end handling is deferred before the animation starts.
        super.searchDropTargetBar.deferOnDragEnd();
        DropCompleteRunnable onComplete = new DropCompleteRunnable(this, d);
        Logger.debug("jalmelio","delete completeDrop animateToTrashAndCompleteDrop ====== 111111 "  );
        dragLayer.animateView(d.dragView, from, to, 0.1f, 0.1f,
                animationDuration, new DecelerateInterpolator(2), new DecelerateInterpolator(1.5f),
                onComplete, false);
    }

}
