/*
 * Response wrapping a SyncData object that holds total left clicks, right clicks and distance, and
 * that derives a combined click count from them.
 */
package com.dormeren.mouse.bean;

public class SyncDataBaseBean extends BaseBean {

    private SyncData sync;

    public SyncData getSync() {
        return sync;
    }

    public void setSync(SyncData sync) {
        this.sync = sync;
    }

    public static class SyncData {

        private int lClickNumAll;
        private int rClickNumAll;
        private int distanceAll;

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

        /**
         * The sum is computed on each call, not stored: with lClickNumAll 120 and rClickNumAll 30
         * it returns 150, and int addition wraps to a negative number if the sum exceeds
         * Integer.MAX_VALUE.
         */
        public int getClickNumAll() {
            return lClickNumAll + rClickNumAll;
        }

        public int getrClickNumAll() {
            return rClickNumAll;
        }

        public void setrClickNumAll(int rClickNumAll) {
            this.rClickNumAll = rClickNumAll;
        }
    }
}
