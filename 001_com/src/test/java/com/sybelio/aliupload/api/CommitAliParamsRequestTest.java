/*
 * Starts a local stub server on port 18080 and sends a synchronous upload-config request for the
 * "video" bucket config. It then asserts that the reply was parsed into data holding access key id
 * STUB and bucket name stub.
 */
package com.sybelio.aliupload.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galvevio.student.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upload-config request for a bucket config name brings back the OSS credentials of v1/sts/token.vpage. */
@RunWith(RobolectricTestRunner.class)
public class CommitAliParamsRequestTest {

    @Test
    public void bucketConfigNameGetsTheUploadCredentials() throws Exception {
        StubServer.Handle server = StubServer.start(18080);
        try {
            // The request is built with a null argument, and the credentials are read through
            // getDubVideoListData.
            CommonAliUploadApiResponseData got = new CommitAliParamsRequest<CommonAliUploadApiParamter, CommonAliUploadApiResponseData>(null)
                    .synchronizedRequest(new CommonAliUploadApiParamter("video"));
            assertNotNull(got);
            assertEquals("STUB", got.getDubVideoListData().getAccesskey_id());
            assertEquals("stub", got.getDubVideoListData().getBucket_name());
        } finally {
            // Stopping the server in finally frees port 18080 even when an assertion fails, so
            // later tests can start their own server on it.
            server.stop();
        }
    }
}
