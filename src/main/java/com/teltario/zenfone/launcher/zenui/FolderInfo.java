package com.teltario.zenfone.launcher.zenui;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * Every change is pushed to the registered listeners in registration order.
 */
public final class FolderInfo extends ItemInfo {
    public CharSequence mTitle;
    ArrayList mContents = new ArrayList();
    ArrayList mListeners = new ArrayList();
    boolean mExpanded;
    // Set while the folder's icon view has been taken off its page, so a drop that deletes the
    // folder knows it must put an icon back first.
    boolean iconRemoved;

    public FolderInfo() {
        // FolderInfo items carry item type 2.
        itemType = 2;
    }

    final void notifyContentsChanged() {
        for (Object mListener : mListeners) {
            ((FolderListener) mListener).onChanged();
        }
    }

    @Override
    final void addToValues(final ContentValues values) {
        super.addToValues(values);
        // mTitle must be non-null before values are written.
        values.put("title", mTitle.toString());
    }

    // Callers use this name for notifyContentsChanged.
    final void notifyItemsChanged() {
        notifyContentsChanged();
    }

    // Callers use add/remove for addItem/removeItem.
    public final void add(final ShortcutInfo item) {
        addItem(item);
    }

    public final void remove(final ShortcutInfo item) {
        removeItem(item);
    }

    // A folder in the drawer has container -101; every other container is the desktop, the
    // hotseat or another folder.
    public final boolean isOnDesktop() {
        return container != -101L;
    }

    public final boolean isOnWorkspace() {
        return isOnDesktop();
    }

    final boolean isIconRemoved() {
        return iconRemoved;
    }

    final void addListener(final FolderListener folderListener) {
        this.mListeners.add(folderListener);
    }

    /**
     * Listeners get onItemAdded first and then onChanged.
     */
    public final void addItem(final ShortcutInfo item) {
        this.mContents.add(item);
        for (Object mListener : mListeners) {
            ((FolderListener) mListener).onItemAdded(item);
        }
        this.notifyContentsChanged();
    }

    public final void setTitle(final CharSequence title) {
        this.mTitle = title;
        for (Object mListener : mListeners) {
            ((FolderListener) mListener).onTitleChanged(title);
        }
    }

    @Override
    final void clearState() {
        super.clearState();
        // After this call, listeners no longer receive updates.
        this.mListeners.clear();
    }

    public final void removeItem(final ShortcutInfo info) {
        this.mContents.remove(info);
        for (Object mListener : mListeners) {
            ((FolderListener) mListener).onItemRemoved(info);
        }
        this.notifyContentsChanged();
    }

    public final boolean hasValidId() {
        // A folder of the drawer (container -101) counts as invalid.
        return container != -101;
    }
}
