/*
 * Holds one quran_juz row as DataManager.Juz fills it: number, name and English name, each kept as
 * the string read from its column.
 */
package com.garvalix.Example.Item;

public class JuzItem {
    /**
     * juz_no is a string, so sorting or comparing juz numbers numerically requires parsing them
     * first.
     */
    private String juz_no;
    private String juz_name;
    private String juz_name_english;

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
}
