/*
 * Pairs a key's title with its count in pro, and the count defaults to 0 until set.
 */
package com.dormeren.mouse.bean;

/**
 * One key of the keyboard statistics and its press count.
 */
public class Keyboard_dataListbean {
    private String title;
    private int pro;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPro() {
        return pro;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }
}
