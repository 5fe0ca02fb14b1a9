/*
 * Vertical letter index drawn beside a list. It paints each entry of the shared
 * LetterAppSorter.sectionLetters list in an equal slice of its height and reports touched letters
 * to an OnLetterChangedListener. setListView has to be called before onListScrolled runs;
 * onListScrolled records the visible range and how much of the first and last visible rows shows,
 * so that onDraw can fade those letters. Each touch maps its y position to a letter index and
 * updates selectedIndex.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;
import com.teltario.zenfone.launcher.zenui.R;

public class LetterSortSideBar extends View {

  public int selectedIndex = 0;
  /**
   * Each constructor replaces this list with LetterAppSorter.sectionLetters, so the bar and the
   * sorter hold the same list object.
   */
  public List letters = new ArrayList();

  private boolean touched = false;
  private int firstVisible = 0;
  private int lastVisible = 0;
  /**
   * Opacity factors for the first and last visible letters, kept between 0.5 and 1.
   */
  private float topWeight = 0.5F, bottomWeight = 0.5F;
  private Paint paint = new Paint();
  private List highlighted = new ArrayList();
  private Context context;
  private AbsListView listView;
  private OnLetterChangedListener listener;

  public LetterSortSideBar(Context context) {
    super(context);
    this.context = context;
    letters = LetterAppSorter.sectionLetters;
  }

  public LetterSortSideBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    letters = LetterAppSorter.sectionLetters;
  }

  public LetterSortSideBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    letters = LetterAppSorter.sectionLetters;
  }

  /**
   * List positions are used directly as letter indexes, so list position i highlights
   * letters.get(i).
   */
  public final void onListScrolled(int firstVisibleItem, int visibleItemCount) {
    if (listView.getChildCount() > 0) {
      firstVisible = firstVisibleItem;
      View view = listView.getChildAt(0);
      // topWeight grows with how much of the first row is visible. For example, a 100 px row with
      // top -40 gives v1 = 0.6 and a weight of 0.8, and a fully shown row gives 1.
      float v1 = Math.min((float) view.getTop() / view.getHeight() + 1.0F, 1.0F);
      topWeight = Math.max(0.5F, 0.5F + v1 * 0.5F);
    }
    if (listView.getChildCount() > 1) {
      lastVisible = firstVisible + visibleItemCount - 1;
      float height = listView.getHeight();
      View view = listView.getChildAt(listView.getChildCount() - 1);
      // The same rule applies to the last row, measured by how far its bottom runs past the list
      // height. For example, bottom 1050 in a 1000 px list with 100 px rows gives v1 = 0.5 and a
      // weight of 0.75.
      float v1 = Math.min(1.0F - (view.getBottom() - height) / view.getHeight(), 1.0F);
      bottomWeight = Math.max(0.5F, 0.5F + v1 * 0.5F);
    }
    highlighted.clear();
    for (int index = firstVisibleItem; index < firstVisibleItem + visibleItemCount; index ++) {
      String letter = (String) letters.get(index);
      highlighted.add(letter);
    }
    invalidate();
  }

  public final void setListView(final AbsListView list) {
    this.listView = list;
  }

  public final void setOnLetterSelectListener(OnLetterChangedListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean dispatchTouchEvent(android.view.MotionEvent event) {
    int index, action, position;
    action = event.getAction();
    float value = event.getY();
    position = selectedIndex;
    OnLetterChangedListener listener = this.listener;
    // The touch y is scaled to an index; for example, on a 540 px bar with 27 letters, y = 110
    // gives (int)(110 / 540 * 27) = 5.
    index = (int) (value / getHeight() * letters.size());
    switch (action) {
      // Unlike a press, a lift calls the listener every time, even when the index did not change.
      case MotionEvent.ACTION_UP:
        if (position != index && index >= 0 && index < letters.size()) {
          selectedIndex = index;
          invalidate();
        }
        if (listener != null)
          listener.onLetterChanged((String) letters.get(position));
        break;
      // A move keeps calling the listener with the letter under the finger, whether or not that
      // letter changed.
      case MotionEvent.ACTION_MOVE:
        touched = false;
        if (position != index) {
          if (index >= 0 && index < letters.size()) {
            if (listener != null)
              listener.onLetterChanged((String) letters.get(index));
            selectedIndex = index;
            invalidate();
          }
        } else {
          if (listener != null)
            listener.onLetterChanged((String) letters.get(index));
          selectedIndex = index;
          invalidate();
        }
        break;
      // A press reports a letter only when it differs from the current selection and lies within
      // range.
      case MotionEvent.ACTION_DOWN:
        touched = false;
        if (position != index && index >= 0 && index < letters.size()) {
          if (listener != null)
            listener.onLetterChanged((String) letters.get(index));
          selectedIndex = index;
          invalidate();
        }
        break;
      default:
        break;
    }
    // Returning true consumes every event, including the press, so this view receives the rest of
    // the gesture.
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int height = getHeight();
    int width = getWidth();
    // Each letter gets height / size pixels; when letters is empty, singleHeight falls back to 1
    // so the division never runs on zero.
    int singleHeight = letters.size() == 0 ? 1 : height / letters.size();
    for (int index = 0; index < letters.size(); index ++) {
      paint.setColor(Color.rgb(0x21, 0x41, 0x62));
      paint.setTypeface(Typeface.DEFAULT_BOLD);
      paint.setAntiAlias(true);
      paint.setColor(Color.WHITE);
      // Letters default to half opacity, which is an alpha of 127 out of 255.
      paint.setAlpha(toAlpha(0.5F));
      float textSize = getResources().getDimension(R.dimen.jalmelio_letter_sidebar_text_size);
      paint.setTextSize(textSize);
      Paint.FontMetrics metrics = paint.getFontMetrics();
      int letterHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
      float xPos = width / 2 - paint.measureText((String) letters.get(index)) / 2.0F;
      // yPos is the text baseline, the top of the slice plus the letter height. For example, with
      // 20 px slices and 18 px text, letter 2 draws at 40 + 18 = 58.
      float yPos = singleHeight * index + letterHeight;
      String letter = (String) letters.get(index);
      // setColor with opaque white resets the alpha to 255, so visible letters in the middle draw
      // fully opaque, while the first and last visible letters take topWeight and bottomWeight.
      if (highlighted.contains(letter)) {
        paint.setColor(Color.WHITE);
        if (firstVisible == index)
          paint.setAlpha(toAlpha(topWeight));
        else if (lastVisible == index)
          paint.setAlpha(toAlpha(bottomWeight));
      }
      canvas.drawText((String) letters.get(index), xPos, yPos, paint);
      // reset clears every paint setting, so the next letter starts from the defaults.
      paint.reset();
    }
  }

  /**
   * Maps 0 to 1 onto an alpha of 0 to 255, truncating the result; for example, 0.8 gives 204.
   */
  private static int toAlpha(float f) {
    return (int) (0x00FF * f);
  }
}
