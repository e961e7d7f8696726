/*
 * Picks the check-in request type from the runtime class of the parameter and sends that parameter
 * to the zx host through ZxHostApiRequest.
 */
package com.Vellavio.mobile.homework.middle.api;

import com.sybelio.network.api.ApiParameter;

public class ZxHostRequestFactory {
    public static void request(ApiParameter apiParameter, YQZYApiListener listener){
        // Only the two check-in parameter classes are handled. Any other parameter falls through
        // both branches, so nothing is sent and the listener is not called here.
        if (apiParameter instanceof MiddleCheckInRewardStatusApiParameter){
            ZxHostApiRequest<MiddleCheckInRewardStatusApiParameter,YQZYApiResponseData> request =
                    new ZxHostApiRequest<MiddleCheckInRewardStatusApiParameter, YQZYApiResponseData>(YQZYReqType.MIDDLE_API_REQ_CHECKINREWARD_STATUS,listener);

            request.request((MiddleCheckInRewardStatusApiParameter)apiParameter);
        }
        else if(apiParameter instanceof MiddleCheckInRewardApiParameter){
            ZxHostApiRequest<MiddleCheckInRewardApiParameter,YQZYApiResponseData> request =
                    new ZxHostApiRequest<MiddleCheckInRewardApiParameter,YQZYApiResponseData> (YQZYReqType.MIDDLE_API_REQ_CHECKINREWARD_CHECKIN,listener);

            request.request((MiddleCheckInRewardApiParameter)apiParameter);
        }
    }

}
