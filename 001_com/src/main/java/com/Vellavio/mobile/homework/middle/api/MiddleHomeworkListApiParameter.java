/*
 * Builds the homework list request parameters; a non-empty subject adds both a subject entry and
 * an is_no_need_sig entry, and otherwise the map goes out empty.
 */
package com.Vellavio.mobile.homework.middle.api;

import android.text.TextUtils;

import com.sybelio.network.api.ApiParamMap;
import com.sybelio.network.api.ApiParameter;

public class MiddleHomeworkListApiParameter implements ApiParameter {
    private final String subject;

    public MiddleHomeworkListApiParameter(String subject) {
        this.subject = subject;
    }

    @Override
    public ApiParamMap buildParameter() {
        ApiParamMap m = new ApiParamMap();
        // TextUtils.isEmpty is true for both null and "", so neither key is added in those cases.
        if (!TextUtils.isEmpty(subject)) {
            m.put("subject", new ApiParamMap.ParamData(subject,true));
            m.put("is_no_need_sig",new ApiParamMap.ParamData("subject",true));
        }
        return m;
    }
}
