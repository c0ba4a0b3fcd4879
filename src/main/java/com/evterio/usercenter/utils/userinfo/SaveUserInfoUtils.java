/*
 * Copies a logged-in user's profile into persistent storage through UserInfoManager, either from a
 * UserInfo object or by parsing a raw JSON response for bound third-party accounts; both methods
 * only write.
 */
package com.evterio.usercenter.utils.userinfo;

import com.evterio.base.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveUserInfoUtils {

    /**
     * 保存userinfo（userinfo 通用格式）
     */
    public static void saveUserInfo(UserInfo userInfo) {
        // A null user or null data leaves every stored field unchanged, so earlier values survive.
        if (userInfo != null && userInfo.getData() != null) {
            UserInfo.DataBean dataBean = userInfo.getData();
            UserInfoManager.saveUserId(dataBean.get_id());
            UserInfoManager.saveNickName(dataBean.getName());
            UserInfoManager.savePhone(dataBean.getPhone());
            UserInfoManager.saveHeadpic(dataBean.getThumbnail());
            UserInfoManager.saveBirthday(dataBean.getBirthday());
            UserInfoManager.saveEmail(dataBean.getEmail());
            UserInfoManager.saveSex(dataBean.getSex());
            UserInfoManager.saveIdentity(dataBean.getIdentity());
        }
    }

    //保存第三方登录平台信息(userinfo 包含第三方登录参数)
    public static void saveThirdPlatformInfo(String userinfo) {
        try {
            JSONObject obj = new JSONObject(userinfo);
            String state = obj.getString("code");
            // Only a response whose code equals "0" is processed; any other code is ignored
            // without error.
            if (state.equals("0")) {
                String info = obj.getString("data");
                obj = new JSONObject(info);
                //保存绑定的第三方平台
                if (obj.has("thirdPartyPlatform")) {
                    // The platform list is read as a string and reparsed; each entry's source
                    // picks which of three keys receives the entry's JSON text, and entries with
                    // other sources are skipped.
                    JSONArray thirdPartyPlatform =  new JSONArray(obj.getString("thirdPartyPlatform"));
                    String type = null;
                    int len = thirdPartyPlatform.length();
                    JSONObject tempObj = null;
                    for (int index = 0; index < len; index++) {
                        // A non-object entry yields null here, and the resulting exception reaches
                        // the empty catch, ending the loop while earlier saves remain.
                        tempObj = thirdPartyPlatform.optJSONObject(index);
                        type = tempObj.getString("source");
                            if (type.equals("qq")) {
                                UserInfoManager.saveQQLoginInfo(tempObj.toString());
                            } else if (type.equals("sina")) {
                                UserInfoManager.saveSinaLoginInfo(tempObj.toString());
                            } else if (type.equals("wechat")) {
                                UserInfoManager.saveWXLoginInfo(tempObj.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
