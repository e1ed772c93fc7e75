/*
 * BaseBean subclass carrying a list of LED file entries, each with a group id, title, file URL and
 * description, exposed through plain getters and setters.
 */
package com.dormeren.mouse.bean;

import java.util.List;

public class GetLedFileListBaseBean extends BaseBean {

    /**
     * Null until setLeds is called; getLeds returns the stored list itself, so a caller's changes
     * to it are seen by every later reader.
     */
    private List<Files> leds;

    public List<Files> getLeds() {
        return leds;
    }

    public void setLeds(List<Files> leds) {
        this.leds = leds;
    }

    /**
     * One entry of the leds list; its four string fields are stored as given, with no validation.
     */
    public static class Files {
        private String group_id;
        private String title;
        private String led_file_url;
        private String desc;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLed_file_url() {
            return led_file_url;
        }

        public void setLed_file_url(String led_file_url) {
            this.led_file_url = led_file_url;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

}
