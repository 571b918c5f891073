/*
 * Serializable holder for one row of listing data, an int id plus eight strings, populated field
 * by field through setters since no constructor is declared.
 */
package com.garvalix.Example.Item;

import java.io.Serializable;

public class SurahItem implements Serializable{

    /**
     * Only id is an int and defaults to 0; the other fields default to null until set.
     */
    private int id;
    /**
     * surah_no and juz_no are Strings, so numeric ordering needs parsing: Integer.parseInt("10")
     * is greater than Integer.parseInt("9"), while "10".compareTo("9") is negative.
     */
    private String surah_no;
    private String juz_no;
    private String juz_name;
    private String juz_name_english;
    private String surah_name;
    private String surah_name_english;
    /**
     * surah_ayats is likewise stored as text, so arithmetic on it requires parsing first, which
     * throws NumberFormatException on a non-numeric value.
     */
    private String surah_ayats;
    private String surah_type;

    public String getJuz_no() {
        return juz_no;
    }

    public void setJuz_no(String juz_no) {
        this.juz_no = juz_no;
    }

    public String getJuz_name() {
        return juz_name;
    }

    public void setJuz_name(String juz_name) {
        this.juz_name = juz_name;
    }

    public String getJuz_name_english() {
        return juz_name_english;
    }

    public void setJuz_name_english(String juz_name_english) {
        this.juz_name_english = juz_name_english;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSurah_no() {
        return surah_no;
    }

    public void setSurah_no(String surah_no) {
        this.surah_no = surah_no;
    }

    public String getSurah_name() {
        return surah_name;
    }

    public void setSurah_name(String surah_name) {
        this.surah_name = surah_name;
    }

    public String getSurah_name_english() {
        return surah_name_english;
    }

    public void setSurah_name_english(String surah_name_english) {
        this.surah_name_english = surah_name_english;
    }

    public String getSurah_ayats() { return surah_ayats; }

    public void setSurah_ayats(String surah_ayats) { this.surah_ayats = surah_ayats; }

    public String getSurah_type() { return surah_type; }

    public void setSurah_type(String surah_type) { this.surah_type = surah_type; }

}
