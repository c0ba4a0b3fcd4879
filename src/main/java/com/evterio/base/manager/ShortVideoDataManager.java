package com.evterio.base.manager;

import com.evterio.base.business.model.DynamicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a list of short videos from the list that shows them to the full-screen player: the
 * videos, the one tapped, where the list came from and which page it had reached, so the player
 * can go on loading the following pages.
 */
public class ShortVideoDataManager {

    private static final ShortVideoDataManager INSTANCE = new ShortVideoDataManager();

    private List<DynamicInfo> dataList = new ArrayList<>();
    private int position;
    private int sourceType;
    private int currentPage = 1;

    private ShortVideoDataManager() {
    }

    public static ShortVideoDataManager getInstance() {
        return INSTANCE;
    }

    public List<DynamicInfo> getList() {
        return dataList;
    }

    public void setDataList(List<DynamicInfo> dataList) {
        this.dataList = dataList;
    }

    public void setVideoList(List<DynamicInfo> videoList) {
        setDataList(videoList);
    }

    /** Index of the video to start with. */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCurrentIndex(int index) {
        setPosition(index);
    }

    /** Where the list came from, which tells the player how to request the following pages. */
    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /** The page the list had loaded. */
    public int getPageIndex() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
}
