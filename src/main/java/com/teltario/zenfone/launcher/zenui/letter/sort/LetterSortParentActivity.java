/*
 * Base activity for the letter-sorted app pickers. onCreate calls the subclass hooks in order:
 * setContentView, then initData, then setListener; a subclass then calls init. init wires the side
 * bar to the list and starts a thread that runs this class's run, which sorts and groups the apps
 * according to mode. The result travels through SortResultHandler to the SortResultListener.
 * Scrolling the list updates the side bar, and picking a letter on the side bar moves the list to
 * the first group whose title starts with that letter.
 */
package com.teltario.zenfone.launcher.zenui.letter.sort;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.teltario.zenfone.launcher.zenui.R;
import com.teltario.zenfone.launcher.zenui.bean.GroupInfoBean;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterAppSorter;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.LetterSortSideBar;
import com.teltario.zenfone.launcher.zenui.letter.sort.view.OnLetterChangedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class LetterSortParentActivity extends Activity implements AbsListView.OnScrollListener, OnLetterChangedListener, Runnable {

  /**
   * Written by the sort thread, then read by the handler and by the scroll and letter callbacks;
   * onScroll checks apps for null because the list can scroll before sorting ends.
   */
  List apps;
  List items;

  /**
   * Only mode 4 passes this selection to the sorter.
   */
  ArrayList selectedApps = null;

  SortResultListener listener;
  /**
   * Built when the activity is constructed, so it is bound to that thread's looper, the UI thread;
   * the listener therefore gets the sorted lists on the UI thread.
   */
  private Handler handler = new SortResultHandler(this);

  private String category;
  /**
   * Modes 1 and 2 sort by category, mode 3 sorts for a folder with no selection, and mode 4 sorts
   * for a folder using selectedApps.
   */
  private int mode;

  private LetterSortSideBar sideBar;
  private ListView listView;

  public abstract void addApps(View view);

  public abstract void addCancel(View view);

  public abstract void onItemClick(View view);

  public abstract void setContentView();

  public abstract void initData();

  public abstract void setListener();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView();
    this.initData();
    this.setListener();
  }

  /**
   * The sort thread starts inside this call, so category, listener and mode are stored before the
   * thread starts. The side bar's letter listener is attached only after the thread starts.
   */
  protected final void init(LetterSortSideBar sideDrawBar, ListView listView, String category, SortResultListener listener, int mode) {
    this.sideBar = sideDrawBar;
    this.listView = listView;
    this.category = category;
    this.listener = listener;
    this.mode = mode;
    this.sideBar.setListView(this.listView);
    this.listView.setOnScrollListener(this);
    Thread t = new Thread(this);
    t.start();
    this.sideBar.setOnLetterSelectListener(this);
  }

  @Override
  public void onScrollStateChanged(AbsListView absListView, int state) {}

  @Override
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (apps != null) sideBar.onListScrolled(firstVisibleItem, visibleItemCount);
  }

  @Override
  public void onLetterChanged(String letter) {
    // Only the first character of each upper-cased group title is compared, and the loop stops at
    // the first match. For example, with groups titled apple and Avocado, the letter A selects
    // index 0.
    char targetLetter = letter.charAt(0);
    int selection = -1;
    for (int index = 0, length = items.size(); index < length; index ++) {
      if (((GroupInfoBean) items.get(index)).title.toUpperCase().charAt(0) == targetLetter) {
        selection = index;
        break;
      }
    }
    this.listView.requestFocus();
    this.listView.setSelection(selection);
  }

  // Sorts the apps off the UI thread and hands the result to the handler.
  @Override
  public void run() {
    Message msg = new Message();
    switch (mode) {
      case 1:
      case 2:
        apps = LetterAppSorter.sortAppsByMode(this, category);
        break;
      case 3:
        apps = LetterAppSorter.sortAppsForFolder(this, null, category);
        break;
      case 4:
        apps = LetterAppSorter.sortAppsForFolder(this, selectedApps, category);
        break;
      default:
        break;
    }
    // Grouping runs for every mode, including values the switch does not handle, where apps keeps
    // its earlier value.
    items = LetterAppSorter.groupByLetter(apps);
    msg.what = 1;
    // 1 is the only message code that SortResultHandler acts on.
    handler.sendMessage(msg);
  }

  /**
   * For example, 3 and 10 give (3/10).
   */
  protected static String formatProgress(int progress, int totalProgress) {
    return "(" + progress + "/" + totalProgress + ")";
  }

  /**
   * A count of -2 shows as 0, and any other count is shown as given; for example, 5 gives the hide
   * title followed by ( 5 ).
   */
  protected final String formatTitle(int count) {
    return count != -2 ? getResources().getString(R.string.jalmelio_hide_app_title) + " ( " +
        count + " ) " : getResources().getString(R.string.jalmelio_hide_app_title) + " ( " + 0 + " ) ";
  }

  /**
   * For example, 2 and 7 give the batch-add title followed by ( 2/7 ).
   */
  protected final String formatCountLabel(int finalCount, int totalCount) {
    return getResources().getString(R.string.jalmelio_batch_add_title) + " ( " + finalCount +
        "/" + totalCount + " ) ";
  }

}
