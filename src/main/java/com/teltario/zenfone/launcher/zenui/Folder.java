/*
 * Shows a folder's shortcuts as a pop-up panel: a three-column CellLayout inside a scroll view, an
 * editable title and a footer, sized and centred inside the DragLayer. bindFolderInfo builds one
 * view per item of FolderInfo.mContents and registers the panel as that info's listener, so
 * onItemAdded and onItemRemoved keep the grid in step with the model. resizeFolder repacks the
 * grid through layoutItems, then updateLayoutParams sets the panel size and records the folder
 * icon's bounds, which animateOpen and animateClose use as the start and end point. A long press
 * removes the item from the grid and contents and starts a workspace drag; onDragOver, onDrop and
 * onDropCompleted then put it back or let it go, with exitTimer deciding whether completeDragExit
 * closes the folder. When one item or none is left after closing or dropping, animateFirstItem
 * hands the folder over to a FolderDismantler. Static methods take the Folder as their first
 * argument and act on its fields.
 */
package com.teltario.zenfone.launcher.zenui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltario.zenfone.launcher.zenui.adapter.AppListAdapter;
import com.teltario.zenfone.launcher.zenui.device.LauncherPrefs;
import com.teltario.zenfone.launcher.zenui.device.LauncherUtils;
import com.teltario.zenfone.launcher.zenui.main.common.DensityUtils;
import com.teltario.zenfone.launcher.zenui.main.common.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UnknownFormatConversionException;

public class Folder extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, TextView.OnEditorActionListener, AppsListener, DragTargetView, FolderListener
{
	/**
	 * Read by animateClose to choose the animated close; startAddItems sets it back to true.
	 */
	public static boolean shouldAnimate = true;
	/**
	 * Loaded once per process by the first constructor and compared with the folder title when
	 * binding.
	 */
	private static String defaultFolderName;
	/**
	 * Static, so it holds the add-apps dialog most recently shown by any folder.
	 */
	public static Dialog dialog;
	/**
	 * Hint shown in the title field when not editing; dismissEditingName also uses it as the title
	 * when the field is left empty.
	 */
	private static String hintText;
	AppListAdapter appAdapter;
	/**
	 * The folder icon's rectangle in DragLayer coordinates, filled by updateLayoutParams;
	 * animateOpen starts from it and animateClose ends at it.
	 */
	private Rect folderBounds;
	protected CellLayout cellLayout;
	/**
	 * Footer size measured once in onFinishInflate and reused as a fixed size in onMeasure and
	 * getHitRect.
	 */
	private int footerHeight;
	private int footerWidth;
	private final int spanCount;
	private int titleHeight;
	/**
	 * Taken from a dimension in onFinishInflate; added to the panel height and half of it is
	 * subtracted from the drag point in onDragOver.
	 */
	private int paddingHeight;
	private RelativeLayout footerLayout;
	private RelativeLayout titleLayout;
	private Button actionButton;
	FolderEditText nameEditText;
	private FolderScrollView scrollView;
	/**
	 * Marks childViews as stale; any change to the grid must set it, or getChildViews returns the
	 * old list.
	 */
	boolean needsRefresh;
	/**
	 * Items whose hide flag is false, collected by splitItemLists and splitDrawerItems and given
	 * to the drawer adapter as its selection.
	 */
	ArrayList unlistedItems;
	/**
	 * Items whose key is null or matches no visible app entry, collected by the second pass of
	 * splitItemLists.
	 */
	ArrayList otherChildren;
	Button addButton;
	Button cancelButton;
	TextView selectionCountView;
	GridView appGrid;
	private Rect hitRect;
	private Rect dragRect;
	/**
	 * Cache of grid views in row-major order, rebuilt by getChildViews only when needsRefresh is
	 * set.
	 */
	private ArrayList childViews;
	private boolean dragActive; // This object is participating in a drag.
	private boolean closePending; // Replacing the folder waits until the drag ends
	/**
	 * Set when a drop fails while the exit alarm is pending, so the following onCloseComplete does
	 * not dismantle the folder; cleared at the end of onCloseComplete.
	 */
	private boolean closeLater;
	/**
	 * Set through markDragReturned during a drag; stops onDropCompleted from dismantling a folder
	 * marked closePending.
	 */
	private boolean dragReturned;
	private Drawable dragIcon;
	FolderIcon folderIcon;
	protected FolderInfo folderInfo;
	protected DragController dragController;
	protected Launcher launcher;
	private final LayoutInflater inflater;
	private final IconCache iconCache;
	private float startScaleX;
	private float startScaleY;
	/**
	 * Incremented for each child animated by animateChildrenIn and reset to 1 by resetAnimCount.
	 */
	int animCount;
	private ObjectAnimator openAnimator;
	ObjectAnimator closeAnimator;
	private int screenWidth;
	private int screenHeight;
	private int measuredWidth;
	private int measuredHeight;
	private int centerX;
	private int centerY;
	boolean enabled;
	private boolean dragging;
	private int animDuration;
	private boolean editing;
	/**
	 * Number of items that can still be added, out of the fixed limit of 60; shown in the add
	 * dialog's title.
	 */
	int remainingSlots;
	/**
	 * Cell under the drag point, recomputed on each onDragOver; lastDropCell keeps the previous
	 * value so the hover timer is re-armed only when the cell changes.
	 */
	int[] dropCell;
	private InputMethodManager inputMethodManager;
	private int[] lastDropCell;
	boolean nameFocused;
	/**
	 * Starts at -1 and becomes 2 after an open without animation.
	 */
	int openMode;
	private int textColor;
	PageCallback exitRunnable;
	PageCallback hoverRunnable;
	/**
	 * exitTimer runs exitRunnable after the drag leaves the folder; hoverTimer runs hoverRunnable
	 * after the drag rests on one cell.
	 */
	private DelayedCallback exitTimer;
	private DelayedCallback hoverTimer;
	AdapterView.OnItemClickListener itemClickListener;
	/**
	 * The item and view currently dragged out of this folder, set in onLongClick and cleared when
	 * the drag finishes.
	 */
	ShortcutInfo draggedItem;
	View draggedView;
	/**
	 * Counts filled by the split methods and showAddAppsDialog; isAddEnabled adds one of them to
	 * the number of checked apps.
	 */
	int installedCount;
	int otherCount;
	/**
	 * Cell the dragged view came from, recorded before the view is removed so onDrop can put it
	 * back there.
	 */
	int[] originalCell;
	/**
	 * While true, onItemAdded adds no view; onDrop sets it when the dragged item returns to its
	 * own folder, because the view is already back in the grid.
	 */
	boolean suppressDrop;
	private int defaultColumns;
	private int maxRows;
	/**
	 * Maximum number of views, checked by isFull and acceptDrop.
	 */
	protected int capacity;
	/**
	 * When 1, a close without animation defers the resize to onCloseComplete through pendingClose
	 * instead of requesting a layout.
	 */
	private int layoutMode;
	/**
	 * Set when a resize is owed after closing; onCloseComplete runs resizeFolder(getItemCount())
	 * and clears it.
	 */
	private boolean pendingClose;
	
	/**
	 * Inflates the user_folder layout, whose root must be a Folder; onFinishInflate has already
	 * wired the child views when this returns.
	 */
	static Folder createFolder(Context context)
	{
		return (Folder) LayoutInflater.from(context).inflate(R.layout.user_folder, null);
	}
	
