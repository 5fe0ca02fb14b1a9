package com.teltario.zenfone.launcher.zenui;

/**
 * One of the launcher's own widgets on the desktop (itemType 1004). widgetType is the stored
 * widgetViewType: 1 switcher panel, 3 task manager, 5 digital clock and weather, 21 search bar,
 * 8 another built-in widget.
 */
public class LauncherWidgetInfo extends ItemInfo {
    final int widgetType;

    LauncherWidgetInfo(int widgetType) {
        itemType = 1004;
        this.widgetType = widgetType;
        widgetViewType = widgetType;
    }

    @Override
    public String toString() {
        return "LauncherWidget(id=" + itemId + " type=" + widgetType + " screen=" + screen + " cellX=" + cellX + " cellY=" + cellY + ")";
    }
}
