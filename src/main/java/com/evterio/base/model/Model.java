/*
 * Wraps an Entity tree in a matching tree of Models, built recursively in the constructor, where
 * each child knows its parent and its index among its siblings.
 */
package com.evterio.base.model;

import com.evterio.base.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Model {
    /**
     * 父Model
     */
    private Model parent;
    /**
     * 下标
     */
    private int position;
    private final Entity entity;
    private List<Model> subModels;

    /**
     * Marked transient, so serializers that honor the modifier leave it out; it is only set and
     * read through its accessors.
     */
    private transient long feedRequestTime;

    public Model(Entity entity) {
        this.entity = entity;
        // A null entity, or one without sub entities, leaves subModels null rather than empty, so
        // callers must check for null.
        if (entity == null || CollectionUtils.isEmpty(entity.sub_entity)) {
            return;
        }
        this.subModels = new ArrayList<>(entity.sub_entity.size());
        int counter = 0;
        for (Entity subEntity : entity.sub_entity) {
            Model subModel = new Model(subEntity);
            subModel.setParent(this);
            // Positions follow list order: three sub entities get 0, 1 and 2.
            subModel.setPosition(counter++);
            this.subModels.add(subModel);
        }
        // Wrapping makes the built list read-only. setSubModels can still replace it wholesale,
        // and it does not set parent or position on the new children.
        this.subModels = Collections.unmodifiableList(this.subModels);
    }

    public Entity getEntity() {
        return entity;
    }

    public long getFeedRequestTime() {
        return feedRequestTime;
    }

    public Model getParent() {
        return parent;
    }

    public int getPosition() {
        return position;
    }

    public List<Model> getSubModels() {
        return subModels;
    }

    public String getTemplate() {
        return entity.templateType;
    }

    public void setFeedRequestTime(long feedRequestTime) {
        this.feedRequestTime = feedRequestTime;
    }

    public void setParent(Model parent) {
        this.parent = parent;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSubModels(List<Model> subModels) {
        this.subModels = subModels;
    }
}
