/*
 * Checks that urlAllParamsSplit returns a URL's query values with their case unchanged, keyed by
 * parameter name.
 */
package com.sybelio.library_common_middle.utils;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiddleFileUtilsTest {

    /** Parameter values keep their case, e.g. a token or a title. */
    @Test
    public void urlAllParamsSplitKeepsCase() {
        // Mixed-case values such as "AbC123" would fail these checks if the values were
        // lowercased.
        Map<String, String> params = MiddleFileUtils.urlAllParamsSplit("https://host/a.pdf?title=Report&token=AbC123");
        assertEquals("Report", params.get("title"));
        assertEquals("AbC123", params.get("token"));
    }
}
