/*
 * Exercises the static registry of EventCenterManager. Listeners are added per event id, and
 * events are sent either synchronously or through the main looper. Each delivery is recorded in
 * lists owned by the test instance. The registry outlives each instance, so every test's listeners
 * are removed in @After.
 */
package com.sybelio.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Events reach the listeners registered for their id, and only those, until they unregister. */
@RunWith(RobolectricTestRunner.class)
public class EventCenterManagerTest {
    /**
     * Two distinct ids: one to send, and one to prove that events do not cross ids.
     */
    private static final int EVENT = 987001;
    private static final int OTHER = 987002;

    private final List<EventCenterManager.EventMessage> got = new ArrayList<>();
    private final List<Looper> loopers = new ArrayList<>();
    private final List<EventCenterManager.EventMessage> otherGot = new ArrayList<>();

    /**
     * Also records the looper it ran on, for the thread check in the asynchronous test.
     */
    private final EventCenterManager.OnHandleEventListener listener = message -> {
        got.add(message);
        loopers.add(Looper.myLooper());
    };
    private final EventCenterManager.OnHandleEventListener otherListener = otherGot::add;

    @After
    public void unregister() {
        // Removes both listeners whichever test ran, so a later test never delivers into a
        // previous instance's lists.
        EventCenterManager.deleteEventListener(EVENT, listener);
        EventCenterManager.deleteEventListener(OTHER, otherListener);
    }

    @Test
    public void aSentEventReachesTheListenerOfItsIdWithItsPayload() {
        EventCenterManager.addEventListener(EVENT, listener);
        EventCenterManager.addEventListener(OTHER, otherListener);
        // synSendEvent delivers before it returns, so the asserts below need no looper step.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(EVENT, "payload"));

        assertEquals(1, got.size());
        assertEquals(EVENT, got.get(0).mEvent);
        assertEquals("payload", got.get(0).mObject);
        assertTrue(otherGot.isEmpty());
    }

    @Test
    public void registeringTwiceDeliversOnce() {
        EventCenterManager.addEventListener(EVENT, listener);
        // Registers the same listener for the same id a second way; a single delivery shows that
        // no duplicate was added.
        EventCenterManager.registerListener(EVENT, listener);
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(EVENT));
        assertEquals(1, got.size());
    }

    @Test
    public void anUnregisteredListenerGetsNothing() {
        EventCenterManager.addEventListener(EVENT, listener);
        EventCenterManager.deleteEventListener(EVENT, listener);
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(EVENT));
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(EVENT));
        // Drains the main looper, so an event queued by asynSendEvent would already have been
        // delivered if the listener were still registered.
        ShadowLooper.idleMainLooper();
        assertTrue(got.isEmpty());
    }

    @Test
    public void anAsynchronousEventArrivesLaterOnTheMainThread() throws Exception {
        EventCenterManager.addEventListener(EVENT, listener);
        Thread sender = new Thread(() -> EventCenterManager.sendEvent(new EventCenterManager.EventMessage(EVENT, 7)));
        sender.start();
        // After join the send has finished, yet the list is still empty: delivery waits for the
        // main looper.
        sender.join();
        assertTrue(got.isEmpty());

        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertEquals(7, got.get(0).mObject);
        // Delivered on the main looper, even though it was sent from another thread.
        assertSame(Looper.getMainLooper(), loopers.get(0));
    }
}
