/*
 * Stores favourite stops in a one-table SQLite database with columns id, name and stop, and
 * converts rows to and from Stop objects. Each public method opens the database, runs one insert,
 * query, update or delete, and closes it again, so no connection stays open between calls. Update
 * and delete pick rows by their stop text, not by id.
 */
package com.taldaria.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taldaria.model.Stop;

import java.util.ArrayList;

/**
 * The favourite stops: a name and a stop number each.
 */
public class FavStopDB extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "favstops";
    /**
     * Raising this number makes onUpgrade run, which drops the table and every saved favourite
     * with it.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_STOPS = "stops";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_STOP = "stop";

    public FavStopDB(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite assigns it on insert. name and stop carry no
        // uniqueness constraint, so the same stop can be stored twice.
        db.execSQL("CREATE TABLE " + TABLE_STOPS + " (" + KEY_ID + " INTEGER PRIMARY KEY, "
                + KEY_NAME + " TEXT, " + KEY_STOP + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STOPS);
        onCreate(db);
    }

    public void addStop(Stop stop) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // No id is put, so the new row gets the next id SQLite chooses.
        values.put(KEY_NAME, stop.getName());
        values.put(KEY_STOP, stop.getStop());
        db.insert(TABLE_STOPS, null, values);
        db.close();
    }

    public ArrayList<Stop> getAllStops() {
        ArrayList<Stop> stops = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The columns are requested as id, name, stop so that indexes 0, 1 and 2 below match them.
        // Sorting by id returns favourites in the order they were added.
        Cursor cursor = db.query(TABLE_STOPS, new String[]{KEY_ID, KEY_NAME, KEY_STOP}, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            stops.add(new Stop(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return stops;
    }

    /**
     * Gives the rows whose stop is where[0] the new name and stop.
     */
    public int updateStp(String[] where, String name, String stop) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, name);
        values.put(KEY_STOP, stop);
        // Every row whose stop equals where[0] is changed, duplicates included. The return value
        // is that row count, 0 when nothing matched. where must hold exactly one value for the
        // single ? placeholder.
        int rows = db.update(TABLE_STOPS, values, KEY_STOP + " = ?", where);
        db.close();
        return rows;
    }

    public void deleteStop(String stop) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this stop text, duplicates included. String.valueOf returns a
        // String argument as it is.
        db.delete(TABLE_STOPS, KEY_STOP + " = ?", new String[]{String.valueOf(stop)});
        db.close();
    }
}
