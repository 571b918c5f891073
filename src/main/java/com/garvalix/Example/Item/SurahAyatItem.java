/*
 * Mutable holder for three related strings (al_faatiha and its _english and _translation
 * variants), set and read independently with no constructor or checks.
 */
package com.garvalix.Example.Item;

public class SurahAyatItem {

    /**
     * All three start null and stay null until their setter is called, so callers reading them
     * must handle null.
     */
    private String al_faatiha;
    private String al_faatiha_english;
    private String al_faatiha_translation;

    public String getAl_faatiha() {
        return al_faatiha;
    }

    public void setAl_faatiha(String al_faatiha) {
        this.al_faatiha = al_faatiha;
    }

    public String getAl_faatiha_english() {
        return al_faatiha_english;
    }

    public void setAl_faatiha_english(String al_faatiha_english) {
        this.al_faatiha_english = al_faatiha_english;
    }

    public String getAl_faatiha_translation() {
        return al_faatiha_translation;
    }

    public void setAl_faatiha_translation(String al_faatiha_translation) {
        this.al_faatiha_translation = al_faatiha_translation;
    }
}
