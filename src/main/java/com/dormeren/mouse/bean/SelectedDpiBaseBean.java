/*
 * Response holding two DPI lists. Star entries each carry a preset DPI with profile text, keyed by
 * dpiId. Custom entries each carry an index, a user DPI id, a value, a name and a numeric _id.
 * StarDPIBean defines equality by dpiId alone, so star entries can be deduplicated in sets or
 * found with List.contains and indexOf even when their other fields differ. CustomDPIBean extends
 * BaseBean and declares no equals of its own.
 */
package com.dormeren.mouse.bean;

import java.util.List;

public class SelectedDpiBaseBean extends BaseBean {

    /**
     * Both lists may be null until they are set; the getters return the stored list without
     * copying it.
     */
    private List<StarDPIBean> star;
    private List<CustomDPIBean> custom;

    public List<StarDPIBean> getStar() {
        return star;
    }

    public void setStar(List<StarDPIBean> star) {
        this.star = star;
    }

    public List<CustomDPIBean> getCustom() {
        return custom;
    }

    public void setCustom(List<CustomDPIBean> custom) {
        this.custom = custom;
    }

    public static class StarDPIBean {
        private int dpi;
        private String dpiId;
        private String nick;
        private String usernameCn;
        private String usernameEn;
        private String profession;
        private String achievement;
        private String equipment;
        private String desc;
        private String star_type;

        public String getDpiId() {
            return dpiId;
        }

        /**
         * Returns this so calls can be chained, as in new StarDPIBean().setDpiId(id), unlike the
         * other setters, which return void.
         */
        public StarDPIBean setDpiId(String dpiId) {
            this.dpiId = dpiId;
            return this;
        }

        public int getDpi() {
            return dpi;
        }

        public void setDpi(int dpi) {
            this.dpi = dpi;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        /**
         * Returns nick, not usernameCn or usernameEn, so it always gives the same value as
         * getNick.
         */
        public String getUserName() {
            return nick;
        }

        public String getUsernameCn() {
            return usernameCn;
        }

        public void setUsernameCn(String usernameCn) {
            this.usernameCn = usernameCn;
        }

        public String getUsernameEn() {
            return usernameEn;
        }

        public void setUsernameEn(String usernameEn) {
            this.usernameEn = usernameEn;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getAchievement() {
            return achievement;
        }

        public void setAchievement(String achievement) {
            this.achievement = achievement;
        }

        public String getEquipment() {
            return equipment;
        }

        public void setEquipment(String equipment) {
            this.equipment = equipment;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStar_type() {
            return star_type;
        }

        public void setStar_type(String star_type) {
            this.star_type = star_type;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof StarDPIBean)) return false;

            StarDPIBean that = (StarDPIBean) o;

            // Equality uses dpiId only: two entries with the same dpiId but a different dpi or
            // nick are equal. dpiId must be set before equals or hashCode is used, or this
            // dereference throws NullPointerException.
            return dpiId.equals(that.dpiId);

        }

        @Override
        public int hashCode() {
            // Hashes the same single field that equals compares, so HashSet and HashMap lookups
            // work by dpiId.
            return dpiId.hashCode();
        }
    }

    public static class CustomDPIBean extends BaseBean {
        /**
         * cdpiindex and userDpiId are strings while cdpivalue and _id are ints, so an index read
         * from here must be parsed before any arithmetic.
         */
        private String cdpiindex;
        private String userDpiId;
        private int cdpivalue;
        private String cdpiname;
        private int _id;

        public String getCdpiindex() {
            return cdpiindex;
        }

        public void setCdpiindex(String cdpiindex) {
            this.cdpiindex = cdpiindex;
        }

        public String getUserDpiId() {
            return userDpiId;
        }

        public void setUserDpiId(String userDpiId) {
            this.userDpiId = userDpiId;
        }

        public String getCdpiname() {
            return cdpiname;
        }

        public void setCdpiname(String cdpiname) {
            this.cdpiname = cdpiname;
        }

        public int getCdpivalue() {
            return cdpivalue;
        }

        public void setCdpivalue(int cdpivalue) {
            this.cdpivalue = cdpivalue;
        }

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }


    }
}
