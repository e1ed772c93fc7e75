/*
 * Wraps a user's full profile in a nested User object, which in turn holds a list of GameInfo
 * entries, one per game. The outer class adds only the user field to what BaseBean carries. User
 * and GameInfo are static nested classes, so they can be built and filled on their own. Nothing
 * here validates or converts values: height, weight and proficiency stay as Strings, and any field
 * the reply lacks stays null, or 0 for sex.
 */
package com.dormeren.mouse.bean;

import java.util.List;

/**
 * Reply of user/GetUserInfo: the user's full profile.
 */
public class UserDetailsBaseBean extends BaseBean {
    /**
     * Null until it is set, so callers must check it before reading anything from User.
     */
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The profile; a birthday of "0000-00-00" means none.
     */
    public static class User {
        private String username;
        private String header;
        /**
         * An int here, while TabulateDataBaseBean keeps sex as a String, so code that moves the
         * value between the two must convert it.
         */
        private int sex;
        private String birthday;
        private String address;
        /**
         * Height, weight and vision are kept as text, so any arithmetic on them needs parsing, and
         * that parsing fails on empty or non-numeric values.
         */
        private String height;
        private String weight;
        private String vision;
        private String interest;
        private String married_type;
        private String profession;
        private String regtime;
        /**
         * Null when nothing has set it, so code that iterates the games must tell null apart from
         * an empty list.
         */
        private List<GameInfo> gameInfo;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getVision() {
            return vision;
        }

        public void setVision(String vision) {
            this.vision = vision;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getMarried_type() {
            return married_type;
        }

        public void setMarried_type(String married_type) {
            this.married_type = married_type;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getRegtime() {
            return regtime;
        }

        public void setRegtime(String regtime) {
            this.regtime = regtime;
        }

        public List<GameInfo> getGameInfo() {
            return gameInfo;
        }

        public void setGameInfo(List<GameInfo> gameInfo) {
            this.gameInfo = gameInfo;
        }
    }

    /**
     * A game the user plays and how well (an index into the proficiency levels).
     */
    public static class GameInfo {
        private String game_id;
        private String game_name;
        /**
         * Held as a String even though it indexes the proficiency levels. It must be parsed to an
         * int and checked against the range of levels before it is used as an index.
         */
        private String proficiency;

        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getProficiency() {
            return proficiency;
        }

        public void setProficiency(String proficiency) {
            this.proficiency = proficiency;
        }
    }
}
