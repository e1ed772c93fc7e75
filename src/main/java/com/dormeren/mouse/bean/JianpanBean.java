/*
 * A plain holder for one key row of the remapping list, with no logic of its own. It has two
 * titles, a text, and three ints for position, item and image.
 */
package com.dormeren.mouse.bean;

/**
 * One key of the keyboard remapping list.
 */
public class JianpanBean {
    private String title;
    /**
     * position and item are plain ints that default to 0 when never set, so 0 cannot signal
     * "unset".
     */
    private int position;
    private int item;
    private int img;
    private String neirong;
    private String titlepeizhi;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getNeirong() {
        return neirong;
    }

    public void setNeirong(String neirong) {
        this.neirong = neirong;
    }

    public String getTitlepeizhi() {
        return titlepeizhi;
    }

    public void setTitlepeizhi(String titlepeizhi) {
        this.titlepeizhi = titlepeizhi;
    }
}