	/**
	 * The context must be the Launcher activity, since it is cast to Launcher, and its application
	 * must be a LauncherApplication for the icon cache. Screen size starts at 1080 by 1920 and is
	 * then replaced with the real values from DensityUtils.
	 */
	public Folder(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		openMode = -1;
		layoutMode = 1;
		spanCount = 2;
		needsRefresh = false;
		suppressDrop = false;
		unlistedItems = new ArrayList();
		otherChildren = new ArrayList();
		exitRunnable = new FolderRefreshCallback(this);
		pendingClose = false;
		hitRect = new Rect();
		dragRect = new Rect();
		childViews = new ArrayList();
		dropCell = new int[2];
		lastDropCell = new int[2];
		originalCell = new int[2];
		hoverRunnable = new FolderOpenCallback(this);
		hoverTimer = new DelayedCallback();
		exitTimer = new DelayedCallback();
		folderBounds = new Rect();
		dragActive = false;
		closePending = false;
		closeLater = false;
		dragReturned = false;
		editing = false;
		enabled = true;
		installedCount = 0;
		nameFocused = false;
		remainingSlots = 0;
		screenWidth = 1080;
		screenHeight = 1920;
		itemClickListener = new FolderItemClickListener2(this);
		otherCount = 0;
		openAnimator = null;
		closeAnimator = null;
		startScaleX = 0.15f;
		startScaleY = 0.15f;
		animCount = 1;
		setAlwaysDrawnWithCacheEnabled(false);
		inflater = LayoutInflater.from(context);
		iconCache = ((LauncherApplication) context.getApplicationContext()).getIconCache();
		Resources resources = getResources();
		defaultColumns = 3;
		maxRows = 21;
		capacity = 60;
		inputMethodManager = (InputMethodManager) mContext.getSystemService("input_method");
		animDuration = 450;
		// Static strings are filled only when still null, so later folders reuse the first lookup.
		if (defaultFolderName == null)
			defaultFolderName = resources.getString(R.color.abc_btn_colored_borderless_text_material);
		if (hintText == null)
			hintText = resources.getString(R.string.folder_hint_text);
		launcher = (Launcher) context;
		screenWidth = DensityUtils.getScreenWidth(launcher);
		screenHeight = DensityUtils.getScreenHeight(launcher);
		setFocusableInTouchMode(true);
		setDrawingCacheEnabled(true);
	}
	
	// Lays the children out again, three per row, and saves positions that changed.
	private void layoutItems(int childCount)
	{
		int maxSpany = 21;
		ArrayList views = getChildViews(true);
		// At least two items are assumed so the grid always has a row. Example: 7 items give 7 / 3
		// + 1 = 3 rows; 6 items give exactly 2; the height is capped at 21 rows, or 63 cells.
		if (childCount < 2)
			childCount = 2;
		int rows;
		if (childCount % 3 == 0)
			rows = childCount / 3;
		else
			rows = childCount / 3 + 1;
		int spany = rows <= 21 ? rows : maxSpany;
		cellLayout.setGridSize(3, spany);
		int[] acell = new int[2];
		if (views == null)
			views = getChildViews(true);
		// The views are collected before clearing the grid, because after removeAllViews the cell
		// scan would find nothing; each view is then placed in the first vacant cell, so items are
		// packed from (0, 0) without gaps in their old row-major order.
		cellLayout.removeAllViews();
		for (Iterator iterator = views.iterator(); iterator.hasNext();)
		{
			View view = (View) iterator.next();
			cellLayout.findVacantCell(acell, 1, 1);
			CellLayout.LayoutParams layoutparams = (CellLayout.LayoutParams) view.getLayoutParams();
			layoutparams.cellX = acell[0];
			layoutparams.cellY = acell[1];
			ItemInfo iteminfo = (ItemInfo) view.getTag();
			// The database is written only for items whose cell actually changed.
			if (iteminfo.cellX != acell[0] || iteminfo.cellY != acell[1])
			{
				iteminfo.cellX = acell[0];
				iteminfo.cellY = acell[1];
				LauncherModel.addOrMoveItem(launcher, iteminfo, folderInfo.itemId, 0, iteminfo.cellX, iteminfo.cellY);
			}
			cellLayout.addViewToCell(view, -1, (int) iteminfo.itemId, layoutparams, true);
		}
		
		// The grid's children were re-added, so the cached list must be rebuilt on the next
		// getChildViews.
		needsRefresh = true;
	}
	
	/**
	 * Sends an accessibility event of type i carrying text s, only when accessibility is enabled;
	 * when sIsShow is set the event is first filled from this view's state.
	 */
	private void announce(int i, String s)
	{
		if (AccessibilityManager.getInstance(mContext).isEnabled())
		{
			AccessibilityEvent accessibilityevent = AccessibilityEvent.obtain(i);
			if (LauncherApplication.sIsShow)
				onInitializeAccessibilityEvent(accessibilityevent);
			accessibilityevent.getText().add(s);
			AccessibilityManager.getInstance(mContext).sendAccessibilityEvent(accessibilityevent);
		}
	}
	
	/**
	 * Sends s with event type 32, the type every other announcement in this class uses, whatever i
	 * holds.
	 */
	static void sendAccessibilityAnnouncement(Folder folder, int i, String s)
	{
		folder.announce(32, s);
	}
	
	/**
	 * Gives up to the first 12 cells (4 rows of 3) a small scale-and-slide entrance, delayed by
	 * row: 50 ms for row 0 up to 200 ms for row 3. It stops at the first empty cell, which is
	 * correct only because layoutItems packs the grid from (0, 0).
	 */
	static void animateChildrenIn(Folder folder, int i, boolean flag)
	{
		for (int row = 0; row < 4; row++)
		{
			for (int col = 0; col < 3; col++)
			{
				View view = folder.cellLayout.getChildAtCell(col, row);
				if (view == null)
					return;
				folder.animCount++;
				view.setScaleX(0.95F);
				view.setScaleY(0.95F);
				view.setTranslationY(10.0F);
				view.animate().translationY(0.0F).scaleX(1.0F).scaleY(1.0F).setDuration(450L).setInterpolator(new AccelerateDecelerateInterpolator()).setStartDelay((row + 1) * 50).start();
			}
		}
	}
	
	static void clearDraggedView(Folder folder, View view)
	{
		folder.draggedView = null;
	}
	
	// Puts the given item on the workspace in place of the folder icon.
	static void replaceFolderWithItem(Folder folder, ShortcutInfo shortcutinfo)
	{
		// The steps run in order: remove the icon view and its drop target, unregister the folder,
		// store the item at the folder's container, screen and cell, delete the folder record,
		// then create a shortcut view and add it at the folder's cell with the folder's spans.
		if (folder.folderInfo != null && shortcutinfo != null)
		{
			CellLayout celllayout = folder.launcher.getCellLayout(folder.folderInfo.container, folder.folderInfo.screen);
			celllayout.removeView(folder.folderIcon);
			if (folder.folderIcon instanceof DragTargetView)
				folder.dragController.removeDropTarget((DragTargetView) folder.folderIcon);
			folder.launcher.removeFolder(folder.folderInfo);
			if (shortcutinfo != null)
				LauncherModel.addOrMoveItem(folder.launcher, shortcutinfo, folder.folderInfo.container, folder.folderInfo.screen, folder.folderInfo.cellX, folder.folderInfo.cellY);
			LauncherModel.removeItemFromDatabase(folder.launcher, folder.folderInfo);
			if (shortcutinfo != null)
			{
				View view = folder.launcher.createShortcut(com.google.android.gms.R.string.common_google_play_services_enable_title, celllayout, shortcutinfo);
				folder.launcher.getWorkspace().addInScreen(view, folder.folderInfo.container, folder.folderInfo.screen, folder.folderInfo.cellX, folder.folderInfo.cellY, folder.folderInfo.spanX, folder.folderInfo.spanY);
			}
		}
	}
	
	// Moves the items between the empty cell and the target cell one step towards the empty cell.
	static void shiftItems(Folder folder, int[] empty, int[] target)
	{
		// Each move starts a little later than the last, with a shrinking gap: delays 0, 30, 57,
		// 81 ms, as 30 is multiplied by 0.9 each step and the sum is truncated to int.
		int delay = 0;
		float delayAmount = 30.0F;
		int countX;
		if (folder.cellLayout.getCountX() < 3)
			countX = folder.cellLayout.getCountX();
		else
			countX = 3;
		// Forward case, when the target comes after the empty cell in row-major order. Example
		// with 3 columns, empty (2, 0), target (1, 1): the scan starts at row 1, moves (0, 1) into
		// (2, 0), then (1, 1) into (0, 1), leaving empty at (1, 1).
		if (target[1] > empty[1] || (target[1] == empty[1] && target[0] > empty[0]))
		{
			for (int y = empty[0] >= countX - 1 ? empty[1] + 1 : empty[1]; y <= target[1]; y++)
			{
				int startX = y == empty[1] ? empty[0] + 1 : 0;
				int endX = y < target[1] ? countX - 1 : target[0];
				for (int x = startX; x <= endX; x++)
				{
					View view = folder.cellLayout.getChildAtCell(x, y);
					// empty is updated only when the move succeeds, and it is the caller's own
					// array, so afterwards it holds the last vacated cell.
					if (folder.cellLayout.animateChildToPosition(view, empty[0], empty[1], 200, delay))
					{
						empty[0] = x;
						empty[1] = y;
						delay = (int) (delay + delayAmount);
						delayAmount = (float) (delayAmount * 0.9);
					}
				}
			}
			return;
		}
		// Backward case, mirroring the forward one: cells from just before the empty cell back to
		// the target move one step forward, scanning rows upward and columns right to left.
		for (int y = empty[0] == 0 ? empty[1] - 1 : empty[1]; y >= target[1]; y--)
		{
			int startX = y == empty[1] ? empty[0] - 1 : countX - 1;
			int endX = y > target[1] ? 0 : target[0];
			for (int x = startX; x >= endX; x--)
			{
				View view = folder.cellLayout.getChildAtCell(x, y);
				if (folder.cellLayout.animateChildToPosition(view, empty[0], empty[1], 200, delay))
				{
					empty[0] = x;
					empty[1] = y;
					delay = (int) (delay + delayAmount);
					delayAmount = (float) (delayAmount * 0.9);
				}
			}
		}
	}
	
