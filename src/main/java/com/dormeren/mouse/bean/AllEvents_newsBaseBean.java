/*
 * Container for the nested Events_new entry type; the outer class adds no fields beyond BaseBean's
 * result code and message. Events_new is static, so it can be created without an outer instance.
 * It holds an id, title and info as strings plus an int image value, and it does not extend
 * BaseBean.
 */
package com.dormeren.mouse.bean;

public class AllEvents_newsBaseBean extends BaseBean{
    public static class Events_new
    {
        private String Events_new_id;
        private int Events_new_img;

        public String getEvents_new_id() {
            return Events_new_id;
        }

        public void setEvents_new_id(String events_new_id) {
            Events_new_id = events_new_id;
        }

        public int getEvents_new_img() {
            return Events_new_img;
        }

        public void setEvents_new_img(int events_new_img) {
            Events_new_img = events_new_img;
        }

        public String getEvents_new_title() {
            return Events_new_title;
        }

        public void setEvents_new_title(String events_new_title) {
            Events_new_title = events_new_title;
        }

        public String getEvents_new_info() {
            return Events_new_info;
        }

        public void setEvents_new_info(String events_new_info) {
            Events_new_info = events_new_info;
        }

        private String Events_new_title;
        private String Events_new_info;


    }

}
