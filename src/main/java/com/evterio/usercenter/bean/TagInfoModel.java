/*
 * Holds one feedback tag. The label and type are fixed when it is constructed; only the selected
 * flag can change afterwards, through setSelect.
 */
package com.evterio.usercenter.bean;

/** One tag of the feedback form: its label, whether it is chosen, and the type sent for it. */
public class TagInfoModel {

    private String tagName;
    private boolean select;
    private String type;

    public TagInfoModel(String tagName, boolean select, String type) {
        this.tagName = tagName;
        this.select = select;
        this.type = type;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getType() {
        return type;
    }
}
