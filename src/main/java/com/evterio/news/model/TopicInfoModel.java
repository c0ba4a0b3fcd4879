/*
 * A flat JSON holder for one topic, with one field per key and no logic. Besides the cover and the
 * ids it carries two groups of display text, the person fields and the course field, plus
 * introductionName, listName and the sub-topics as nested beans. Any field the answer omits stays
 * null, or 0 for the two thumbnail sizes.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A topic (special): its cover, creator, person and course texts, and sub-topics.
 */
public class TopicInfoModel {
    private String _id;
    private String name;
    private String remark;
    /**
     * An address stored as given; the two sizes below are separate keys, not read from the image.
     */
    private String thumbnailUrl;
    /**
     * Width and height are primitives, so a missing key gives 0; a caller computing the cover's
     * aspect ratio must guard the height, since width 640 over height 0 either throws in int
     * division or gives infinity in floating point.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;
    private String companyId;
    private String companyName;
    /**
     * cuserId, cuserName, uuserName and userName are separate keys kept side by side; nothing here
     * picks one name to show.
     */
    private String cuserId;
    private String cuserName;
    private String uuserName;
    private String userName;
    /**
     * An external address stored as given; nothing here checks that it is present or well formed.
     */
    private String outerUrl;
    /**
     * Kept as the server's string; no set of values is enforced here, so unknown types pass
     * through.
     */
    private String specialType;
    private String personName;
    private String personHead;
    /**
     * The person and course texts are plain strings; any markup in them is left as received.
     */
    private String personBiography;
    private String personDescription;
    private String courseDescription;
    /**
     * introductionName and listName have no default here; a missing key leaves null rather than
     * any fallback text.
     */
    private String introductionName;
    private String listName;
    /**
     * Null when the answer has no subSpecial key; the order, including where the total entry sits,
     * is the answer's own.
     */
    private List<SubSpecialBean> subSpecial;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getCuserName() {
        return cuserName;
    }

    public void setCuserName(String cuserName) {
        this.cuserName = cuserName;
    }

    public String getUuserName() {
        return uuserName;
    }

    public void setUuserName(String uuserName) {
        this.uuserName = uuserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonHead() {
        return personHead;
    }

    public void setPersonHead(String personHead) {
        this.personHead = personHead;
    }

    public String getPersonBiography() {
        return personBiography;
    }

    public void setPersonBiography(String personBiography) {
        this.personBiography = personBiography;
    }

    public String getPersonDescription() {
        return personDescription;
    }

    public void setPersonDescription(String personDescription) {
        this.personDescription = personDescription;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getIntroductionName() {
        return introductionName;
    }

    public void setIntroductionName(String introductionName) {
        this.introductionName = introductionName;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public List<SubSpecialBean> getSubSpecial() {
        return subSpecial;
    }

    public void setSubSpecial(List<SubSpecialBean> subSpecial) {
        this.subSpecial = subSpecial;
    }
}
