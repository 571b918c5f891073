/*
 * Carries one bookmark between the database helpers and their callers.
 * BookmarkDatabaseHelper.getFavourite fills only id, surah_number, surah_ayat and surah_name and
 * leaves the rest null or 0, while DataManager.updatebookmark reads only is_bookmark. Setters
 * store values without checks.
 */
package com.garvalix.Example.Item;

public class Bookmarkitem {
    /**
     * id is a string here even though the favourite table declares it INTEGER; getFavourite reads
     * it back with getString.
     */
    private String id;
    private int juz_number;
    private String surah_number;
    private String surah_name;
    private String surah_ayat;
    private String start_time;
    private String end_time;
    /**
     * ayat_number is an int kept apart from surah_ayat, which getFavourite fills as a string from
     * the ayat_no column.
     */
    private int ayat_number;
    private String arabic_ayat;
    private String quran_transliteration;
    private String translation_ayat;
    /**
     * DataManager.updatebookmark writes this value into the is_bookmark column; it is 0 until
     * setIs_bookmark is called.
     */
    private int is_bookmark;

    public String getSurah_name() {
        return surah_name;
    }

    public void setSurah_name(String surah_name) {
        this.surah_name = surah_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getJuz_number() {
        return juz_number;
    }

    public void setJuz_number(int juz_number) {
        this.juz_number = juz_number;
    }

    public String getSurah_number() {
        return surah_number;
    }

    public void setSurah_number(String surah_number) {
        this.surah_number = surah_number;
    }

    public String getSurah_ayat() {
        return surah_ayat;
    }

    public void setSurah_ayat(String surah_ayat) {
        this.surah_ayat = surah_ayat;
    }

    public int getAyat_number() {
        return ayat_number;
    }

    public void setAyat_number(int ayat_number) {
        this.ayat_number = ayat_number;
    }

    public String getArabic_ayat() {
        return arabic_ayat;
    }

    public void setArabic_ayat(String arabic_ayat) {
        this.arabic_ayat = arabic_ayat;
    }

    public String getQuran_transliteration() {
        return quran_transliteration;
    }

    public void setQuran_transliteration(String quran_transliteration) {
        this.quran_transliteration = quran_transliteration;
    }

    public String getTranslation_ayat() {
        return translation_ayat;
    }

    public void setTranslation_ayat(String translation_ayat) {
        this.translation_ayat = translation_ayat;
    }

    public int getIs_bookmark() {
        return is_bookmark;
    }

    public void setIs_bookmark(int is_bookmark) {
        this.is_bookmark = is_bookmark;
    }
}
