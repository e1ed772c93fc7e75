/*
 * Holds one event in full from a GetActivityDetail reply. The inner EventsDetails adds the
 * message, link and alarm flag that the list entry lacks, and it is Serializable so it can ride in
 * an Intent.
 */
package com.dormeren.mouse.bean;

/**
 * Reply of activity/GetActivityDetail.
 */
public class EventsDetailsBaseBean extends BaseBean {
    /**
     * Null until set, so a reply without an event reads as null.
     */
    private EventsDetails activity;

    public EventsDetails getActivity() {
        return activity;
    }

    public void setActivity(EventsDetails activity) {
        this.activity = activity;
    }

    /**
     * One event in full; it travels to the detail screen in an Intent.
     */
    public static class EventsDetails implements java.io.Serializable {
        private String title;
        private String message;
        private String activity_image;
        /**
         * The link is a plain string, and nothing here checks that it is a valid address.
         */
        private String activity_url;
        /**
         * Start and end stay raw long values with no unit conversion or ordering check.
         */
        private long start_time;
        private long end_time;
        /**
         * The alarm flag is a string rather than a boolean, so callers compare its text.
         */
        private String is_alarm;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getActivity_image() {
            return activity_image;
        }

        public void setActivity_image(String activity_image) {
            this.activity_image = activity_image;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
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

        public String getIs_alarm() {
            return is_alarm;
        }

        public void setIs_alarm(String is_alarm) {
            this.is_alarm = is_alarm;
        }
    }
}
