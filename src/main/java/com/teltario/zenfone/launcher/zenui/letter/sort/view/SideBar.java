/*
 * Letter index view that starts with # followed by A to Z, or uses a list copied in by bindList,
 * and reports each picked letter together with the touch action to an OnLetterSelectedListener.
 * onListScrolled marks which letters are visible and how much of the first and last visible rows
 * shows. onDraw then fades those letters using a color read from LauncherPrefs at construction.
 * When a hint TextView is set, it shows the letter under the finger, and a HideSideBarTask is
 * posted 400 ms after the finger lifts.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;

import java.util.ArrayList;

public class SideBar extends View {

  public int selectedIndex = 0;
  TextView hint;
  private AbsListView listView;
  private ArrayList letters = new ArrayList();
  private boolean touched = false;
  private Paint paint = new Paint();
  private OnLetterSelectedListener listener;
  private int selectedTextColor = 190;
  private int normalTextColor = 190;
  private int selectedColor;
  private int topMargin = 20;
  private int bottomMargin = 50;
  private ArrayList highlighted = new ArrayList();
  private Context context;
  private float topWeight = 0.5f, bottomWeight = 0.5f;
  private int firstVisible = 0, lastVisible = 0;
  private String[] defaultLetters = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
    "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
  private boolean flag = false;
  private int pendingIndex = -1;

  public SideBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    init();
  }

  public SideBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  public SideBar(Context context) {
    super(context);
    this.context = context;
    init();
  }

  public final void onListScrolled(int firstVisibleItem, int visibleItemCount) {
    // Scrolls whose visible range runs past the end of letters, or that arrive while letters is
    // empty, are ignored, which keeps the letters.get calls below in range. For example, with 27
    // letters, first item 20 and count 8 return early.
    if (firstVisibleItem + visibleItemCount > letters.size() || letters.size() == 0) {
      return;
    }
    if (listView.getChildCount() > 0) {
      firstVisible = firstVisibleItem;
      View view = listView.getChildAt(0);
      // For example, a 100 px first row with top -40 gives v1 = 0.6 and a topWeight of 0.8.
      float v1 = Math.min((float) view.getTop() / (float) view.getHeight() + 1.0f, 1.0f);
      topWeight = Math.max(0.5f, 0.5f + v1 * 0.5f);
    }
    if (listView.getChildCount() > 1) {
      lastVisible = firstVisible + visibleItemCount - 1;
      int height = listView.getHeight();
      View view = listView.getChildAt(listView.getChildCount() - 1);
      // For example, a last row with bottom 1050 in a 1000 px list with 100 px rows gives v1 = 0.5
      // and a bottomWeight of 0.75.
      float v1 = Math.min(1.0f - (float) (view.getBottom() - height) / (float) view.getHeight(), 1.0f);
      bottomWeight = Math.max(0.5f, 0.5f + v1 * 0.5f);
    }
    highlighted.clear();
    for (int index = firstVisibleItem; index < firstVisibleItem + visibleItemCount; index ++) {
      String letter = (String) letters.get(index);
      highlighted.add(letter);
    }
    invalidate();
  }

  /**
   * Sets the list that onListScrolled reads, so it has to run before scroll callbacks arrive. It
   * also replaces letters with a shallow copy of list, so later changes to the caller's list do
   * not reach the bar.
   */
  public final void bindList(final AbsListView lst, ArrayList list) {
    this.listView = lst;
    if (letters.size() > 0)
      letters.clear();
    if (highlighted.size() > 0)
      highlighted.clear();
    letters = (ArrayList) list.clone();
  }

  public final void setOnLetterChangeListener(OnLetterSelectedListener listener) {
    this.listener = listener;
  }

  // The listener receives the touch action (down, up or move) along with the letter.
  @Override
  public boolean dispatchTouchEvent(android.view.MotionEvent event) {
    int index, action, position;
    action = event.getAction();
    float value = event.getY();
    position = selectedIndex;
    OnLetterSelectedListener listener = this.listener;
    // For example, on a 540 px bar with 27 letters, y = 110 maps to index 5.
    index = (int) (value / getHeight() * letters.size());
    switch (action) {
      case MotionEvent.ACTION_UP:
        if (position != index) {
          if (index >= 0 && index < letters.size()) {
            selectedIndex = index; invalidate();
          }
        }
        // The listener hears a lift only when the finger is over a letter.
        if (listener != null && index >= 0 && index < letters.size())
          listener.onLetterSelected((String) letters.get(position), action);
        if (hint != null) {
          // The hide task goes onto this view's message queue and runs after 400 ms.
          postDelayed(new HideSideBarTask(this), 400);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        touched = false;
        if (position != index) {
          if (index >= 0 && index < letters.size()) {
            if (listener != null) {
              listener.onLetterSelected((String) letters.get(index), action);
            }
            if (hint != null) {
              hint.setText((String) letters.get(index));
              // 0 is View.VISIBLE.
              hint.setVisibility(0);
            }
            selectedIndex = index; invalidate();
          }
        } else {
          // Staying on the same letter sends it again with the move action and keeps the hint on
          // that letter.
          if (listener != null && index >= 0 && index < letters.size()) {
            listener.onLetterSelected((String) letters.get(index), action);
          }
          if (hint != null) {
            hint.setText((String) letters.get(index));
            hint.setVisibility(0);
          }
          selectedIndex = index; invalidate();
        }
        break;
      case MotionEvent.ACTION_DOWN:
        touched = false;
        // A press reports a letter and shows the hint only when the index differs from the current
        // selection and lies within range.
        if (position != index && index >= 0 && index < letters.size()) {
          if (listener != null) {
            listener.onLetterSelected((String) letters.get(index), action);
          }
          if (hint != null) {
            hint.setText((String) letters.get(index));
            hint.setVisibility(0);
          }
          selectedIndex = index; invalidate();
        }
        break;
      default:
        break;
    }
    // Returning true consumes every event, so this view receives the whole gesture.
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int height = getHeight();
    int width = getWidth();
    // When letters is empty, singleHeight falls back to 1 so the division never runs on zero.
    int singleHeight = letters.size() == 0 ? 1 : height / letters.size();
    for (int index = 0; index < letters.size(); index ++) {
      paint.setTypeface(Typeface.DEFAULT_BOLD);
      paint.setAntiAlias(true);
      paint.setColor(selectedColor);
      paint.setAlpha(toAlpha(0.5f));
      float textSize = getResources().getDimension(R.dimen.jalmelio_letter_sidebar_text_size);
      paint.setTextSize(textSize);
      Paint.FontMetrics metrics = paint.getFontMetrics();
      int letterHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
      // Letters are centered within their slice. For example, 30 px slices with 20 px text give an
      // offset of 5, so letter 1 draws at 30 + 20 + 5 = 55.
      int offset = singleHeight > letterHeight ? (singleHeight - letterHeight) / 2 : 0;
      float xPos = width / 2 - paint.measureText((String) letters.get(index)) / 2;
      float yPos = singleHeight * index + letterHeight + offset;
      String letter = (String) letters.get(index);
      // setColor takes its alpha from the top byte of selectedColor, so visible letters in the
      // middle use that color's own alpha, while the first and last visible letters take topWeight
      // and bottomWeight.
      if (highlighted.contains(letter)) {
        paint.setColor(selectedColor);
        if (firstVisible == index) {
          paint.setAlpha(toAlpha(topWeight));
        } else if (lastVisible == index) {
          paint.setAlpha(toAlpha(bottomWeight));
        }
      }
      canvas.drawText((String) letters.get(index), xPos, yPos, paint);
      paint.reset();
    }
  }

  /**
   * Fills letters with # and A to Z, and reads the color once; a later bindList replaces these
   * letters.
   */
  private void init() {
    for (String letter : defaultLetters)
      letters.add(letter);
    try {
      // If this call throws, the stack trace is printed and selectedColor keeps its default of 0.
      selectedColor = LauncherPrefs.getSelectionState(context, "selected_color");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Maps 0 to 1 onto an alpha of 0 to 255, truncating the result; for example, 0.5 gives 127.
   */
  private static int toAlpha(float f) {
    return (int) (0x00FF * f);
  }
}
