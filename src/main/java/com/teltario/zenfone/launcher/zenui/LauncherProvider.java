package com.teltario.zenfone.launcher.zenui;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The launcher's database (launcher.db) behind content://com.teltario.zenfone.launcher.zenui.settings:
 * tables favorites (desktop, hotseat and folder items), allapplications (drawer order) and
 * recommand, each as /table or /table/id. A "notify=false" query parameter keeps a write from
 * notifying observers, so the model's own writes do not trigger a reload.
 */
public class LauncherProvider extends ContentProvider {
    static final String AUTHORITY = "com.teltario.zenfone.launcher.zenui.settings";
    // Notified after the app widget host is reset; the launcher then rebinds its widgets.
    static final Uri contentUri = Uri.parse("content://" + AUTHORITY + "/appWidgetReset");
    // The workspace has an extra top row; the default items then move one row down. Set by the
    // launcher before the database is first created.
    static boolean hasExtraRow = false;

    private DatabaseHelper openHelper;
    // Next id for allapplications rows; -1 until read from the table.
    private long maxAppId = -1;

    @Override
    public boolean onCreate() {
        openHelper = new DatabaseHelper(getContext());
        if (getContext().getApplicationContext() instanceof LauncherApplication) {
            ((LauncherApplication) getContext().getApplicationContext()).setLauncherProvider(this);
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        SqlArguments args = new SqlArguments(uri, null, null);
        if (TextUtils.isEmpty(args.where)) {
            return "vnd.android.cursor.dir/" + args.table;
        }
        return "vnd.android.cursor.item/" + args.table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(args.table);
        Cursor cursor = builder.query(openHelper.getWritableDatabase(), projection, args.where, args.args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SqlArguments args = new SqlArguments(uri, null, null);
        long rowId = insertRow(openHelper.getWritableDatabase(), args.table, null, values);
        if (rowId <= 0) {
            return null;
        }
        sendNotify(uri);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rowId);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SqlArguments args = new SqlArguments(uri, null, null);
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                if (insertRow(db, args.table, null, row) > 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        int count = openHelper.getWritableDatabase().delete(args.table, args.where, args.args);
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        int count = openHelper.getWritableDatabase().update(args.table, values, args.where, args.args);
        if (count > 0) {
            sendNotify(uri);
        }
        return count;
    }

    /**
     * A new favorites id, one above every id handed out so far.
     */
    long generateNewId() {
        synchronized (openHelper) {
            return openHelper.nextId();
        }
    }

    /**
     * A new allapplications id. That table has its own counter, seeded from its largest id, since
     * the favorites counter restarts from the favorites table alone.
     */
    long newItemId() {
        synchronized (openHelper) {
            if (maxAppId < 0) {
                Cursor cursor = openHelper.getWritableDatabase().rawQuery("SELECT MAX(_id) FROM allapplications", null);
                try {
                    maxAppId = cursor.moveToNext() ? cursor.getLong(0) : 0;
                } finally {
                    cursor.close();
                }
            }
            maxAppId += 1;
            return maxAppId;
        }
    }

    /**
     * Another home app's favorites replace ours (DatabaseHelper.importFavorites); observers are
     * told, so the model reloads.
     */
    boolean importFavorites(Cursor c) {
        boolean copied;
        synchronized (openHelper) {
            copied = openHelper.importFavorites(c);
        }
        if (copied) {
            sendNotify(FavoritesContract.favoritesNotifyUri);
        }
        return copied;
    }

    private void sendNotify(Uri uri) {
        if (!"false".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    /**
     * Inserts a row that carries its own _id (ids come from the counters, never from SQLite).
     * Returns the row id, or -1 when the insert fails (for example on a duplicate id).
     */
    static long insertRow(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        if (!values.containsKey("_id")) {
            throw new RuntimeException("Error: attempting to add item without specifying an id");
        }
        return db.insert(table, nullColumnHack, values);
    }

    static void deleteItem(SQLiteDatabase db, long id) {
        db.delete("favorites", "_id=?", new String[] { String.valueOf(id) });
    }

    /**
     * "(column=a OR column=b ...)" for the given values.
     */
    static String buildTypeSelection(String column, int[] values) {
        StringBuilder selection = new StringBuilder("(");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                selection.append(" OR ");
            }
            selection.append(column).append('=').append(values[i]);
        }
        return selection.append(')').toString();
    }

    /**
     * Table, selection and arguments of a content URI: /table, or /table/id which adds the id to
     * the selection.
     */
    private static final class SqlArguments {
        final String table;
        final String where;
        final String[] args;

        SqlArguments(Uri uri, String selection, String[] selectionArgs) {
            int segments = uri.getPathSegments().size();
            if (segments == 1) {
                table = uri.getPathSegments().get(0);
                where = selection;
                args = selectionArgs;
            } else if (segments == 2) {
                table = uri.getPathSegments().get(0);
                where = TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
                int extra = selectionArgs != null ? selectionArgs.length : 0;
                args = new String[extra + 1];
                args[0] = uri.getPathSegments().get(1);
                if (extra > 0) {
                    System.arraycopy(selectionArgs, 0, args, 1, extra);
                }
            } else {
                throw new IllegalArgumentException("Invalid URI: " + uri);
            }
        }
    }
}
