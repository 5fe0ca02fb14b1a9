/*
 * Receives a folder's item additions, removals, title changes and general content changes.
 */
package com.teltario.zenfone.launcher.zenui;

interface FolderListener {
    void onItemAdded(ShortcutInfo shortcutInfo);
    void onTitleChanged(CharSequence title);
    void onItemRemoved(ShortcutInfo shortcutInfo);
    void onChanged();
}