	/**
	 * Linear search comparing key with each ShortcutInfo's ItemKeys key; key must not be null,
	 * since equals is called on it.
	 */
	static boolean containsKey(Folder folder, String key, ArrayList list)
	{
		boolean found = false;
		for (int i = 0; i < list.size(); i++)
		{
			if (key.equals(ItemKeys.getKey((ShortcutInfo) list.get(i))))
			{
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Iterates a clone of LauncherModel.holder.data, so changes to the shared list during the loop
	 * do not affect it. Returns true only for an AppInfo whose flattened component name equals key
	 * and whose hide flag is false.
	 */
	private boolean containsShortcut(String key)
	{
		ArrayList list = (ArrayList) LauncherModel.holder.data.clone();
		int size = list.size();
		for (int i = 0; i < size; i++)
		{
			ItemInfo iteminfo = (ItemInfo) list.get(i);
			if (iteminfo instanceof AppInfo)
			{
				String name = ((AppInfo) iteminfo).componentName.flattenToString();
				if (name != null && name.equals(key) && !LauncherPrefs.getHideAppFlag(launcher, key))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Repacks the grid for childCount items, then makes sure DragLayer.LayoutParams with
	 * customPosition exist, since updateLayoutParams casts to that type and writes size and
	 * position into it.
	 */
	private void resizeFolder(int childCount)
	{
		layoutItems(childCount);
		if ((DragLayer.LayoutParams) getLayoutParams() == null)
		{
			DragLayer.LayoutParams dragLayerParams = new DragLayer.LayoutParams(0, 0);
			dragLayerParams.customPosition = true;
			setLayoutParams(dragLayerParams);
		}
		updateLayoutParams();
	}
	
	static void resetAnimCount(Folder folder, int i)
	{
		folder.animCount = 1;
	}
	
	static void clearDraggedItem(Folder folder, ShortcutInfo shortcutinfo)
	{
		folder.draggedItem = null;
	}
	
	static void clearEnabled(Folder folder, boolean flag)
	{
		folder.enabled = false;
	}
	
	/**
	 * Index in the container's child order, which is not necessarily cell order.
	 */
	private View getChildAtIndex(int i)
	{
		CellLayout celllayout = cellLayout;
		return celllayout.getShortcutsAndWidgetContainer().getChildAt(i);
	}
	
	/**
	 * Writes the first cell that fits the item's span into the item; returns false when the grid
	 * has no room and then leaves the item unchanged.
	 */
	private boolean relocateItem(ShortcutInfo shortcutinfo)
	{
		boolean flag = true;
		int ai[] = new int[2];
		if (cellLayout.findCellForSpan(ai, shortcutinfo.spanX, shortcutinfo.spanY))
		{
			shortcutinfo.cellX = ai[0];
			shortcutinfo.cellY = ai[1];
		}
		else
		{
			flag = false;
		}
		return flag;
	}
	
	private boolean createAndAddShortcut(ShortcutInfo shortcutinfo)
	{
		boolean flag = true;
		BubbleTextView inflate;
		try
		{
			// On an OutOfMemoryError the inflation is tried once more; a second failure
			// propagates.
			inflate = (BubbleTextView) inflater.inflate(com.google.android.gms.R.string.debug_menu_creative_preview, this, false);
		}
		catch (OutOfMemoryError oom)
		{
			inflate = (BubbleTextView) inflater.inflate(com.google.android.gms.R.string.debug_menu_creative_preview, this, false);
		}
		if (LauncherUtils.isSamsungG90)
		{
			inflate.setTypeface(Typeface.DEFAULT);
		}
		inflate.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapIconWrapper(shortcutinfo.getIcon(iconCache)), null, null);
		inflate.setText(shortcutinfo.title);
		inflate.setTag(shortcutinfo);
		inflate.setTextColor(textColor);
		// A text shadow is used only when textColor is -1 and shadows are enabled; otherwise the
		// label is drawn in fake bold.
		if (textColor == -1 && DensityUtils.textShadowEnabled)
			inflate.getPaint().setShadowLayer(4F, 0.0F, 2.0F, 0xdd000000);
		else
			inflate.getPaint().setFakeBoldText(true);
		inflate.setOnClickListener(this);
		inflate.setOnLongClickListener(this);
		Logger.debug("jalmelio", (new StringBuilder()).append("folderaddapps createAndAddShortcut item title = ").append(shortcutinfo.title).append(", intent = ").append(shortcutinfo.intent.getComponent()).toString());
		Logger.debug("jalmelio", (new StringBuilder()).append("folderaddapps createAndAddShortcut item.cellX = ").append(shortcutinfo.cellX).append(", cellY =  ").append(shortcutinfo.cellY).append(", getCountX = ").append(cellLayout.getCountX()).append(", getCountY = ").append(cellLayout.getCountY()).append(", view = ").append(cellLayout.getChildAtCell(shortcutinfo.cellX, shortcutinfo.cellY)).toString());
		// The item keeps its stored cell when that cell is empty and inside the grid; otherwise
		// relocateItem picks a new one. If neither works the view is not added and false is
		// returned, which bindFolderInfo treats as overflow.
		if (cellLayout.getChildAtCell(shortcutinfo.cellX, shortcutinfo.cellY) == null && shortcutinfo.cellX >= 0 && shortcutinfo.cellY >= 0 && shortcutinfo.cellX < cellLayout.getCountX() && shortcutinfo.cellY < cellLayout.getCountY() || relocateItem(shortcutinfo))
		{
			CellLayout.LayoutParams layoutparams = new CellLayout.LayoutParams(shortcutinfo.cellX, shortcutinfo.cellY, shortcutinfo.spanX, shortcutinfo.spanY);
			inflate.setOnKeyListener(new FolderKeyListener());
			cellLayout.addViewToCell(inflate, -1, (int) shortcutinfo.itemId, layoutparams, true);
		}
		else
		{
			flag = false;
		}
		return flag;
	}
	
	static void showAddAppsDialog(Folder folder)
	{
		LauncherApplication application = (LauncherApplication) folder.launcher.getApplicationContext();
		// Desktop folders count in otherCount the items with no component or whose component is
		// not a visible app, and base the remaining slots on the views in the grid. Example: 10
		// views with 10 selected in the adapter leave 60 - (10 - 10) = 60.
		if (folder.folderInfo.isOnDesktop())
		{
			folder.splitItemLists();
			folder.appAdapter = new AppListAdapter(folder.launcher, "folderadd");
			folder.appAdapter.reloadWith(folder.folderInfo.mContents);
			ArrayList keys = new ArrayList();
			int count = 0;
			for (int i = 0; i < folder.folderInfo.mContents.size(); i++)
			{
				if (((ShortcutInfo) folder.folderInfo.mContents.get(i)).intent.getComponent() == null)
				{
					count++;
				}
				else
				{
					String s = ((ShortcutInfo) folder.folderInfo.mContents.get(i)).intent.getComponent().flattenToString();
					if (!"".equals(s) && s != null)
						keys.add(s);
					count = !folder.containsShortcut(s) ? count + 1 : count;
				}
			}
			folder.otherCount = count;
			folder.remainingSlots = 60 - (folder.getItemCount() - folder.appAdapter.getSelectedCount());
		}
		else
		{
			// Drawer folders count items with the hide flag set and subtract only those from 60;
			// the items with the flag cleared become the adapter's selection.
			folder.splitDrawerItems();
			folder.remainingSlots = 60 - folder.installedCount;
			folder.appAdapter = new AppListAdapter(folder.launcher, "folderadd_indrawer");
			folder.appAdapter.setSelectedItems(folder.unlistedItems);
			folder.appAdapter.reload();
		}
		// The letter-list drawer edits the checked apps in its own screen; the Launcher applies its answer.
		if (com.teltario.zenfone.launcher.zenui.preference.LauncherPrefs.getDrawerStyle(folder.launcher) == 0)
		{
			// Collects the keys of the checked adapter entries, in display order, for the
			// launcher's own edit screen.
			ArrayList checked = new ArrayList();
			for (int i = 0; i < folder.appAdapter.displayItems.size(); i++)
				if ((Boolean) folder.appAdapter.getCheckedMap().get(i))
					checked.add(ItemKeys.getKey((ShortcutInfo) folder.appAdapter.displayItems.get(i)));
			folder.launcher.startFolderEdit(folder, checked, folder.folderInfo.isOnDesktop() ? folder.otherCount : folder.installedCount);
			return;
		}
		View view = LayoutInflater.from(folder.launcher).inflate(R.layout.folder_add_apps_dialog, null);
		(dialog = new Dialog(folder.launcher, R.style.folder_add_dialog_theme)).show();
		dialog.setContentView(view);
		folder.selectionCountView = (TextView) view.findViewById(R.id.jalmelio_folder_add_dialog_title);
		// Title format is "name ( checked/remaining )", for example "( 4/56 )" with 4 checked and
		// 56 slots left.
		folder.selectionCountView.setText((new StringBuilder(String.valueOf(folder.launcher.getResources().getString(R.string.jalmelio_folder_add_app_title)))).append(" ( ").append(folder.appAdapter.countChecked()).append("/").append(folder.remainingSlots).append(" ) ").toString());
		folder.appGrid = (GridView) view.findViewById(R.id.jalmelio_folder_add_layout);
		folder.appGrid.setAdapter(folder.appAdapter);
		folder.appGrid.setOnItemClickListener(folder.itemClickListener);
		folder.cancelButton = (Button) view.findViewById(R.id.jalmelio_folder_add_cancel);
		folder.addButton = (Button) view.findViewById(R.id.jalmelio_folder_add_ok);
		// The add button's state is set here only while the adapter reports no changes;
		// isAddEnabled needs at least two apps in total.
		if (!folder.appAdapter.modified)
		{
			if (folder.isAddEnabled())
			{
				folder.addButton.setClickable(true);
				folder.addButton.setTextColor(folder.getResources().getColor(R.style.TextAppearance_StatusBar_EventContent_Title));
			}
			else
			{
				folder.addButton.setClickable(false);
				folder.addButton.setTextColor(-3355444);
			}
		}
		folder.cancelButton.setOnClickListener(new DismissClickListener(folder));
		folder.addButton.setOnClickListener(new FolderDeleteClickListener(folder, application));
	}
	
	static void computeItemKeys(Folder folder)
	{
		int size = folder.folderInfo.mContents.size();
		for (int i = 0; i < size; i++)
		{
			ItemKeys.getKey((ShortcutInfo) folder.folderInfo.mContents.get(i));
		}
	}
	
	/**
	 * For every item, removes its cached entry and database row; then drops the folder from the
	 * model data, the model cache, the apps view list and the id map, posts a folder update and
	 * finally runs FolderUpdateRunnable on the UI thread.
	 */
	static void deleteDrawerFolder(Folder folder)
	{
		LauncherApplication application = (LauncherApplication) folder.launcher.getApplicationContext();
		int size = folder.folderInfo.mContents.size();
		for (int i = 0; i < size; i++)
		{
			ShortcutInfo shortcutinfo = (ShortcutInfo) folder.folderInfo.mContents.get(i);
			ItemKeys.getKey(shortcutinfo);
			application.getModel().cachedItemMap.remove(ItemKeys.getKey(shortcutinfo));
			LauncherModel.removeItemFromDatabase(folder.launcher, shortcutinfo);
		}
		LauncherModel.holder.data.remove(folder.folderInfo);
		application.getModel().cachedItems.remove(folder.folderInfo);
		((AppsCustomizePagedView) folder.launcher.getAppsCustomizeView()).mApps.remove(folder.folderInfo);
		folder.launcher.getAppsCustomizeView();
		AppsCustomizePagedView.folderInfoById.remove(Long.valueOf(folder.folderInfo.itemId));
		LauncherModel.postFolderUpdate(folder.launcher, folder.folderInfo);
		folder.launcher.runOnUiThread(new FolderUpdateRunnable(folder));
	}
	
	/**
	 * Scans every cell for draggedView and stores its position in originalCell. It must run while
	 * the view is still in the grid, which is why onLongClick calls it before removing the view.
	 */
	private void updateDragOriginCell()
	{
		int countX = cellLayout.getCountX();
		int countY = cellLayout.getCountY();
		for (int x = 0; x < countX; x++)
		{
			for (int y = 0; y < countY; y++)
			{
				View view = cellLayout.getChildAtCell(x, y);
				if (draggedView != null && draggedView.equals(view))
				{
					originalCell[0] = x;
					originalCell[1] = y;
				}
			}
		}
		
	}
	
	/**
	 * The first pass splits contents by hide flag: set adds to installedCount, cleared goes to
	 * unlistedItems. The second pass collects into otherChildren each item whose key is null or
	 * matches no visible app. Both lists are cleared first, so repeated calls do not accumulate.
	 */
	final void splitItemLists()
	{
		installedCount = 0;
		otherCount = 0;
		if (unlistedItems.size() > 0)
			unlistedItems.clear();
		if (otherChildren.size() > 0)
			otherChildren.clear();
		ShortcutInfo shortcutinfo;
		for (Iterator iterator = folderInfo.mContents.iterator(); iterator.hasNext();)
		{
			shortcutinfo = (ShortcutInfo) iterator.next();
			String s = ItemKeys.getKey(shortcutinfo);
			if (LauncherPrefs.getHideAppFlag(mContext, s))
				installedCount++;
			else
				unlistedItems.add(shortcutinfo);
		}
		
		for (Iterator iterator1 = folderInfo.mContents.iterator(); iterator1.hasNext();)
		{
			shortcutinfo = (ShortcutInfo) iterator1.next();
			String s1 = ItemKeys.getKey(shortcutinfo);
			if (s1 == null || !containsShortcut(s1))
			{
				Logger.debug("jalmelio", (new StringBuilder()).append("mOtherChildren child title = ").append(shortcutinfo.title).toString());
				otherChildren.add(shortcutinfo);
			}
		}
		
	}
	
	/**
	 * Same split as the first pass of splitItemLists; otherChildren is left as it was.
	 */
	final void splitDrawerItems()
	{
		installedCount = 0;
		otherCount = 0;
		if (unlistedItems.size() > 0)
			unlistedItems.clear();
		Iterator iterator = folderInfo.mContents.iterator();
		do
		{
			if (!iterator.hasNext())
				break;
			ShortcutInfo shortcutinfo = (ShortcutInfo) iterator.next();
			String s = ItemKeys.getKey(shortcutinfo);
			if (LauncherPrefs.getHideAppFlag(mContext, s))
				installedCount++;
			else
				unlistedItems.add(shortcutinfo);
		}
		while (true);
	}
	
	/**
	 * Adding needs at least two apps in the result. Example: on the desktop, 1 checked plus 1
	 * other item gives 2 and enables the button; 1 checked plus 0 others does not.
	 */
	final boolean isAddEnabled()
	{
		if (folderInfo.isOnDesktop())
		{
			if (appAdapter.countChecked() + otherCount <= 1)
				return false;
		}
		else if (appAdapter.countChecked() + installedCount <= 1)
			return false;
		return true;
	}
	
	final void focusFirstCell()
	{
		View view = cellLayout.getChildAtCell(0, 0);
		if (view != null)
			view.requestFocus();
	}
	
	/**
	 * Writes every grid view's stored cell to the database, including the dragged item only if its
	 * view is back in the grid.
	 */
	private void saveItemPositions()
	{
		for (Iterator iterator = getChildViews(true).iterator(); iterator.hasNext();)
		{
			View view = (View) iterator.next();
			ItemInfo iteminfo = (ItemInfo) view.getTag();
			LauncherModel.moveItem(launcher, iteminfo, folderInfo.itemId, 0, iteminfo.cellX, iteminfo.cellY);
		}
		
	}
	
	private void updateLayoutParams()
	{
		// Width is the paddings plus the grid's desired width; height also adds title, footer and
		// paddingHeight. Example: screen 1080 wide and panel 900 wide give centerX = (1080 - 900)
		// / 2 = 90.
		measuredWidth = getPaddingLeft() + getPaddingRight() + cellLayout.getDesiredWidth();
		measuredHeight = getPaddingTop() + getPaddingBottom() + cellLayout.getDesiredHeight() + titleHeight + footerHeight + paddingHeight;
		centerX = (screenWidth - measuredWidth) / 2;
		centerY = (screenHeight - measuredHeight) / 2;
		((DragLayer) launcher.findViewById(R.dimen.disabled_alpha_material_light)).getDescendantRectRelativeToSelf(folderIcon, folderBounds);
		DragLayer.LayoutParams dragLayerParams = (DragLayer.LayoutParams) getLayoutParams();
		dragLayerParams.width = measuredWidth;
		dragLayerParams.height = measuredHeight;
		dragLayerParams.x = centerX;
		dragLayerParams.y = centerY;
	}
	
	final void onCloseComplete()
	{
		Logger.debug("jalmelio", "folderfolder onCloseComplete  >>>>>> ");
		// Detaches from the DragLayer, unregisters as a drop target and hands focus back to the
		// folder icon before the emptiness check below.
		DragLayer dragLayer = (DragLayer) getParent();
		if (dragLayer != null)
			dragLayer.removeView(this);
		dragController.removeDropTarget((DragTargetView) this);
		clearFocus();
		folderIcon.requestFocus();
		folderInfo.mExpanded = false;
		nameFocused = false;
		if (pendingClose)
		{
			resizeFolder(getItemCount());
			pendingClose = false;
		}
		// A desktop folder, or a drawer folder with no item whose hide flag is set, is dismantled
		// once it holds one view or none: at once when no drag or deferred close is active, or
		// later through closePending and onDropCompleted while a drag is active.
		if (getItemCount() <= 1 && (folderInfo.isOnDesktop() || !hasInstalledItems()))
		{
			if (!dragActive && !closeLater)
				animateFirstItem();
			else if (dragActive)
				closePending = true;
		}
		closeLater = false;
	}
	
	/**
	 * Hands the first grid view to the folder icon's animation together with a FolderDismantler;
	 * with no view nothing happens.
	 */
	private void animateFirstItem()
	{
		FolderDismantler replaceCallback = new FolderDismantler(this);
		View child = getChildAtIndex(0);
		if (child != null)
			folderIcon.animateFromView(child, replaceCallback);
	}
	
	/**
	 * Points all four directional focus targets of the title field at the last grid view, so
	 * leaving the title with a key moves to the last item.
	 */
	private void updateNextFocus()
	{
		View child = getChildAtIndex(getItemCount() - 1);
		getChildAtIndex(getItemCount() - 1);
		if (child != null)
		{
			nameEditText.setNextFocusDownId(child.getId());
			nameEditText.setNextFocusRightId(child.getId());
			nameEditText.setNextFocusLeftId(child.getId());
			nameEditText.setNextFocusUpId(child.getId());
		}
	}
	
	/**
	 * Closes the folder first; mode -2 only closes. Otherwise the adapter is rebuilt as in
	 * showAddAppsDialog and a FolderUpdateThread applies addList in the background.
	 */
	public final void startAddItems(int mode, ArrayList addList)
	{
		launcher.closeFolder(this, false);
		shouldAnimate = true;
		if (mode != -2)
		{
			LauncherApplication application = (LauncherApplication) launcher.getApplicationContext();
			if (folderInfo.isOnDesktop())
			{
				splitItemLists();
				appAdapter = new AppListAdapter(launcher, "folderadd");
				appAdapter.reloadWith(folderInfo.mContents);
			}
			else
			{
				splitDrawerItems();
				appAdapter = new AppListAdapter(launcher, "folderadd_indrawer");
				appAdapter.setSelectedItems(unlistedItems);
				appAdapter.reload();
			}
			new FolderUpdateThread(this, addList, mode, application).start();
		}
	}
	
	final void setFolderIcon(FolderIcon foldericon)
	{
		folderIcon = foldericon;
	}
	
	public final void setDragController(DragController dragcontroller)
	{
		dragController = dragcontroller;
	}
	
	final void bindFolderInfo(FolderInfo folderinfo)
	{
		folderInfo = folderinfo;
		ArrayList arraylist = folderinfo.mContents;
		ArrayList arraylist1 = new ArrayList();
		int appCount = 0;
		Logger.debug("jalmelio", (new StringBuilder()).append("folderaddapps bind mInfo count = ").append(folderInfo.mContents.size()).append(", count = ").append(getItemCount()).toString());
		ShortcutInfo shortcutinfo;
		if (arraylist1.size() > 0)
			arraylist1.clear();
		// The grid is first sized for every item in contents, so all stored cells exist while the
		// views are created, and later shrunk to the count actually added.
		resizeFolder(arraylist.size());
		if (folderInfo.isOnDesktop())
		{
			for (Iterator iterator = arraylist.iterator(); iterator.hasNext();)
			{
				shortcutinfo = (ShortcutInfo) iterator.next();
				if (!createAndAddShortcut(shortcutinfo))
					arraylist1.add(shortcutinfo);
				else
					appCount++;
			}
			
		}
		else
		{
			for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext();)
			{
				shortcutinfo = (ShortcutInfo) iterator1.next();
				String s = ItemKeys.getKey(shortcutinfo);
				// Drawer folders show only items whose hide flag is false; the others stay in
				// contents without a view.
				if (!LauncherPrefs.getHideAppFlag(mContext, s))
					if (!createAndAddShortcut(shortcutinfo))
						arraylist1.add(shortcutinfo);
					else
						appCount++;
			}
			
		}
		resizeFolder(appCount);
		// Items that fit nowhere are removed from the folder info, from unlistedItems and from the
		// database, so the model matches the grid.
		for (Iterator iterator2 = arraylist1.iterator(); iterator2.hasNext();)
		{
			shortcutinfo = (ShortcutInfo) iterator2.next();
			Logger.debug("jalmelio", (new StringBuilder()).append("folderaddapps overflow item title = ").append(shortcutinfo.title).toString());
			folderInfo.remove(shortcutinfo);
			unlistedItems.remove(shortcutinfo);
			LauncherModel.removeItemFromDatabase(launcher, shortcutinfo);
		}
		
		Logger.debug("jalmelio", (new StringBuilder()).append("folderaddapps createAndAddShortcut mInfo count = ").append(folderinfo.mContents.size()).append(", count = ").append(getItemCount()).toString());
		needsRefresh = true;
		updateNextFocus();
		// Registering only after the views exist keeps onItemAdded from running for items already
		// shown.
		folderInfo.addListener(this);
		if (!defaultFolderName.contentEquals(folderInfo.mTitle))
			nameEditText.setText(folderInfo.mTitle);
		else
			nameEditText.setText(defaultFolderName);
	}
	
	@Override
	public final void onItemAdded(ShortcutInfo shortcutinfo)
	{
		needsRefresh = true;
		// When the grid has no free cell it grows to hold one more item and placement is tried
		// again before the view is created and the position stored.
		if (!suppressDrop)
		{
			if (!relocateItem(shortcutinfo))
			{
				this.resizeFolder(getItemCount() + 1);
				this.relocateItem(shortcutinfo);
			}
			createAndAddShortcut(shortcutinfo);
			LauncherModel.addOrMoveItem(launcher, shortcutinfo, folderInfo.itemId, 0, shortcutinfo.cellX, shortcutinfo.cellY);
		}
	}
	
	@Override
	public final void onItemRemoved(ShortcutInfo shortcutinfo)
	{
		needsRefresh = true;
		// The dragged item's view was already removed in onLongClick, so its removal from contents
		// needs no grid work.
		if (shortcutinfo != null && shortcutinfo != draggedItem)
		{
			View view = null;
			search:
			for (int y = 0; y < cellLayout.getCountY(); y++)
			{
				for (int x = 0; x < cellLayout.getCountX(); x++)
				{
					View child = cellLayout.getChildAtCell(x, y);
					// Matches by identity of the tag, not by key.
					if (child != null && child.getTag() == shortcutinfo)
					{
						view = child;
						break search;
					}
				}
			}
			cellLayout.removeView(view);
			resizeFolder(getItemCount());
			// A desktop folder left with one view or none is dismantled at once.
			if (folderInfo.isOnDesktop() && getItemCount() <= 1)
				animateFirstItem();
			return;
		}
	}
	
	@Override
	public final void onTitleChanged(CharSequence charsequence)
	{
	}
	
	@Override
	public void onClick(View view)
	{
		Object obj = view.getTag();
		if (obj instanceof ShortcutInfo)
		{
			ShortcutInfo shortcutinfo = (ShortcutInfo) obj;
			int ai[] = new int[2];
			view.getLocationOnScreen(ai);
			// The launch source bounds are the view's screen rectangle; a view at (100, 400), 200
			// by 250, gives Rect(100, 400, 300, 650). The folder closes 200 ms later and
			// UseAppThread runs at low priority.
			shortcutinfo.intent.setSourceBounds(new Rect(ai[0], ai[1], ai[0] + view.getWidth(), ai[1] + view.getHeight()));
			launcher.startActivitySafely(shortcutinfo.intent, shortcutinfo);
			postDelayed(new FolderCloseRunnable(this), 200L);
			Thread useappthread = new UseAppThread(this, shortcutinfo);
			useappthread.setPriority(3);
			useappthread.start();
		}
		else
		{
			// Any clicked view without a ShortcutInfo tag closes the folder.
			launcher.closeFolder();
		}
	}
	
	/**
	 * Called from onFocusChange when the title gains focus: clears the hint, shows an edit
	 * background and asks for the soft keyboard.
	 */
	public final void startEditingFolderName()
	{
		Logger.debug("jalmelio", "folderui mInputMethodManager startEditingFolderName");
		nameEditText.setBackgroundDrawable(launcher.getResources().getDrawable(R.drawable.abc_item_background_holo_light));
		nameEditText.setHint("");
		editing = true;
		inputMethodManager.showSoftInput(nameEditText, 1);
	}
	
	public final void dismissEditingName(boolean save)
	{
		Logger.debug("jalmelio", "folderui mInputMethodManager dismissEditingName");
		nameFocused = false;
		nameEditText.setBackgroundDrawable(null);
		nameEditText.setHint(hintText);
		nameEditText.setHintTextColor(textColor);
		String s = nameEditText.getText().toString();
		Logger.debug("jalmelio", (new StringBuilder()).append("folderui doneEditingFolderName newTitle = ").append(s).append(", length = ").append(s.length()).append(", sHintText = ").append(hintText).toString());
		// An empty name is replaced by the hint text, so the stored title is never empty.
		if (s != null && s.length() == 0)
			s = hintText.toString();
		Logger.debug("jalmelio", (new StringBuilder()).append("folderui doneEditingFolderName newTitle = ").append(s).toString());
		folderInfo.setTitle(s);
		LauncherModel.updateItemInDatabase(launcher, folderInfo);
		nameEditText.setText(s);
		try
		{
			// A format error in the announcement string is caught, so the rename has already been
			// saved either way.
			announce(32, String.format(mContext.getString(R.string.folder_renamed), new Object[] { s }));
		}
		catch (UnknownFormatConversionException e) {
		}
		requestFocus();
		Selection.setSelection(nameEditText.getText(), 0, 0);
		// editing takes the save argument, so onEditorAction, passing false, ends edit mode.
		editing = save;
		nameFocused = false;
		inputMethodManager.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
	}
	
	public final boolean isEditingName()
	{
		return editing;
	}
	
	/**
	 * The list is rebuilt only when needsRefresh is set; otherwise the cached list is returned as
	 * built, whatever includeDragged is. When rebuilt, the view tagged with draggedItem is left
	 * out unless includeDragged is true.
	 */
	public final ArrayList getChildViews(boolean includeDragged)
	{
		if (needsRefresh)
		{
			childViews.clear();
			for (int y = 0; y < cellLayout.getCountY(); y++)
			{
				for (int x = 0; x < cellLayout.getCountX(); x++)
				{
					View view = cellLayout.getChildAtCell(x, y);
					if (view != null && ((ShortcutInfo) view.getTag() != draggedItem || includeDragged))
						childViews.add(view);
				}
			}
			needsRefresh = false;
		}
		return childViews;
	}
	
	@Override
	public void onDragEnter(DragInfo draginfo)
	{
		// -1 differs from any cell, so the first onDragOver always arms the hover timer; the exit
		// timer is cancelled so re-entering keeps the folder open.
		lastDropCell[0] = -1;
		lastDropCell[1] = -1;
		exitTimer.cancelAlarm();
		scrollView.setBackgroundDrawable(launcher.getResources().getDrawable(R.drawable.abc_list_focused_holo));
	}
	
	@Override
	public void onDragExit(DragInfo draginfo)
	{
		Logger.debug("jalmelio", "folderfolder onDragExit>>>>>>");
		dragging = false;
		boolean flag = draginfo.dragComplete;
		scrollView.setBackgroundDrawable(null);
		// Only an unfinished drag arms the exit timer: 300 ms for a desktop folder when sIsShow is
		// set, 1 ms otherwise.
		if (!flag)
		{
			exitTimer.setOnAlarmListener(exitRunnable);
			if (LauncherApplication.sIsShow)
			{
				if (folderInfo.isOnDesktop())
					exitTimer.setAlarm(300L);
				else
					exitTimer.setAlarm(1L);
			}
			else
			{
				exitTimer.setAlarm(1L);
			}
		}
		hoverTimer.cancelAlarm();
	}
	
	@Override
	public void onDragOver(DragInfo draginfo)
	{
		int x = draginfo.x;
		int y = draginfo.y;
		int xOffset = draginfo.xOffset;
		int yOffset = draginfo.yOffset;
		DragView dragView = draginfo.dragView;
		// The point used is the centre of the drag region in folder coordinates, raised by half of
		// paddingHeight and shifted by the scroll offset. Example: x 400, xOffset 50 and region
		// width 120 give 400 - 50 + 60 = 410.
		float fcoord[] = { x - xOffset + dragView.getDragRegion().width() / 2, dragView.getDragRegion().height() / 2 + (y - yOffset) - paddingHeight / 2 };
		fcoord[1] += (float) scrollView.getScrollY();
		dropCell = cellLayout.findNearestArea((int) fcoord[0], (int) fcoord[1], 1, 1, dropCell);
		// The 150 ms hover timer restarts only when the nearest cell changes, so resting on one
		// cell lets it fire.
		if (dropCell[0] != lastDropCell[0] || dropCell[1] != lastDropCell[1])
		{
			hoverTimer.cancelAlarm();
			hoverTimer.setOnAlarmListener(hoverRunnable);
			hoverTimer.setAlarm(150L);
			lastDropCell[0] = dropCell[0];
			lastDropCell[1] = dropCell[1];
		}
	}
	
	@Override
	public boolean acceptDrop(DragInfo draginfo)
	{
		int i = ((ItemInfo) draginfo.dragInfo).itemType;
		Logger.debug("jalmelio", (new StringBuilder()).append("acceptDropacceptDrop itemType = ").append(i).append(", isFull() = ").append(isFull()).toString());
		// Only item types 0, 1, 7 and 8 are accepted, and only while fewer than capacity views are
		// shown.
		return ((i == 0 || i == 1 || i == 7 || i == 8) && !isFull());
	}
	
	@Override
	public void onDrop(DragInfo draginfo)
	{
		ShortcutInfo shortcutinfo;
		if (draginfo.dragInfo instanceof AppInfo)
		{
			// An app dragged in becomes a new 1 by 1 shortcut.
			shortcutinfo = ((AppInfo) draginfo.dragInfo).makeShortcut();
			shortcutinfo.spanX = 1;
			shortcutinfo.spanY = 1;
		}
		else
		{
			shortcutinfo = (ShortcutInfo) draginfo.dragInfo;
		}
		// The item came back to its own folder: its view returns to originalCell, either animated
		// from the drag view or just made visible, the grid is repacked, and suppressDrop stops
		// onItemAdded from adding a second view.
		if (shortcutinfo == draggedItem)
		{
			ShortcutInfo shortcutinfo1 = (ShortcutInfo) draggedView.getTag();
			CellLayout.LayoutParams layoutparams = (CellLayout.LayoutParams) draggedView.getLayoutParams();
			layoutparams.cellX = originalCell[0];
			shortcutinfo1.cellX = layoutparams.cellX;
			layoutparams.cellY = originalCell[1];
			shortcutinfo1.cellY = layoutparams.cellY;
			cellLayout.addViewToCell(draggedView, -1, (int) shortcutinfo.itemId, layoutparams, true);
			if (draginfo.dragView.hasDrawn())
				launcher.getDragLayer().animateViewIntoPosition(draginfo.dragView, draggedView);
			else
				draggedView.setVisibility(0);
			needsRefresh = true;
			layoutItems(getItemCount());
			suppressDrop = true;
		}
		folderInfo.add(shortcutinfo);
	}
	
	public final int getItemCount()
	{
		// This counts views, not folderInfo.mContents, and the two differ while an item is being
		// dragged.
		return cellLayout.getShortcutsAndWidgetContainer().getChildCount();
	}
	
	/**
	 * True when any item has its hide flag set, the same condition that makes splitItemLists count
	 * it in installedCount.
	 */
	public final boolean hasInstalledItems()
	{
		int nitems = folderInfo.mContents.size();
		for (int i = 0; i < nitems; i++)
		{
			ShortcutInfo shortcutinfo = (ShortcutInfo) folderInfo.mContents.get(i);
			String s = ItemKeys.getKey(shortcutinfo);
			if (LauncherPrefs.getHideAppFlag(mContext, s))
				return true;
		}
		
		return false;
	}
	
	@Override
	public boolean onLongClick(View view)
	{
		Object tag = view.getTag();
		if (tag instanceof ShortcutInfo)
		{
			ShortcutInfo shortcutinfo = (ShortcutInfo) tag;
			Logger.debug("jalmelio", (new StringBuilder()).append("folderfolder onlongclick item = ").append(shortcutinfo.title).append(", cellX = ").append(shortcutinfo.cellX).append(", cellY = ").append(shortcutinfo.cellY).toString());
			// No drag starts outside touch mode or while the desktop is blocked; a blocked desktop
			// also shows a toast.
			if (!view.isInTouchMode() || launcher.isDesktopBlocked())
			{
				if (launcher.isDesktopBlocked())
					DensityUtils.showToast(launcher, R.string.jalmelio_desktop_blocked, 0);
				return false;
			}
			scrollView.setBackgroundDrawable(launcher.getResources().getDrawable(R.drawable.abc_list_focused_holo));
			launcher.getWorkspace().onDragStartedWithItem(view);
			launcher.getWorkspace().beginDragShared(view, this);
			dragIcon = ((TextView) view).getCompoundDrawables()[1];
			draggedItem = shortcutinfo;
			draggedView = view;
			// The origin cell is recorded before the view leaves the grid; then the view and the
			// item are removed, so getItemCount and isFull no longer count the item during the
			// drag.
			updateDragOriginCell();
			folderInfo.isOnDesktop();
			cellLayout.removeView(draggedView);
			folderInfo.remove(draggedItem);
			dragActive = true;
			dragReturned = false;
			// The footer is hidden while dragging and shown again by onDropCompleted.
			footerLayout.setVisibility(4);
			dragging = true;
		}
		// Long presses on views without a ShortcutInfo tag are consumed as well.
		return true;
	}
	
	@Override
	protected void onFinishInflate()
	{
		byte spanx = 3;
		byte spany = 1;
		super.onFinishInflate();
		cellLayout = (CellLayout) findViewById(R.id.folder_projection_layout);
		// The grid starts at 3 by 1; resizeFolder sets its real height when items are bound.
		cellLayout.setGridSize(spanx, spany);
		cellLayout.setFolderMode(true);
		cellLayout.setOnClickListener(new FolderBackClickListener(this));
		if (LauncherApplication.sIsShow)
			cellLayout.getShortcutsAndWidgetContainer().setMotionEventSplittingEnabled(false);
		scrollView = (FolderScrollView) findViewById(R.id.folder_projection_parent);
		titleLayout = (RelativeLayout) findViewById(R.id.userfolder_name_layout);
		footerLayout = (RelativeLayout) findViewById(R.id.folder_footer);
		nameEditText = (FolderEditText) findViewById(R.id.folder_title);
		nameEditText.setFolder(this);
		nameEditText.setBackgroundDrawable(null);
		nameEditText.setOnFocusChangeListener(this);
		titleLayout.setOnClickListener(new FolderCloseClickListener(this));
		actionButton = (Button) findViewById(R.id.action_button);
		footerLayout.setOnClickListener(new FolderDismissClickListener(this));
		actionButton.setOnClickListener(new FolderOpenClickListener(this));
		// Title and footer are measured with unspecified specs to record their natural sizes,
		// which updateLayoutParams and onMeasure then use as fixed sizes.
		titleLayout.measure(0, 0);
		nameEditText.measure(0, 0);
		footerLayout.measure(0, 0);
		titleHeight = titleLayout.getMeasuredHeight();
		footerHeight = footerLayout.getMeasuredHeight();
		footerWidth = footerLayout.getMeasuredWidth();
		if (LauncherApplication.sIsShow)
			nameEditText.setCustomSelectionActionModeCallback(new FolderActionModeCallback(this));
		textColor = LauncherPrefs.getSelectionState(launcher, "selected_color");
		nameEditText.setOnEditorActionListener(this);
		nameEditText.setSelectAllOnFocus(true);
		nameEditText.setInputType(0x80000 | 0x2000 | nameEditText.getInputType());
		nameEditText.setTextColor(textColor);
		if (textColor == -1 && DensityUtils.textShadowEnabled)
			nameEditText.getPaint().setShadowLayer(4F, 0.0F, 2.0F, 0xdd000000);
		else
			nameEditText.getPaint().setFakeBoldText(true);
		try
		{
			Drawable drawable = getResources().getDrawable(R.drawable.abc_ic_star_half_black_48dp);
			// The action button icon is tinted with the text colour unless that colour is -1.
			if (DensityUtils.sdkVersion >= 8 && textColor != -1)
				drawable.setColorFilter(textColor, android.graphics.PorterDuff.Mode.SRC_IN);
			actionButton.setBackgroundDrawable(drawable);
		}
		catch (Exception exception) {
		}
		paddingHeight = (int) getResources().getDimension(R.dimen.folder_marget_top);
	}
	
	@Override
	public void onFocusChange(View view, boolean gainFocus)
	{
		// Only gaining focus starts editing; losing focus leaves the name as it is.
		if (view == nameEditText && gainFocus)
		{
			startEditingFolderName();
		}
	}
	
	@Override
	public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
	{
		Logger.debug("jalmelio", (new StringBuilder()).append("folderui mInputMethodManager onEditorAction actionId = ").append(i).toString());
		// Action id 6 saves the title and hides the keyboard; other actions are left to the
		// default handling.
		if (i == 6)
		{
			dismissEditingName(false);
			return true;
		}
		return false;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The grid is measured at its maximum height and the scroll view at the desired height, so
		// the grid can be taller than the visible viewport and scroll. The panel's own size comes
		// from updateLayoutParams, so resizeFolder must have run before the first measure.
		int cellLayoutWidth = android.view.View.MeasureSpec.makeMeasureSpec(cellLayout.getDesiredWidth(), 0x40000000);
		int cellLayoutHeight = android.view.View.MeasureSpec.makeMeasureSpec(cellLayout.getDesiredHeight(), 0x40000000);
		int cellLayoutHeightMax = android.view.View.MeasureSpec.makeMeasureSpec(cellLayout.getDesiredMaxHeight(), 0x40000000);
		cellLayout.measure(cellLayoutWidth, cellLayoutHeightMax);
		scrollView.measure(cellLayoutWidth, cellLayoutHeight);
		titleLayout.measure(cellLayoutWidth, android.view.View.MeasureSpec.makeMeasureSpec(titleHeight, 0x40000000));
		footerLayout.measure(android.view.View.MeasureSpec.makeMeasureSpec(footerWidth, 0x40000000), android.view.View.MeasureSpec.makeMeasureSpec(footerHeight, 0x40000000));
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityevent)
	{
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Every touch reaching the panel is consumed, so it does not pass on to the parent.
		return true;
	}
	
	public final void animateOpen()
	{
		if (getParent() instanceof DragLayer)
		{
			// Opening always starts scrolled to the top, and the layout and icon bounds are
			// recomputed before the start point is taken.
			if (scrollView.getScrollY() != 0)
				scrollView.setScrollY(0);
			updateLayoutParams();
			// The start x shifts the panel so its centre sits on the icon centre, less one pixel.
			// Example: screen 1080, icon centre 270, centerX 90 give -540 + 270 + 90 - 1 = -181.
			// The start y uses 0.8 of the icon's top plus bottom sum instead of half of it.
			float f4 = -screenWidth / 2 + (folderBounds.right + folderBounds.left) / 2 + centerX - 1;
			float f5 = -screenHeight / 2 + (folderBounds.top + folderBounds.bottom) * 4 / 10 + centerY;
			if (LauncherApplication.sIsShow)
			{
				setLayerType(2, null);
				PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F);
				PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("x", f4, centerX);
				PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("y", f5, centerY);
				PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("scaleX", startScaleX, 1.0F);
				PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("scaleY", startScaleY, 1.0F);
				PropertyValuesHolder.ofFloat("pivotX", 0.0F);
				PropertyValuesHolder.ofFloat("pivotY", 0.0F);
				openAnimator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[] { holder, holder3, holder4, holder1, holder2 });
				if (openAnimator != null)
				{
					openAnimator.addListener(new FolderOpenAnimListener(this));
					openAnimator.setInterpolator(new DecelerateInterpolator(2F));
					openAnimator.setDuration(animDuration);
					openAnimator.start();
					postDelayed(new FolderDelayedRunnable(this), 80L);
				}
			}
			else
			{
				// Without animation the opening is only announced with the grid size and focus
				// moves to the first cell.
				try
				{
					announce(32, String.format(mContext.getString(R.string.folder_opened), new Object[] { Integer.valueOf(cellLayout.getCountX()), Integer.valueOf(cellLayout.getCountY()) }));
				}
				catch (UnknownFormatConversionException e)
				{
				}
				openMode = 2;
				focusFirstCell();
			}
		}
	}
	
	public final void animateClose()
	{
		if (getParent() instanceof DragLayer)
		{
			scrollView.setBackgroundDrawable(null);
			if (LauncherApplication.sIsShow && shouldAnimate)
			{
				int i = folderBounds.left;
				int j = screenWidth;
				// The panel shrinks towards the icon centre, ending a sixth of the icon height
				// above it, over 430 ms.
				float f4 = -screenWidth / 2 + (folderBounds.right + folderBounds.left) / 2 + centerX;
				float f5 = -screenHeight / 2 + (folderBounds.top + folderBounds.bottom) / 2 + centerY - folderIcon.getHeight() / 6;
				setLayerType(2, null);
				PropertyValuesHolder holder = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
				PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("x", (float) centerX, f4);
				PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("y", (float) centerY, f5);
				PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("scaleX", 1.0F, startScaleX);
				PropertyValuesHolder holder4 = PropertyValuesHolder.ofFloat("scaleY", 1.0F, startScaleY);
				PropertyValuesHolder.ofFloat("pivotX", 0.0F);
				PropertyValuesHolder.ofFloat("pivotY", 0.0F);
				closeAnimator = ObjectAnimator.ofPropertyValuesHolder(this, new PropertyValuesHolder[] { holder, holder3, holder4, holder1, holder2 });
				closeAnimator.addListener(new FolderCloseAnimListener(this));
				closeAnimator.setInterpolator(new DecelerateInterpolator(1.8F));
				closeAnimator.setDuration(430L);
				closeAnimator.start();
			}
			else
			{
				// The close without animation announces and finishes at once through
				// onCloseComplete.
				if (layoutMode == 1)
					pendingClose = true;
				else
					requestLayout();
				announce(32, mContext.getString(R.string.folder_closed));
				onCloseComplete();
			}
		}
	}
	
	public final View getContainer()
	{
		return titleLayout;
	}
	
	final FolderInfo getInfo()
	{
		return folderInfo;
	}
	
	public final void markDragReturned()
	{
		// Ignored when no drag from this folder is active.
		if (dragActive)
		{
			dragReturned = true;
		}
	}
	
	@Override
	public void getHitRect(Rect outRect)
	{
		super.getHitRect(outRect);
		// While sIsShow is set or an item is dragged, the footer height is cut off the bottom of
		// the reported rectangle.
		if (LauncherApplication.sIsShow || dragging)
			outRect.bottom -= footerHeight;
	}
	
	@Override
	public void getLocationInDragLayer(int ai[])
	{
		launcher.getDragLayer().getLocationInDragLayer(this, ai);
	}
	
	/**
	 * Replaces the info and title only; no views are rebuilt and no listener is registered, unlike
	 * bindFolderInfo.
	 */
	public final void setFolderInfo(FolderInfo folderinfo)
	{
		folderInfo = folderinfo;
		if (!defaultFolderName.contentEquals(folderInfo.mTitle))
			nameEditText.setText(folderInfo.mTitle);
		else
			nameEditText.setText(defaultFolderName);
	}
	
	public final boolean isFull()
	{
		// Counts views, so the item being dragged out does not count while its view is removed.
		return getItemCount() >= capacity;
	}
	
	@Override
	public boolean isDropEnabled()
	{
		return true;
	}
	
	@Override
	public DragTargetView getDropTargetDelegate(DragInfo draginfo)
	{
		return null;
	}
	
	@Override
	public final void onChanged()
	{
		updateNextFocus();
	}
	
	/**
	 * Called from onDropCompleted when the item was dropped elsewhere while the exit alarm was
	 * still pending. A drawer folder starts a FolderRemover thread and switches the launcher to
	 * the desktop drop target; a desktop folder only clears the drag references. Both owe a resize
	 * through pendingClose.
	 */
	public final void completeDragExit()
	{
		Logger.debug("jalmelio", "folderfolder completeDragExit>>>>>>");
		launcher.closeFolder();
		scrollView.setBackgroundDrawable(null);
		if (!folderInfo.isOnDesktop())
		{
			LauncherApplication application = (LauncherApplication) launcher.getApplicationContext();
			(new Thread(new FolderRemover(this, application))).start();
			suppressDrop = false;
			pendingClose = true;
			launcher.showDesktopDropTarget();
			launcher.hideAllAppsHotseat();
		}
		else
		{
			draggedItem = null;
			draggedView = null;
			suppressDrop = false;
			pendingClose = true;
		}
	}
	
	@Override
	public void onDropCompleted(View view, DragInfo draginfo, boolean flag)
	{
		boolean flag2 = true;
		Logger.debug("jalmelio", "folderfolder onDropCompleted>>>>>>");
		Logger.debug("jalmelio", (new StringBuilder()).append("folder onDropCompleted success = ").append(flag).toString());
		boolean flag1;
		// On success, a close left pending by onCloseComplete dismantles the folder unless the
		// drag was marked returned, and flag1 then skips saving positions.
		if (flag)
		{
			if (closePending && !dragReturned)
			{
				animateFirstItem();
				flag1 = true;
			}
			else
			{
				flag1 = false;
			}
			if (!LauncherApplication.sIsShow && !folderInfo.isOnDesktop() && !launcher.isAllAppsVisible() && folderInfo.mExpanded)
				launcher.closeFolder();
		}
		else
		{
			// On failure a visible desktop folder icon animates the item back; otherwise the
			// folder is dismantled. A pending exit alarm sets closeLater so the coming close does
			// not dismantle it again.
			if (folderInfo.isOnDesktop() && folderIcon.getVisibility() == 0)
				folderIcon.animateItemBack(draginfo);
			else
				animateFirstItem();
			if (exitTimer.alarmPending())
				closeLater = true;
			flag1 = false;
		}
		if (folderInfo != null && !folderInfo.isOnDesktop())
			launcher.exitSpringLoadedDragModeDelayed(true, false);
		// flag2 records that completeDragExit ran, which already dealt with the drag references,
		// so they are cleared below only when it did not.
		if (view != this && exitTimer.alarmPending())
		{
			exitTimer.cancelAlarm();
			completeDragExit();
		}
		else
		{
			flag2 = false;
		}
		closePending = false;
		dragActive = false;
		dragReturned = false;
		if (!flag2)
		{
			draggedItem = null;
			draggedView = null;
			suppressDrop = false;
		}
		footerLayout.setVisibility(View.VISIBLE);
		// Positions are stored only when the folder was not dismantled on this drop.
		if (!flag1)
			saveItemPositions();
	}
}
