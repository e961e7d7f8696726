/*
 * Rebuilds a profile from JSON kept in shared preferences under a key that includes the stored
 * login user id. It fills id, name, phone, avatar and school, and attaches empty teacher and group
 * objects. Missing data yields a blank profile rather than null.
 */
package com.galvevio.student.manager;

import com.galvevio.student.service.net.bean.GetProfileBean;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class SszStudentInfoManager
{
    public static GetProfileBean.ProfileBean queryLocalUserItem()
    {
        GetProfileBean.ProfileBean userItem = new GetProfileBean.ProfileBean();
        String accountId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        String userInfoStr = SharedPreferencesManager.getString("shared_preferences_set", "user_info_" + accountId,
                "");

        try
        {
            // optString returns an empty string for an absent key, so a stored JSON missing a
            // field leaves that field empty rather than null.
            if (!Utils.isStringEmpty(userInfoStr))
            {
                JSONObject userInfoJson = new JSONObject(userInfoStr);
                userItem.setId17(userInfoJson.optString("user_id"));
                userItem.setUsername(userInfoJson.optString("real_name"));
                userItem.setPhone(userInfoJson.optString("user_mobile"));
                userItem.setAvatar(userInfoJson.optString("avatar_url"));

                GetProfileBean.ProfileBean.SchoolBean school = new GetProfileBean.ProfileBean.SchoolBean();
                school.setName(userInfoJson.optString("school_name"));
                school.setId(userInfoJson.optString("school_id"));
                userItem.setSchool(school);

                userItem.setTeacher(new GetProfileBean.ProfileBean.TeacherBean());
                userItem.setGroup(new GetProfileBean.ProfileBean.GroupBean());
            }
        }
        catch (Exception e)
        {
            // Malformed JSON throws in the JSONObject constructor before any field is set, so the
            // caller still gets the blank object.
            e.printStackTrace();
        }

        return userItem;
    }
}
