/*
 * Reads the app's reference tables into lists of item objects and one Settings object, and writes
 * one bookmark flag back. The constructor prepares the database through DataBaseHelper and keeps a
 * single handle in db, which every method then shares. Each list method follows the same path: it
 * runs SELECT * on one table, walks the cursor from the first row, copies named columns into a new
 * item, and returns the list in cursor order. A table with no rows gives an empty list, while
 * Settings gives null when its row is absent.
 */
package com.garvalix.Example.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.garvalix.Example.Item.Bookmarkitem;
import com.garvalix.Example.Item.JuzItem;
import com.garvalix.Example.Item.RecitersItem;
import com.garvalix.Example.Item.SajdahItem;
import com.garvalix.Example.Item.Settings;
import com.garvalix.Example.Item.StopSignsItem;
import com.garvalix.Example.Item.SurahAyatItem;
import com.garvalix.Example.Item.SurahItem;

import java.util.ArrayList;

/**
 * An instance holds a live database handle from construction on, so its methods can be called in
 * any order once the constructor returns.
 */
public class DataManager {
    SQLiteDatabase db;
    DataBaseHelper myDbHelper;
    Cursor cur = null;

    public DataManager(Context context) {
        myDbHelper = new DataBaseHelper(context);
        // createDataBase runs before openDataBase; a SQLException from opening is only printed,
        // and construction carries on to fetch the handles below.
        myDbHelper.createDataBase();
        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
        // The readable handle is replaced straight away by the writable one, so db ends up as the
        // result of getWritableDatabase, which the UPDATE in updatebookmark needs.
        db = myDbHelper.getReadableDatabase();
        db = myDbHelper.getWritableDatabase();
    }

    public ArrayList<SurahItem> Surah()
    {
        // quran_surah table data fetching Start
        String sql="SELECT * FROM quran_surah";
        Cursor cursor = db.rawQuery(sql,null);
        ArrayList<SurahItem> addArraySurah =new ArrayList<SurahItem>();
        //Move to first row
        if(cursor.getCount()!=0){
            if (cursor.moveToFirst()) {
                do {
                    SurahItem addSurah = new SurahItem();
                    // Every column, surah_no included, is read as a string; a column missing from
                    // quran_surah makes getColumnIndexOrThrow throw IllegalArgumentException.
                    addSurah.setSurah_no(cursor.getString(cursor.getColumnIndexOrThrow("surah_no")));
                    addSurah.setSurah_name(cursor.getString(cursor.getColumnIndexOrThrow("surah_name")));
                    addSurah.setSurah_name_english(cursor.getString(cursor.getColumnIndexOrThrow("surah_name_english")));
                    addSurah.setSurah_type(cursor.getString(cursor.getColumnIndexOrThrow("surah_type")));
                    addArraySurah.add(addSurah);

                } while (cursor.moveToNext()); // Move Cursor to next row
            }
        }
        // quran_surah table data fetching End
        return addArraySurah;
    }

    /**
     * Returns one JuzItem per row of quran_juz in cursor order, with number and both names kept as
     * strings.
     */
    public ArrayList<JuzItem> Juz()
    {
        //quran_juz table data fetching Start
        String sql="SELECT * FROM quran_juz";
        Cursor cursor = db.rawQuery(sql,null);
        ArrayList<JuzItem> addArrayJuz =new ArrayList<JuzItem>();
        if(cursor.getCount()!=0){
            if (cursor.moveToFirst()) {
                do {
                    JuzItem addJuz = new JuzItem();
                    addJuz.setJuz_no(cursor.getString(cursor.getColumnIndexOrThrow("juz_no")));
                    addJuz.setJuz_name(cursor.getString(cursor.getColumnIndexOrThrow("juz_name")));
                    addJuz.setJuz_name_english(cursor.getString(cursor.getColumnIndexOrThrow("juz_name_english")));
                    addArrayJuz.add(addJuz);

                } while (cursor.moveToNext()); // Move Cursor to next row
            }
        }
        //quran_juz table data fetching End

        return addArrayJuz;
    }

