/*
 * Holds one activity record as plain fields with a getter and setter each, plus static nested
 * beans for background, cover, join and reward config, share config, weChatOfficial, audios and
 * moudles. There is no logic beyond storing and returning values. Setters assign without checks,
 * and getters return the same references, lists included. Unset object fields read as null and
 * numeric fields as 0, so callers must null-check nested beans and lists before reading through
 * them.
 */
package com.evterio.newtimes_center.page.model;

import java.util.List;

public class ActionInfo {

        /**
         * activityId and id are separate fields; nothing here links or derives one from the other.
         */
        private String activityId;
        private String activityLink;
        private String address;
        private String appCode;
        /**
         * applyStatus is an int while status and type are Strings, and this class defines no
         * mapping between them.
         */
        private int applyStatus;
        private BackgroundBean background;
        /**
         * companyId and appCode are stored as plain Strings with no format or presence check.
         */
        private String companyId;
        private String countdown;
        private CoverBean cover;
        /**
         * ctime holds text and ctimeStamp a long; the two are set independently, so one can be
         * present while the other is still null or 0.
         */
        private String ctime;
        private long ctimeStamp;
        /**
         * curNum, joinNum and joinConfig's num are independent ints, and no bound or relation
         * between them is enforced here.
         */
        private int curNum;
        /**
         * cuserId and cuserName are set separately, so nothing keeps the name in step with the id.
         */
        private String cuserId;
        private String cuserName;
        /**
         * duration, countdown, startTime and endTime are all kept as Strings with no parsing or
         * ordering check, so an end before the start is stored as given.
         */
        private String duration;
        private String endTime;
        /**
         * extend is typed Object, so callers must check its runtime type before casting.
         */
        private Object extend;
        private String id;
        private int integral;
        /**
         * The is-prefixed flags (isCheck, isDel, isOfflineOver, isTemplate, isTotalShow) are
         * Strings rather than booleans, and this class defines no accepted values for them.
         */
        private String isCheck;
        private String isDel;
        private String isOfflineOver;
        private String isTemplate;
        private String isTotalShow;
        /**
         * joinConfig and rewardConfig stay null until their setters run.
         */
        private JoinConfigBean joinConfig;
        private int joinNum;
        private String name;
        private String profile;
        private String remark;
        private RewardConfigBean rewardConfig;
        private ShareConfigBean shareConfig;
        private String sponsor;
        private String startTime;
        private String status;
        private String templateId;
        private String templateName;
        private String type;
        private WeChatOfficialBean weChatOfficial;
        /**
         * Both lists stay null until set, and an empty list is stored as given rather than turned
         * into null.
         */
        private List<AudiosBean> audios;
        private List<MoudlesBean> moudles;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityLink() {
            return activityLink;
        }

        public String getAddress() {
            return address;
        }

        public String getAppCode() {
            return appCode;
        }

        /**
         * Returns 0 when never set, because the field is a primitive int.
         */
        public int getApplyStatus() {
            return applyStatus;
        }

