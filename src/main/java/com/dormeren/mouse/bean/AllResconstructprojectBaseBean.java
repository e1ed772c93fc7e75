/*
 * Holds the saved remapping projects of a FindAllResconstructproject reply. Each project has an
 * id, a name and its key map encoded in a single string.
 */
package com.dormeren.mouse.bean;

import java.util.List;

/**
 * Reply of keyboard/FindAllResconstructproject: the saved key remapping projects.
 */
public class AllResconstructprojectBaseBean extends BaseBean {
    /**
     * Stays null until set, so an absent list reads as null rather than empty.
     */
    private List<Resconstructproject> project;

    public List<Resconstructproject> getProject() {
        return project;
    }

    public void setProject(List<Resconstructproject> project) {
        this.project = project;
    }

    /**
     * One project: its name and its key map as a hex string.
     */
    public static class Resconstructproject {
        private String id;
        private String project_name;
        /**
         * The whole key map travels as one string, and this class stores it without checking or
         * decoding it.
         */
        private String project_content;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public String getProject_content() {
            return project_content;
        }

        public void setProject_content(String project_content) {
            this.project_content = project_content;
        }
    }
}
