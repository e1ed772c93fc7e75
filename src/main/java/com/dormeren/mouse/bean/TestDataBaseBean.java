/*
 * BaseBean subclass holding four int counts named rts, moba, fps and other, each with a plain
 * getter and setter and each 0 until set.
 */
package com.dormeren.mouse.bean;

public class TestDataBaseBean extends BaseBean {

    private int rts;
    private int moba;
    private int fps;
    private int other;

    public int getRts() {
        return rts;
    }

    public void setRts(int rts) {
        this.rts = rts;
    }

    public int getMoba() {
        return moba;
    }

    public void setMoba(int moba) {
        this.moba = moba;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }
}