        public BackgroundBean getBackground() {
            return background;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCountdown() {
            return countdown;
        }

        /**
         * Returns null when no cover was set, so getCover().getUrl() needs a null check first.
         */
        public CoverBean getCover() {
            return cover;
        }

        public String getCtime() {
            return ctime;
        }

        /**
         * Returns 0 when never set, because the field is a primitive long.
         */
        public long getCtimeStamp() {
            return ctimeStamp;
        }

        public int getCurNum() {
            return curNum;
        }

        public String getCuserId() {
            return cuserId;
        }

        public String getCuserName() {
            return cuserName;
        }

        public String getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * Returns the stored object unchanged, with no conversion or copy.
         */
        public Object getExtend() {
            return extend;
        }

        public String getId() {
            return id;
        }

        public int getIntegral() {
            return integral;
        }

        public String getIsCheck() {
            return isCheck;
        }

        public String getIsDel() {
            return isDel;
        }

        public String getIsOfflineOver() {
            return isOfflineOver;
        }

        public String getIsTemplate() {
            return isTemplate;
        }

        public String getIsTotalShow() {
            return isTotalShow;
        }

        /**
         * Null unless setJoinConfig was called.
         */
        public JoinConfigBean getJoinConfig() {
            return joinConfig;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public String getName() {
            return name;
        }

        public String getProfile() {
            return profile;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Null unless setRewardConfig was called.
         */
        public RewardConfigBean getRewardConfig() {
            return rewardConfig;
        }

        public ShareConfigBean getShareConfig() {
            return shareConfig;
        }

        public String getSponsor() {
            return sponsor;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public String getType() {
            return type;
        }

        /**
         * Null unless setWeChatOfficial was called.
         */
        public WeChatOfficialBean getWeChatOfficial() {
            return weChatOfficial;
        }

        /**
         * Returns the same list instance that was passed to setAudios, so adding to it changes
         * this record.
         */
        public List<AudiosBean> getAudios() {
            return audios;
        }

        /**
         * Returns the stored list itself, or null if setMoudles never ran.
         */
        public List<MoudlesBean> getMoudles() {
            return moudles;
        }

        /**
         * Setters store values as given, null included, with no validation.
         */
        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityLink(String activityLink) {
            this.activityLink = activityLink;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        /**
         * Any int is accepted, negative values included.
         */
        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setBackground(BackgroundBean background) {
            this.background = background;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCountdown(String countdown) {
            this.countdown = countdown;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setCtimeStamp(long ctimeStamp) {
            this.ctimeStamp = ctimeStamp;
        }

        public void setCurNum(int curNum) {
            this.curNum = curNum;
        }

        public void setCuserId(String cuserId) {
            this.cuserId = cuserId;
        }

        public void setCuserName(String cuserName) {
            this.cuserName = cuserName;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Any object, or null, is accepted and kept by reference.
         */
        public void setExtend(Object extend) {
            this.extend = extend;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public void setIsDel(String isDel) {
            this.isDel = isDel;
        }

        public void setIsOfflineOver(String isOfflineOver) {
            this.isOfflineOver = isOfflineOver;
        }

        public void setIsTemplate(String isTemplate) {
            this.isTemplate = isTemplate;
        }

        public void setIsTotalShow(String isTotalShow) {
            this.isTotalShow = isTotalShow;
        }

        public void setJoinConfig(JoinConfigBean joinConfig) {
            this.joinConfig = joinConfig;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRewardConfig(RewardConfigBean rewardConfig) {
            this.rewardConfig = rewardConfig;
        }

        public void setShareConfig(ShareConfigBean shareConfig) {
            this.shareConfig = shareConfig;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWeChatOfficial(WeChatOfficialBean weChatOfficial) {
            this.weChatOfficial = weChatOfficial;
        }

        /**
         * The list is kept by reference, so later changes the caller makes to it show through
         * getAudios.
         */
        public void setAudios(List<AudiosBean> audios) {
            this.audios = audios;
        }

        /**
         * Kept by reference like audios; passing null clears the modules.
         */
        public void setMoudles(List<MoudlesBean> moudles) {
            this.moudles = moudles;
        }

        /**
         * Static nested, so instances can be created without an ActionInfo. It has the same
         * name-and-url shape as CoverBean and AudiosBean but is a separate type.
         */
        public static class BackgroundBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Both fields start null; the getters return them unchanged.
     */
    public static class CoverBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * JoinConfigBean and RewardConfigBean share the fields isLimit, num and type but are separate
     * types, so one cannot be passed where the other is expected.
     */
    public static class JoinConfigBean {

        private String isLimit;
        private int num;
        private String type;

        public int getNum() {
            return num;
        }

        public String getType() {
            return type;
        }

        /**
         * Despite the is-prefix the getter returns the String as stored, not a boolean, so callers
         * compare its text.
         */
        public String isIsLimit() {
            return isLimit;
        }

        public void setIsLimit(String isLimit) {
            this.isLimit = isLimit;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class RewardConfigBean {

        private String isLimit;
        private int num;
        private String type;

        public int getNum() {
            return num;
        }

        public String getType() {
            return type;
        }

        /**
         * As in JoinConfigBean, this returns the stored String rather than a boolean.
         */
        public String isIsLimit() {
            return isLimit;
        }

        public void setIsLimit(String isLimit) {
            this.isLimit = isLimit;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Holds three text fields that are stored and returned unchanged.
     */
    public static class ShareConfigBean {

        private String shareDesc;
        private String thumbnail;
        private String title;

        public String getShareDesc() {
            return shareDesc;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public String getTitle() {
            return title;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * appid and componentAppId are separate Strings with no relation enforced between them.
     */
    public static class WeChatOfficialBean {

        private String appid;
        private String componentAppId;
        private String name;

        public String getAppid() {
            return appid;
        }

        public String getComponentAppId() {
            return componentAppId;
        }

        public String getName() {
            return name;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setComponentAppId(String componentAppId) {
            this.componentAppId = componentAppId;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Each entry of the audios list pairs a name with a url; neither is checked.
     */
    public static class AudiosBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Each entry pairs a moudleId with a name and a type, all Strings stored as given.
     */
    public static class MoudlesBean {

        private String moudleId;
        private String name;
        private String type;

        public String getMoudleId() {
            return moudleId;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public void setMoudleId(String moudleId) {
            this.moudleId = moudleId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
