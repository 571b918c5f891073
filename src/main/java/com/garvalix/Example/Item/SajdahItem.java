/*
 * Holds one quran_sajdah row as DataManager.Sajdah fills it: number, name, English name, ayat and
 * surah number, all as strings.
 */
package com.garvalix.Example.Item;

public class SajdahItem {
    private String sajdah_no;
    private String sajdah_name;
    private String sajdah_name_english;
    private String sajdah_ayat;
    /**
     * sajdah_ayat and sajdah_surah_no are strings, so numeric ordering or arithmetic needs
     * parsing, and nothing here validates their content.
     */
    private String sajdah_surah_no;

    public String getSajdah_surah_no() {
        return sajdah_surah_no;
    }

    public void setSajdah_surah_no(String sajdah_surah_no) {
        this.sajdah_surah_no = sajdah_surah_no;
    }

    public String getSajdah_no() {
        return sajdah_no;
    }

    public void setSajdah_no(String sajdah_no) {
        this.sajdah_no = sajdah_no;
    }

    public String getSajdah_name() {
        return sajdah_name;
    }

    public void setSajdah_name(String sajdah_name) {
        this.sajdah_name = sajdah_name;
    }

    public String getSajdah_name_english() {
        return sajdah_name_english;
    }

    public void setSajdah_name_english(String sajdah_name_english) {
        this.sajdah_name_english = sajdah_name_english;
    }

    public String getSajdah_ayat() {
        return sajdah_ayat;
    }

    public void setSajdah_ayat(String sajdah_ayat) {
        this.sajdah_ayat = sajdah_ayat;
    }
}
