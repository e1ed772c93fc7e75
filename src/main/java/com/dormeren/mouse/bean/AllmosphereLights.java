/*
 * Response bean with an atmosphereLight list of mosphereLight entries, shaped like the
 * keycap-light bean. Each static nested entry extends BaseBean, so it has its own result code and
 * message next to userid, custom_name, custom_content and created_time, all kept as strings
 * exactly as set.
 */
package com.dormeren.mouse.bean;

import java.util.List;

public class AllmosphereLights extends BaseBean {
    private List<mosphereLight> atmosphereLight;

    public List<mosphereLight> getAtmosphereLight() {
        return atmosphereLight;
    }

    public void setAtmosphereLight(List<mosphereLight> atmosphereLight) {
        this.atmosphereLight = atmosphereLight;
    }
    public static class mosphereLight extends BaseBean
    {
        private String userid;
        private String custom_name;
        private String custom_content;
        /**
         * created_time is a plain string; no date parsing happens in this class.
         */
        private String created_time;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getCustom_name() {
            return custom_name;
        }

        public void setCustom_name(String custom_name) {
            this.custom_name = custom_name;
        }

        public String getCustom_content() {
            return custom_content;
        }

        public void setCustom_content(String custom_content) {
            this.custom_content = custom_content;
        }

        public String getCreated_time() {
            return created_time;
        }

        public void setCreated_time(String created_time) {
            this.created_time = created_time;
        }
    }
}
