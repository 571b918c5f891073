/*
 * Mutable holder for six strings describing one audio entry, filled through setters after
 * construction since it declares no constructor of its own.
 */
package com.garvalix.Example.Item;

public class SurahAudioItem {

    /**
     * Every field starts null until its setter runs, and even surah_id and surah_no are Strings,
     * so comparing or sorting them is textual: "10" orders before "9".
     */
    private String surah_id;
    private String surah_no;
    private String surah_name;
    private String surah_name_english;
    private String surah_audiofile_name;
    private String surah_file_name;

    /**
     * Getters return null for any field never set.
     */
    public String getSurah_id() {
        return surah_id;
    }

    public void setSurah_id(String surah_id) {
        this.surah_id = surah_id;
    }

    public String getSurah_no() {
        return surah_no;
    }

    public void setSurah_no(String surah_no) { this.surah_no = surah_no; }

    public String getSurah_name() { return surah_name; }

    public void setSurah_name(String surah_name) {
        this.surah_name = surah_name;
    }

    public String getSurah_name_english() {
        return surah_name_english;
    }

    public void setSurah_name_english(String surah_name_english) {
        this.surah_name_english = surah_name_english;
    }

    public String getSurah_audiofile_name() {
        return surah_audiofile_name;
    }

    public void setSurah_audiofile_name(String surah_audiofile_name) {
        this.surah_audiofile_name = surah_audiofile_name;
    }

    public String getSurah_file_name() {
        return surah_file_name;
    }

    public void setSurah_file_name(String surah_file_name) {
        this.surah_file_name = surah_file_name;
    }
}
