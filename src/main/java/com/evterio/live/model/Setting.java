/*
 * The fields are public and not final, so a menu reads them directly and flips checked in place on
 * the shared object.
 */
package com.evterio.live.model;

/** One entry of the anchor's menu: its icon, its name and, for a switch, whether it is on. */
public class Setting {
    public int imageSource;
    public String menuName;
    public boolean checked;

    public Setting(int imageSource, String menuName, boolean checked) {
        this.imageSource = imageSource;
        this.menuName = menuName;
        this.checked = checked;
    }
}
