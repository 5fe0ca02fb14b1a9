/*
 * Stores downloaded theme records in the theme_table of an SQLite file and maps them to and from
 * DownloadRecord objects. Each public operation opens the writable database, performs a single
 * insert, delete, query or update, and closes the database again through closeResources in a
 * finally block, so no connection stays open between calls. Records pass through toColumns before
 * they are written and through fromColumns after they are read. Write methods report failures by
 * returning 0; queryAll returns an empty or partial list.
 */
package com.jalmelio.launcher.manager.model.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalmelio.launcher.manager.download.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题数据库管理库。
 */
public final class ThemeDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Overwritten by every public method with a freshly opened database and closed at the end of
     * that method; only insertTheme is synchronized.
     */
    private SQLiteDatabase database;

    /**
     * 需要传递context参数。
     * 
     * @param context
     *            :上下文。
     */
    public ThemeDatabaseHelper(Context context) {
        // Uses the database file "jalmelio_shop.db" at schema version 1.
        this(context, "jalmelio_shop.db", null, 1);
    }

    /**
     * 构造方法，可以使用默认参数。
     * 
     * @param context
     *            :上下文
     * @param name
     *            :数据库名称。
     * @param factory
     *            :新建一个游标工厂。
     * @param version
     *            :数据库版本。
     */
    private ThemeDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The name is passed through, but the factory is always null and the version always 1.
        super(context, name, null, 1);
    }

    /**
     * 关闭数据库和游标。
     * 
     * @param db
     *            :数据库操作。
     * @param cursor
     *            :游标。
     */
    private static void closeResources(SQLiteDatabase db, Cursor cursor) {
        // The database close sits in finally, so it still runs if closing the cursor throws;
        // either argument may be null.
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (db != null && db.isOpen())
                db.close();
        }
        return;
    }

    /**
     * 创建主题表。
     * 
     * @param db
     *            :数据库操作。
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an insert that omits it gets the next
        // row id; the other 16 columns are all TEXT.
        db.execSQL("CREATE TABLE theme_table (_id INTEGER PRIMARY KEY,theme_cateid TEXT,theme_name TEXT,theme_flag TEXT,description TEXT,packageName TEXT,size TEXT,rate TEXT,down TEXT,dynamic TEXT,thumbUrl TEXT,spicMainUrl TEXT,bpicSecondUrl TEXT,loadItemUrl TEXT,writer TEXT,position TEXT,unitStatus TEXT)");
    }

    /**
     * 升级主题表。
     * 
     * @param db
     *            :数据操作。
     * @param oldVersion
     *            :老版本号。
     * @param newVersion
     *            :新版本号。
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this only when the stored version is lower than the requested
        // one; it discards every stored row and recreates the same schema as onCreate.
        db.execSQL("DROP TABLE IF EXISTS theme_table");
        db.execSQL("CREATE TABLE theme_table (_id INTEGER PRIMARY KEY,theme_cateid TEXT,theme_name TEXT,theme_flag TEXT,description TEXT,packageName TEXT,size TEXT,rate TEXT,down TEXT,dynamic TEXT,thumbUrl TEXT,spicMainUrl TEXT,bpicSecondUrl TEXT,loadItemUrl TEXT,writer TEXT,position TEXT,unitStatus TEXT)");
    }

    /**
     * 插入一条主题数据。
     * 
     * @param content
     *            :需要插入记录的主题信息。
     */
    public final synchronized long insertTheme(DownloadRecord content) {
        // Stays 0 if anything throws before the insert; SQLiteDatabase.insert itself returns the
        // new row id, or -1 on failure.
        long res = 0L;
        try {
            this.database = getWritableDatabase();
            content.toColumns();
            ContentValues values = new ContentValues();
            // _id is not supplied, so SQLite assigns it.
            values.put("theme_cateid", content.cateId);
            values.put("theme_name", content.name);
            values.put("theme_flag", content.flag);
            values.put("description", content.description);
            values.put("packageName", content.packageName);
            values.put("size", content.size);
            values.put("rate", content.rate);
            values.put("down", content.down);
            values.put("dynamic", content.dynamic);
            values.put("thumbUrl", content.thumbUrl);
            values.put("spicMainUrl", content.spicMainUrl);
            values.put("bpicSecondUrl", content.bpicSecondUrl);
            values.put("loadItemUrl", content.loadItemUrl);
            values.put("writer", content.writer);
            values.put("position", content.position);
            values.put("unitStatus", content.unitStatus);
            res = this.database.insert("theme_table", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(this.database, null);
        }
        return res;
    }

    /**
     * 根据cateId删除相应的数据。
     * 
     * @param cateId
     *            :需要删除的类别id。
     */
    public final long deleteByCateId(String cateId) {
        int result = 0;
        // Opened before the try, so a failure to open reaches the caller, while a failing delete
        // returns 0; otherwise the result is the number of rows whose theme_cateid matched.
        this.database = getWritableDatabase();
        try {
            String[] selectionArgs = {cateId};
            result = this.database.delete("theme_table",
                    "theme_cateid=?", selectionArgs);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeResources(this.database, null);
        }
        return result;
    }

    /**
     * 查询所有数据。
     * 
     * @return 返回查询的结果集。
     */
    public final List queryAll() {
        Logger.log("themetab", "dbhelper");
        Cursor cursor = null;
        this.database = getWritableDatabase();
        Logger.log("themetab", "111dbhelper");
        List result = new ArrayList();
        // An exception during the read is swallowed, so the returned list holds the records read
        // before it, possibly none.
        try {
            // Reads all columns of every row, in no specified order.
            cursor = this.database.query("theme_table", null, null,
                    null, null, null, null);
            while (cursor.moveToNext()) {
                DownloadRecord bean = new DownloadRecord();
                bean.id = cursor.getString(cursor
                        .getColumnIndexOrThrow("_id"));
                bean.cateId = cursor.getString(cursor
                        .getColumnIndexOrThrow("theme_cateid"));

                bean.name = cursor.getString(cursor
                        .getColumnIndexOrThrow("theme_name"));
                bean.flag = cursor.getString(cursor
                        .getColumnIndexOrThrow("theme_flag"));
                bean.description = cursor.getString(cursor
                        .getColumnIndexOrThrow("description"));
                bean.packageName = cursor.getString(cursor
                        .getColumnIndexOrThrow("packageName"));
                bean.size = cursor.getString(cursor
                        .getColumnIndexOrThrow("size"));
                // rate, down and position are read with getInt from TEXT columns, and SQLite
                // converts numeric text, so "3" gives 3.
                bean.rate = cursor.getInt(cursor
                        .getColumnIndexOrThrow("rate"));
                bean.down = cursor.getInt(cursor
                        .getColumnIndexOrThrow("down"));
                bean.dynamic = cursor.getString(cursor
                        .getColumnIndexOrThrow("dynamic"));
                bean.thumbUrl = cursor.getString(cursor
                        .getColumnIndexOrThrow("thumbUrl"));
                bean.spicMainUrl = cursor.getString(cursor
                        .getColumnIndexOrThrow("spicMainUrl"));
                bean.bpicSecondUrl = cursor.getString(cursor
                        .getColumnIndexOrThrow("bpicSecondUrl"));
                bean.loadItemUrl = cursor.getString(cursor
                        .getColumnIndexOrThrow("loadItemUrl"));
                bean.writer = cursor.getString(cursor
                        .getColumnIndexOrThrow("writer"));
                bean.position = cursor.getInt(cursor
                        .getColumnIndexOrThrow("position"));
                bean.unitStatus = cursor.getString(cursor
                        .getColumnIndexOrThrow("unitStatus"));
                // fromColumns runs only after every column has been copied, the counterpart of the
                // toColumns call on the write paths.
                bean.fromColumns();
                result.add(bean);
            }
        } catch (Exception e) {
        } finally {
            closeResources(this.database, cursor);
        }
        return result;
    }

    /**
     * 更新数据库记录。
     * 
     * @param aUnit
     *            :需要更新的主题对象。
     * @return ：返回更新的行数。
     */
    public final long updateTheme(DownloadRecord aUnit) {
        // Only theme_cateid, unitStatus and size are written, and rows are matched by cateId, so
        // every row sharing that cateId changes; the result counts those rows, or is 0 on error.
        int id = 0;
        try {
            this.database = getWritableDatabase();
            aUnit.toColumns();
            ContentValues values = new ContentValues();
            values.put("theme_cateid", aUnit.cateId);
            values.put("unitStatus", aUnit.unitStatus);
            // A null size leaves the stored size as it was instead of clearing it.
            if (aUnit.size != null) {
                values.put("size", aUnit.size);
            }
            String[] selectionArgs = {aUnit.cateId};
            Logger.log("test", "33======aUnit.getSize()" + aUnit.size);
            id = this.database.update("theme_table", values,
                    "theme_cateid=?", selectionArgs);
            Logger.log("test", "id======id===" + id);
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block still closes the database before this value is returned.
            return 0L;
        } finally {
            closeResources(this.database, null);
        }
        return id;
    }
}
