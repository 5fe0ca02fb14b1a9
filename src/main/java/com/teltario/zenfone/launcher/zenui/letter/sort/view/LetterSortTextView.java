/*
 * Text view that also carries an item key: setComponentKey stores the string and getItemKey
 * returns it unchanged.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that carries a caller-set string key, which is null until setComponentKey is called.
 */
public class LetterSortTextView extends TextView {

  private String key = null;

  public LetterSortTextView(Context context) {
    super(context);
  }

  public LetterSortTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LetterSortTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public final String getItemKey() {
    return key;
  }

  public final void setComponentKey(String key) {
    this.key = key;
  }

}
