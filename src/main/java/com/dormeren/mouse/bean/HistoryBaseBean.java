/*
 * Summary of one history record: creation time, id, final score and average apm, heart rate and g,
 * all held as ints with plain accessors on top of BaseBean.
 */
package com.dormeren.mouse.bean;

public class HistoryBaseBean extends BaseBean {

    /**
     * An int field, so any value assigned to it must fit the signed 32-bit range.
     */
    private int created_time;
    private int id;
    private int final_score;
    private int avg_apm;
    private int avg_heart;
    private int avg_g;

    public int getCreated_time() {
        return created_time;
    }

    public void setCreated_time(int created_time) {
        this.created_time = created_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFinal_score() {
        return final_score;
    }

    public void setFinal_score(int final_score) {
        this.final_score = final_score;
    }

    public int getAvg_apm() {
        return avg_apm;
    }

    public void setAvg_apm(int avg_apm) {
        this.avg_apm = avg_apm;
    }

    public int getAvg_heart() {
        return avg_heart;
    }

    public void setAvg_heart(int avg_heart) {
        this.avg_heart = avg_heart;
    }

    public int getAvg_g() {
        return avg_g;
    }

    public void setAvg_g(int avg_g) {
        this.avg_g = avg_g;
    }
}
