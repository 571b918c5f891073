/*
 * Holds one quran_reciter row as DataManager.Reciters fills it, with id, name and image each kept
 * as the string read from its column.
 */
package com.garvalix.Example.Item;

public class RecitersItem {
    private String reciter_id;
    private String reciter_name;
    /**
     * Only the stored text is kept here; nothing in this class loads or checks an image.
     */
    private String reciter_image;

    public String getReciter_id() {
        return reciter_id;
    }

    public void setReciter_id(String reciter_id) {
        this.reciter_id = reciter_id;
    }

    public String getReciter_name() {
        return reciter_name;
    }

    public void setReciter_name(String reciter_name) {
        this.reciter_name = reciter_name;
    }

    public String getReciter_image() {
        return reciter_image;
    }

    public void setReciter_image(String reciter_image) {
        this.reciter_image = reciter_image;
    }

}
