/*
 * Starts the join timeout on a fresh EngineEventHandler with no SDK behind it, then moves the
 * looper clock forward and counts RTC_THREAD_ERROR events. The room activity is injected and the
 * message dispatch is set up before the subscription, as in the other room tests.
 */
package com.sybelio.library.liveroom.glx.webrtc.agora.engin;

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
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EngineEventHandlerTest {

    /** A join that the SDK never answers reports the network timeout after 5 s. */
    @Test
    public void stalledJoinReportsTimeout() {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        LiveRoomLibraryConfig.injectActivity(room);
        CourseMessageDispatch.init(room, new CourseMsgTypeObserverSubscribe());
        List<Integer> errors = new ArrayList<>();
        // Only the event code, the first callback argument, is recorded; one entry per delivery.
        CourseMessageDispatch.withEvent().subscribe((CourseEventObserver) (what, data, msg) -> errors.add(what),
                CourseMessageEvent.RTC_THREAD_ERROR);

        new EngineEventHandler().startJoinTimeout();
        // Advances the main looper's clock by 5 s and runs every task that falls due in that time,
        // with no real waiting.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Exactly one error: the timeout fires once and does not repeat within the window.
        assertEquals(1, errors.size());
    }
}
