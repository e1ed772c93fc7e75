/*
 * Detail of one history record, held entirely as strings, plus three lists derived from the detail
 * strings. Setting apm_detail, heart_detail or g_detail stores the raw string and then passes it
 * to TestString.StringtoChar, whose result becomes list_apm, list_bpm or list_jiasudu. The list
 * getters return those derived lists. The list setters can also be called directly to replace a
 * list without changing the stored detail string.
 */
package com.dormeren.mouse.bean;

import com.dormeren.mouse.util.TestString;

import java.util.List;

public class HistoryDetailBaseBean extends BaseBean {

    private String move_distance;
    private String move_num;
    private String avg_apm;
    private String avg_heart;
    private String avg_g;
    private String apm_detail;
    private String g_detail;
    private String final_score;
    private String heart_detail;
    private String heart_num;
    private String game_type;

    private String click_num;
    private String time_long;
    private String move_distance_detail;
    private String move_num_detail;
    private String max_apm;
    private String max_heart;
    private String max_g;

    /**
     * All three lists stay null until a non-null detail string reaches the matching list setter.
     */
    private List<String> list_apm;
    private List<String> list_bpm;
    private List<String> list_jiasudu;

    public String getMove_distance() {
        return move_distance;
    }

    public void setMove_distance(String move_distance) {
        this.move_distance = move_distance;
    }

    public String getMove_num() {
        return move_num;
    }

    public void setMove_num(String move_num) {
        this.move_num = move_num;
    }

    public String getAvg_apm() {
        return avg_apm;
    }

    public void setAvg_apm(String avg_apm) {
        this.avg_apm = avg_apm;
    }

    public String getApm_detail() {
        return apm_detail;
    }

    public void setApm_detail(String apm_detail) {
        this.apm_detail = apm_detail;
        // Runs after the field assignment so that the raw string and list_apm change together;
        // without this call getApm_list would keep returning an old or null list.
        setApm_list(apm_detail);
    }

    public void setApm_list(String apm_detail) {
        // A null argument leaves list_apm unchanged, so passing null does not clear a list built
        // earlier, even though setApm_detail still sets the raw apm_detail field to null.
        if (apm_detail != null) {
            list_apm = TestString.StringtoChar(apm_detail);
        }
    }

    /**
     * Returns the field itself, so changes the caller makes to the list show up in later calls.
     */
    public List<String> getApm_list() {
        return list_apm;
    }

    public String getAvg_heart() {
        return avg_heart;
    }

    public void setAvg_heart(String avg_heart) {
        this.avg_heart = avg_heart;
    }

    public String getHeart_detail() {
        return heart_detail;
    }

    public void setHeart_detail(String heart_detail) {
        this.heart_detail = heart_detail;
        // Same pairing as setApm_detail: the raw heart string is stored first, then list_bpm is
        // rebuilt from it.
        setBpm_list(heart_detail);
    }

    /**
     * Null is ignored here too, so list_bpm keeps its earlier value.
     */
    public void setBpm_list(String heart_detail) {
        if (heart_detail != null) {
            list_bpm = TestString.StringtoChar(heart_detail);
        }
    }

    public List<String> getBpm_list() {
        return list_bpm;
    }

    public String getAvg_g() {
        return avg_g;
    }

    public void setAvg_g(String avg_g) {
        this.avg_g = avg_g;
    }

    public String getG_detail() {
        return g_detail;
    }

    public void setG_detail(String g_detail) {
        this.g_detail = g_detail;
        // Keeps list_jiasudu in step with g_detail; a null g_detail leaves the previous list in
        // place.
        setjiasudu_list(g_detail);
    }

    public void setjiasudu_list(String jiasudu_detail) {
        if (jiasudu_detail != null) {
            list_jiasudu = TestString.StringtoChar(jiasudu_detail);
        }
    }

    public List<String> getjiasudu_list() {
        return list_jiasudu;
    }

    public String getFinal_score() {
        return final_score;
    }

    public void setFinal_score(String final_score) {
        this.final_score = final_score;
    }


    public String getGame_type() {
        return game_type;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public String getTime_long() {
        return time_long;
    }

    public void setTime_long(String time_long) {
        this.time_long = time_long;
    }

    public String getMove_distance_detail() {
        return move_distance_detail;
    }

    public void setMove_distance_detail(String move_distance_detail) {
        this.move_distance_detail = move_distance_detail;
    }

    public String getMove_num_detail() {
        return move_num_detail;
    }

    public void setMove_num_detail(String move_num_detail) {
        this.move_num_detail = move_num_detail;
    }

    public String getMax_apm() {
        return max_apm;
    }

    public void setMax_apm(String max_apm) {
        this.max_apm = max_apm;
    }

    public String getMax_heart() {
        return max_heart;
    }

    public void setMax_heart(String max_heart) {
        this.max_heart = max_heart;
    }

    public String getHeart_num() {
        return heart_num;
    }

    public void setHeart_num(String heart_num) {
        this.heart_num = heart_num;
    }

    public String getMax_g() {
        return max_g;
    }

    public void setMax_g(String max_g) {
        this.max_g = max_g;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }
}
