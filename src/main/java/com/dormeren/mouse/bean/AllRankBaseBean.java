/*
 * Holds the ranking rows of a count/rank reply, each row describing one place with its user,
 * picture and count, every value kept as text.
 */
package com.dormeren.mouse.bean;

import java.util.List;

/**
 * Reply of count/rank for the older ranking screen.
 */
public class AllRankBaseBean extends BaseBean {
    /**
     * Stays null until set, so an absent ranking reads as null rather than empty.
     */
    private List<RankBaseBean> data;

    public List<RankBaseBean> getData() {
        return data;
    }

    public void setData(List<RankBaseBean> data) {
        this.data = data;
    }

    /**
     * One place of the ranking.
     */
    public static class RankBaseBean {
        /**
         * Kept as a string flag rather than a boolean, so callers compare its text.
         */
        private String is_myself;
        /**
         * rank and target_num are strings too, so sorting or arithmetic needs parsing first. As
         * text, "10" sorts before "9".
         */
        private String rank;
        private String header;
        private String userName;
        private String target_num;
        private String userId;

        public String getIs_myself() {
            return is_myself;
        }

        public void setIs_myself(String is_myself) {
            this.is_myself = is_myself;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTarget_num() {
            return target_num;
        }

        public void setTarget_num(String target_num) {
            this.target_num = target_num;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
