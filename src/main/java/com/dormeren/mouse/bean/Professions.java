/*
 * Carries one profession entry as the server sends it, an id and its display text, both filled in
 * through the setters.
 */
package com.dormeren.mouse.bean;

/**
 * One profession of user/GetProfessions.
 */
public class Professions {
    private String id;
    private String profession;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }
}
