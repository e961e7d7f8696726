package com.sybelio.library.papercalculaterecognition.api;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OCR requests' parser: a body that is not "success" must not read as success in YQZYApiRequest (code -1, no message). */
@RunWith(RobolectricTestRunner.class)
public class YQZYApiDataParserTest {

    @Test
    public void aFailureWithoutCodeOrMessageIsNoSuccess() throws Exception {
        YQZYApiResponseData data = new YQZYApiDataParser<YQZYApiResponseData>(YQZYReqType.ORC_API_REQUEST_POST_CHECK_LIST)
                .parse("{\"result\":\"fail\"}");

        assertNotEquals(-1, data.getBusinessErrorCode());
    }
}
