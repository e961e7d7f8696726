/*
 * Maps a login-style response carrying access_token, token_type and a user object, on top of
 * ResultBean's code and msg. getAccessToken asks SharedPreferencesManager for the string under a
 * fixed preferences set and key rather than returning the parsed field. The other getters return
 * stored values unchanged.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.SharedPreferencesManager;

public class TokenBean extends ResultBean {

    /**
     * Filled by Gson from "access_token" and by setAccessToken, but getAccessToken does not read
     * it.
     */
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("user")
    private UserBean user;

    /**
     * Reads set "shared_preferences_set", key "login_session_key", with an empty-string default;
     * nothing in this class writes that key, so the result depends on what was stored there
     * elsewhere.
     */
    public String getAccessToken() {
        return SharedPreferencesManager.getString("shared_preferences_set",
                "login_session_key", "");
    }

    public String getTokenType() {
        return tokenType;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Changes only the field; a later getAccessToken call still reads the preferences value.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * User details nested under "user"; null when the key is absent.
     */
    public static class UserBean {
        @SerializedName("id")
        private long id;
        @SerializedName("username")
        private String username;
        @SerializedName("phone")
        private String phone;
        @SerializedName("role")
        private int role;
        @SerializedName("avatar_oss_id")
        private String avatarOssId;
        @SerializedName("school")
        private String school;
        /**
         * Separate long id read from its own key; not derived from id.
         */
        @SerializedName("id_17")
        private long id17;
        /**
         * Kept as sent; this class does not store it in preferences.
         */
        @SerializedName("session_key")
        private String sessionKey;

        public String getAvatarOssId() {
            return avatarOssId;
        }

        public long getId() {
            return id;
        }

        public long getId17() {
            return id17;
        }

        public String getPhone() {
            return phone;
        }

        public int getRole() {
            return role;
        }

        public String getSchool() {
            return school;
        }

        public String getSessionKey() {
            return sessionKey;
        }

        public String getUsername() {
            return username;
        }

        public void setAvatarOssId(String avatarOssId) {
            this.avatarOssId = avatarOssId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setId17(long id17) {
            this.id17 = id17;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
