/*
 * Packs nick name, real name, gender and avatar data into the update-user request fields, each
 * passed through exactly as given.
 */
package com.Vellavio.mobile.homework.main.api;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class UserUpdateApiParameter implements ApiParameter {
    YrLogger logger = new YrLogger("RegisterCodeApiParameter");

    private String nickName;
    private String realName;
    private String gender;
    //头像数据
    private String avatarData;

    /**
     * No argument is checked here, so each of the four values reaches the map unchanged, whatever
     * it holds.
     */
    public UserUpdateApiParameter(String nickName, String realName, String gender, String avatarData) {
        this.nickName = nickName;
        this.realName = realName;
        this.gender = gender;
        this.avatarData = avatarData;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap map = new ApiParamMap();
        map.put("nick_name", new ApiParamMap.ParamData(nickName, true));
        map.put("real_name", new ApiParamMap.ParamData(realName, true));
        map.put("gender", new ApiParamMap.ParamData(gender, true));
        // The key is spelled avatar_dat, and it is this exact string that names the field the
        // server receives.
        map.put("avatar_dat", new ApiParamMap.ParamData(avatarData, true));
        return map;
    }
}
