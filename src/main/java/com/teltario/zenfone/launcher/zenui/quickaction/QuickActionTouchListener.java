/*
 * Touch handler for one popup item that shows pressed drawables while a finger is down and
 * restores the normal ones on release or cancel. The item background always swaps, and each
 * arrow's background swaps only if its flag was set in addAction. It returns false for every
 * event, so the item's click listener still runs.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

final class QuickActionTouchListener
  implements View.OnTouchListener
{
  final QuickActionPopup quickAction;
  private final QuickActionItem item;
  private final Drawable pressedBackground;
  private final boolean updateTopArrow;
  private final Drawable topArrowPressed;
  private final boolean updateBottomArrow;
  private final Drawable bottomArrowPressed;
  private final Drawable normalBackground;
  private final Drawable topArrowNormal;
  private final Drawable bottomArrowNormal;

  QuickActionTouchListener(QuickActionPopup paramQuickActionPopup, QuickActionItem paramQuickActionItem, Drawable paramDrawable1, boolean paramBoolean1, Drawable paramDrawable2, boolean paramBoolean2, Drawable paramDrawable3, Drawable paramDrawable4, Drawable paramDrawable5, Drawable paramDrawable6)
  {
    this.quickAction = paramQuickActionPopup;
    this.item = paramQuickActionItem;
    this.pressedBackground = paramDrawable1;
    this.updateTopArrow = paramBoolean1;
    this.topArrowPressed = paramDrawable2;
    this.updateBottomArrow = paramBoolean2;
    this.bottomArrowPressed = paramDrawable3;
    this.normalBackground = paramDrawable4;
    this.topArrowNormal = paramDrawable5;
    this.bottomArrowNormal = paramDrawable6;
  }

  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    // Action 0 is ACTION_DOWN.
    case 0:
      this.item.setItemBackground(this.pressedBackground);
      if (this.updateTopArrow)
        this.quickAction.upArrow.setBackgroundDrawable(this.topArrowPressed);
      if (this.updateBottomArrow)
        this.quickAction.downArrow.setBackgroundDrawable(this.bottomArrowPressed);
      break;
    // Action 1 is ACTION_UP; the normal drawables come back before the click is delivered.
    case 1:
      this.item.setItemBackground(this.normalBackground);
      if (this.updateTopArrow)
        this.quickAction.upArrow.setBackgroundDrawable(this.topArrowNormal);
      if (this.updateBottomArrow)
        this.quickAction.downArrow.setBackgroundDrawable(this.bottomArrowNormal);
      break;
    // Action 3 is ACTION_CANCEL, for example when a parent takes over the gesture, so the pressed
    // look does not stay.
    case 3:
      this.item.setItemBackground(this.normalBackground);
      if (this.updateTopArrow)
        this.quickAction.upArrow.setBackgroundDrawable(this.topArrowNormal);
      if (this.updateBottomArrow)
        this.quickAction.downArrow.setBackgroundDrawable(this.bottomArrowNormal);
      break;
    default:
      break;
    }
    return false;
  }
}
