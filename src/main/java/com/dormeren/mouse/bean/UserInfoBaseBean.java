/*
 * Wraps the user object from the server reply. The nested UserInfoBean is also mapped by afinal's
 * annotations to the local user_info table. Its birthday string is the source of the derived year,
 * month and day, and all three go through one parser that never throws and falls back to 0.
 */
package com.dormeren.mouse.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Reply of user/login and option/changeuser: the user, who is also kept in the local database.
 */
public class UserInfoBaseBean extends BaseBean {
    private UserInfoBean user;

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }

    /**
     * The logged-in user, one row keyed by the openid.
     */
    @Table(name = "user_info")
    public static class UserInfoBean {
        /**
         * The table's primary key, so each openid stands for at most one stored row.
         */
        @Id
        private String openid;
        private String memberid;
        private String username;
        private String header;
        /** yyyy-MM-dd */
        private String birthday;
        /** 0 female, 1 male */
        private int sex;
        /** 1 RTS, 2 MOBA, 3 FPS, 4 none */
        private int game;
        private String level;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }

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

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getGame() {
            return game;
        }

        public void setGame(int game) {
            this.game = game;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getBirthYear() {
            return birthdayPart(0);
        }

        /** 1 to 12 */
        public int getBirthMonth() {
            return birthdayPart(1);
        }

        /**
         * The day of the month, or 0 when the birthday cannot be read.
         */
        public int getBirthDate() {
            return birthdayPart(2);
        }

        /**
         * Splits the birthday on '-' and parses the part at index. For "1998-07-05", index 1 gives
         * 7 and index 2 gives 5. A null birthday, a missing part or a non-number all reach the
         * catch and give 0, so 0 means unknown, not a real month or day.
         */
        private int birthdayPart(int index) {
            try {
                return Integer.parseInt(birthday.split("-")[index]);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
