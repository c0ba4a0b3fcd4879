/*
 * A fixed row for FrequencyRoomAdapter: the constructor sets the type and both models once.
 * FrequencyRoomApi fills only the model that matches the type and leaves the other null.
 */
package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.PostModel;

/**
 * One row of a module's page: type 0 is the module's header, 1 one of its posts.
 */
public class FrequencyShowModel {
    /**
     * The adapter uses this value directly as its view type, so it decides whether the header or
     * the post view is built.
     */
    private int type;
    private ModuleModel moduleModel;
    private PostModel postModel;

    public FrequencyShowModel(int type, ModuleModel moduleModel, PostModel postModel) {
        this.type = type;
        this.moduleModel = moduleModel;
        this.postModel = postModel;
    }

    public int getType() {
        return type;
    }

    public ModuleModel getModuleModel() {
        return moduleModel;
    }

    public PostModel getPostModel() {
        return postModel;
    }
}
