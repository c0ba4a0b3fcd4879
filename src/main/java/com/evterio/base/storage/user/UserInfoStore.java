package com.evterio.base.storage.user;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.model.UserInfo;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;

/**
 * The signed-in user's stored profile: saves a user the server returned, edits single fields, and
 * clears it on logout. Values are kept through {@link UserInfoManager}, which UserDataImpl (the
 * LoginService) reads back.
 */
public class UserInfoStore {

    /** Stores the user's fields; a missing user or data leaves the stored values as they are. */
    public static void save(UserInfo userInfo) {
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }
        UserInfo.DataBean data = userInfo.getData();
        UserInfoManager.saveUserId(data.get_id());
        UserInfoManager.saveNickName(data.getName());
        UserInfoManager.savePhone(data.getPhone());
        UserInfoManager.saveHeadpic(data.getThumbnail());
        UserInfoManager.saveBirthday(data.getBirthday());
        UserInfoManager.saveEmail(data.getEmail());
        UserInfoManager.saveSex(data.getSex());
        UserInfoManager.saveUserDesc(data.getUserDesc());
    }

    public static void saveUserInfo(UserInfo userInfo) {
        save(userInfo);
    }

    /**
     * Stores the third-party accounts (qq, sina, wechat) bound to the user, each as its JSON, from
     * the server's answer of a user query or a binding: code "0" and data.thirdPartyPlatform, a
     * list of {source, ...}. Any other answer stores nothing.
     */
    public static void saveJson(String json) {
        JSONObject answer = JSON.parseObject(json);
        if (answer == null || !"0".equals(answer.getString("code")) || answer.getJSONObject("data") == null) {
            return;
        }
        Object platforms = answer.getJSONObject("data").get("thirdPartyPlatform");
        if (!(platforms instanceof JSONArray)) {
            return;
        }
        for (Object entry : (JSONArray) platforms) {
            if (!(entry instanceof JSONObject)) {
                continue;
            }
            JSONObject platform = (JSONObject) entry;
            String source = platform.getString("source");
            if ("qq".equals(source)) {
                UserInfoManager.saveQQLoginInfo(platform.toJSONString());
            } else if ("sina".equals(source)) {
                UserInfoManager.saveSinaLoginInfo(platform.toJSONString());
            } else if ("wechat".equals(source)) {
                UserInfoManager.saveWXLoginInfo(platform.toJSONString());
            }
        }
    }

    public static void saveUserJson(String json) {
        saveJson(json);
    }

    public static void setName(String name) {
        UserInfoManager.saveNickName(name);
    }

    public static void setPhone(String phone) {
        UserInfoManager.savePhone(phone);
    }

    public static void setThumbnail(String thumbnail) {
        UserInfoManager.saveHeadpic(thumbnail);
    }

    public static void setUserDesc(String userDesc) {
        UserInfoManager.saveUserDesc(userDesc);
    }

    public static void setBirthday(String birthday) {
        UserInfoManager.saveBirthday(birthday);
    }

    public static void setEmail(String email) {
        UserInfoManager.saveEmail(email);
    }

    public static void setSex(String sex) {
        UserInfoManager.saveSex(sex);
    }

    /** The QQ account bound to the user, as the JSON the binding returned; empty when none. */
    public static void setQqId(String qqId) {
        UserInfoManager.saveQQLoginInfo(qqId);
    }

    public static void setSinaId(String sinaId) {
        UserInfoManager.saveSinaLoginInfo(sinaId);
    }

    public static void setWechatId(String wechatId) {
        UserInfoManager.saveWXLoginInfo(wechatId);
    }

    /** Forgets the signed-in user, so LoginService.isLogin() answers false. */
    public static void clear() {
        UserInfoManager.clearUserInfo();
    }
}
