/*
 * Holds one feed post with its counters, author data, media lists, circle and release state, and
 * carries it between Android components as a Parcelable. The nested classes model the author
 * (UserBean, itself Parcelable), a statistic block, videos and images. writeToParcel and the
 * Parcel constructor must handle fields in the same sequence with matching types. Only the scalar
 * and string fields plus user travel through the Parcel, so statistic, images, videos, results,
 * isLiked and circleName come back null or false on the receiving side. Counters such as support,
 * commentNum and pv exist both here and in StatisticBean, and nothing in this class copies one
 * into the other.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DynamicInfo implements Parcelable {
    /**
     * Parcelled as a single byte, 1 for true and 0 for false.
     */
    private boolean isScan;
    private int viewCount;
    private int isTop;
    /**
     * Independent of statistic.support and of likeNum. Each is set and parcelled on its own, so
     * callers must pick the one their data source fills.
     */
    private int support;// 点赞数
    private int commentNum;// 评论数
    /**
     * Mirrors the field of the same name in StatisticBean, but no code links them. Only this
     * top-level copy is parcelled.
     */
    private boolean checkFlag;
    private int pv;// 阅读数
    private int imageCount;// 图片数量
    private int videoCount;
    private int audioCount;
    private String circleId;
    private String contentType;
    // contentType的值可能是下面几种类型
    // text 纯文本
    // textimage 图文
    // textvideo 视频
    // textaudio 音频
    private UserBean user;
    /**
     * Parcelled separately from support and from isLiked. No code here derives one from another.
     */
    private int likeNum;
    private String _id;// 稿件id
    private String srcontent;// 稿件原文链接地址
    private String source;
    private String title;// 标题
    private String userid;// 稿件所属用户的id
    private String content;// 内容
    /**
     * Stored as a string code, not an int, so comparisons must use string equality against the
     * listed codes.
     */
    private String isRelease;// (10010新建状态，未发布；10011 待审核；10012 审核失败(不通过)；10013 已审核(审核成功))
    private String companyid;// 公司id
    private String ctime;// 创建时间
    private String thumbnail;// 缩略图
    private String utime;// 更新时间
    private String docid;
    private String author;// 作者
    private int weight;// 权重
    private String isNew;// 是否新增数据
    private int srcType;// 稿件类型
    private String servicecode;// 服务id(0:动态， 1：稿件， 2：活动)
    private String appcode;// app_code
    private int status;
    private String pushtime;
    private String nickname;
    /**
     * The default 1 holds only for instances made with the no-arg constructor. The Parcel
     * constructor overwrites it with whatever value was written.
     */
    private int articleType = 1;
    private String authorThumbnail;// 作者头像
    private String isFollow;// 0没关注1以关注
    private int identity;// 用户身份0普通用户1，媒体用户
    private String isPushUp;// 0:当前用户没有赞过，1:当前用户赞过了

    /**
     * Not parcelled, because StatisticBean is not Parcelable. A DynamicInfo rebuilt from a Parcel
     * has this null even when the sender had it set.
     */
    private StatisticBean statistic;
    /**
     * Not parcelled, so it is null after a Parcel round trip, while imageCount survives. The count
     * can then be nonzero with no images to show.
     */
    private List<Image> images;
    /**
     * Not parcelled either; videoCount survives a round trip but this list does not.
     */
    private List<VideosBean> videos;

    /**
     * In-memory flag kept apart from the string isPushUp. Only isPushUp is parcelled, so this
     * reads false on a received copy.
     */
    private boolean isLiked;
    /**
     * Not parcelled; null after a round trip.
     */
    private List<MediaNumFocusInfo> results;


    public String getAppcode() {
        return appcode;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorThumbnail() {
        return authorThumbnail;
    }

    public String getCircleId() {
        return circleId;
    }
    /**
     * Reads circleName, which is declared further down and is not parcelled. A received copy
     * returns null here even though circleId survives.
     */
    public String getCircleName() {
        return circleName;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCtime() {
        return ctime;
    }

    public String getDocid() {
        return docid;
    }

    public int getIdentity() {
        return identity;
    }

    public int getImageCount() {
        return imageCount;
    }

    /**
     * Returns the stored list itself, not a copy. It is null on any instance created by CREATOR.
     */
    public List<Image> getImages() {
        return images;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public String getIsNew() {
        return isNew;
    }

    public String getIsPushUp() {
        return isPushUp;
    }

    public String getIsRelease() {
        return isRelease;
    }

    public int getIsTop() {
        return isTop;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPushtime() {
        return pushtime;
    }

    public int getPv() {
        return pv;
    }

    public List<MediaNumFocusInfo> getResults() {
        return results;
    }

    public String getServicecode() {
        return servicecode;
    }

    public String getSource() {
        return source;
    }

    public int getSrcType() {
        return srcType;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public StatisticBean getStatistic() {
        return statistic;
    }

    public int getStatus() {
        return status;
    }

    public int getSupport() {
        return support;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public UserBean getUser() {
        return user;
    }

    public String getUserid() {
        return userid;
    }

    public String getUtime() {
        return utime;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getWeight() {
        return weight;
    }

    public String get_id() {
        return _id;
    }

    public boolean isCheckFlag() {
        return checkFlag;
    }

    /**
     * Boolean getters here use the is-prefix, so the accessors for isLiked and isScan are
     * isLiked/setLiked and isScan/setScan.
     */
    public boolean isLiked() {
        return isLiked;
    }

    public boolean isScan() {
        return isScan;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorThumbnail(String authorThumbnail) {
        this.authorThumbnail = authorThumbnail;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public void setIsPushUp(String isPushUp) {
        this.isPushUp = isPushUp;
    }

    public void setIsRelease(String isRelease) {
        this.isRelease = isRelease;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Only changes the in-memory flag. isPushUp and likeNum are left untouched and must be updated
     * separately if they should agree.
     */
    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setResults(List<MediaNumFocusInfo> results) {
        this.results = results;
    }

    /**
     * Pairs with isScan(). The value survives parcelling as a byte.
     */
    public void setScan(boolean scan) {
        isScan = scan;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    public void setStatistic(StatisticBean statistic) {
        this.statistic = statistic;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Not written by writeToParcel, so it does not survive parcelling.
     */
    private String circleName; // 圈子名称

    /**
     * Plain holder of four counters with the same names as top-level fields of DynamicInfo. It has
     * no Parcel support and is only reachable through statistic.
     */
    public static class StatisticBean {
        public int getCommentNum() {
            return commentNum;
        }

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public int getPv() {
            return pv;
        }

        public int getSupport() {
            return support;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public void setSupport(int support) {
            this.support = support;
        }

        private int commentNum;
        private boolean checkFlag;
        private int pv;
        private int support;
    }

    /**
     * Author record with its own Parcel pair. It writes thumbnail, userId and name as strings,
     * then identity and status as ints, and its Parcel constructor reads them back in exactly that
     * sequence.
     */
    public static class UserBean implements Parcelable {
        public String getThumbnail() {
            return thumbnail;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public int getIdentity() {
            return identity;
        }

        public int getStatus() {
            return status;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        // 缩略图
        private String thumbnail;
        private String userId;
        // 昵称
        private String name;
        // 身份标识0-> 普通用户 1->媒体用户
        private int identity;
        private int status;

        /**
         * Needed explicitly, because declaring the Parcel constructor removes Java's implicit
         * no-argument constructor.
         */
        public UserBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Called by the outer writeToParcel through writeParcelable, so its layout sits inside the
         * DynamicInfo Parcel data. A change here alters what the outer reader consumes.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.thumbnail);
            dest.writeString(this.userId);
            dest.writeString(this.name);
            dest.writeInt(this.identity);
            dest.writeInt(this.status);
        }

        /**
         * Reads strings first and ints last, matching writeToParcel. Swapping name and identity,
         * for example, would make readString consume an int slot.
         */
        protected UserBean(Parcel in) {
            this.thumbnail = in.readString();
            this.userId = in.readString();
            this.name = in.readString();
            this.identity = in.readInt();
            this.status = in.readInt();
        }

        /**
         * Found by readParcelable in the outer constructor when it rebuilds user.
         */
        public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
            @Override
            public UserBean createFromParcel(Parcel source) {
                return new UserBean(source);
            }

            @Override
            public UserBean[] newArray(int size) {
                return new UserBean[size];
            }
        };
    }

    /**
     * Describes one video with playback, page and thumbnail addresses and pixel width and height.
     * It has separate describe and description fields and keeps duration as a string. It is not
     * Parcelable.
     */
    public static class VideosBean {
        public String getDescribe() {
            return describe;
        }

        public String getDescription() {
            return description;
        }

        public String getDuration() {
            return duration;
        }

        public int getHeight() {
            return height;
        }

        public String getVh5url() {
            return vh5url;
        }

        public String getVthumburl() {
            return vthumburl;
        }

        public String getVurl() {
            return vurl;
        }

        public int getWidth() {
            return width;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setVh5url(String vh5url) {
            this.vh5url = vh5url;
        }

        public void setVthumburl(String vthumburl) {
            this.vthumburl = vthumburl;
        }

        public void setVurl(String vurl) {
            this.vurl = vurl;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        private String describe;
        private String description;
        private String duration;
        private int height;
        private String vh5url;
        private String vthumburl;
        private String vurl;
        private int width;
    }

    /**
     * One picture of the post. It is static, so that JSON parsing can create it. It is not
     * Parcelable.
     */
    public static class Image {
        public String getDescribe() {
            return describe;
        }

        public String getIname() {
            return iname;
        }

        public String getItype() {
            return itype;
        }

        public String getIurl() {
            return iurl;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setIname(String iname) {
            this.iname = iname;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }

        // 图片描述
        private String describe;
        // 图片名称
        private String iname;
        // 图片编码类型
        private String itype;
        // 图片地址
        private String iurl;
    }

    /**
     * Explicit because the protected Parcel constructor would otherwise leave the class with no
     * no-argument constructor. Instances built here keep articleType at 1 and every other field at
     * its Java default.
     */
    public DynamicInfo() {
    }

    /**
     * No file descriptors are among the written fields, so 0 is returned.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 40 values: the primitive and string fields plus user. statistic, images, videos,
     * isLiked, results and circleName are left out. The flags are passed on only to user.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A boolean maps to one byte. true becomes 1 and false becomes 0, and the reader treats
        // any nonzero byte as true.
        dest.writeByte(this.isScan ? (byte) 1 : (byte) 0);
        dest.writeInt(this.viewCount);
        dest.writeInt(this.isTop);
        dest.writeInt(this.support);
        dest.writeInt(this.commentNum);
        dest.writeByte(this.checkFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pv);
        dest.writeInt(this.imageCount);
        dest.writeInt(this.videoCount);
        dest.writeInt(this.audioCount);
        dest.writeString(this.circleId);
        dest.writeString(this.contentType);
        // Stores enough type data for readParcelable to rebuild a UserBean, and accepts null.
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.likeNum);
        dest.writeString(this._id);
        dest.writeString(this.srcontent);
        dest.writeString(this.source);
        dest.writeString(this.title);
        dest.writeString(this.userid);
        dest.writeString(this.content);
        dest.writeString(this.isRelease);
        dest.writeString(this.companyid);
        dest.writeString(this.ctime);
        dest.writeString(this.thumbnail);
        dest.writeString(this.utime);
        dest.writeString(this.docid);
        dest.writeString(this.author);
        dest.writeInt(this.weight);
        dest.writeString(this.isNew);
        dest.writeInt(this.srcType);
        dest.writeString(this.servicecode);
        dest.writeString(this.appcode);
        dest.writeInt(this.status);
        dest.writeString(this.pushtime);
        dest.writeString(this.nickname);
        dest.writeInt(this.articleType);
        dest.writeString(this.authorThumbnail);
        dest.writeString(this.isFollow);
        dest.writeInt(this.identity);
        dest.writeString(this.isPushUp);
    }

    /**
     * Must read in the order writeToParcel writes. For example, after the two strings circleId and
     * contentType comes user, then the int likeNum; moving one line shifts every later field.
     * Fields that are not written stay at their Java defaults.
     */
    protected DynamicInfo(Parcel in) {
        // Any nonzero byte reads as true, matching the 1/0 written for isScan.
        this.isScan = in.readByte() != 0;
        this.viewCount = in.readInt();
        this.isTop = in.readInt();
        this.support = in.readInt();
        this.commentNum = in.readInt();
        this.checkFlag = in.readByte() != 0;
        this.pv = in.readInt();
        this.imageCount = in.readInt();
        this.videoCount = in.readInt();
        this.audioCount = in.readInt();
        this.circleId = in.readString();
        this.contentType = in.readString();
        // The UserBean class loader lets the framework resolve the class named in the Parcel data
        // when it rebuilds user.
        this.user = in.readParcelable(UserBean.class.getClassLoader());
        this.likeNum = in.readInt();
        this._id = in.readString();
        this.srcontent = in.readString();
        this.source = in.readString();
        this.title = in.readString();
        this.userid = in.readString();
        this.content = in.readString();
        this.isRelease = in.readString();
        this.companyid = in.readString();
        this.ctime = in.readString();
        this.thumbnail = in.readString();
        this.utime = in.readString();
        this.docid = in.readString();
        this.author = in.readString();
        this.weight = in.readInt();
        this.isNew = in.readString();
        this.srcType = in.readInt();
        this.servicecode = in.readString();
        this.appcode = in.readString();
        this.status = in.readInt();
        this.pushtime = in.readString();
        this.nickname = in.readString();
        this.articleType = in.readInt();
        this.authorThumbnail = in.readString();
        this.isFollow = in.readString();
        this.identity = in.readInt();
        this.isPushUp = in.readString();
    }

    /**
     * Looked up by its exact name when Android unmarshals a DynamicInfo. newArray returns an array
     * of nulls for the framework to fill.
     */
    public static final Creator<DynamicInfo> CREATOR = new Creator<DynamicInfo>() {
        @Override
        public DynamicInfo createFromParcel(Parcel source) {
            return new DynamicInfo(source);
        }

        @Override
        public DynamicInfo[] newArray(int size) {
            return new DynamicInfo[size];
        }
    };
}
