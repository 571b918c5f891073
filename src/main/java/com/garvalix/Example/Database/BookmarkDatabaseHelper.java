/*
 * Keeps a small on-device SQLite table of bookmarks and offers lookup by id, insert, delete by id
 * and a full listing. SQLiteOpenHelper builds the table through onCreate on first use and rebuilds
 * it through onUpgrade when the version rises. getFavouriteById, removeFavouriteById and
 * getFavourite each open the database, do their work, and close it before returning; addFavourite
 * leaves its connection open. Callers pass ids as strings, and the lookup and delete bind them as
 * query arguments.
 */
package com.garvalix.Example.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvalix.Example.Item.Bookmarkitem;

import java.util.ArrayList;

public class BookmarkDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME="quran_bookmarks2.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops the favourite table,
     * so every stored bookmark is lost.
     */
    public static final int DATABASE_VERSION=1;
    public static final String TABLE_FAVOURITE_NAME="favourite";
    public static final String KEY_ID = "id";
    public static final String KEY_SURAH_NO = "surah_no";
    public static final String KEY_AYAT_NO = "ayat_no";
    public static final String KEY_SURAH_NAME = "surah_name";

    public BookmarkDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No primary key or unique constraint is declared, so inserting the same id twice keeps
        // two rows; getFavouriteById still reports true and removeFavouriteById deletes both.
        String CREATE_TABLE_BOOKMARK = "CREATE TABLE " + TABLE_FAVOURITE_NAME + "("
                + KEY_ID + " INTEGER,"
                + KEY_SURAH_NO + " TEXT,"
                + KEY_AYAT_NO + " TEXT,"
                + KEY_SURAH_NAME + " TEXT" + ")";

        db.execSQL(CREATE_TABLE_BOOKMARK);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVOURITE_NAME);

        onCreate(sqLiteDatabase);
    }


    // Check whether a bookmark with the given id exists
    public boolean getFavouriteById(String id) {
        boolean isFavourite = false;

        // select query
        String sql = "SELECT id FROM favourite WHERE " + KEY_ID + "=? ";

        // open the db connection
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        Cursor cursorFavItem = sqLiteDatabase.rawQuery(sql, new String[]{id});
        // moveToFirst is true when at least one row matches, so the result tells only whether the
        // id is present, not how many rows share it.
        if (cursorFavItem.moveToFirst()) {
            isFavourite = true;
        }
        cursorFavItem.close();
        // Closing here means the next call reopens the database through getWritableDatabase.
        sqLiteDatabase.close();

        return isFavourite;
    }

    // Remove the bookmark with the given id
    public void removeFavouriteById(String id) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.execSQL("DELETE FROM  favourite  WHERE id = ?", new Object[]{id});
        sqLiteDatabase.close();
    }

    // Adding new bookmarks
    public long addFavourite(String contentTableBookmarks, ContentValues values, String nullColumn) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        return sqLiteDatabase.insert(contentTableBookmarks, nullColumn, values);
    }

    // Get All Bookmarks
    public ArrayList<Bookmarkitem> getFavourite() {
        ArrayList<Bookmarkitem> bookmarkitemArrayList = new ArrayList<Bookmarkitem>();

        // select query
        String sql = "SELECT " + " *" + " FROM " + TABLE_FAVOURITE_NAME;

        // open the db connection
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        Cursor cursorBookmarkItem = sqLiteDatabase.rawQuery(sql, null);

        // The query has no ORDER BY, so list order is whatever SQLite returns; an empty table
        // yields an empty list rather than null.
        if (cursorBookmarkItem.moveToFirst()) {
            do {

                Bookmarkitem listItem = new Bookmarkitem();
                // These literal column names must stay in step with the KEY_ constants used in
                // onCreate; getColumnIndexOrThrow throws IllegalArgumentException if one is
                // missing.
                listItem.setId(cursorBookmarkItem.getString(cursorBookmarkItem.getColumnIndexOrThrow("id")));
                listItem.setSurah_number(cursorBookmarkItem.getString(cursorBookmarkItem.getColumnIndexOrThrow("surah_no")));
                listItem.setSurah_ayat(cursorBookmarkItem.getString(cursorBookmarkItem.getColumnIndexOrThrow("ayat_no")));
                listItem.setSurah_name(cursorBookmarkItem.getString(cursorBookmarkItem.getColumnIndexOrThrow("surah_name")));

                bookmarkitemArrayList.add(listItem);
            } while (cursorBookmarkItem.moveToNext());
        }

        cursorBookmarkItem.close();
        sqLiteDatabase.close();

        return bookmarkitemArrayList;
    }
}
