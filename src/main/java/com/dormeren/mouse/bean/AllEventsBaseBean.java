/*
 * Holds the event list of a GetActivityList reply. Each Events entry is Serializable, so it can be
 * put into an Intent.
 */
package com.dormeren.mouse.bean;

import java.util.List;

/**
 * Reply of activity/GetActivityList: the events of one kind.
 */
public class AllEventsBaseBean extends BaseBean {
    /**
     * Stays null until set, so an absent list reads as null rather than empty.
     */
    private List<Events> activitys;

    public List<Events> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<Events> activitys) {
        this.activitys = activitys;
    }

    /**
     * One event in a list.
     */
    public static class Events implements java.io.Serializable {
        /**
         * The id stays a String, so ids compare as text.
         */
        private String activity_id;
        private String activity_image;
        private String title;
        /**
         * Start and end are plain long values, and this class does no conversion or ordering check
         * between them.
         */
        private long start_time;
        private long end_time;

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_image() {
            return activity_image;
        }

        public void setActivity_image(String activity_image) {
            this.activity_image = activity_image;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }
    }
}
