/*
 * Feeds AudioFrameObserver one recorded frame and catches the volume level it reports through the
 * course message dispatch. The activity is injected into LiveRoomLibraryConfig and the dispatch is
 * set up on it before the test subscribes to LOCAL_VOLUME_INDICATION. The observer's list stores
 * the second callback argument, which arrives as a string.
 */
package com.sybelio.library.liveroom.glx.webrtc.agora;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.glx.kvo.subscribe.CourseMsgTypeObserverSubscribe;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioFrameObserverTest {

    @Test
    public void recordedSixteenBitSamplesGiveTheirLevel() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomLibraryConfig.injectActivity(room);
        CourseMessageDispatch.init(room, new CourseMsgTypeObserverSubscribe());
        List<Object> levels = new ArrayList<>();
        CourseMessageDispatch.withEvent().subscribe((CourseEventObserver) (what, level, data) -> levels.add(level),
                CourseMessageEvent.LOCAL_VOLUME_INDICATION);
        AudioFrameObserver observer = new AudioFrameObserver();
        // Waits 1.1 s of real time after the observer is built before any frame is fed.
        Thread.sleep(1100);

        // Two 16-bit little-endian samples of 1000: a mean square of 1000000, so 60 dB.
        observer.onRecordFrame(new byte[]{(byte) 0xE8, 0x03, (byte) 0xE8, 0x03}, 2, 2, 1, 16000);
        // The level reaches the subscriber through the main looper, so it is idled before the list
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("60.0", levels.get(0));
    }
}
