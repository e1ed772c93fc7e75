/*
 * Holds one game mode's full detail alongside the result code and message inherited from BaseBean.
 * It carries identifiers, a game type, four mode settings, lamp-light and keycap-light field
 * groups, a resconstruct project pair and three image fields. Every field is a String with a plain
 * getter and setter. Nothing is converted, defaulted or validated, so an unset field reads as
 * null.
 */
package com.dormeren.mouse.bean;

import java.io.Serializable;

/**
 * Serializable lets the bean travel in an Intent or Bundle, but BaseBean is not Serializable, so
 * ret_num and ret_msg are not written. On deserialization BaseBean's no-argument constructor runs
 * instead, leaving ret_num at 0 and ret_msg null, so isSuccess returns true on the copy.
 */
public class GamemodeDetailBasebean extends BaseBean implements Serializable {
    private String id;
    private String recommended_game_id;
    private String device_code;
    private String mode_name;
    private String game_type;
    private String game_type_name;
    /**
     * polling_rate, repeat_speed, no_rush_mode and kill_keys are stored as strings exactly as set;
     * this class never parses them, so any text is accepted.
     */
    private String polling_rate;
    private String repeat_speed;
    private String no_rush_mode;
    private String kill_keys;
    /**
     * The lamp-light fields form a group of four: a type, a project name, and a recommended name
     * and content pair. The keycap-light group below repeats the same layout.
     */
    private String lamp_light_type;
    private String lamp_light_project_name;
    private String recommend_lamp_light_name;
    private String recommend_lamp_light_content;
    private String keycap_light_type;
    private String keycap_light_project_name;
    private String recommend_keycap_light_name;
    private String recommend_keycap_light_content;
    /**
     * resconstruct_project_type and resconstruct_project_name pair a type with a name, in the same
     * way as the lighting groups.
     */
    private String resconstruct_project_type;
    private String resconstruct_project_name;

    /**
     * The three image fields are independent strings; none is required, and each getter returns
     * null until its setter is called.
     */
    private String image1;
    private String image2;
    private String image3;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRecommended_game_id() {
        return recommended_game_id;
    }

    public void setRecommended_game_id(String recommended_game_id) {
        this.recommended_game_id = recommended_game_id;
    }

    /**
     * device_code is only stored here; unlike BindDeviceBean, this class keeps Object's equals and
     * hashCode, so two beans with the same code are still distinct in collections.
     */
    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getGame_type_name() {
        return game_type_name;
    }

    public void setGame_type_name(String game_type_name) {
        this.game_type_name = game_type_name;
    }

    public String getPolling_rate() {
        return polling_rate;
    }

    public void setPolling_rate(String polling_rate) {
        this.polling_rate = polling_rate;
    }

    public String getRepeat_speed() {
        return repeat_speed;
    }

    public void setRepeat_speed(String repeat_speed) {
        this.repeat_speed = repeat_speed;
    }

    public String getNo_rush_mode() {
        return no_rush_mode;
    }

    public void setNo_rush_mode(String no_rush_mode) {
        this.no_rush_mode = no_rush_mode;
    }

    public String getKill_keys() {
        return kill_keys;
    }

    public void setKill_keys(String kill_keys) {
        this.kill_keys = kill_keys;
    }

    public String getLamp_light_type() {
        return lamp_light_type;
    }

    public void setLamp_light_type(String lamp_light_type) {
        this.lamp_light_type = lamp_light_type;
    }

    public String getLamp_light_project_name() {
        return lamp_light_project_name;
    }

    public void setLamp_light_project_name(String lamp_light_project_name) {
        this.lamp_light_project_name = lamp_light_project_name;
    }

    public String getRecommend_lamp_light_name() {
        return recommend_lamp_light_name;
    }

    public void setRecommend_lamp_light_name(String recommend_lamp_light_name) {
        this.recommend_lamp_light_name = recommend_lamp_light_name;
    }

    public String getRecommend_lamp_light_content() {
        return recommend_lamp_light_content;
    }

    public void setRecommend_lamp_light_content(String recommend_lamp_light_content) {
        this.recommend_lamp_light_content = recommend_lamp_light_content;
    }

    public String getKeycap_light_type() {
        return keycap_light_type;
    }

    public void setKeycap_light_type(String keycap_light_type) {
        this.keycap_light_type = keycap_light_type;
    }

    public String getKeycap_light_project_name() {
        return keycap_light_project_name;
    }

    public void setKeycap_light_project_name(String keycap_light_project_name) {
        this.keycap_light_project_name = keycap_light_project_name;
    }

    public String getRecommend_keycap_light_name() {
        return recommend_keycap_light_name;
    }

    public void setRecommend_keycap_light_name(String recommend_keycap_light_name) {
        this.recommend_keycap_light_name = recommend_keycap_light_name;
    }

    public String getRecommend_keycap_light_content() {
        return recommend_keycap_light_content;
    }

    public void setRecommend_keycap_light_content(String recommend_keycap_light_content) {
        this.recommend_keycap_light_content = recommend_keycap_light_content;
    }

    public String getResconstruct_project_type() {
        return resconstruct_project_type;
    }

    public void setResconstruct_project_type(String resconstruct_project_type) {
        this.resconstruct_project_type = resconstruct_project_type;
    }

    public String getResconstruct_project_name() {
        return resconstruct_project_name;
    }

    public void setResconstruct_project_name(String resconstruct_project_name) {
        this.resconstruct_project_name = resconstruct_project_name;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }
}
