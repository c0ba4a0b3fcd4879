/*
 * Acts as a node that can carry any of many kinds of content payload, each in its own nullable
 * field. It also holds an int type, a few layout values and a list of child Model nodes, which
 * makes the structure a tree. Every accessor is a plain store or return with no checks. No code
 * here links type to which payload field is filled, so any such pairing is up to whoever builds or
 * reads the node. Payload objects and lists are held by reference, not copied.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.ShortVideoInfoModel;

import java.util.List;

/* 子元素Json原型 */
public class Model {
    /**
     * type is a plain int that defaults to 0. Nothing here checks it against the payload fields,
     * so a node can have any type with any payload set or none.
     */
    private int type;
    //内容 banner
    List<NewBannerInfo> newBannerInfos ;
    /**
     * Despite its plural name, banners holds one ArticleInfoModel, not a list.
     */
    private ArticleInfoModel banners ;
    //子元素
    private List<Model> subModels;
    //内容 咨询
    private ArticlesListInfo articlesListInfo;
    //常规直播
    private LiveInfoModel liveInfoModel;
    //文章
    private ArticleInfo articleModel;

    //文章中title
    private String channelName;

    //自媒体文章对象
    private MediaNumInfo mediaNumInfo;
    //图集
    private PicsCollectionInfo picsCollectionInfo;
    //H5链接
    private H5LinkInfo h5LinkInfo;
    //轻直播
    private LiveModel liveModel;
    //课程
    private CourseSpecialIntroductionBean courseSpecialIntroductionBean;
    //动态
    private DynamicInfo dynamicInfo;
    //话题
    private TopicModel topicModel;
    //定制图片
    private CustomPicModel customPicModel;
    //滚动公告文本
    private ScrollNoticeTextModel scrollNoticeTextModel;
    //滚动公告文章
     private ScrollNoticeArticleModel scrollNoticeArticleModel;
     //短视频
     private ShortVideoInfoModel shortVideoInfoModel;
    //话题
    private TopicInfoModel topicInfoModel;

    //频道布局专用
    private String src;
    /**
     * moduleName and viewCount are independent of every payload field. viewCount is an int that
     * reads 0 until set.
     */
    private String moduleName;
    private int viewCount;

    /**
     * Returns the stored list itself, so changes made to the result alter this node's banner list.
     */
    public List<NewBannerInfo> getNewBannerInfos() {
        return newBannerInfos;
    }

    public void setNewBannerInfos(List<NewBannerInfo> newBannerInfos) {
        this.newBannerInfos = newBannerInfos;
    }

    public H5LinkInfo getH5LinkInfo() {
        return h5LinkInfo;
    }

    public void setH5LinkInfo(H5LinkInfo h5LinkInfo) {
        this.h5LinkInfo = h5LinkInfo;
    }

    public MediaNumInfo getMediaNumInfo() {
        return mediaNumInfo;
    }

    public void setMediaNumInfo(MediaNumInfo mediaNumInfo) {
        this.mediaNumInfo = mediaNumInfo;
    }

    public PicsCollectionInfo getPicsCollectionInfo() {
        return picsCollectionInfo;
    }

    public void setPicsCollectionInfo(PicsCollectionInfo picsCollectionInfo) {
        this.picsCollectionInfo = picsCollectionInfo;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public ArticleInfo getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(ArticleInfo articleModel) {
        this.articleModel = articleModel;
    }

    public ArticlesListInfo getArticlesListInfo() {
        return articlesListInfo;
    }

    public void setArticlesListInfo(ArticlesListInfo articlesListInfo) {
        this.articlesListInfo = articlesListInfo;
    }

    /**
     * This int is the only type marker on the node. Reading it says nothing about which payload
     * getter returns non-null.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public ArticleInfoModel getBanners() {
        return banners;
    }

    public void setBanners(ArticleInfoModel banners) {
        this.banners = banners;
    }

    /**
     * Returns the stored child list itself, so adding to it changes this node's children; it is
     * null if setSubModels was never called.
     */
    public List<Model> getSubModels() {
        return subModels;
    }

    public void setSubModels(List<Model> subModels) {
        this.subModels = subModels;
    }

    public LiveInfoModel getLiveInfoModel() {
        return liveInfoModel;
    }

    public void setLiveInfoModel(LiveInfoModel liveInfoModel) {
        this.liveInfoModel = liveInfoModel;
    }

    public LiveModel getLiveModel() {
        return liveModel;
    }

    public void setLiveModel(LiveModel liveModel) {
        this.liveModel = liveModel;
    }

    public CourseSpecialIntroductionBean getCourseSpecialIntroductionBean() {
        return courseSpecialIntroductionBean;
    }

    public void setCourseSpecialIntroductionBean(CourseSpecialIntroductionBean courseSpecialIntroductionBean) {
        this.courseSpecialIntroductionBean = courseSpecialIntroductionBean;
    }

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public TopicModel getTopicModel() {
        return topicModel;
    }

    public void setTopicModel(TopicModel topicModel) {
        this.topicModel = topicModel;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public CustomPicModel getCustomPicModel() {
        return customPicModel;
    }

    public void setCustomPicModel(CustomPicModel customPicModel) {
        this.customPicModel = customPicModel;
    }

    public ScrollNoticeTextModel getScrollNoticeTextModel() {
        return scrollNoticeTextModel;
    }

    public void setScrollNoticeTextModel(ScrollNoticeTextModel scrollNoticeTextModel) {
        this.scrollNoticeTextModel = scrollNoticeTextModel;
    }

    public ScrollNoticeArticleModel getScrollNoticeArticleModel() {
        return scrollNoticeArticleModel;
    }

    public void setScrollNoticeArticleModel(ScrollNoticeArticleModel scrollNoticeArticleModel) {
        this.scrollNoticeArticleModel = scrollNoticeArticleModel;
    }

    public ShortVideoInfoModel getShortVideoInfoModel() {
        return shortVideoInfoModel;
    }

    public void setShortVideoInfoModel(ShortVideoInfoModel shortVideoInfoModel) {
        this.shortVideoInfoModel = shortVideoInfoModel;
    }

    /**
     * topicInfoModel is a separate field from topicModel, though both hold topic data. Setting one
     * leaves the other unchanged.
     */
    public TopicInfoModel getTopicInfoModel() {
        return topicInfoModel;
    }

    public void setTopicInfoModel(TopicInfoModel topicInfoModel) {
        this.topicInfoModel = topicInfoModel;
    }
}
