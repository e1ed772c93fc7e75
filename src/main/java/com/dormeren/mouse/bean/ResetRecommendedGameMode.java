/*
 * Carries one recommended game mode for a device as a flat set of string fields on top of
 * BaseBean. These cover identifiers, game and mode names, input settings, and the lamp light,
 * keycap light and resconstruct project groups. Each field has a plain getter and setter with no
 * validation or conversion. Each field stays null until its setter runs, so readers must handle
 * null for any value that was not supplied.
 */
package com.dormeren.mouse.bean;

public class ResetRecommendedGameMode extends BaseBean {
    /**
     * id, device_code and recommended_game_id are strings, so comparing them needs equals rather
     * than ==, and no numeric ordering applies.
     */
    private String id;
    private String device_code;
    private String recommended_game_id;
    private String hot_game;
    private String mode_name;
    private String game_type;
    /**
     * polling_rate and repeat_speed are stored as text even when they hold numbers; a caller
     * needing an int must parse them, and Integer.parseInt throws NumberFormatException on null,
     * empty or non-numeric text.
     */
    private String polling_rate;
    private String repeat_speed;
    /**
     * no_rush_mode and kill_keys are also plain strings; any flag or list format inside them is
     * left for the caller to read.
     */
    private String no_rush_mode;
    private String kill_keys;
    /**
     * The lamp_light fields form a group of type, name and content; setting one does not touch the
     * other two, so keep them consistent when changing a mode.
     */
    private String lamp_light_type;
    private String lamp_light_name;
    private String lamp_light_content;
    /**
     * keycap_light_type, keycap_light_name and keycap_light_content mirror the lamp_light group
     * and are set independently of one another in the same way.
     */
    private String keycap_light_type;
    private String keycap_light_name;
    private String keycap_light_content;
    /**
     * The getter and setter names repeat this spelling, so code that calls them must use it as
     * written.
     */
    private String resconstruct_project_type;
    private String resconstruct_project_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevice_code() {
        return device_code;
    }

    public void setDevice_code(String device_code) {
        this.device_code = device_code;
    }

    public String getRecommended_game_id() {
        return recommended_game_id;
    }

    public void setRecommended_game_id(String recommended_game_id) {
        this.recommended_game_id = recommended_game_id;
    }

    public String getHot_game() {
        return hot_game;
    }

    public void setHot_game(String hot_game) {
        this.hot_game = hot_game;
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

    public String getLamp_light_name() {
        return lamp_light_name;
    }

    public void setLamp_light_name(String lamp_light_name) {
        this.lamp_light_name = lamp_light_name;
    }

    public String getLamp_light_content() {
        return lamp_light_content;
    }

    public void setLamp_light_content(String lamp_light_content) {
        this.lamp_light_content = lamp_light_content;
    }

    public String getKeycap_light_type() {
        return keycap_light_type;
    }

    public void setKeycap_light_type(String keycap_light_type) {
        this.keycap_light_type = keycap_light_type;
    }

    public String getKeycap_light_name() {
        return keycap_light_name;
    }

    public void setKeycap_light_name(String keycap_light_name) {
        this.keycap_light_name = keycap_light_name;
    }

    public String getKeycap_light_content() {
        return keycap_light_content;
    }

    public void setKeycap_light_content(String keycap_light_content) {
        this.keycap_light_content = keycap_light_content;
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
}
