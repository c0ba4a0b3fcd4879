package com.evterio.base.business.model;

import java.util.List;

/**
 * A short video in a news list: the article fields, its videos, and the reader's follow and like
 * state ("yes"/"no").
 */
public class ShortVideoInfoModel {
    private String docid;
    private String title;
    private String thumbnail;
    /**
     * type and articleType are separate ints; nothing here relates them.
     */
    private int type;
    private int articleType;
    private String contentType;
    private String author;
    private String authorThumbnail;
    private String source;
    private String userid;
    private String companyid;
    private String pushTime;
    /**
     * Counts read 0 when absent, so 0 also stands for a missing value.
     */
    private int viewCount;
    private int likeNum;
    private int commentNum;
    /**
     * isFollow and isPushUp are text and null until set, which matches neither "yes" nor "no".
     */
    private String isFollow;
    private String isPushUp;
    /**
     * Both lists stay null, not empty, until set.
     */
    private List<CibiaoBean> cibiao;
    private List<VideosBean> videos;

    public String getDocid() {
        return docid;
    }

    /**
     * setDocId writes this same field.
     */
    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorThumbnail() {
        return authorThumbnail;
    }

    public void setAuthorThumbnail(String authorThumbnail) {
        this.authorThumbnail = authorThumbnail;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getIsFollow() {
        return isFollow;
    }

    /**
     * Stores the text as given, with no check that it is "yes" or "no".
     */
    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsPushUp() {
        return isPushUp;
    }

    public void setIsPushUp(String isPushUp) {
        this.isPushUp = isPushUp;
    }

    public List<CibiaoBean> getCibiao() {
        return cibiao;
    }

    public void setCibiao(List<CibiaoBean> cibiao) {
        this.cibiao = cibiao;
    }

    /**
     * Returns the stored list itself; edits made by a caller change this model.
     */
    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    /** Same as {@link #setDocid(String)}. */
    public void setDocId(String docId) {
        // Delegating instead of assigning sends both spellings through setDocid, so anything added
        // there covers both.
        setDocid(docId);
    }

    /** Same as {@link #setCompanyid(String)}. */
    public void setCompanyId(String companyId) {
        // Same delegation, so setCompanyId and setCompanyid always write the same field.
        setCompanyid(companyId);
    }

    /** One video file of the short video. */
    public static class VideosBean {
        /**
         * A separate type from ContentDetailModel.VideosBean, with different fields.
         */
        private String vh5url;
        private String describe;
        /**
         * Held as a long; reads 0 when absent.
         */
        private long duration;

        public String getVh5url() {
            return vh5url;
        }

        public void setVh5url(String vh5url) {
            this.vh5url = vh5url;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }

    /** A word mark (cibiao) the short video carries, by its id. */
    public static class CibiaoBean {
        /**
         * Only an id here, unlike ContentDetailModel.CibiaoBean, which also has cbname.
         */
        private String cbid;

        public String getCbid() {
            return cbid;
        }

        public void setCbid(String cbid) {
            this.cbid = cbid;
        }
    }
}
