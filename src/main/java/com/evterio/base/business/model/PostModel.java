/*
 * Holds one post record, with ids and names, text content, media lists, counters and timestamps,
 * as a mutable bean that can be sent between Android components as a Parcelable. Setters and
 * getters work on single fields directly, with no checks or copies. writeToParcel writes all
 * thirty-one fields in declaration order. The protected Parcel constructor, reached through
 * CREATOR, reads them back in the same order and types, so both sides must always be changed
 * together.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PostModel implements Parcelable {

    private String moduleId;
    private int lookNum;
    private String releaseType;
    /**
     * uUserId and uUserName are exposed as getUUserId, getUUserName, setUUserId and setUUserName,
     * with the leading letter capitalised twice in the accessor names.
     */
    private String uUserId;
    private int status;
    private String userId;
    /**
     * The time fields come in pairs, ctime with ctime_Long and utime with utime_Long, and each is
     * set on its own; nothing here derives one from the other or keeps them in step.
     */
    private String ctime;
    private String utime;
    private String postId;
    private String releasePortrait;
    private String _id;
    private int likeNum;
    private String companyId;
    private String isCache;
    private String appCode;
    private String releaseName;
    private String type;
    private long utime_Long;
    private int isTop;
    private int commentNum;
    private String releaseId;
    private String uUserName;
    private String status_zh;
    private String userName;
    private long order;
    private String remark;
    private String content;
    private long ctime_Long;
    /**
     * The three lists are stored by reference through their setters and returned as-is by their
     * getters; any of them may be null.
     */
    private List<String> parents;
    private List<String> images;
    private List<String> videos;

    /**
     * Kept because declaring the Parcel constructor removes the implicit no-argument one; it
     * leaves strings and lists null and numbers 0.
     */
    public PostModel() {
    }

    public String getAppCode() {
        return appCode;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getContent() {
        return content;
    }

    public String getCtime() {
        return ctime;
    }

    public long getCtime_Long() {
        return ctime_Long;
    }

    public List<String> getImages() {
        return images;
    }

    public String getIsCache() {
        return isCache;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getLookNum() {
        return lookNum;
    }

    public String getModuleId() {
        return moduleId;
    }

    public long getOrder() {
        return order;
    }

    public List<String> getParents() {
        return parents;
    }

    public String getPostId() {
        return postId;
    }

    public String getReleaseId() {
        return releaseId;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public String getReleasePortrait() {
        return releasePortrait;
    }

    public String getReleaseType() {
        return releaseType;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public String getType() {
        return type;
    }

    public String getUUserId() {
        return uUserId;
    }

    public String getUUserName() {
        return uUserName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUtime() {
        return utime;
    }

    public long getUtime_Long() {
        return utime_Long;
    }

    public List<String> getVideos() {
        return videos;
    }

    public String get_id() {
        return _id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setCtime_Long(long ctime_Long) {
        this.ctime_Long = ctime_Long;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public void setParents(List<String> parents) {
        this.parents = parents;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setReleaseId(String releaseId) {
        this.releaseId = releaseId;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public void setReleasePortrait(String releasePortrait) {
        this.releasePortrait = releasePortrait;
    }

    public void setReleaseType(String releaseType) {
        this.releaseType = releaseType;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUUserId(String uUserId) {
        this.uUserId = uUserId;
    }

    public void setUUserName(String uUserName) {
        this.uUserName = uUserName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setUtime_Long(long utime_Long) {
        this.utime_Long = utime_Long;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    public void set_id(String _id) {
        this._id = _id;
    }


    /**
     * Returns 0 because no field is a file descriptor, the only special content this mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moduleId);
        dest.writeInt(this.lookNum);
        dest.writeString(this.releaseType);
        dest.writeString(this.uUserId);
        dest.writeInt(this.status);
        dest.writeString(this.userId);
        dest.writeString(this.ctime);
        dest.writeString(this.utime);
        dest.writeString(this.postId);
        dest.writeString(this.releasePortrait);
        dest.writeString(this._id);
        dest.writeInt(this.likeNum);
        dest.writeString(this.companyId);
        dest.writeString(this.isCache);
        dest.writeString(this.appCode);
        dest.writeString(this.releaseName);
        dest.writeString(this.type);
        dest.writeLong(this.utime_Long);
        dest.writeInt(this.isTop);
        dest.writeInt(this.commentNum);
        dest.writeString(this.releaseId);
        dest.writeString(this.uUserName);
        dest.writeString(this.status_zh);
        dest.writeString(this.userName);
        dest.writeLong(this.order);
        dest.writeString(this.remark);
        dest.writeString(this.content);
        dest.writeLong(this.ctime_Long);
        dest.writeStringList(this.parents);
        dest.writeStringList(this.images);
        dest.writeStringList(this.videos);
    }

    /**
     * Reads each value at the position where it was written. For example, after moduleId the next
     * value is the int lookNum, so a new string inserted in writeToParcel without a matching
     * readString here would make lookNum read string data and misalign every later field.
     */
    protected PostModel(Parcel in) {
        this.moduleId = in.readString();
        this.lookNum = in.readInt();
        this.releaseType = in.readString();
        this.uUserId = in.readString();
        this.status = in.readInt();
        this.userId = in.readString();
        this.ctime = in.readString();
        this.utime = in.readString();
        this.postId = in.readString();
        this.releasePortrait = in.readString();
        this._id = in.readString();
        this.likeNum = in.readInt();
        this.companyId = in.readString();
        this.isCache = in.readString();
        this.appCode = in.readString();
        this.releaseName = in.readString();
        this.type = in.readString();
        this.utime_Long = in.readLong();
        this.isTop = in.readInt();
        this.commentNum = in.readInt();
        this.releaseId = in.readString();
        this.uUserName = in.readString();
        this.status_zh = in.readString();
        this.userName = in.readString();
        this.order = in.readLong();
        this.remark = in.readString();
        this.content = in.readString();
        this.ctime_Long = in.readLong();
        // createStringArrayList builds a new ArrayList, so the rebuilt post does not share its
        // lists with the one that was written.
        this.parents = in.createStringArrayList();
        this.images = in.createStringArrayList();
        this.videos = in.createStringArrayList();
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling a PostModel,
     * so its name and modifiers must not change.
     */
    public static final Parcelable.Creator<PostModel> CREATOR = new Parcelable.Creator<PostModel>() {
        @Override
        public PostModel createFromParcel(Parcel source) {
            return new PostModel(source);
        }

        @Override
        public PostModel[] newArray(int size) {
            return new PostModel[size];
        }
    };
}
