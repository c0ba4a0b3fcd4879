/*
 * Holds the content-detail answer as plain fields, with one getter and setter each and no logic.
 * Anything the answer omits stays at Java's default: 0 for ints, and null for strings, lists and
 * beans. Nested bean classes carry the repeating parts (pictures, videos, word-list entries) and
 * the detail block. Lists are stored and returned by reference and never copied.
 */
package com.evterio.base.business.model;

import java.util.List;

/**
 * The detail of one piece of content (article, video or circle post) as the content-detail answer
 * gives it, with its pictures and videos.
 */
public class ContentDetailModel {
    /**
     * docid is kept as the string received; nothing here checks it for null or empty.
     */
    private String docid;
    private String title;
    private String srcontent;
    private String src;
    private String author;
    private String source;
    private String companyid;
    private String userid;
    private String cuserId;
    private String circleId;
    /**
     * contentType is text and articleType a number; nothing here links or checks the two.
     */
    private String contentType;
    private int articleType;
    private String thumbnail;
    /**
     * pushtime, ctime and utime are kept as the strings received; nothing here parses or orders
     * them.
     */
    private String pushtime;
    private String ctime;
    private String utime;
    private String fansName;
    private String fansThumbnail;
    /**
     * identity is a plain int that reads 0 when absent.
     */
    private int identity;
    /**
     * Counts read 0 when the answer omits them, so 0 can't be told apart from a missing value.
     */
    private int volumeOfFollowed;
    private int likeNum;
    private int commentNum;
    /**
     * images and videos stay null, not empty, until set, so iterate them only after a null check.
     */
    private List<ImagesBean> images;
    private List<VideosBean> videos;
    private String summary;
    private int hasVoice;
    /**
     * Null until set, like the other lists.
     */
    private List<CibiaoBean> cibiao;
    private CDetailBean cDetail;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getFansName() {
        return fansName;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }

    public String getFansThumbnail() {
        return fansThumbnail;
    }

    public void setFansThumbnail(String fansThumbnail) {
        this.fansThumbnail = fansThumbnail;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getVolumeOfFollowed() {
        return volumeOfFollowed;
    }

    public void setVolumeOfFollowed(int volumeOfFollowed) {
        this.volumeOfFollowed = volumeOfFollowed;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    /**
     * Returns the stored list itself, so a caller's edits to it change this model too.
     */
    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list by reference, without copying.
     */
    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /** One picture of the content. */
    public static class ImagesBean {
        /**
         * Same single field as Image, but this nested class is not Parcelable.
         */
        private String iurl;

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }
    }

    /** One video of the content, with its cover and size. */
    public static class VideosBean {
        /**
         * A different type from ShortVideoInfoModel.VideosBean, which has other fields; the two
         * can't be swapped.
         */
        private String vurl;
        private String vthumburl;
        private String describe;
        /**
         * width and height read 0 when absent, so a ratio taken from them needs a zero check
         * first.
         */
        private int width;
        private int height;

        public String getVurl() {
            return vurl;
        }

        public void setVurl(String vurl) {
            this.vurl = vurl;
        }

        public String getVthumburl() {
            return vthumburl;
        }

        public void setVthumburl(String vthumburl) {
            this.vthumburl = vthumburl;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /** -1 when the article has no read-aloud audio. */
    public int getHasVoice() {
        return hasVoice;
    }

    public void setHasVoice(int hasVoice) {
        this.hasVoice = hasVoice;
    }

    /** The word lists (词表) the article belongs to. */
    public List<CibiaoBean> getCibiao() {
        return cibiao;
    }

    public void setCibiao(List<CibiaoBean> cibiao) {
        this.cibiao = cibiao;
    }

    /**
     * Null until set; CDetailBean has no fields, so an instance only tells that the block was
     * present.
     */
    public CDetailBean getCDetail() {
        return cDetail;
    }

    public void setCDetail(CDetailBean cDetail) {
        this.cDetail = cDetail;
    }

    /**
     * Holds cbid and cbname; ShortVideoInfoModel has its own CibiaoBean with cbid only, which is a
     * separate type despite the shared name.
     */
    public static class CibiaoBean {
        private String cbid;
        private String cbname;

        public String getCbid() {
            return cbid;
        }

        public void setCbid(String cbid) {
            this.cbid = cbid;
        }

        public String getCbname() {
            return cbname;
        }

        public void setCbname(String cbname) {
            this.cbname = cbname;
        }
    }

    /** The detail part of the answer, kept with the article. */
    public static class CDetailBean {
    }
}