    /**
     * Five columns are copied per row; sajdah_ayat and sajdah_surah_no stay strings, so any
     * numeric comparison has to parse them.
     */
    public ArrayList<SajdahItem> Sajdah()
    {
        //quran_sajdah table data fetching Start
        String sql="SELECT * FROM quran_sajdah";
        Cursor cursor = db.rawQuery(sql,null);
        ArrayList<SajdahItem> addArraySajdah =new ArrayList<SajdahItem>();
        if(cursor.getCount()!=0){
            if (cursor.moveToFirst()) {
                do {
                    SajdahItem addSajdha = new SajdahItem();
                    addSajdha.setSajdah_no(cursor.getString(cursor.getColumnIndexOrThrow("sajdah_no")));
                    addSajdha.setSajdah_name(cursor.getString(cursor.getColumnIndexOrThrow("sajdah_name")));
                    addSajdha.setSajdah_name_english(cursor.getString(cursor.getColumnIndexOrThrow("sajdah_name_english")));
                    addSajdha.setSajdah_ayat(cursor.getString(cursor.getColumnIndexOrThrow("sajdah_ayat")));
                    addSajdha.setSajdah_surah_no(cursor.getString(cursor.getColumnIndexOrThrow("sajdah_surah_no")));
                    addArraySajdah.add(addSajdha);

                } while (cursor.moveToNext()); // Move Cursor to next row
            }
        }
        //quran_sajdah table data fetching End

        return addArraySajdah;
    }

    /**
     * Reads table_surah rather than quran_surah and keeps only three columns per row: Al_Faatiha,
     * Al_Faatiha_English and Al_Faatiha_Translation.
     */
    public ArrayList<SurahAyatItem> SurahAyat()
    {
        //table_surah table data fetching Start
        String sql="SELECT * FROM table_surah";
        Cursor cursor = db.rawQuery(sql,null);
        ArrayList<SurahAyatItem> addArraySurahAyat =new ArrayList<SurahAyatItem>();
        if(cursor.getCount()!=0){
            if (cursor.moveToFirst()) {
                do {
                    SurahAyatItem addSurahAyat = new SurahAyatItem();
                    addSurahAyat.setAl_faatiha(cursor.getString(cursor.getColumnIndexOrThrow("Al_Faatiha")));
                    addSurahAyat.setAl_faatiha_english(cursor.getString(cursor.getColumnIndexOrThrow("Al_Faatiha_English")));
                    addSurahAyat.setAl_faatiha_translation(cursor.getString(cursor.getColumnIndexOrThrow("Al_Faatiha_Translation")));
                    addArraySurahAyat.add(addSurahAyat);
                } while (cursor.moveToNext()); // Move Cursor to next row
            }
        }
        // table_surah table data fetching End

        return addArraySurahAyat;
    }

    /**
     * reciter_image is copied as text into RecitersItem; no image data is loaded here.
     */
    public ArrayList<RecitersItem> Reciters()
    {
        // quran_reciter table data fetching Start
        String sql="SELECT * FROM quran_reciter";
        Cursor cursor = db.rawQuery(sql,null);
        ArrayList<RecitersItem> addArrayReciters =new ArrayList<RecitersItem>();
        if(cursor.getCount()!=0){
            if (cursor.moveToFirst()) {

                do {
                    RecitersItem addReciters = new RecitersItem();
                    addReciters.setReciter_id(cursor.getString(cursor.getColumnIndexOrThrow("reciter_id")));
                    addReciters.setReciter_name(cursor.getString(cursor.getColumnIndexOrThrow("reciter_name")));
                    addReciters.setReciter_image(cursor.getString(cursor.getColumnIndexOrThrow("reciter_image")));
                    addArrayReciters.add(addReciters);

                } while (cursor.moveToNext()); // Move Cursor to next row
            }
        }
        // quran_reciter table data fetching End

        return addArrayReciters;
    }

    /**
     * The id, symbol and title columns are all copied as strings, giving one StopSignsItem per row
     * of quran_stop_signs.
     */
    public ArrayList<StopSignsItem> StopSigns()
    {
        // quran_stop_signs table data fetching Start
        String sql="SELECT * FROM quran_stop_signs";
        Cursor cursor = db.rawQuery(sql,null);
        ArrayList<StopSignsItem> addArrayStopSigns =new ArrayList<>();

        if(cursor.getCount()!=0){

            if (cursor.moveToFirst()) {

                do {
                    StopSignsItem stopSignsItem=new StopSignsItem();
                    stopSignsItem.setId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                    stopSignsItem.setSymbol(cursor.getString(cursor.getColumnIndexOrThrow("symbol")));
                    stopSignsItem.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                    addArrayStopSigns.add(stopSignsItem);

                } while (cursor.moveToNext()); // Move Cursor to next row

            }
        }
        // quran_stop_signs table data fetching End

        return addArrayStopSigns;
    }

