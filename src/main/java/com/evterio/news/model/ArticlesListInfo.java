/*
 * Holds one entry of an article list: the core article fields shared with ArticleInfo plus
 * list-only data such as media counts, like count, author details, module and page ids, and
 * display switches. Values are stored and returned as given with no parsing; flags and dates are
 * Strings, counts are ints defaulting to 0, and objects default to null. Videos and images are
 * held in lists of the static nested VideosBean and ImagesBean, which, unlike ArticleInfo's inner
 * classes, can be created without an enclosing instance.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * Description: 文章列表Bean
 */
public class ArticlesListInfo {

    /**
     * _id and docid are two separate identifier fields; each is set and read on its own.
     */
    private String _id;
    private String docid;
    private String title;
    private String summary;
    private String author;
    private String companyid;
    private String thumbnail;
    private String src;
    /**
     * srcType is an int while src is a String; they are kept side by side and neither is derived
     * from the other.
     */
    private int srcType;
    /**
     * status defaults to 0 when never set, as in ArticleInfo.
     */
    private int status;
    private String srcontent;
    private String indexid;
    private String ctime;
    private String userid;
    private String servicecode;
    private String isChoise;    //是否选为首页精选
    private String isIndex;     //是否选为顶部图
    private String isNew;  //是否是今日热点
    private int repetnum;  //文章被分享的次数
    private int likeNum;  //点赞数
    private String jibie;   //缩略图等级
    private String isRelease;
    private String srclink;
    private String contentType;  //文章展现类型
    private String intime;  //文章收入时间
    private int viewCount; //浏览量
    private String source;  //文章是哪个栏目的
    private String utime;
    /**
     * Named pushtime, all lower case, unlike pushTime in ArticleInfo, so a name-based mapper fills
     * each from a different key.
     */
    private String pushtime;
    private int weight; //权重值
    private List<VideosBean> videos;
    /**
     * The three counts are stored apart from the videos and images lists and are not checked
     * against them, so videoCount can differ from getVideos().size().
     */
    private int videoCount;
    private int imageCount;
    private int audioCount;
    /**
     * articleType is numeric while specialType is a String; the two are independent fields.
     */
    private int articleType;
    private String specialType;
    /**
     * moduleId, departmentId and pageId are Strings kept as given; nothing here builds or checks
     * them.
     */
    private String moduleId;
    private String departmentId;
    /**
     * name and remark sit beside title and summary as separate fields; none is filled from
     * another.
     */
    private String name;
    private String remark;
    /**
     * authorThumbnail is a separate field from the article's thumbnail.
     */
    private String authorThumbnail;
    /**
     * isFollow, isRunIndex, isPushUp and isNewFabu are Strings, so a check compares text;
     * isHasMoreModel and isScan are the only boolean fields.
     */
    private String isFollow;
    private String pageId;
    /**
     * With isHasMoreModel and setHasMoreModel as accessors, the bean property is hasMoreModel
     * while the field is isHasMoreModel.
     */
    private boolean isHasMoreModel;
    private String isRunIndex;
    private String isPushUp;
    private String isNewFabu;
    /**
     * circleId is stored as given; it is not checked against anything.
     */
    private String circleId;
    /**
     * showPublishTime and showTotalPv are Strings, passed through unchanged.
     */
    private String showPublishTime;
    private String showTotalPv;
    private boolean isScan = false;//是否已经浏览

    public String getIsRunIndex() {
        return isRunIndex;
    }

    public void setIsRunIndex(String isRunIndex) {
        this.isRunIndex = isRunIndex;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getAuthorThumbnail() {
        return authorThumbnail;
    }

    public void setAuthorThumbnail(String authorThumbnail) {
        this.authorThumbnail = authorThumbnail;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    /**
     * Getters and setters pass list references through without copying, so edits made to a
     * returned list change this entry.
     */
    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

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

    public int getSrcType() {
        return srcType;
    }

    public void setSrcType(int srcType) {
        this.srcType = srcType;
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

    public String getIndexid() {
        return indexid;
    }

    public void setIndexid(String indexid) {
        this.indexid = indexid;
    }

    /**
     * ctime, intime, utime and pushtime are all raw Strings; no parsing or formatting happens in
     * this class.
     */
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

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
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

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * As in ArticleInfo, this accessor pair exposes a property named scan over the field isScan.
     */
    public boolean isScan() {
        return isScan;
    }

    public void setScan(boolean scan) {
        isScan = scan;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * images is declared further down, after VideosBean; a field's position in the class does not
     * affect its use here.
     */
    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public boolean isHasMoreModel() {
        return isHasMoreModel;
    }

    public void setHasMoreModel(boolean hasMoreModel) {
        isHasMoreModel = hasMoreModel;
    }

    public String getIsPushUp() {
        return isPushUp;
    }

    public void setIsPushUp(String isPushUp) {
        this.isPushUp = isPushUp;
    }

    public String getIsNewFabu() {
        return isNewFabu;
    }

    public void setIsNewFabu(String isNewFabu) {
        this.isNewFabu = isNewFabu;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getShowPublishTime() {
        return showPublishTime;
    }

    public void setShowPublishTime(String showPublishTime) {
        this.showPublishTime = showPublishTime;
    }

    public String getShowTotalPv() {
        return showTotalPv;
    }

    public void setShowTotalPv(String showTotalPv) {
        this.showTotalPv = showTotalPv;
    }

    /**
     * Static, so instances need no enclosing ArticlesListInfo; one instance holds several URLs for
     * a video next to its name, description and duration.
     */
    public static class VideosBean {

        private String describe;
        private String vh5url;
        private String vname;
        private String vurl;
        private String vpcurl;
        /**
         * Stored as a long and defaults to 0 when not set; no unit conversion happens here.
         */
        private long duration;

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        /**
         * vh5url, vurl and vpcurl are three independent URL strings; none is derived from another.
         */
        public String getVh5url() {
            return vh5url;
        }

        public void setVh5url(String vh5url) {
            this.vh5url = vh5url;
        }

        public String getVname() {
            return vname;
        }

        public void setVname(String vname) {
            this.vname = vname;
        }

        public String getVurl() {
            return vurl;
        }

        public void setVurl(String vurl) {
            this.vurl = vurl;
        }

        public String getVpcurl() {
            return vpcurl;
        }

        public void setVpcurl(String vpcurl) {
            this.vpcurl = vpcurl;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }

    /**
     * Null until setImages is called, the same as the videos list.
     */
    private List<ImagesBean> images;

    /**
     * Each image entry carries a type, URL, name and description, two more fields than
     * ArticleInfo.Image.
     */
    public static class ImagesBean {
        private String itype;
        private String iurl;
        private String iname;
        private String describe;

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

        public String getIname() {
            return iname;
        }

        public void setIname(String iname) {
            this.iname = iname;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
