/*
 * Records one pay_start row each time setPayStart runs. It opens the database through CKSDK's
 * activity, creates the table if needed, and closes the database again in every case.
 */
package com.ck.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ck.sdk.CKSDK;

/**
 * Stores the SDK's events in the events table of ck_event.db.
 */
public class CkEventTool {
    public static final String DB_NAME = "ck_event.db";

    public static void setPayStart(String channel, long productId, int count) {
        // getContext is null until CKSDK.init has run, so a call made earlier throws
        // NullPointerException.
        SQLiteDatabase db = CKSDK.getInstance().getContext().openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT,"
                    + " channel TEXT, product_id INTEGER, count INTEGER, time INTEGER)");
            ContentValues values = new ContentValues();
            values.put("event", "pay_start");
            values.put("channel", channel);
            values.put("product_id", productId);
            values.put("count", count);
            values.put("time", System.currentTimeMillis());
            // insert returns -1 on a failed row instead of throwing.
            db.insert("events", null, values);
        } finally {
            db.close();
        }
    }
}
