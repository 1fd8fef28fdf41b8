/*
 * Stores favourite image ids in a SQLite table, favorite, created with the database, and
 * getFavoriteData tells whether an id is among them.
 */
package com.BravaRel.magic_touch_effect.letest.superutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. Its favourite table holds the id of every image marked as a favourite.
 */
public class superDBHelper extends SQLiteOpenHelper {

    public superDBHelper(Context context) {
        super(context, "superDB.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorite (id INTEGER PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean getFavoriteData(int id) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT id FROM favorite WHERE id = ?", new String[]{String.valueOf(id)})) {
            // moveToFirst is true only when a row came back, so an id that was never inserted
            // gives false.
            return cursor.moveToFirst();
        }
    }
}
