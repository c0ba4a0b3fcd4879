/*
 * getName and getLabelName both read the single name field.
 */
package com.evterio.live.model;

/** A label a live room carries. */
public class LabelBean {
    private String name;

    public String getName() {
        return name;
    }

    public String getLabelName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
