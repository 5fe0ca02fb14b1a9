/*
 * Draws a temporary hint over the chooser in a separate full-screen window that takes no touches,
 * pointing from an anchor view to a target view. One shared instance keeps the labels, measured
 * geometry and views between calls. setLabels stores the text first. showOverlay or
 * showCompactOverlay then replaces any hint already shown, places its pieces from the measured
 * views, fades them in, posts dismissTask and registers a CloseReceiver. dismiss removes the
 * window, cancels the posted task and unregisters the receiver, and dismissIfNotResolver calls it
 * once a non-chooser activity is on top.
 */
package com.teltario.zenfone.launcher.zenui.resolver;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.LauncherApplication;
import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.main.util.DensityUtils;

import java.util.List;

public final class WindowManagerUtil {

  /**
   * Set by ResolverAdapter.getView when the platform grid row is missing; it moves the mode 1 row
   * hint higher.
   */
  public static boolean useListLayout = false;
  private static WindowManagerUtil instance = null;

  /**
   * Class names that dismissIfNotResolver compares with the top activity.
   */
  public final String systemResolverClass = "com.android.internal.app.ResolverActivity";
  public final String resolverActivityClass = "com.teltario.zenfone.launcher.zenui.resolver.ResolverActivity";
  public final String resolverListActivityClass = "com.teltario.zenfone.launcher.zenui.resolver.ResolverListActivity";

  /**
   * fadeIn modes: 1 starts after 500 ms and 2 after 1000 ms, each fading over 1000 ms.
   */
  private final int modeOne = 1;
  private final int modeTwo = 2;

  Handler handler;

  private int anchorWidth;
  private int anchorHeight;
  private int targetWidth;
  private int targetHeight;

  /**
   * getLocationOnScreen writes x into index 0 and y into index 1.
   */
  private int[] anchorLocation = new int[2];
  private int[] targetLocation = new int[2];

  /**
   * Row index from setLabels; only mode 0 uses it, stepping down by whole row heights.
   */
  private int position;
  /**
   * Pixel spacing equal to 8 dp, recomputed on every showOverlay call.
   */
  private int margin;
  private int arrowHeight;
  private int leftArrowWidth;
  private int rightArrowWidth;

  private String label;
  private String extraLabel;

  /**
   * Posted 100 ms after a hint is shown, and removed again by dismiss.
   */
  private WindowUpdateRunnable dismissTask = new WindowUpdateRunnable(this);

  private CloseReceiver closeReceiver;
  public Context context;
  public WindowManager windowManager;
  public View overlayView;
  public LayoutInflater inflater;

  private ImageView leftIcon;
  private ImageView centerIcon;
  private ImageView leftArrow;
  private ImageView rightArrow;
  private TextView primaryText;
  private TextView secondaryText;

  /* 生成實體類別 */
  public static WindowManagerUtil getInstance(Context context) {
    // The first caller's context is kept; later calls return the same object and ignore their
    // argument.
    if (instance == null) {
      instance = new WindowManagerUtil(context);
    }

    return instance;
  }

  /* 建構子 */
  public WindowManagerUtil(Context context) {
    super();
    this.context = context;
    this.inflater = LayoutInflater.from(context);
  }

  /* 顯示動畫 */
  private void fadeIn(View view, int mode) {
    AlphaAnimation animation = new AlphaAnimation(0f, 1f);

    switch (mode) {
      case 1:
        animation.setStartOffset(500);
        animation.setDuration(1000);
        break;
      case 2:
        animation.setStartOffset(1000);
        animation.setDuration(1000);
        break;
    }

    animation.setAnimationListener(new ShowOnAnimationListener(this, view));
    view.startAnimation(animation);
  }

