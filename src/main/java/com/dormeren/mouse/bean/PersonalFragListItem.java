/*
 * Holds one row of the personal page's list, an image resource id and a title, both fixed when the
 * row is built and never changed afterwards.
 */
package com.dormeren.mouse.bean;

/**
 * One row of the personal page's list: its icon and title.
 */
public class PersonalFragListItem {
    private int imageRes;
    private String title;

    public PersonalFragListItem(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }
}
