/*
 * Carries a list of history records on top of whatever BaseBean holds, where each record has a
 * creation time stamp and four text values. The file has no logic, only accessors and toString.
 */
package com.dormeren.mouse.bean;

import java.util.List;

public class CountHistoryBean extends BaseBean{

    private List<History> history;


    @Override
    public String toString() {
        // The list's own toString calls History.toString for each entry, and a null list prints as
        // "null".
        return "CountHistoryBean [history=" + history + "]";
    }

    public List<History> getHistory() {
        return history;
    }

    public void setHistory(List<History> history) {
        this.history = history;
    }
    /**
     * History is a non-static inner class, so every instance is tied to an enclosing
     * CountHistoryBean and can only be created through one, as in outer.new History().
     */
    public class History{
        private long createdTime;
        private String game;
        private String professionNum;
        private String apm;
        private String heartQuality;
        public long getCreatedTime() {
            return createdTime;
        }
        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }
        public String getGame() {
            return game;
        }
        public void setGame(String game) {
            this.game = game;
        }
        public String getProfessionNum() {
            return professionNum;
        }
        public void setProfessionNum(String professionNum) {
            this.professionNum = professionNum;
        }
        public String getApm() {
            return apm;
        }
        public void setApm(String apm) {
            this.apm = apm;
        }
        public String getHeartQuality() {
            return heartQuality;
        }
        public void setHeartQuality(String heartQuality) {
            this.heartQuality = heartQuality;
        }
        @Override
        public String toString() {
            return "History [createdTime=" + createdTime + ", game=" + game + ", professionNum=" + professionNum + ", apm=" + apm + ", heartQuality=" + heartQuality + "]";
        }

    }
}
