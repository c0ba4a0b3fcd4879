/*
 * Holds an id string and three int counters for a room's viewers and visits. The counters start at
 * 0, and every setter overwrites them without checks, so negative values are kept as given.
 * LiveRoomInfo carries the same three counters as separate fields, and nothing here links the two.
 */
package com.evterio.live.model;

public class LiveRoomStatisticsInfo {

    private String id;
    private int onlineViewers;//直播间在线观看人数，default=0
    private int totalViewers;//总累计观看人数，default=0
    private int totalVisits;//总累计访问量，default=0



    public String getId() {
        return id;
    }

    public int getOnlineViewers() {
        return onlineViewers;
    }

    public int getTotalViewers() {
        return totalViewers;
    }

    public int getTotalVisits() {
        return totalVisits;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOnlineViewers(int onlineViewers) {
        this.onlineViewers = onlineViewers;
    }

    public void setTotalViewers(int totalViewers) {
        this.totalViewers = totalViewers;
    }

    public void setTotalVisits(int totalVisits) {
        this.totalVisits = totalVisits;
    }

}
