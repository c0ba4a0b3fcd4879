/*
 * Holds one article's fields as plain mutable values, with a getter and setter for each, and none
 * of them validates, parses or transforms its input. Times and most is-prefixed flags are kept as
 * Strings exactly as set, and counters such as viewCount as ints. Media are lists of the inner
 * Video and Image holders. ArticleListModel carries a list of these, so every item in such a list
 * shares this shape.
 */
package com.evterio.news.model;

import java.util.List;

public class ArticleModel {
    private String docid;
    /**
     * ctime, utime, intime and pushTime are kept as raw Strings; nothing here parses, compares or
     * orders them.
     */
    private String ctime;
    private String summary;
    /**
     * Like viewCount, status and repetnum, this primitive reads 0 when never set, so a stored 0
     * cannot be told apart from a missing value.
     */
    private int weight;
    private String title;
    private String source;
    private String thumbnail;
    private int viewCount;
    private String indexid;
    private String srclink;
    /**
     * Both media lists stay null until their setter runs, so callers iterating them must check for
     * null rather than expect an empty list.
     */
    private List<Image> images;
    private List<Video> videos;
    private String userid;
    private String srcontent;
    private String jibie;
    private int status;
    /**
     * isNew, isIndex, isChoise and isRelease are Strings, not booleans, so any text is stored as
     * given and no true/false conversion happens here.
     */
    private String isNew;
    /**
     * The field name starts with an underscore and get_id/set_id keep it, so the bean property
     * name is _id rather than id.
     */
    private String _id;
    private String appcode;
    private String servicecode;
    private String companyid;
    private String pushTime;
    private String isIndex;
    private String isChoise;
    private int repetnum;
    private String isRelease;
    private String utime;
    private String author;
    private String intime;
    private String contentType;
    /**
     * Explicitly false, which is also Java's default for a boolean field; it is the only field
     * given an initializer.
     */
    private boolean isScan = false;
    private String src;

    /**
     * The getter is isScan and the setter is setScan, so by JavaBeans rules the property is scan,
     * not isScan, even though the field is isScan.
     */
    public boolean isScan() {
        return isScan;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public List<Video> getVideos() {
        return videos;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later edits to that list show
     * through getVideos; setImages behaves the same way.
     */
    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public String getIndexid() {
        return indexid;
    }

    public void setIndexid(String indexid) {
        this.indexid = indexid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(String isRelease) {
        this.isRelease = isRelease;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getJibie() {
        return jibie;
    }

    public void setJibie(String jibie) {
        this.jibie = jibie;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getServicecode() {
        return servicecode;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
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

    public String getIsIndex() {
        return isIndex;
    }

    public void setIsIndex(String isIndex) {
        this.isIndex = isIndex;
    }

    public int getRepetnum() {
        return repetnum;
    }

    public void setRepetnum(int repetnum) {
        this.repetnum = repetnum;
    }

    public String getIsChoise() {
        return isChoise;
    }

    public void setIsChoise(String isChoise) {
        this.isChoise = isChoise;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * A non-static inner class, so each Video can only be created through an enclosing
     * ArticleModel instance, e.g. article.new Video(), and it keeps a hidden reference to that
     * outer instance; its four Strings are null until set.
     */
    public class Video {
        private String vh5url;
        private String vid;
        private String vname;
        private String vthumburl;

        public String getVh5url() {
            return vh5url;
        }

        public void setVh5url(String vh5url) {
            this.vh5url = vh5url;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getVthumburl() {
            return vthumburl;
        }

        public void setVthumburl(String vthumburl) {
            this.vthumburl = vthumburl;
        }

        public String getVname() {
            return vname;
        }

        public void setVname(String vname) {
            this.vname = vname;
        }
    }

    /**
     * Also non-static, so creating one needs an outer ArticleModel, as with Video; it pairs an
     * itype string with an iurl string, both null until set.
     */
    public class Image {
        private String itype;
        private String iurl;

        public String getItype() {
            return itype;
        }

        public void setItype(String itype) {
            this.itype = itype;
        }

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }
    }
}
