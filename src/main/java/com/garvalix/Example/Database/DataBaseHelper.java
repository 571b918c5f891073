/*
 * Ships a prebuilt SQLite file from assets. createDataBase copies it into the app's database
 * folder on the first run, and openDataBase opens that copy read-write into myDataBase. On a fresh
 * install createDataBase must run first, or the open fails with SQLException. onCreate and
 * onUpgrade do nothing, so raising the version does not replace the copied file.
 */
package com.garvalix.Example.Database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "quran.db";
    public static final int DATABASE_VERSION = 1;
    private Context myContext;
    private SQLiteDatabase myDataBase;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    // Copy the database built into assets/ to the app's database path, once
    public void createDataBase() {
        File dbFile = myContext.getDatabasePath(DATABASE_NAME);
        // An existing file is kept even if the asset has changed; the copy runs only when no file
        // is present.
        if (dbFile.exists()) {
            return;
        }
        // The database folder may not exist yet on a fresh install, and FileOutputStream would
        // fail without it.
        dbFile.getParentFile().mkdirs();
        try {
            InputStream input = myContext.getAssets().open(DATABASE_NAME);
            OutputStream output = new FileOutputStream(dbFile);
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at the end of the stream, which ends the loop; bytes are written
            // only for counts above zero.
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.close();
            input.close();
        } catch (IOException e) {
            // Removes the partial file, so the next call copies again instead of the exists check
            // accepting a truncated database.
            dbFile.delete();
            // Thrown as an Error rather than an Exception, so callers catching Exception will not
            // catch it.
            throw new Error("Error copying database", e);
        }
    }

    public void openDataBase() throws SQLException {
        // Opens the file directly instead of through getWritableDatabase, so onCreate and
        // onUpgrade are not run for this handle.
        myDataBase = SQLiteDatabase.openDatabase(myContext.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
