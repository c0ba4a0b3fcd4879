/*
 * A flat JSON holder for a picture collection with no logic: scalar fields describe the collection
 * and images holds its pictures as nested beans, each an address plus a caption. The picture count
 * is carried separately from the list, so the two can disagree and neither is derived from the
 * other here.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * A picture collection in a news list, with its pictures.
 */
public class PicsCollectionInfo {
    /**
     * The collection's id; pictures carry no id of their own, only an address and a caption.
     */
    private String docid;
    private String title;
    private String thumbnail;
    private String author;
    private String source;
    private String companyid;
    private String contentType;
    /**
     * Kept as the server's string; no date parsing is done here.
     */
    private String pushtime;
    private String utime;
    /**
     * A primitive read from the answer, not the list's size; 0 when the key is missing.
     */
    private int imageCount;
    /**
     * Null when the answer has no images key; order is kept as received.
     */
    private List<ImagesBean> images;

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

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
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

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /** One picture of the collection and its caption. */
    public static class ImagesBean {
        private String iurl;
        /**
         * Caption text for this picture; null when the answer gives none.
         */
        private String describe;

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
