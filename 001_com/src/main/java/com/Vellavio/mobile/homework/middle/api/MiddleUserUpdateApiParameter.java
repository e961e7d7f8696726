/*
 * Builds the request that reports a user's profile. Nickname, real name, gender and avatar data
 * are each taken from the constructor and put under their own key with the required flag set.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParamMap.ParamData;
import com.sybelio.network.api.ApiParameter;

/**
 * 上报用户信息
 **/
public class MiddleUserUpdateApiParameter implements ApiParameter {
    YrLogger logger = new YrLogger("RegisterCodeApiParameter");
    // 昵称
    private String nickName;
    // 姓名
    private String realName;
    // 性别
    private String gender;
    // 头像数据
    private String avatarData;

    /**
     * Values are kept exactly as passed; nothing is trimmed, encoded or checked before
     * buildParameter copies them into the map.
     */
    public MiddleUserUpdateApiParameter(String nickName, String realName , String gender , String avatarData) {
        this.nickName = nickName;
        this.realName = realName;
        this.gender = gender;
        this.avatarData = avatarData;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap params = new ApiParamMap();
        params.put("nick_name", new ParamData(nickName, true));
        params.put("real_name", new ParamData(realName, true));
        params.put("gender", new ParamData(gender, true));
        params.put("avatar_dat", new ParamData(avatarData, true));
        return params;
    }

}
