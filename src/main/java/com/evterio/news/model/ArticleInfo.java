/*
 * Holds one article's data as plain fields with matching getters and setters, plus inner Image and
 * Video classes for its picture and video lists. Nothing here validates or converts values: dates,
 * flags and levels stay Strings as given, numeric fields default to 0 and object fields to null
 * until set.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * Image and Video below are inner, not static, classes, so code that constructs one needs an
 * enclosing ArticleInfo instance.
 */
public class ArticleInfo {
    private String _id;
    private String docid;
    private String title;
    private String summary;
    private String author;
    private String appcode;
    private String thumbnail;  //摘要图
    private String src;
    /**
     * Defaults to 0 when never set, so an unset status cannot be told apart from a real 0.
     */
    private int status;
    private String srcontent;  //文章内容
    private List<Image> images;   //文章图片
    private List<Video> videos;    //视频列表
    private String indexid;
    private String ctime;      //文章创建时间
    private String userid;
    private String companyid;
    private String servicecode;
    private String isChoise;    //是否选为首页精选
    private String isIndex;     //是否选为顶部图
    private String isNew;  //是否是今日热点
    private int repetnum;  //文章被分享的次数
    private String jibie;   //缩略图等级
    /**
     * Kept as a String like the other flags, so a check must compare text rather than test a
     * boolean.
     */
    private String isRelease;
    private String srclink;
    private String contentType;  //文章展现类型
    private String intime;  //文章收入时间
    private int viewCount; //浏览量
    private String source;  //文章是哪个栏目的
    /**
     * Spelled pushTime here but pushtime in ArticlesListInfo, so a name-based mapper treats them
     * as different keys.
     */
    private String pushTime;
    private int weight;  //权重值
    private boolean isScan = false;//是否已经浏览
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAppcode() {
        return appcode;
    }

    public void setAppcode(String appcode) {
        this.appcode = appcode;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSrcontent() {
        return srcontent;
    }

    public void setSrcontent(String srcontent) {
        this.srcontent = srcontent;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this article; null if
     * never set.
     */
    public List<Image> getImages() {
        return images;
    }

    /**
     * Stores the given list without copying it.
     */
    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public String getIndexid() {
        return indexid;
    }

    public void setIndexid(String indexid) {
        this.indexid = indexid;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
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

    public String getServicecode() {
        return servicecode;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }


    public String getIsChoise() {
        return isChoise;
    }

    public void setIsChoise(String isChoise) {
        this.isChoise = isChoise;
    }

    public String getIsIndex() {
        return isIndex;
    }

    public void setIsIndex(String isIndex) {
        this.isIndex = isIndex;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public int getRepetnum() {
        return repetnum;
    }

    public void setRepetnum(int repetnum) {
        this.repetnum = repetnum;
    }

    public String getJibie() {
        return jibie;
    }

    public void setJibie(String jibie) {
        this.jibie = jibie;
    }

    public String getIsRelease() {
        return isRelease;
    }

    public void setIsRelease(String isRelease) {
        this.isRelease = isRelease;
    }

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * utime is declared further down among the methods; Java lets a method use a field declared
     * later in the class.
     */
    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }


    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    private String utime;  //时间
    /**
     * With this getter and setScan the JavaBeans property is named scan while the field is isScan,
     * so tools that read fields and tools that read accessors see different names.
     */
    public boolean isScan() {
        return isScan;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }
    /**
     * Returns 0 when no weight was set, the same as an explicit weight of 0.
     */
    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Each image carries only a type string and a URL.
     */
    public class Image{
        private String itype; //图片类型
        private String iurl; //图片url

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


    //视频
    public class Video {
        /**
         * Compared with ArticlesListInfo.VideosBean, this video type adds vid and vthumburl and
         * has no duration field.
         */
        private String vh5url; //视频url
        private String vid;    //视频id
        private String vname;  //视频名称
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
        public String getVname() {
            return vname;
        }
        public void setVname(String vname) {
            this.vname = vname;
        }
        public String getVthumburl() {
            return vthumburl;
        }
        public void setVthumburl(String vthumburl) {
            this.vthumburl = vthumburl;
        }


    }
}
