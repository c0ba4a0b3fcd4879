/*
 * Plain mutable fields with no logic, filled by whoever builds the landscape player's anchor
 * header and read back as they were set.
 */
package com.evterio.mediaplayer.model;

/** The anchor as the full-screen landscape player shows it. */
public class AnchorInfo {
    /** Whether the room's creator is an anchor (shown with picture and follow button). */
    public boolean anchor;
    public String avatar;
    public String name;
    /** How many follow the anchor, formatted. */
    public String fans;
    public boolean focused;
    /** Whether the room takes comments (flown as danmaku). */
    public boolean commentEnabled;
}
