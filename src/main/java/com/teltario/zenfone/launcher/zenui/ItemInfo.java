/*
 * Base record for a launcher item's type and placement. Ids, cells, screen and container default
 * to -1, and spans default to 1. addToValues writes the record into ContentValues for storage but
 * skips all placement columns for gesture items. The static helpers write a cell position or
 * encode a bitmap as PNG bytes. The copy constructor carries over only identity, placement, type
 * and rank.
 */
package com.teltario.zenfone.launcher.zenui;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ItemInfo {
    int cellX = -1;
    int cellY = -1;
	int widgetViewType = 0;
	public int itemType;
	// How a shortcut's icon is stored: 0 resource, 1 bitmap, 2 theme key, 3 and 5 theme-custom.
	int iconType;
	public long container = -1;
    public long itemId = -1;
    public Drawable icon;
    int minSpanX = 1;
    int minSpanY = 1;
    int spanX = 1;
    int spanY = 1;
	int screen = -1;
    boolean isGesture = false;
    int[] dropPos = null;
    int rank;

    ItemInfo() {
    }

    /**
     * Fields that are not copied keep their defaults: minSpan 1, widgetViewType 0, isGesture
     * false, iconType 0, and null dropPos and icon.
     */
    ItemInfo(ItemInfo info) {
        this.itemId = info.itemId;
        this.cellX = info.cellX;
        this.cellY = info.cellY;
        this.spanX = info.spanX;
        this.spanY = info.spanY;
        this.screen = info.screen;
        this.itemType = info.itemType;
        this.container = info.container;
        this.rank = info.rank;
    }

    static void putCellPosition(ContentValues contentValues, int x, int y) {
        contentValues.put("cellX", Integer.valueOf(x));
        contentValues.put("cellY", Integer.valueOf(y));
    }

    /**
     * The stream is pre-sized to 4 bytes per pixel, for example 9216 bytes for 48×48, and PNG
     * ignores the quality value of 100. Returns null if the stream throws.
     */
    static byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] data = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
            data = bos.toByteArray();
        } catch (IOException e) {
        }
        return data;
    }

	void addToValues(ContentValues contentValues) {
        // itemType is always written; for gesture items nothing else from this class is stored.
        contentValues.put("itemType", Integer.valueOf(this.itemType));
        if (!this.isGesture) {
            contentValues.put("container", Long.valueOf(this.container));
            contentValues.put("screen", Integer.valueOf(this.screen));
            contentValues.put("cellX", Integer.valueOf(this.cellX));
            contentValues.put("cellY", Integer.valueOf(this.cellY));
            contentValues.put("spanX", Integer.valueOf(this.spanX));
            contentValues.put("spanY", Integer.valueOf(this.spanY));
            contentValues.put("widgetViewType", Integer.valueOf(this.widgetViewType));
        }
    }

    // The model's writers call this name; it is the same write as addToValues.
    void writeToValues(ContentValues contentValues) {
        addToValues(contentValues);
    }

    /**
     * Does nothing in this class.
     */
    void clearState() {
    }

    @Override
    public String toString() {
        return "Item(id=" + this.itemId + " type=" + this.itemType + " container=" + this.container + " screen=" + this.screen + " cellX=" + this.cellX + " cellY=" + this.cellY + " spanX=" + this.spanX + " spanY=" + this.spanY + " isGesture=" + this.isGesture + " dropPos=" + this.dropPos + ")";
    }
}
