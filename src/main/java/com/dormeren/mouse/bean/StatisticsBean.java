/*
 * Wraps a Count object on top of BaseBean, holding two click totals and two distance totals. The
 * fields are stored as int, but the two distance getters widen them to double. A stored 1500
 * therefore reads back as 1500.0, and no fractional part is ever kept.
 */
package com.dormeren.mouse.bean;

public class StatisticsBean extends BaseBean {

    private Count count;

    public Count getCount() {
        return count;
    }

    public void setCount(Count count) {
        this.count = count;
    }

    public static class Count {

        private int newClickNum;
        private int distanceAll;
        private int newDistance;
        private int clickNumAll;

        /**
         * The int field widens to double on return, so a setter taking an int and a getter giving
         * a double never disagree on value.
         */
        public double getNewDistance() {
            return newDistance;
        }

        public void setNewDistance(int newDistance) {
            this.newDistance = newDistance;
        }

        public int getNewClickNum() {
            return newClickNum;
        }

        public void setNewClickNum(int newClickNum) {
            this.newClickNum = newClickNum;
        }

        public double getDistanceAll() {
            return distanceAll;
        }

        public void setDistanceAll(int distanceAll) {
            this.distanceAll = distanceAll;
        }

        public int getClickNumAll() {
            return clickNumAll;
        }

        public void setClickNumAll(int clickNumAll) {
            this.clickNumAll = clickNumAll;
        }
    }
}
