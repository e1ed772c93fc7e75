/*
 * Holds three float values, a heart rate, an APM win rate and a win rate, on top of BaseBean. It
 * has only getters and setters.
 */
package com.dormeren.mouse.bean;

public class UploadTestDataBaseBean extends BaseBean {

    private float heartRate;
    private float apmWinRate;
    private float winRate;

    public float getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(float heartRate) {
        this.heartRate = heartRate;
    }

    public float getApmWinRate() {
        return apmWinRate;
    }

    public void setApmWinRate(float apmWinRate) {
        this.apmWinRate = apmWinRate;
    }

    public float getWinRate() {
        return winRate;
    }

    public void setWinRate(float winRate) {
        this.winRate = winRate;
    }
}
