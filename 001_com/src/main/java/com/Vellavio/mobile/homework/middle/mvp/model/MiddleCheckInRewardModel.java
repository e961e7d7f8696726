/*
 * Starts the two check-in reward requests through ZxHostRequestFactory, each with its own listener
 * class: MiddleCheckInRewardModel$1 for the status query and MiddleCheckInRewardModel$2 for the
 * claim. Both methods return at once, and the results arrive later on the given
 * MiddleApiResListener.
 */
package com.Vellavio.mobile.homework.middle.mvp.model;

import com.Vellavio.mobile.homework.library.MiddleApiResListener;
import com.Vellavio.mobile.homework.middle.api.MiddleCheckInRewardApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleCheckInRewardStatusApiParameter;
import com.Vellavio.mobile.homework.middle.api.ZxHostRequestFactory;
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;

public class MiddleCheckInRewardModel {

    public void checkInRewardStatus(MiddleApiResListener<MiddleCheckInRewardData> middleApiResListener) {
        // A null listener fails here with IllegalArgumentException, before any request is sent.
        if (middleApiResListener ==null){
            throw new IllegalArgumentException("middleApiResListener cant not null");
        }
        ZxHostRequestFactory.request(new MiddleCheckInRewardStatusApiParameter(),
                new MiddleCheckInRewardModel$1(this, middleApiResListener));
    }

    /**
     * This method takes no check-in id; the request is built from a
     * MiddleCheckInRewardApiParameter created with no arguments.
     */
    public void checkInRewardOfTheCheckIn(MiddleApiResListener<MiddleCheckInRewardData> middleApiResListener) {
        if (middleApiResListener ==null){
            throw new IllegalArgumentException("middleApiResListener cant not null");
        }
        ZxHostRequestFactory.request(new MiddleCheckInRewardApiParameter(),
                new MiddleCheckInRewardModel$2(this, middleApiResListener));
    }
}
