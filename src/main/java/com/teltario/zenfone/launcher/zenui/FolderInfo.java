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
        // An id of -101 counts as invalid.
        return id != -101;
    }
}
