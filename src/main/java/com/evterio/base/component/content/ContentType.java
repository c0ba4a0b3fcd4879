/*
 * Maps each kind of commented content to its stype string; CIRCLE is the only kind and carries a
 * fixed stype.
 */
package com.evterio.base.component.content;

/**
 * The kind of document a comment is written on, with the source type ("stype") the comment
 * server files it under.
 */
public enum ContentType {
    /** A post in a circle. */
    CIRCLE("mthContent");

    private final String stype;

    ContentType(String stype) {
        this.stype = stype;
    }

    public String getStype() {
        return stype;
    }
}
