/*
 * Holds one comment record, covering its author, the target it replies to, its moderation status
 * and its picture list, and carries it between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor form a pair: they handle the same fields in the same sequence with
 * the same types, so a field added, dropped or moved in one must be changed identically in the
 * other, or every later value is read from the wrong slot. position and replyContent never enter
 * the Parcel, so a copy rebuilt through CREATOR has position at -1 and replyContent null. The
 * getters and setters store and return values without any checks.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentInfo implements Parcelable {
    /**
     * Starts at -1, which lies outside every real list index from 0 up. Because it is not
     * parcelled, each instance made by CREATOR starts at -1 again and must be given its index by
     * the list that shows it.
     */
    private int position = -1;//位置，只在评论列表使用
    private int subordinateNum;// 次级评论数
    private String userId;//  评论人Id
    private String beCommentedId;// 回复人 id
    private int status;// 状态,默认为0。0-正常，1-屏蔽
    private String ctime;// 评论时间
    private String _id;// 评论ID，唯一标识
    private String beCommentedName;// 回复人昵称
    private String companyId;// 评论人所属机构
    private String doCommentPortrait;// 评论人头像
    private String appCode;// appcode
    private String commentId;// 回复的评论ID。如果回复的是Scid，此字段为空；如果回复的是comment（Scid下面的一级评论），此字段为comment的ID
    private String doCommentId;// 评论人id
    private String isCache;// 是否缓存,1是，0否
    private String sid;// 文章（状态）id
    private String stype;// 状态类型, social:动态、news: 稿件、activity:活动
    private int subordinateQualifiedNum;// 次级审核通过评论数，status=0
    private String doCommentName;// 评论人昵称
    private String status_zh;// 审核状态，0：审核通过，1：待审核，2：审核不通过
    private String ptype;// 上一级ID类型,用于分类和标识，sid或者commentId
    private String pid;// 上一级ID，如果是回复Scid，这里设置Scid; 如果是回复comment，这里设置comment的id
    private String scid;// 一级评论ID
    private String content;// 评论内容
    /**
     * Kept separately from the text ctime, and each is parcelled on its own. No setter updates the
     * other, so the two disagree if only one of them is set.
     */
    private long ctime_Long;// 评论时间,数字格式
    /**
     * May be null. It is written with writeStringList and read back with createStringArrayList,
     * which turns a written null back into null and otherwise builds a new ArrayList on the
     * receiving side.
     */
    private List<String> images;// 评论图片地址
    private int identity;// 身份。0-> 普通用户 1->媒体用户

    public String getAppCode() {
        return appCode;
    }

    public String getBeCommentedId() {
        return beCommentedId;
    }

    public String getBeCommentedName() {
        return beCommentedName;
    }

    public String getCommentId() {
        return commentId;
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

    public String getDoCommentId() {
        return doCommentId;
    }

    public String getDoCommentName() {
        return doCommentName;
    }

    public String getDoCommentPortrait() {
        return doCommentPortrait;
    }

    public int getIdentity() {
        return identity;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * instance.
     */
    public List<String> getImages() {
        return images;
    }

    public String getIsCache() {
        return isCache;
    }

    public String getPid() {
        return pid;
    }

    public int getPosition() {
        return position;
    }

    public String getPtype() {
        return ptype;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getScid() {
        return scid;
    }

    public String getSid() {
        return sid;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public String getStype() {
        return stype;
    }

    public int getSubordinateNum() {
        return subordinateNum;
    }

    public int getSubordinateQualifiedNum() {
        return subordinateQualifiedNum;
    }

    public String getUserId() {
        return userId;
    }

    public String get_id() {
        return _id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setBeCommentedId(String beCommentedId) {
        this.beCommentedId = beCommentedId;
    }

    public void setBeCommentedName(String beCommentedName) {
        this.beCommentedName = beCommentedName;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public void setDoCommentId(String doCommentId) {
        this.doCommentId = doCommentId;
    }

    public void setDoCommentName(String doCommentName) {
        this.doCommentName = doCommentName;
    }

    public void setDoCommentPortrait(String doCommentPortrait) {
        this.doCommentPortrait = doCommentPortrait;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getImages.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public void setIsCache(String isCache) {
        this.isCache = isCache;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPtype(String ptype) {
        this.ptype = ptype;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public void setStype(String stype) {
        this.stype = stype;
    }

    public void setSubordinateNum(int subordinateNum) {
        this.subordinateNum = subordinateNum;
    }

    public void setSubordinateQualifiedNum(int subordinateQualifiedNum) {
        this.subordinateQualifiedNum = subordinateQualifiedNum;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Exists only in memory: the Parcel constructor never assigns it, so a received copy has it
     * null until it is set again.
     */
    private String replyContent;//回复内容，不写入Parcel

    public CommentInfo() {
    }

    /**
     * No field written here is a file descriptor, so 0 is the correct mask.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 25 values, one for each field except position and replyContent. The flags argument is
     * not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.subordinateNum);
        dest.writeString(this.userId);
        dest.writeString(this.beCommentedId);
        dest.writeInt(this.status);
        dest.writeString(this.ctime);
        dest.writeString(this._id);
        dest.writeString(this.beCommentedName);
        dest.writeString(this.companyId);
        dest.writeString(this.doCommentPortrait);
        dest.writeString(this.appCode);
        dest.writeString(this.commentId);
        dest.writeString(this.doCommentId);
        dest.writeString(this.isCache);
        dest.writeString(this.sid);
        dest.writeString(this.stype);
        dest.writeInt(this.subordinateQualifiedNum);
        dest.writeString(this.doCommentName);
        dest.writeString(this.status_zh);
        dest.writeString(this.ptype);
        dest.writeString(this.pid);
        dest.writeString(this.scid);
        dest.writeString(this.content);
        dest.writeLong(this.ctime_Long);
        dest.writeStringList(this.images);
        dest.writeInt(this.identity);
    }

    /**
     * Field initializers run before this body, so position is already -1 here. Each read must
     * mirror the matching write. For example, the first int read is subordinateNum because
     * writeToParcel writes subordinateNum first; reading a string there would shift every later
     * field.
     */
    protected CommentInfo(Parcel in) {
        this.subordinateNum = in.readInt();
        this.userId = in.readString();
        this.beCommentedId = in.readString();
        this.status = in.readInt();
        this.ctime = in.readString();
        this._id = in.readString();
        this.beCommentedName = in.readString();
        this.companyId = in.readString();
        this.doCommentPortrait = in.readString();
        this.appCode = in.readString();
        this.commentId = in.readString();
        this.doCommentId = in.readString();
        this.isCache = in.readString();
        this.sid = in.readString();
        this.stype = in.readString();
        this.subordinateQualifiedNum = in.readInt();
        this.doCommentName = in.readString();
        this.status_zh = in.readString();
        this.ptype = in.readString();
        this.pid = in.readString();
        this.scid = in.readString();
        this.content = in.readString();
        this.ctime_Long = in.readLong();
        // Pairs with writeStringList: a null list comes back as null, and a list of two URLs comes
        // back as a fresh two-element ArrayList.
        this.images = in.createStringArrayList();
        this.identity = in.readInt();
    }

    /**
     * Android finds this public static field by its name CREATOR when it unmarshals a CommentInfo.
     * Renaming it or making it non-static breaks reading from a Parcel.
     */
    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel source) {
            return new CommentInfo(source);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the framework fills one
            // element at a time.
            return new CommentInfo[size];
        }
    };

}
