/*
 * Picks the request type from the runtime class of the parameter and sends the request through
 * HostWordPlanApiRequest to the word plan host. Three parameter classes are matched. Any other
 * parameter, including null, sends nothing, and the listener is never called.
 */
package com.Vellavio.mobile.homework.middle.teampk.api;

import com.Vellavio.mobile.homework.middle.api.MiddleAwardIntegralsApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleAwardPopupApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleInvitationPopupApiParameter;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.api.YQZYReqType;
import com.sybelio.network.api.ApiParameter;

public class HostWordPlanRequestFactory {

    public static void request(ApiParameter parameter, YQZYApiListener listener) {
        // The first instanceof that matches wins, so the order matters only if one parameter class
        // extends another.
        if (parameter instanceof MiddleInvitationPopupApiParameter) {
            // The same true flag is passed to request for all three types.
            new HostWordPlanApiRequest<>(
                    YQZYReqType.MIDDLE_API_REQ_INVITATION_POPUP, listener).request(
                    (MiddleInvitationPopupApiParameter) parameter, true);
        } else if (parameter instanceof MiddleAwardPopupApiParameter) {
            new HostWordPlanApiRequest<>
                    (YQZYReqType.MIDDLE_API_REQ_AWARD_POPUP, listener).request(
                    (MiddleAwardPopupApiParameter) parameter, true);
        } else if (parameter instanceof MiddleAwardIntegralsApiParameter) {
            new HostWordPlanApiRequest<>
                    (YQZYReqType.MIDDLE_API_REQ_AWARD_INTEGRALS, listener).request(
                    (MiddleAwardIntegralsApiParameter) parameter, true);
        }
    }
}
