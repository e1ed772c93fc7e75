/*
 * Response whose count field wraps six int counters: newDistance, lClickNum and rClickNum, plus
 * distanceAll, lClickNumAll and rClickNumAll. The outer bean only stores and returns the
 * StatisticsData object, and the inner class holds package-private fields with plain getters and
 * setters.
 */
package com.dormeren.mouse.bean;

public class StatisticsBaseBean extends BaseBean {
    private StatisticsData count;

    public StatisticsData getCount() {
        return count;
    }

    public void setCount(StatisticsData count) {
        this.count = count;
    }

    /**
     * No method derives one counter from another, so each All field is set independently of its
     * matching field and the two are not kept in step here.
     */
    public static class StatisticsData {
        /**
         * The fields are package-private, so classes in com.dormeren.mouse.bean can read them
         * without going through the getters.
         */
        int newDistance;
        int lClickNum;
        int rClickNum;
        int distanceAll;
        int lClickNumAll;
        int rClickNumAll;

        public int getNewDistance() {
            return newDistance;
        }

        public void setNewDistance(int newDistance) {
            this.newDistance = newDistance;
        }

        public int getlClickNum() {
            return lClickNum;
        }

        public void setlClickNum(int lClickNum) {
            this.lClickNum = lClickNum;
        }

        public int getrClickNum() {
            return rClickNum;
        }

        public void setrClickNum(int rClickNum) {
            this.rClickNum = rClickNum;
        }

        public int getDistanceAll() {
            return distanceAll;
        }

        public void setDistanceAll(int distanceAll) {
            this.distanceAll = distanceAll;
        }

        public int getlClickNumAll() {
            return lClickNumAll;
        }

        public void setlClickNumAll(int lClickNumAll) {
            this.lClickNumAll = lClickNumAll;
        }

        public int getrClickNumAll() {
            return rClickNumAll;
        }

        public void setrClickNumAll(int rClickNumAll) {
            this.rClickNumAll = rClickNumAll;
        }

    }
}
