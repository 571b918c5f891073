/*
 * Plain holder for a stop sign entry with id, symbol and title strings; each field stays null
 * until its setter is called.
 */
package com.garvalix.Example.Item;

public class StopSignsItem {
    private String id;
    private String symbol;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
