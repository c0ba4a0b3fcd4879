/*
 * Holds the data of one list item as plain fields with getters and setters. fastjson fills it from
 * JSON through the setters, and several setters also accept alternate keys that route differently
 * named JSON values into these fields. Android's Parcel copies it field by field through
 * writeToParcel and the Parcel constructor, which must stay in the same order. CibiaoBean is a
 * name/value pair kept in tagList and parcelled the same way.
 */
package com.evterio.ugc.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.evterio.base.business.model.Audio;
import com.evterio.base.business.model.Image;
import com.evterio.base.business.model.Video;

import java.util.List;

/**
 * Item data for the UGC list, passed between components as a Parcelable. Only the fields written
 * in writeToParcel survive: position and id are not part of the parcel, so a copy read back has id
 * null and position 0.
 * <p>
 * From JSON (the detail screen's "info" extra) it also reads the post of the road-condition list,
 * which carries base.business.model.UgcModel names: the @JSONField alternate names map them onto
 * the fields the detail reads (docid the id, srcontent the text, ugc_userId the author's user id,
 * releaseName the name, ctime the time, ugc_headimgurl the avatar, likeNum the like count).
 */
public class UgcModel implements Parcelable {

    /**
     * Set only through setPosition or a JSON key of the same name; nothing in this class reads it
     * except getPosition.
     */
    private int position;
    /**
     * Filled from JSON by either "type" or "likeNum". The list fragment's onResume also overwrites
     * it with the state kept in FansStateManager.
     */
    private int type;
    /**
     * Each of these fields maps to a JSON key of its own name through its setter; alternate keys
     * are listed on the setters that have them.
     */
    private String content;
    private String title;
    private String cover;
    private String url;
    private String videoUrl;
    private String createTime;
    private int sort;
    private String linkUrl;
    private String location;
    private String address;
    private int likeCount;
    /**
     * Its only setter is setCommentCountList, so fastjson fills it from the key commentCountList.
     */
    private int commentCount;
    private String summary;
    private String authorName;
    private String authorAvatar;

    /**
     * JSON fills it from either "id" or "releaseName" through setId.
     */
    private String id;
    private String subTitle;
    private String topic;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String remark;
    private String nickname;
    private String coverImage;
    private String thumbnail;
    private String describe;
    /**
     * Image elements must be Parcelable, because writeToParcel stores this list with
     * writeTypedList.
     */
    private List<Image> images;