  /* 設定畫面位置 */
  private void placeView(View view, int leftMargin, int topMargin, int width, int height, int mode) {
    // The cast requires each placed view to sit in a RelativeLayout; a width or height of 0 keeps
    // the view's current size.
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();

    lp.leftMargin = leftMargin;
    lp.topMargin = topMargin;

    if (width != 0) {
      lp.width = width;
    }

    if (height != 0) {
      lp.height = height;
    }

    view.setLayoutParams(lp);

    this.fadeIn(view, mode);
  }

  /**
   * Must be called before showOverlay: mode 0 uses position, and the hint texts quote label and
   * extraLabel.
   */
  public final void setLabels(int position, String label, String extraLabel){
    this.position = position;
    this.label = label;
    this.extraLabel = extraLabel;
  }

  public final void showOverlay(View buttonView, View targetView, int mode){
    try {
      // Removes any hint still on screen before a new window is built.
      this.dismiss();

      this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

      // The window takes no touches and no focus, so input reaches the chooser beneath while the
      // full-screen hint is visible.
      lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
      lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      lp.format = PixelFormat.TRANSLUCENT;
      lp.type = WindowManager.LayoutParams.TYPE_TOAST;

      // Inflated with no parent, so the window params are set on the view and then passed to
      // addView.
      overlayView = inflater.inflate(R.layout.launcher_resolver_overlay, null);
      overlayView.setLayoutParams(lp);

      leftIcon = (ImageView) overlayView.findViewById(R.id.left_icon);
      centerIcon = (ImageView) overlayView.findViewById(R.id.center_icon);
      leftArrow = (ImageView) overlayView.findViewById(R.id.left_arrow);
      rightArrow = (ImageView) overlayView.findViewById(R.id.right_arrow);
      primaryText = (TextView) overlayView.findViewById(R.id.primary_text);
      secondaryText = (TextView) overlayView.findViewById(R.id.secondary_text);

      this.windowManager.addView(overlayView, overlayView.getLayoutParams());

      float scale = context.getResources().getDisplayMetrics().density;
      // For example, a density of 2.0 gives 16 px.
      margin = (int) (8 * scale); // equal 8dp
      Drawable listDrawable = context.getResources().getDrawable(R.drawable.launcher_resolver_list);
      Drawable leftDrawable = context.getResources().getDrawable(R.drawable.launcher_resolver_left);
      Drawable rightDrawable = context.getResources().getDrawable(R.drawable.launcher_resolver_right);
      arrowHeight = listDrawable.getIntrinsicHeight();
      leftArrowWidth = leftDrawable.getIntrinsicWidth();
      rightArrowWidth = rightDrawable.getIntrinsicWidth();

      // In AdapterLayoutListener's call, buttonView is the chooser row and targetView is the
      // Always button.
      buttonView.getLocationOnScreen(anchorLocation);
      targetView.getLocationOnScreen(targetLocation);

      if(buttonView != null) anchorWidth = buttonView.getWidth();
      if (buttonView != null) anchorHeight = buttonView.getHeight();
      targetWidth = targetView.getWidth();
      targetHeight = targetView.getHeight();

      if (LauncherApplication.isOppo) {
        // On Oppo devices the target's y is raised by half the target's height.
        targetLocation[1] -= targetHeight / 2;
      }

      int sdkVersion = Build.VERSION.SDK_INT;
      // On Huawei with API 15 to 18, the anchor's y moves down one margin in mode 0 or three in
      // mode 1; other devices on API 16 to 18 always move three. With a margin of 16 px that is 16
      // or 48 px.
      if ("huawei".equals(Build.MANUFACTURER.toLowerCase()) && sdkVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH && sdkVersion < Build.VERSION_CODES.KITKAT) {

        if (mode == 0) {
          anchorLocation[1] += margin;

        } else if (mode == 1) {
          anchorLocation[1] += margin * 3;
        }

      } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
          && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

        anchorLocation[1] += margin * 3;
      }

      // Mode 0 measures from anchorLocation by whole rows. For anchor y 400, row height 100,
      // position 3 and margin 16, the left icon's top is 400 + 300 - 100 - 16 = 584.
      switch (mode) {
        case 0:
          placeView(leftIcon, targetLocation[0] - margin, anchorLocation[1] + position * anchorHeight - anchorHeight - margin,
              anchorWidth - margin * 2, anchorHeight + arrowHeight + margin, 2);

          placeView(centerIcon, targetLocation[0] - margin, targetLocation[1] - targetHeight / 2 - arrowHeight - margin,
              anchorWidth - margin * 2, targetHeight + arrowHeight + margin, 1);

          placeView(rightArrow, anchorLocation[0] - margin, anchorLocation[1] + position * anchorHeight - anchorHeight - margin * 2, 0, 0, 2);

          placeView(leftArrow, targetLocation[0] - margin * 3, targetLocation[1] - targetHeight / 2 - arrowHeight - margin * 2, 0, 0, 1);

          placeView(secondaryText, anchorLocation[0] + margin * 3, anchorLocation[1] + position * anchorHeight - anchorHeight - margin / 2, anchorWidth
              - margin * 4, 0, 2);

          placeView(primaryText, targetLocation[0] + margin, targetLocation[1] - targetHeight / 2 - arrowHeight - margin / 2, anchorWidth - margin * 2, 0, 1);

          // In mode 0 the primary text quotes extraLabel and the secondary text quotes label, the
          // reverse of mode 1.
          primaryText.setText(context.getResources().getString(R.string.text_resolver_target_package_1) + "\"" + extraLabel + "\"");
          secondaryText.setText(context.getResources().getString(R.string.text_resolver_target_package_2) + "\"" + label + "\"");
          break;
        case 1:
          // When this app is already the default home, only the target hint is shown, fading in
          // after 500 ms.
          if (ResolverUtils.isDefaultHome(context)) {
            placeView(centerIcon, targetLocation[0], targetLocation[1] - targetHeight / 2 - arrowHeight, targetWidth, targetHeight + arrowHeight, modeOne);
            placeView(secondaryText, targetLocation[0] + rightArrowWidth / 2 + margin, targetLocation[1] - targetHeight / 2 - arrowHeight + margin, targetWidth
                - margin - rightArrowWidth / 2, 0, modeOne);

            secondaryText.setText(context.getResources().getString(R.string.text_resolver_target_package_5) + "\"" + extraLabel + "\"");
          } else {

            // With the list row layout, the row hint sits four margins higher than with the grid
            // layout.
            if (useListLayout) {
              placeView(leftIcon, anchorLocation[0], anchorLocation[1] - anchorHeight / 2 - margin * 5, anchorWidth, anchorHeight + arrowHeight, modeOne);

              placeView(leftArrow, anchorLocation[0] - leftArrowWidth, anchorLocation[1] - anchorHeight / 2 - margin * 5, 0, 0, modeOne);

              placeView(primaryText, anchorLocation[0] + margin, anchorLocation[1] - anchorHeight / 2 - margin * 4, anchorWidth - margin, 0, modeOne);
            } else {
              placeView(leftIcon, anchorLocation[0], anchorLocation[1] - anchorHeight / 2 - margin, anchorWidth, anchorHeight + arrowHeight, modeOne);

              placeView(leftArrow, anchorLocation[0] - leftArrowWidth, anchorLocation[1] - anchorHeight / 2 - margin, 0, 0, modeOne);

              placeView(primaryText, anchorLocation[0] + margin, anchorLocation[1] - anchorHeight / 2, anchorWidth - margin, 0, modeOne);

            }

            // Target pieces use modeTwo, so they fade in 500 ms after the row pieces.
            placeView(rightArrow, targetLocation[0] - rightArrowWidth / 2, targetLocation[1] - targetHeight / 2 - arrowHeight, 0, 0, modeTwo);

            placeView(centerIcon, targetLocation[0], targetLocation[1] - targetHeight / 2 - arrowHeight, targetWidth, targetHeight + arrowHeight, modeTwo);

            placeView(secondaryText, targetLocation[0] + rightArrowWidth / 2 + margin, targetLocation[1] - targetHeight / 2 - arrowHeight + margin, targetWidth
                - margin - rightArrowWidth / 2, 0, modeTwo);

            primaryText.setText(context.getResources().getString(R.string.text_resolver_target_package_3) + "\"" + label + "\"");
            secondaryText.setText(context.getResources().getString(R.string.text_resolver_target_package_4) + "\"" + extraLabel + "\"");
          }
          break;
      }

      // new Handler() binds to the calling thread's looper; on a thread without one it throws, and
      // the catch below discards the error.
      handler = new Handler();
      handler.postDelayed(dismissTask, 100);

      // Lets a broadcast of the close action remove the hint; dismiss unregisters the receiver.
      registerCloseReceiver(context);

    } catch(Exception e){

    }

  }

  /**
   * Compact variant for the isMeiZu case: a fixed-size window pinned to the top edge, with no
   * measured geometry and a single container faded in with mode 2.
   */
  public final void showCompactOverlay(){
    try {
      this.dismiss();

      this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

      lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
      lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

      lp.width = (int) context.getResources().getDimension(R.dimen.compact_overlay_width);
      lp.height = (int) context.getResources().getDimension(R.dimen.compact_overlay_height);

      lp.format = PixelFormat.TRANSLUCENT;
      lp.type = WindowManager.LayoutParams.TYPE_TOAST;
      lp.gravity = Gravity.TOP;

      overlayView = inflater.inflate(R.layout.launcher_resolver_compact_overlay, null);
      LinearLayout compactOverlayContainer = (LinearLayout) overlayView.findViewById(R.id.compact_overlay_container);
      overlayView.setLayoutParams(lp);

      this.windowManager.addView(overlayView, overlayView.getLayoutParams());

      // Hidden before fadeIn starts, so the container doesn't show before its fade begins.
      compactOverlayContainer.setVisibility(View.GONE);
      fadeIn(compactOverlayContainer, 2);

      handler = new Handler();
      handler.postDelayed(dismissTask, 100);

      registerCloseReceiver(context);
    } catch(Exception e){

    }
  }

  /**
   * Filters for the same action that CloseReceiver checks.
   */
  private void registerCloseReceiver(Context context){
    closeReceiver = new CloseReceiver(this);
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.cm.action.MY_RESOLVER");
    context.registerReceiver(closeReceiver, filter);
  }

  /**
   * All steps run inside one try, so a throw from removeView skips the rest. This happens, for
   * example, before any window was added, when windowManager is null.
   */
  public final void dismiss(){
    try {
      windowManager.removeView(overlayView);
      overlayView = null;
      windowManager = null;

      if (handler != null) {
        // Cancels the pending dismissTask so it can't run after the hint is gone.
        handler.removeCallbacks(dismissTask);
        handler = null;
      }

      if (closeReceiver != null) {
        context.unregisterReceiver(closeReceiver);
      }

      if (DensityUtils.check(context)) {

      }
    } catch (Exception e) {

    }
  }

  /**
   * Keeps the overlay only while the top activity is the system chooser or the app's own chooser,
   * picked by sIsShow16. A null class name also keeps it, and so does an empty task list (nothing
   * known about the top).
   */
  public final void dismissIfNotResolver(){
    ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
    // Asks for a single task, the one currently on top.
    List tasks = am.getRunningTasks(1);
    if (tasks == null || tasks.isEmpty()) {
      return;
    }
    ComponentName name = ((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity;
    String className = name.getClassName();
    boolean isAlive = true;

    if(className != null && !systemResolverClass.equals(className)) {
      if (LauncherApplication.sIsShow16) {
        if (!resolverActivityClass.equals(className)) {
          isAlive = false;
        }
      } else {
        if (!resolverListActivityClass.equals(className)) {
          isAlive = false;
        }
      }
    }

    // Dismissing here also cancels dismissTask and unregisters the close receiver.
    if(!isAlive) {
      this.dismiss();
    }
  }

}
