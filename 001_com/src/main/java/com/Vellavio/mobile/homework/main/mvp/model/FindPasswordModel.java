/*
 * Checks a password-recovery message code through one API request and reports the result to the
 * caller's listener.
 */
package com.Vellavio.mobile.homework.main.mvp.model;

import com.Vellavio.mobile.homework.library.MiddleApiResListener;
import com.Vellavio.mobile.homework.main.api.MiddleFindPasswordByMessageCodeApiResponseData;
import com.Vellavio.mobile.homework.main.api.StudyCraftApiListener;
import com.Vellavio.mobile.homework.main.api.StudyCraftRequestFactory;
import com.Vellavio.mobile.homework.main.api.VerifyValidityByMessageCodeApiParameter;
import com.sybelio.network.api.ApiResponseData;

/**
 * 找回密码
 */

public class FindPasswordModel {


    public void verifyValidityByMessageCode(String userName, String verifyCode, String code,
                                            final MiddleApiResListener listener) {
        // A null listener throws before any request is sent.
        if (listener == null) {
            throw new IllegalArgumentException("MiddleApiListener is null");
        }
        StudyCraftRequestFactory.request(new VerifyValidityByMessageCodeApiParameter(userName,
                verifyCode, code), new StudyCraftApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData data) {
                // A null response or one of another type calls neither onSuccess nor onFailure, so
                // the caller gets no callback.
                if (data != null && data instanceof MiddleFindPasswordByMessageCodeApiResponseData) {
                    MiddleFindPasswordByMessageCodeApiResponseData checkCodeData = (MiddleFindPasswordByMessageCodeApiResponseData) data;
                    // Only the exact result "success" counts as success; any other value, null
                    // included, goes to onFailure with the server message.
                    if ("success".equals(checkCodeData.getResult())) {
                        listener.onSuccess(checkCodeData.getMessage());
                    } else {
                        listener.onFailure(checkCodeData.getMessage());
                    }
                }
            }

            @Override
            public void onApiError(int errorCode, String errorMessage) {
                // The error code is dropped; only the message reaches the listener.
                listener.onFailure(errorMessage);

            }
        });
    }
}
