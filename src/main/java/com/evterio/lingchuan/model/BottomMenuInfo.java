/*
 * A plain bean filled from the bottom-menu answer. The tab opens whatever its nested ComponentBean
 * names by code, so reaching the code takes two getters.
 */
package com.evterio.lingchuan.model;

/**
 * A tab of the bottom menu: its menu id and the component it opens.
 */
public class BottomMenuInfo {
    private String menuId;
    /**
     * Callers read getComponent().getCode(), so a menu with no component must be checked first.
     */
    private ComponentBean component;

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public ComponentBean getComponent() {
        return component;
    }

    public void setComponent(ComponentBean component) {
        this.component = component;
    }

    /** The component a menu opens, named by its code. */
    public static class ComponentBean {
        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
