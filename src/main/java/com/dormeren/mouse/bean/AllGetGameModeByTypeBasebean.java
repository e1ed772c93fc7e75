/*
 * Response bean that holds a findModeType list of GameModeByType entries alongside BaseBean's
 * result code and message. Each entry keeps custom_id, recommend_id and mode_name as plain strings
 * with no conversion or checks. The nested class is static, so it can be created without an
 * enclosing instance.
 */
package com.dormeren.mouse.bean;

import java.util.List;

public class AllGetGameModeByTypeBasebean extends BaseBean {


    private List<GameModeByType> findModeType;

    public List<GameModeByType> getFindModeType() {
        return findModeType;
    }

    public void setFindModeType(List<GameModeByType> findModeType) {
        this.findModeType = findModeType;
    }

    public static class GameModeByType {
        private String custom_id;
        private String recommend_id;
        private String mode_name;

        public String getCustom_id() {
            return custom_id;
        }

        public void setCustom_id(String custom_id) {
            this.custom_id = custom_id;
        }

        public String getRecommend_id() {
            return recommend_id;
        }

        public void setRecommend_id(String recommend_id) {
            this.recommend_id = recommend_id;
        }

        public String getMode_name() {
            return mode_name;
        }

        public void setMode_name(String mode_name) {
            this.mode_name = mode_name;
        }
    }
}
