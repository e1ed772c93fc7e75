/*
 * Holds the Professions list of a GetProfessions reply. The list stays null until set and never
 * defaults to empty.
 */
package com.dormeren.mouse.bean;

import java.util.List;

/**
 * Reply of user/GetProfessions.
 */
public class AllProfeesion extends BaseBean {
    private List<Professions> professions;

    public List<Professions> getProfessions() {
        return professions;
    }

    public void setProfessions(List<Professions> professions) {
        this.professions = professions;
    }
}
