/*
 * Sends the name given to commit as a MiddleUserUpdateApiParameter request through
 * MiddleRequestFactory.
 */
package com.Vellavio.mobile.homework.middle.mvp.model;

import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.MiddleUserUpdateApiParameter;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.mvp.contract.MiddleModifyNameContract;

public class MiddleModifyNameModel implements MiddleModifyNameContract.Model {

    @Override
    public void commit(String param, YQZYApiListener yqzyApiListener) {
        // The name is the second of the four strings; the other three are passed as empty strings.
        MiddleRequestFactory.request(new MiddleUserUpdateApiParameter("", param, "", ""), yqzyApiListener);
    }
}
