/*
 * Saves and reads a book id and a player id in the "shared_preferences_set" preferences. Each key
 * is prefixed with the current user's id so that different users keep separate values.
 */
package com.sybelio.middle.student.player.utils;

import com.Vellavio.mobile.homework.library.useinfo.UserInfo;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.sybelio.utils.SharedPreferencesManager;

public class PlayerSharedPreferenceUtils {

    private static final String PLAYER_ID_KEY = "playerId";
    private static final String BOOK_ID_KEY = "bookId";

    /**
     * For user id 42 "bookId" becomes "42bookId"; with no user info the bare key is used, so
     * values saved then are not found after a user is present.
     */
    private static String scopeKeyToUser(String key){
        String keyForUser = key ;
        UserInfo userInfo = UserInfoData.getInstance().getUserInfoItem();
        if(null!=userInfo){
            keyForUser = userInfo.getUser_id()+keyForUser ;
        }
        return keyForUser ;
    }

    public static String getBookId(){
        String key = scopeKeyToUser(BOOK_ID_KEY) ;
        // Returns an empty string when nothing has been stored under the key.
        return SharedPreferencesManager.getString("shared_preferences_set", key, "");

    }

    public static String getPlayerId(){
        String key = scopeKeyToUser(PLAYER_ID_KEY) ;
        return SharedPreferencesManager.getString("shared_preferences_set", key, "");

    }

    public static void putBookId(String value){
        String key = scopeKeyToUser(BOOK_ID_KEY) ;
        SharedPreferencesManager.putString("shared_preferences_set", key , value);
    }

    public static void putPlayerId(String value){
        String key = scopeKeyToUser(PLAYER_ID_KEY) ;
        SharedPreferencesManager.putString("shared_preferences_set",key , value);
    }

}
