/*
 * Stand-in for the IM client's message (the vendor's IM SDK can't be had): one message of a chat
 * room as its JSON text, which the app parses.
 */
package com.yunshi.im.model;

public class Msg {

    private final String content;

    public Msg(String content) {
        this.content = content;
    }

    /** The message's JSON text. */
    @Override
    public String toString() {
        return content;
    }
}
