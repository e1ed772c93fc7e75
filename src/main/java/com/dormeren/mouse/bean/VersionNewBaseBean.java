/*
 * Version record holding a version, description, download path and update time, marked by the
 * afinal @Table annotation for the new_version table.
 */
package com.dormeren.mouse.bean;

import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "new_version")
public class VersionNewBaseBean extends BaseBean {

    private String version;
    private String desc;
    private String download_path;
    private long update_time;

    private int _id;//ID

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDownload_path() {
        return download_path;
    }

    public void setDownload_path(String download_path) {
        this.download_path = download_path;
    }

    public long getUpdate_time() {
        // Multiplies the stored value by 1000, undoing the division done in setUpdate_time.
        return update_time * 1000;
    }

    public void setUpdate_time(long update_time) {
        // Integer division drops the last three digits: setting 123456 stores 123 and
        // getUpdate_time then returns 123000, so a round trip can lose up to 999.
        this.update_time = update_time / 1000;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }
}
