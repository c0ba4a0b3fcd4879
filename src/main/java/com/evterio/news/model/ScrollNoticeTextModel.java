/*
 * A two-string JSON holder: text is what scrolls and noticeLink the address opened; neither is
 * checked, so either may be null.
 */
package com.evterio.news.model;

/**
 * A scrolling notice text and the link it opens.
 */
public class ScrollNoticeTextModel {
    private String text;
    private String noticeLink;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNoticeLink() {
        return noticeLink;
    }

    public void setNoticeLink(String noticeLink) {
        this.noticeLink = noticeLink;
    }
}
