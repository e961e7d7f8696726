/*
 * Starts the stub server and points ParamsConfig's guide URL at its appguide path. It then makes a
 * synchronous request with an AppGuideRequest built only from a parser, and passes if any response
 * comes back.
 */
package com.sybelio.download.AppGuide.request;

import static org.junit.Assert.assertNotNull;

import com.galvevio.student.stubserver.StubServer;
import com.sybelio.download.AppGuide.Config.ParamsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A guide request made with only a parser asks the guide server set in ParamsConfig. */
@RunWith(RobolectricTestRunner.class)
public class AppGuideRequestTest {

    @Test
    public void parserOnlyRequestAsksTheConfiguredServer() throws Exception {
        StubServer.Handle server = StubServer.start(18080);
        try {
            // The last argument is the guide server address: the stub's base URL plus appguide. It
            // must be set before the request is made so that the request reaches the stub.
            ParamsConfig.initAppParams("com.example.guide", "key", "guide", "secret", null, "1", server.baseUrl() + "appguide");
            AppDownLoadInfoApiResponseData got = new AppGuideRequest<AppDownLoadInfoApiParameter, AppDownLoadInfoApiResponseData>(
                    new AppGuideDataParser<AppDownLoadInfoApiResponseData>()).synchronizedRequest(new AppDownLoadInfoApiParameter());
            assertNotNull(got);
        } finally {
            // Stopping the server in finally releases port 18080 even if the request throws.
            server.stop();
        }
    }
}
