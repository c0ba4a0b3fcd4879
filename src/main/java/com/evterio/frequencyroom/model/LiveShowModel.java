/*
 * A mutable row of the live list, filled through setters. LiveListApi receives these rows already
 * parsed from the server answer. Which field is filled depends on type, and the fields that type
 * does not use are not set.
 */
package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.news.model.LiveInfoModel;
import java.util.List;

/**
 * One row of the live list. type 0 holds the modules, 1 a grid of lives, 2 one big live, 3 the
 * title row.
 */
public class LiveShowModel {
    private int type;
    /**
     * Filled for type 0.
     */
    private List<ModuleModel> moduleModels;
    /**
     * Filled for type 1, the grid.
     */
    private List<LiveInfoModel> liveInfoModels;
    /**
     * Filled for type 2, the single big live.
     */
    private LiveInfoModel liveInfoModel;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ModuleModel> getModuleModels() {
        return moduleModels;
    }

    public void setModuleModels(List<ModuleModel> moduleModels) {
        this.moduleModels = moduleModels;
    }

    public List<LiveInfoModel> getLiveInfoModels() {
        return liveInfoModels;
    }

    public void setLiveInfoModels(List<LiveInfoModel> liveInfoModels) {
        this.liveInfoModels = liveInfoModels;
    }

    public LiveInfoModel getLiveInfoModel() {
        return liveInfoModel;
    }

    public void setLiveInfoModel(LiveInfoModel liveInfoModel) {
        this.liveInfoModel = liveInfoModel;
    }
}
