/*
 * Checks that copyOf moves a lesson's playMode and adornmentUrl onto an existing course data
 * object.
 */
package com.sybelio.library.liveroom.entity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live room's course data takes a new lesson's play mode and adornment when copied over. */
@RunWith(RobolectricTestRunner.class)
public class LoginCourseDataTest {

    @Test
    public void copyOfTakesPlayModeAndAdornment() {
        LoginCourseData lesson = new LoginCourseData();
        lesson.playMode = LoginCourseData.PLAYBACK_MODE;
        lesson.adornmentUrl = "https://img.example/frame.png";
        LoginCourseData room = new LoginCourseData();
        // The room starts in LIVE_MODE, so the playback value seen after copyOf can only have come
        // from the lesson.
        room.playMode = LoginCourseData.LIVE_MODE;

        room.copyOf(lesson);

        assertEquals(LoginCourseData.PLAYBACK_MODE, room.playMode);
        assertEquals("https://img.example/frame.png", room.adornmentUrl);
    }
}
