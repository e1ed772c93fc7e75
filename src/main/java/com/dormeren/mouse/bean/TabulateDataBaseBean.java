/*
 * Holds a player's profile fields and test totals from the server reply, on top of whatever
 * BaseBean carries. Every field is plain state with a getter and a setter, and nothing is
 * computed, converted or checked here. The int fields read 0 until they are set, and the String
 * fields stay null, so readers must handle null for a missing name, picture, sex, birthday or
 * time.
 */
package com.dormeren.mouse.bean;

/**
 * Reply of count/TabulateData: a player's profile and test figures.
 */
public class TabulateDataBaseBean extends BaseBean {
    /**
     * user_name and username are separate fields, and neither is ever filled from the other.
     */
    private String user_name;
    private String username;
    private String header;
    private String sex;
    private String birthday;
    private String memberid;
    /**
     * testCount, testSCount and testACount are separate ints, and no relation among them is
     * enforced here.
     */
    private int testCount;
    private String testTime;
    private int testSCount;
    private int testACount;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public int getTestSCount() {
        return testSCount;
    }

    public void setTestSCount(int testSCount) {
        this.testSCount = testSCount;
    }

    public int getTestACount() {
        return testACount;
    }

    public void setTestACount(int testACount) {
        this.testACount = testACount;
    }
}