    /**
     * Returns null when tbl_settings has no row whose id is 6, so callers must check before use;
     * if several rows match, each pass overwrites the object and the last row wins.
     */
    public Settings Settings()
    {
        //tbl_settings table data fetching start
        String sql="SELECT * FROM tbl_settings WHERE id = 6";
        Cursor curSettings = db.rawQuery(sql,null);
        Settings tblSettingsModelItem=null;

        if(curSettings.getCount()!=0){
            if(curSettings.moveToFirst()) {
                do {
                    // Whole-number columns are read with getInt and text columns with getString,
                    // matching the parameter types Settings expects in each position.
                    int sId = curSettings.getInt(curSettings.getColumnIndexOrThrow("id"));
                    String app_name = curSettings.getString(curSettings.getColumnIndexOrThrow("app_name"));
                    int app_version = curSettings.getInt(curSettings.getColumnIndexOrThrow("app_version"));
                    int query_version = curSettings.getInt(curSettings.getColumnIndexOrThrow("query_version"));
                    String sData_surah = curSettings.getString(curSettings.getColumnIndexOrThrow("surah"));
                    String sData_reciter = curSettings.getString(curSettings.getColumnIndexOrThrow("reciter"));
                    String sData_translation = curSettings.getString(curSettings.getColumnIndexOrThrow("translation"));

                    String sPublisher = curSettings.getString(curSettings.getColumnIndexOrThrow("publisher_id"));
                    String iStatus = curSettings.getString(curSettings.getColumnIndexOrThrow("interstitial_ad"));
                    String iSplash = curSettings.getString(curSettings.getColumnIndexOrThrow("interstitial_splash_admob_id"));
                    String iList = curSettings.getString(curSettings.getColumnIndexOrThrow("interstitial_listing_admob_id"));
                    String iSplashFb = curSettings.getString(curSettings.getColumnIndexOrThrow("interstitial_splash_fb_id"));
                    String iListFb = curSettings.getString(curSettings.getColumnIndexOrThrow("interstitial_listing_fb_id"));
                    int iClick = curSettings.getInt(curSettings.getColumnIndexOrThrow("interstitial_ad_click"));

                    String bStatus = curSettings.getString(curSettings.getColumnIndexOrThrow("banner_ad"));
                    String bId = curSettings.getString(curSettings.getColumnIndexOrThrow("banner_admob_id"));
                    String bIdFb = curSettings.getString(curSettings.getColumnIndexOrThrow("banner_fb_ad_id"));

                    int adsBlockCount = curSettings.getInt(curSettings.getColumnIndexOrThrow("ads_block_count"));
                    int tCount = curSettings.getInt(curSettings.getColumnIndexOrThrow("translation_count"));
                    int sCount = curSettings.getInt(curSettings.getColumnIndexOrThrow("surah_count"));

                    // The Settings constructor takes these 21 values by position only, so moving a
                    // column read above or reordering this argument list changes which field each
                    // value lands in.
                    tblSettingsModelItem = new Settings(sId, app_name, app_version, query_version, sData_surah, sData_reciter, sData_translation, sPublisher, iStatus, iSplash, iList, iSplashFb, iListFb, iClick, bStatus, bId, bIdFb, adsBlockCount, app_version, tCount, sCount);
                } while (curSettings.moveToNext());
            }
        }
        //tbl_settings table data fetching End

        return tblSettingsModelItem;
    }

    /**
     * Writes bookmarkitem's is_bookmark value into the quran_ayat row whose id matches, leaving
     * other rows unchanged; an id with no row updates nothing yet still shows the toast.
     */
    public void updatebookmark(int id,Context activity,Bookmarkitem bookmarkitem){
        db.execSQL("UPDATE `quran_ayat` SET `is_bookmark`= '"+bookmarkitem.getIs_bookmark()+"' WHERE id='"+id+"';");
        // Toast.makeText needs a thread with a Looper, so this method must run on one such as the
        // UI thread.
        Toast.makeText(activity,"Updated successfully.", Toast.LENGTH_SHORT).show();

    }
}
