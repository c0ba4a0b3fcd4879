// Stand-in for the AndroidPicker library (cn.qqtheme.framework.entity.County), which no registry
// serves: only the members this app calls.
package cn.qqtheme.framework.entity;

/** A county (district) of a city. */
public class County extends Area {
}
