/*
 * Describes list-data events and receives them: DataChange carries one event built by its static
 * factories, Operate names its kind, and the protected hooks are empty so a subclass overrides
 * only the callbacks it needs. Each factory sets only the fields its kind uses, and the rest keep
 * their defaults: index 0, count 0, null feed, empty reason and refresh false.
 */
package com.evterio.base.ui.page;

import com.evterio.base.model.FeedHead;

public class DataObserver {
    public static class DataChange {
        public Operate operate;
        /**
         * Only createAdd and createRemove set this; the other factories leave it at 0.
         */
        public int index = 0;
        public int count = 0;
        public FeedHead feed;
        public boolean refresh = false;
        public String reason = "";
        public Exception error;

        public static DataChange createLoad(Operate operate, boolean refresh, String reason) {
            DataChange change = new DataChange();
            change.operate = operate;
            change.refresh = refresh;
            change.reason = reason;
            return change;
        }

        /**
         * index and addCount are stored as given; PageDataAdapter treats index 0 as a full redraw
         * rather than an insertion.
         */
        public static DataChange createAdd(FeedHead feed, int index, int addCount) {
            DataChange change = new DataChange();
            change.operate = Operate.ADD;
            change.index = index;
            change.count = addCount;
            change.feed = feed;
            return change;
        }

        public static DataChange createRefresh(FeedHead feed, int addCount) {
            DataChange change = new DataChange();
            change.operate = Operate.REFRESH;
            change.count = addCount;
            change.feed = feed;
            return change;
        }

        /**
         * count stays 0, since a removal here always describes a single position.
         */
        public static DataChange createRemove(int index) {
            DataChange change = new DataChange();
            change.operate = Operate.REMOVE;
            change.index = index;
            return change;
        }

        /**
         * The given operate is kept, so whoever handles the change can tell which operation
         * failed.
         */
        public static DataChange createError(Operate operate, Exception e) {
            DataChange change = new DataChange();
            change.operate = operate;
            change.error = e;
            return change;
        }

    }

    public enum Operate {
        ADD, REMOVE, REFRESH
    }

    protected void onRequestStart(boolean refresh, String reason) {

    }

    protected void onRequestEnd(boolean refresh, String reason) {

    }

    protected void onPageError(DataChange change) {

    }

    protected void onPageLoaded(DataChange change) {

    }

    protected void onDataChanged(DataChange change) {

    }

}
