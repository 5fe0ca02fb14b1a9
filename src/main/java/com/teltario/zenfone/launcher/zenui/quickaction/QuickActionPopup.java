/*
 * Popup window that shows action items in a container and points an arrow at an anchor rectangle.
 * The constructor inflates the layout and caches the arrow and item views. addAction then adds
 * items, each given a QuickActionTouchListener that swaps the item and arrow backgrounds while the
 * item is pressed. show must come after the items are added, because it measures the filled
 * content to choose the x position, whether the popup sits above or below the anchor, and which
 * arrow to show. dismiss runs the stored dismiss listener before the window closes.
 */
package com.teltario.zenfone.launcher.zenui.quickaction;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;

public final class QuickActionPopup extends PopupWindow
  implements KeyEvent.Callback
{
  private View anchorView;
  private Rect anchorRect;
  ImageView upArrow;
  ImageView downArrow;
  /**
   * Pixel size from quickaction_shadow_horiz; show uses its negative as the x position when the
   * anchor is near the left edge.
   */
  private int arrowWidth;
  /**
   * Horizontal shift that showArrow adds to the arrow's centred left margin; show sets it only
   * when the popup is pushed against a screen edge.
   */
  private int arrowOffset = 0;
  /**
   * Vertical correction added to the y position only when the popup is placed above the anchor.
   */
  private int anchorOffset = 0;
  private FrameLayout arrowContainer;
  private ViewGroup itemContainer;
  private final Context context;
  private final WindowManager windowManager;
  private final LayoutInflater layoutInflater;
  View contentView;
  private PopupWindow.OnDismissListener dismissListener;
  private boolean dismissing;
  private int displayWidth;
  private int contentWidth;
  private int screenWidth;
  private int contentHeight;

  /**
   * paramArrayOfInt must hold at least two values, and its second value is read as a y coordinate;
   * paramBoolean is not read here.
   */
  public QuickActionPopup(Context context, View paramView, Rect paramRect, int[] paramArrayOfInt, boolean paramBoolean)
  {
    super(context);
    this.anchorView = paramView;
    this.anchorRect = paramRect;
    this.dismissing = false;
    this.context = context;
    this.windowManager = ((WindowManager)this.context.getSystemService("window"));
    // The context must be an Activity for this cast.
    this.layoutInflater = ((Activity)this.context).getLayoutInflater();
    this.contentView = this.layoutInflater.inflate(R.layout.quick_action_popup, null);
    super.setContentView(this.contentView);
    this.displayWidth = this.windowManager.getDefaultDisplay().getWidth();
    // Example: an anchor rect with top 400 and a passed y of 460 gives an anchorOffset of 60; when
    // the two are equal the offset stays 0.
    if (this.anchorRect.top != paramArrayOfInt[1])
      this.anchorOffset = (paramArrayOfInt[1] - this.anchorRect.top);
    // -2 is WRAP_CONTENT for both dimensions, matching the setWidth and setHeight calls below.
    setWindowLayoutMode(-2, -2);
    this.arrowWidth = this.context.getResources().getDimensionPixelSize(R.dimen.quickaction_shadow_horiz);
    setWidth(-2);
    setHeight(-2);
    setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.quick_action_popup_bg));
    this.arrowContainer = ((FrameLayout)this.contentView.findViewById(R.id.quick_action_parent));
    this.upArrow = ((ImageView)this.contentView.findViewById(R.id.arrow_up));
    this.downArrow = ((ImageView)this.contentView.findViewById(R.id.arrow_down));
    this.itemContainer = ((ViewGroup)this.contentView.findViewById(R.id.quickaction));
    setTouchable(true);
    setOutsideTouchable(true);
  }

  // Shows the arrow with the given id, centred over the anchor, and hides the other one.
  private void showArrow(int paramInt)
  {
    View localView1;
    if (paramInt == R.id.arrow_up)
      localView1 = this.upArrow;
    else
      localView1 = this.downArrow;
    View localView2 = paramInt == R.id.arrow_up ? this.downArrow : this.upArrow;
    // Both arrows are centred using the up-arrow drawable's width, so the two drawables are
    // assumed to be the same width.
    int i = this.context.getResources().getDrawable(R.drawable.quick_action_arrow_up).getIntrinsicWidth();
    // Visibility 0 is VISIBLE; the other arrow is set to 4, INVISIBLE, so it still takes up layout
    // space.
    localView1.setVisibility(0);
    ((ViewGroup.MarginLayoutParams)localView1.getLayoutParams()).leftMargin = (this.contentWidth / 2 - i / 2 + this.arrowOffset);
    localView2.setVisibility(4);
  }

  /**
   * paramInt is a string resource id for the label. paramDrawable1 is the icon, paramDrawable2 the
   * normal background and paramDrawable3 the pressed background. The two booleans choose whether
   * pressing also swaps the up or the down arrow's background.
   */
  public final void addAction(boolean paramBoolean1, boolean paramBoolean2, Drawable paramDrawable1, Drawable paramDrawable2, Drawable paramDrawable3, int paramInt, View.OnClickListener paramOnClickListener)
  {
    String str = this.context.getResources().getString(paramInt);
    QuickActionItem localQuickActionItem = (QuickActionItem)this.layoutInflater.inflate(R.layout.quick_action_item, this.itemContainer, false);
    LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localQuickActionItem.getLayoutParams();
    // Each item is a third of the screen width, so three items span the full screen width.
    localLayoutParams.width = (DensityUtils.getScreenWidth(this.context) / 3);
    localQuickActionItem.setLayoutParams(localLayoutParams);
    localQuickActionItem.setChecked(false);
    localQuickActionItem.setIcon(paramDrawable1);
    localQuickActionItem.setItemBackground(paramDrawable2);
    localQuickActionItem.setLabel(str);
    Drawable localDrawable1 = this.context.getResources().getDrawable(R.drawable.quick_action_arrow_up);
    Drawable localDrawable3 = this.context.getResources().getDrawable(R.drawable.quick_action_arrow_up_pressed);
    Drawable localDrawable2 = this.context.getResources().getDrawable(R.drawable.quick_action_arrow_down);
    Drawable localDrawable4 = this.context.getResources().getDrawable(R.drawable.quick_action_arrow_down_pressed);
    // The touch listener returns false, so the click listener set next still receives the click.
    localQuickActionItem.setOnTouchListener(new QuickActionTouchListener(this, localQuickActionItem, paramDrawable3, paramBoolean1, localDrawable3, paramBoolean2, localDrawable4, paramDrawable2, localDrawable1, localDrawable2));
    localQuickActionItem.setOnClickListener(paramOnClickListener);
    this.itemContainer.addView(localQuickActionItem);
  }

  /**
   * The stored listener is called before the window is removed. setOnDismissListener below keeps
   * it in this class and does not hand it to PopupWindow.
   */
  public final void dismiss()
  {
    if (this.dismissListener != null)
      this.dismissListener.onDismiss();
    setFocusable(false);
    super.dismiss();
  }

  public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    return false;
  }

  public final boolean onKeyLongPress(int paramInt, KeyEvent paramKeyEvent)
  {
    return false;
  }

  public final boolean onKeyMultiple(int paramInt1, int paramInt2, KeyEvent paramKeyEvent)
  {
    return false;
  }

  public final boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Key code 4 is KEYCODE_BACK; any other key is reported as unhandled.
    if (paramInt == 4)
    {
      dismiss();
      bool = true;
    }
    return bool;
  }

  public final void setOnDismissListener(PopupWindow.OnDismissListener paramOnDismissListener)
  {
    this.dismissListener = paramOnDismissListener;
  }

  /**
   * Example with screen width 1080, content width 600 and k 300. An anchor centre of 200 gives x
   * equal to -arrowWidth and an arrowOffset of -100. A centre of 900 gives x 480 and an
   * arrowOffset of 120. A centre of 500 gives x 200.
   */
  public final void show()
  {
    int i = this.anchorRect.centerX();
    // The window is first shown at the top-left corner so its content exists and can be measured;
    // update at the end moves it into place.
    super.showAtLocation(this.anchorView, 0, 0, 0);
    ViewGroup.MarginLayoutParams localMarginLayoutParams1 = (ViewGroup.MarginLayoutParams)this.itemContainer.getLayoutParams();
    int j = (int)this.context.getResources().getDimension(R.dimen.qa_margin_top_and_bottom);
    // Nothing is measured or positioned if showing failed.
    if (isShowing())
    {
      getContentView().measure(-2, -2);
      this.contentHeight = getContentView().getMeasuredHeight();
      this.contentWidth = getContentView().getMeasuredWidth();
      int k = this.contentWidth >> 1;
      this.screenWidth = DensityUtils.getScreenWidth(this.context);
      this.context.getResources().getDisplayMetrics();
      // Horizontal position: keep the popup on screen and shift the arrow to stay over the anchor.
      int n;
      if (i <= this.screenWidth / 2)
      {
        if (i <= k)
        {
          n = -this.arrowWidth;
          this.arrowOffset = (i - k);
        }
        else
        {
          n = i - k;
        }
      }
      else if (this.screenWidth - i <= k)
      {
        n = this.screenWidth - this.contentWidth;
        this.arrowOffset = (-(this.screenWidth - i - k));
      }
      else
      {
        n = i - k;
      }
      int l = LauncherUtils.getStatusBarHeight(this.context);
      int i1;
      int i2;
      // Above the anchor when there is room below the status bar, otherwise below it.
      if (this.anchorRect.top - l > this.contentHeight)
      {
        localMarginLayoutParams1.bottomMargin = j;
        this.itemContainer.setLayoutParams(localMarginLayoutParams1);
        showArrow(R.id.arrow_down);
        // Example: anchor top 800, content height 250 and anchorOffset 60 place the popup at y
        // 610, with the down arrow pointing at the anchor.
        int m = this.anchorRect.top - this.contentHeight;
        i1 = this.anchorOffset + m;
        i2 = R.style.quick_action_anim_above;
      }
      else
      {
        localMarginLayoutParams1.topMargin = j;
        this.itemContainer.setLayoutParams(localMarginLayoutParams1);
        showArrow(R.id.arrow_up);
        // Below the anchor the popup starts at the anchor's bottom edge, and anchorOffset is not
        // applied.
        i1 = this.anchorRect.bottom;
        i2 = R.style.quick_action_anim_below;
      }
      setAnimationStyle(i2);
      // Width and height of -1 leave the current size unchanged, so only the position and
      // animation change.
      update(n, i1, -1, -1);
    }
  }
}
