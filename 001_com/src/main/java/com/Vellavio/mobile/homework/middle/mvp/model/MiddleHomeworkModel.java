/*
 * Implements HomeContract.Model by sending one request per method through MiddleRequestFactory.
 * Each request gets a freshly built parameter object, and the caller's YQZYApiListener is passed
 * along unchanged. No method waits for a reply or keeps any state, so the results reach only the
 * listener.
 */
package com.Vellavio.mobile.homework.middle.mvp.model;

import com.Vellavio.mobile.homework.middle.api.MiddleClassmatesLearnListApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleCurrentLearnListApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleHomeworkListApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRemoveRedApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.mvp.contract.HomeContract;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MiddleHomeworkModel implements HomeContract.Model {

    @Override
    public void getHomework(YQZYApiListener YQZYApiListener) {
        // The homework list parameter is always constructed with null in this method.
        MiddleRequestFactory.request(new MiddleHomeworkListApiParameter(null), YQZYApiListener);
    }

    @Override
    public void getCurrentList(YQZYApiListener YQZYApiListener) {
        MiddleRequestFactory.request(new MiddleCurrentLearnListApiParameter(), YQZYApiListener);
    }

    @Override
    public void getMostList(YQZYApiListener YQZYApiListener) {
        MiddleRequestFactory.request(new MiddleClassmatesLearnListApiParameter(),YQZYApiListener);
    }

    @Override
    public void removeRed(@Nullable String article_id,@NotNull YQZYApiListener YQZYApiListener) {
        // article_id is marked nullable and goes to MiddleRemoveRedApiParameter as it is, without
        // any check.
        MiddleRequestFactory.request(new MiddleRemoveRedApiParameter(article_id),YQZYApiListener);

    }
}
