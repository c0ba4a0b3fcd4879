/*
 * Copies a parsed user record into storage through UserInfoManager, and separately parses a JSON
 * response string to store each third-party login entry by its source. The user record also sets
 * the shared static OnAirConsts.COMPANY_ID.
 */
package com.evterio.base.manager.userinfo;

import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;

import org.json.JSONArray;
import org.json.JSONObject;

public class SaveUserInfoUtils {
    public static void saveUserInfo(UserInfo userInfo) {
        // A null record or null data leaves every stored value and the company id as they were.
        if (userInfo == null || userInfo.getData() == null) {
            return;
        }
        // The company id goes into a shared static field rather than through UserInfoManager like
        // the other values.
        OnAirConsts.COMPANY_ID = userInfo.getData().getCompanyId();
        UserInfo.DataBean dataBean = userInfo.getData();
        UserInfoManager.saveUserId(dataBean.get_id());
        UserInfoManager.saveNickName(dataBean.getName());
        UserInfoManager.savePhone(dataBean.getPhone());
        UserInfoManager.saveHeadpic(dataBean.getThumbnail());
        UserInfoManager.saveBirthday(dataBean.getBirthday());
        UserInfoManager.saveEmail(dataBean.getEmail());
        UserInfoManager.saveSex(dataBean.getSex());
    }

    /**
     * Stores entries only when the JSON "code" is the string "0" and "data" parses as an object
     * holding a "thirdPartyPlatform" array; any parse error or missing key is swallowed by the
     * catch, possibly after some entries were already stored.
     */
    public static void saveThirdPlatformInfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("code").equals("0")) {
                String data = jsonObject.getString("data");
                JSONObject jc = new JSONObject(data);
                if (jc.has("thirdPartyPlatform")) {
                    JSONArray jthird = new JSONArray(jc.getString("thirdPartyPlatform"));
                    for (int i = 0; i < jthird.length(); i++) {
                        // optJSONObject gives null for an entry that is not an object, and the
                        // getString call on it then throws, which ends the loop through the catch.
                        JSONObject jsd = jthird.optJSONObject(i);
                        String source = jsd.getString("source");
                        // Sources other than qq, sina and wechat are skipped; if a source appears
                        // twice, the second save overwrites the first, so the last entry wins.
                        if (source.equals("qq")) {
                            UserInfoManager.saveQQLoginInfo(jsd.toString());
                        } else if (source.equals("sina")) {
                            UserInfoManager.saveSinaLoginInfo(jsd.toString());
                        } else if (source.equals("wechat")) {
                            UserInfoManager.saveWXLoginInfo(jsd.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
