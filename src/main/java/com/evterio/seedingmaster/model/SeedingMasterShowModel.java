/*
 * Holds one PostModel, a list of LabelModel and an int type whose named values are TYPE_MASTER (0)
 * and TYPE_NOTE (1); the setters store values unchecked.
 */
package com.evterio.seedingmaster.model;

import com.evterio.base.business.model.LabelModel;
import com.evterio.base.business.model.PostModel;

import java.util.List;

/**
 * @ClassName SeedingMasterShowModel
 * @Description 社区达人&笔记model
 */
public class SeedingMasterShowModel {

    public static final int TYPE_MASTER = 0;
    public static final int TYPE_NOTE = 1;
    private PostModel postModel;
    private List<LabelModel> moduleModels;
    /**
     * Starts at 0, equal to TYPE_MASTER, so an unset type reads as that kind.
     */
    private int type;

    public List<LabelModel> getModuleModels() {
        return moduleModels;
    }

    public PostModel getPostModel() {
        return postModel;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setModuleModels(List<LabelModel> moduleModels) {
        this.moduleModels = moduleModels;
    }

    public void setPostModel(PostModel postModel) {
        this.postModel = postModel;
    }

    public void setType(int type) {
        this.type = type;
    }
}