    private String ext;
    /**
     * Holds CibiaoBean name/value pairs and is parcelled as a typed list.
     */
    private List<CibiaoBean> tagList;
    private String tag;
    private String thumb;
    private List<Audio> audios;
    private List<Video> videos;

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRemark() {
        return remark;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public String getCover() {
        return cover;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getType() {
        return type;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getUrl() {
        return url;
    }

    public String getSummary() {
        return summary;
    }

    public int getSort() {
        return sort;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getTopic() {
        return topic;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getDescribe() {
        return describe;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTag() {
        return tag;
    }

    public String getThumb() {
        return thumb;
    }

    public String getId() {
        return id;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<Image> getImages() {
        return images;
    }

    public List<Video> getVideos() {
        return videos;
    }

    public List<CibiaoBean> getTagList() {
        return tagList;
    }

    public List<Audio> getAudios() {
        return audios;
    }

    /**
     * Called by fastjson for the key "id" and also for "releaseName", so an object that carries
     * releaseName gets that value as its id.
     */
    @JSONField(alternateNames = {"releaseName"})
    public void setId(String id) {
        this.id = id;
    }

    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    public void setTagList(List<CibiaoBean> tagList) {
        this.tagList = tagList;
    }

    public void setAudios(List<Audio> audios) {
        this.audios = audios;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Both "type" and "likeNum" land in the same int field.
     */
    @JSONField(alternateNames = {"likeNum"})
    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Either "videoUrl" or "srcontent" fills videoUrl.
     */
    @JSONField(alternateNames = {"srcontent"})
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Either "title" or "ugc_userId" fills title.
     */
    @JSONField(alternateNames = {"ugc_userId"})
    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The setter name yields the key remark2, and the alternates add "remark" and "docid". All
     * three fill the field that getRemark returns.
     */
    @JSONField(alternateNames = {"remark", "docid"})
    public void setRemark2(String remark) {
        this.remark = remark;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * fastjson derives the key commentCountList from this setter name.
     */
    public void setCommentCountList(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    /**
     * Either "authorName" or "ctime" fills authorName.
     */
    @JSONField(alternateNames = {"ctime"})
    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Either "coverImage" or "ugc_headimgurl" fills coverImage.
     */
    @JSONField(alternateNames = {"ugc_headimgurl"})
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public int getPosition() {
        return position;
    }

    public String getExt() {
        return ext;
    }

    /**
     * A name/value pair used as an element of tagList. It writes name first and then value, and
     * its Parcel constructor reads them back in that same order.
     */
    public static class CibiaoBean implements Parcelable {

        private String name;
        private String value;


        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /**
         * Lets fastjson and callers create an empty pair that is then filled through the setters.
         */
        public CibiaoBean() {
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0 is returned.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeString(value);
        }


        protected CibiaoBean(Parcel in) {
            name = in.readString();
            value = in.readString();
        }

        /**
         * The Parcelable contract needs this static field, named CREATOR, to rebuild pairs and
         * arrays of pairs from a Parcel.
         */
        public static final Creator<CibiaoBean> CREATOR = new Creator<CibiaoBean>() {
            @Override
            public CibiaoBean createFromParcel(Parcel in) {
                return new CibiaoBean(in);
            }

            @Override
            public CibiaoBean[]  newArray(int size) {
                return new CibiaoBean[size];
            }
        };
    }

    /**
     * The no-argument constructor lets fastjson create an instance before it calls the setters.
     */
    public UgcModel() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel in, int flag) {
        // The write order must match the read order in the Parcel constructor line for line. If
        // likeCount were written before location on this side only, the reader would take the
        // likeCount slot as location's string, and every later value would be misread.
        in.writeInt(type);
        in.writeString(content);
        in.writeString(title);
        in.writeString(cover);
        in.writeString(url);
        in.writeString(videoUrl);
        in.writeString(createTime);
        in.writeString(summary);
        in.writeString(authorName);
        in.writeString(authorAvatar);
        in.writeString(location);
        in.writeInt(likeCount);
        in.writeString(address);

        in.writeString(remark);
        in.writeString(describe);
        in.writeString(topic);
        in.writeInt(sort);
        in.writeString(linkUrl);
        in.writeString(nickname);
        in.writeString(shareUrl);
        in.writeString(thumb);
        in.writeString(tag);
        in.writeInt(commentCount);
        in.writeString(subTitle);
        in.writeString(ext);
        // writeTypedList writes the list size, or -1 for a null list, followed by each element's
        // own writeToParcel output.
        in.writeTypedList(images);
        in.writeTypedList(tagList);
        in.writeTypedList(audios);
        in.writeTypedList(videos);
        in.writeString(thumbnail);
        in.writeString(coverImage);
        in.writeString(shareTitle);
        in.writeString(shareContent);


    }

    protected UgcModel(Parcel in) {
        // Each value is read with the call matching the one that wrote it; readString returns null
        // wherever null was written.
        type = in.readInt();
        content = in.readString();
        title = in.readString();
        cover = in.readString();
        url = in.readString();
        videoUrl = in.readString();
        createTime = in.readString();
        summary = in.readString();
        authorName = in.readString();
        authorAvatar = in.readString();
        location = in.readString();
        likeCount = in.readInt();
        address = in.readString();

        remark = in.readString();
        describe = in.readString();
        topic = in.readString();
        sort = in.readInt();
        linkUrl = in.readString();
        nickname = in.readString();
        shareUrl = in.readString();
        thumb = in.readString();
        tag = in.readString();
        commentCount = in.readInt();
        subTitle = in.readString();
        ext = in.readString();
        // createTypedArrayList rebuilds each list with the element type's CREATOR, and a list
        // written as null reads back as null, not as an empty list.
        images = in.createTypedArrayList(Image.CREATOR);
        tagList = in.createTypedArrayList(CibiaoBean.CREATOR);
        audios = in.createTypedArrayList(Audio.CREATOR);
        videos = in.createTypedArrayList(Video.CREATOR);
        thumbnail = in.readString();
        coverImage = in.readString();
        shareTitle = in.readString();
        shareContent = in.readString();
    }

    /**
     * Used by Android to rebuild items from a Parcel, for example when a UgcModel is passed as an
     * extra.
     */
    public static final Creator<UgcModel> CREATOR = new Creator<UgcModel>() {
        @Override
        public UgcModel createFromParcel(Parcel in) {
            return new UgcModel(in);
        }

        @Override
        public UgcModel[] newArray(int size) {
            return new UgcModel[size];
        }
    };
}
