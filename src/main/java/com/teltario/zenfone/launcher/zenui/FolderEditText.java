/*
 * An EditText for a folder's name that tells its folder to end name editing when BACK arrives,
 * before the input method sees it.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * Custom {@link EditText} for a folder.
 *
 */
public class FolderEditText extends EditText {

    @SuppressWarnings("unused")
    public FolderEditText(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public FolderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unused")
    public FolderEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be set through setFolder before a BACK key reaches onKeyPreIme, which calls into it.
     */
    private Folder folder;
    public final void setFolder(Folder folder) {
        this.folder = folder;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // BACK ends editing of the folder name
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            folder.dismissEditingName(false);
        }
        // The key is still passed on to the default handling, so the input method and view react
        // to BACK as usual.
        return super.onKeyPreIme(keyCode, event);
    }
}
