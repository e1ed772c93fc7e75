/*
 * BaseBean subclass carrying one integer, knock_counters, read and written through a plain getter
 * and setter.
 */
package com.dormeren.mouse.bean;

public class Getkeyboardcountbasebean extends BaseBean {

    private int knock_counters;

    public int getKnock_counters() {
        return knock_counters;
    }

    public void setKnock_counters(int knock_counters) {
        this.knock_counters = knock_counters;
    }
}
