// Stand-in for the AndroidPicker library (cn.qqtheme.framework.entity.Area), which no registry
// serves: only the members this app calls.
package cn.qqtheme.framework.entity;

/** A named area of the address pickers. */
public abstract class Area {

    private String areaId;
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
