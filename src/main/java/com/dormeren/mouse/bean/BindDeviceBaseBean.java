/*
 * Response bean for the user's bound devices: a list of BindDeviceBean entries, reachable through
 * two getters that return the same list. Each entry is Serializable and compares by device_code
 * alone, with a matching hashCode, so collections treat two entries with the same code as one
 * device.
 */
package com.dormeren.mouse.bean;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;

public class BindDeviceBaseBean extends BaseBean {

    private List<BindDeviceBean> user_device_list;

    public List<BindDeviceBean> getUser_device_list() {
        return user_device_list;
    }

    public void setUser_device_list(List<BindDeviceBean> user_device_list) {
        this.user_device_list = user_device_list;
    }

    /**
     * Returns the same list object as getUser_device_list, not a copy, so changes through either
     * getter show in both.
     */
    public List<BindDeviceBean> getDevices() {
        return user_device_list;
    }

    public static class BindDeviceBean implements Serializable {

        /**
         * Marks _id as the key for the afinal sqlite mapping; it takes no part in equals or
         * hashCode.
         */
        @Id
        private String _id;
        private String device_code;
        private String device_name;
        private String device_type;
        private String device_state;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getDevice_code() {
            return device_code;
        }

        public void setDevice_code(String device_code) {
            this.device_code = device_code;
        }

        public String getDeviceCode() {
            return device_code;
        }

        public String getDevice_name() {
            return device_name;
        }

        public void setDevice_name(String device_name) {
            this.device_name = device_name;
        }

        public String getDevice_type() {
            return device_type;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public String getDevice_state() {
            return device_state;
        }

        public void setDevice_state(String device_state) {
            this.device_state = device_state;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (this == obj) {
                result = true;
            } else if (obj instanceof BindDeviceBean) {
                BindDeviceBean other = (BindDeviceBean) obj;
                // Only device_code counts: an entry with _id "1" and code "A" equals one with _id
                // "2" and code "A", and two entries with null codes are also equal.
                result = device_code == null ? other.device_code == null : device_code.equals(other.device_code);
            }
            return result;
        }

        @Override
        public int hashCode() {
            // A null code hashes to 0, which keeps hashCode consistent with equals; a HashSet
            // given the two "A" entries above therefore keeps only one.
            return device_code == null ? 0 : device_code.hashCode();
        }
    }
}
