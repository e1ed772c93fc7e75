/*
 * Response bean with a keycapLight list of KeyCapLights entries. Each entry extends BaseBean too,
 * so besides its userid, custom_name, custom_content and created_time strings it carries its own
 * result code and message. These stay at 0 and null unless set, which makes the entry's isSuccess
 * return true.
 */
package com.dormeren.mouse.bean;

import java.util.List;

public class AllKeyCapLights extends BaseBean {
    private List<KeyCapLights> keycapLight;

    public List<KeyCapLights> getKeycapLight() {
        return keycapLight;
    }

    public void setKeycapLight(List<KeyCapLights> keycapLight) {
        this.keycapLight = keycapLight;
    }
    public static class KeyCapLights extends BaseBean
    {
        private String userid;
        private String custom_name;
        private String custom_content;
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
