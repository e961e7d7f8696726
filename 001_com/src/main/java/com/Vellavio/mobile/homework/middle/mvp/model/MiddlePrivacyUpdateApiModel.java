/*
 * Requests the privacy update data through MiddleRequestFactory and leaves all handling of the
 * reply to the given YQZYApiListener.
 */
package com.Vellavio.mobile.homework.middle.mvp.model;

import com.Vellavio.mobile.homework.middle.api.MiddleGetPrivacyUpdateApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;

public class MiddlePrivacyUpdateApiModel {
    public void getPrivacyUpdate(YQZYApiListener yqzyApiListener) {
        MiddleRequestFactory.request(new MiddleGetPrivacyUpdateApiParameter(), yqzyApiListener);
    }
}
