/*
 * Checks that MFileUtils.getString returns null when the named file is absent from an empty
 * temporary folder, whose path is passed with a trailing slash.
 */
package com.Vellavio.mobile.homework.main.utils;

import static org.junit.Assert.assertNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MFileUtilsTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void missingFileReadsAsNull() {
        assertNull(MFileUtils.getString(dir.getRoot().getPath() + "/", "missing.txt"));
    }
}
