/*
 * Holds one DynamicInfo, a list of DynamicInfo and an int type whose named values are TYPE_MASTER
 * (0) and TYPE_NOTE (1); the setters store values unchecked.
 */
package com.evterio.seedingmaster.model;

import com.evterio.base.business.model.DynamicInfo;

import java.util.List;

/**
 * @ClassName DynamicShowModel
 * @Description 社区达人&笔记model
 */
public class DynamicShowModel {

    public static final int TYPE_MASTER = 0;
    public static final int TYPE_NOTE = 1;
    private DynamicInfo dynamicInfo;
    private List<DynamicInfo> moduleModels;
    /**
     * Starts at 0, equal to TYPE_MASTER, so an unset type reads as that kind.
     */
    private int type;



    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public List<DynamicInfo> getModuleModels() {
        return moduleModels;
    }

    public int getType() {
        return type;
    }

    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public void setModuleModels(List<DynamicInfo> moduleModels) {
        this.moduleModels = moduleModels;
    }

    public void setType(int type) {
        this.type = type;
    }
}
