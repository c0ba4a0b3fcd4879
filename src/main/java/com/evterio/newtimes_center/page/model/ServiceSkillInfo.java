/*
 * Holds one option, an id and a display name, of the service or skill lists.
 */
package com.evterio.newtimes_center.page.model;

/**
 * One option of the service or skill lists the volunteer forms offer.
 */
public class ServiceSkillInfo {

    /**
     * The id identifies the option; the name is what the form shows.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
