/*
 * Builds the user parameter map for the app-update config from the locally stored user, and lets
 * callers switch its isAuto flag later.
 */
package com.Vellavio.mobile.homework.library.manager;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.sybelio.download.update.config.AppBaseLayoutConfig;

import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {

    public static Map<String, String> initBaseUserParmas(){
        Map<String,String> params=new HashMap<>();
        UserInfo userInfo = UserInfoData.getInstance().queryLocalUserItem();

        // Without a local user, every field stays an empty string and ktwelve stays
        // PRIMARY_SCHOOL.
        String region = "";
        String school = "";
        String clazz = "";
        String clazzLevel = "";
        String user = "";
        String userType = "";

        String ktwelve = "PRIMARY_SCHOOL";

        if (userInfo != null) {
            // Numeric fields become strings by concatenating them with an empty string.
            clazz = userInfo.getClazz_id() + "";
            region = userInfo.getCounty_code() + "";
            school = userInfo.getSchool_id();
            clazzLevel = userInfo.getClazz_level() + "";
            clazz = userInfo.getClazz_id() + "";
            user = userInfo.getUser_id() + "";
            userType = userInfo.getUser_type() + "";
            ktwelve = userInfo.getKtwelve();
        }
        params.put("region", region);
        params.put("school", school);
        params.put("clazz", clazz);
        params.put("clazzLevel", clazzLevel);
        params.put("user", user);
        params.put("userType", userType);
        params.put("ktwelve", ktwelve);
        // isAuto starts as true here; setManual is what changes it.
        params.put("isAuto", "true");

        if (!params.isEmpty()){
            // The map is passed to AppBaseLayoutConfig together with the current login state.
            AppBaseLayoutConfig.initUserParams(params, UserInfoManager.isLogin());
            return  params;
        }
        return null;
    }
    public static void setManual(boolean isManual){
        Map<String, String> map = AppBaseLayoutConfig.getUserInfoParams();
        if (map!=null){
            // The stored flag is the inverse of the argument: setManual(true) writes false, and
            // when no map is available nothing happens.
            map.put("isAuto", !isManual + "");
        }
    }
}
