/*
 * A plain data holder for one manage-menu row, set through its setters. type decides which pending
 * count belongs in count.
 */
package com.evterio.usercenter.functions;

/**
 * One row of a circle's manage menu: its name, its type (0 dynamics, 1 comments, 2 members) and
 * the count of items waiting for review.
 */
public class FunctionItem {
    private String name;
    private int type;
    /**
     * It stays 0 until a count is set.
     */
    private int count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
