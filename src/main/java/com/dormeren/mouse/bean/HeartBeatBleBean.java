/*
 * Heart-rate summary with average, minimum, maximum, test seconds, an integer-to-integer map and a
 * game type, which can be passed across Android Parcel boundaries. writeToParcel and the private
 * Parcel constructor form a pair: the constructor reads the fields in the same order they were
 * written. CREATOR is the hook Android uses to call that constructor and to allocate arrays of
 * this type.
 */
package com.dormeren.mouse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dormeren.mouse.ble.ICalcScore;

import java.util.HashMap;

public class HeartBeatBleBean implements Parcelable {
    private int heartAvg;
    private int heartMin;
    private int heartMax;
    private int testSecond;
    /**
     * Keys and values are both Integer; the map is written with writeMap and read back with
     * readHashMap.
     */
    private HashMap<Integer, Integer> heartBeatsMap;
    private ICalcScore.GAME_TYPE gameType;

    public HeartBeatBleBean() {
    }

    public int getHeartAvg() {
        return heartAvg;
    }

    public void setHeartAvg(int heartAvg) {
        this.heartAvg = heartAvg;
    }

    public int getHeartMin() {
        return heartMin;
    }

    public void setHeartMin(int heartMin) {
        this.heartMin = heartMin;
    }

    public int getHeartMax() {
        return heartMax;
    }

    public void setHeartMax(int heartMax) {
        this.heartMax = heartMax;
    }

    public int getTestSecond() {
        return testSecond;
    }

    public void setTestSecond(int testSecond) {
        this.testSecond = testSecond;
    }

    public ICalcScore.GAME_TYPE getGameType() {
        return gameType;
    }

    public void setGameType(ICalcScore.GAME_TYPE gameType) {
        this.gameType = gameType;
    }

    public HashMap<Integer, Integer> getHeartBeatsMap() {
        return heartBeatsMap;
    }

    public void setHeartBeatsMap(HashMap<Integer, Integer> heartBeatsMap) {
        this.heartBeatsMap = heartBeatsMap;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order heartAvg, heartMin, heartMax, testSecond, then the map must stay aligned
        // with the reads in the Parcel constructor; swapping two writes silently swaps the two
        // values on the reading side.
        dest.writeInt(heartAvg);
        dest.writeInt(heartMin);
        dest.writeInt(heartMax);
        dest.writeInt(testSecond);
        dest.writeMap(heartBeatsMap);
    }

    private HeartBeatBleBean(Parcel in) {
        this.heartAvg = in.readInt();
        this.heartMin = in.readInt();
        this.heartMax = in.readInt();
        this.testSecond = in.readInt();
        this.heartBeatsMap = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<HeartBeatBleBean> CREATOR = new Creator<HeartBeatBleBean>() {
        @Override
        public HeartBeatBleBean createFromParcel(Parcel in) {
            return new HeartBeatBleBean(in);
        }

        @Override
        public HeartBeatBleBean[] newArray(int size) {
            return new HeartBeatBleBean[size];
        }
    };
}
