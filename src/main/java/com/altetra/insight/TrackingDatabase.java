package com.altetra.insight;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the tracked events on the device until a Dispatcher has sent them.
 *
 * Each row holds one event as JSON text. The database is opened on first use, on the SDK's
 * executor, so building it in init costs nothing.
 */

class TrackingDatabase extends SQLiteOpenHelper {

    private static final String NAME = "altetra_insight.db";

    private static final int VERSION = 1;

    private static final String TABLE = "events";

    TrackingDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    void addEvent(String event) {
        ContentValues values = new ContentValues();
        values.put("event", event);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The stored events by row id, oldest first.
     */

    Map<Long, String> getEvents() {
        Map<Long, String> events = new LinkedHashMap<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "event"},
                null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                events.put(cursor.getLong(0), cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    void removeEvents(Collection<Long> ids) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Long id : ids) {
                db.delete(TABLE, "_id = ?", new String[]{String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
