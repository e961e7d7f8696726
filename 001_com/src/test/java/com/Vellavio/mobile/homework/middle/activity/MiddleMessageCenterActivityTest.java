/*
 * Drives the message centre end to end against a local stub server on port 18080. Each test first
 * signs in by posting the login form and saving the returned user id and session key. It then does
 * one of two things. It may simulate a push click, through the receiver or the push SDK's click
 * activity, and check that the message centre opens and lists the server's messages. Or it may
 * work the notification store reached through NotificationInterfacerManager.getInstance, which is
 * cleared before its entries are counted.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.NotificationInterfacerManager;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.middle.receiver.JPushMessageClickBroadcastReceiver;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.jpush.JpushClickActivity;
import com.sybelio.manager.EventNotificationManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** F21 message centre: push clicks open it, it lists the server's messages; the local notification store. */
@RunWith(RobolectricTestRunner.class)
public class MiddleMessageCenterActivityTest {
    /**
     * Shared by every test in the class: started once before them and stopped once after.
     */
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port must match the address hard-coded in post; otherwise the login request in
        // signIn reaches nothing.
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in as the login screen stores it. */
    @Before
    public void signIn() throws Exception {
        // user_id is read from the login answer as a long and stored as its decimal string, next
        // to the session key.
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
    }

    @Test
    public void pushClickOpensMessageCentreWithServerMessages() throws Exception {

        // The push SDK hands the notification's extras over in the "bundle" extra.
        Bundle push = new Bundle();
        // The extras string carries type msg_list, the kind of push this test expects to open the
        // message centre.
        push.putString("cn.jpush.android.EXTRA", "{\"key\":\"m\",\"s\":1000,\"t\":\"msg_list\",\"link\":\"\"}");
        push.putString("cn.jpush.android.MESSAGE", "你有一条新消息");
        // The receiver gets the application as its context, so the activity it starts is recorded
        // on the application's shadow, not on an activity.
        new JPushMessageClickBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent().putExtra(JPushMessageClickBroadcastReceiver.BUNDLE_EXTRA, push));
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiddleMessageCenterActivity.class.getName(), intent.getComponent().getClassName());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag must be present for the click to work on a device.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Builds the centre with the exact intent the receiver produced, so any extras it set
        // reach onCreate.
        Activity centre = Robolectric.buildActivity(MiddleMessageCenterActivity.class, intent).setup().get();
        // Twenty rounds of running the main looper and sleeping 100 ms give the message request
        // about two seconds to return from its background thread and post its result to the UI.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // Searches the whole window, so the match holds wherever the list places the title.
        assertNotNull("the server's message is not listed", findByText(centre.getWindow().getDecorView(), "新作业"));
        assertNotNull(findByText(centre.getWindow().getDecorView(), "陈老师布置了英语作业：Unit 1 词汇练习"));
    }

    @Test
    public void vendorChannelNotificationClickOpensMessageCentre() {
        // After consent the app starts push; the math module's start needs the native folder set.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
        Intent click = new Intent(RuntimeEnvironment.getApplication(), JpushClickActivity.class).putExtra("JMessageExtra",
                "{\"msg_id\":\"1\",\"rom_type\":1,\"n_title\":\"消息\",\"n_content\":\"你有一条新消息\","
                        + "\"n_extras\":{\"key\":\"m\",\"s\":1000,\"t\":\"msg_list\",\"link\":\"\"}}");
        // setup runs create, start and resume; the click activity is expected to finish itself
        // after forwarding the click.
        Activity clickActivity = Robolectric.buildActivity(JpushClickActivity.class, click).setup().get();
        assertTrue(clickActivity.isFinishing());
        // The forwarded intent may be started from the click activity or from the application
        // context, so both shadows are checked, activity first.
        Intent next = Shadows.shadowOf(clickActivity).getNextStartedActivity();
        if (next == null) {
            next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the click opened nothing", next);
        assertEquals(MiddleMessageCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void notificationStoreKeepsEventsUntilDeleted() {
        NotificationInterfacerManager store = NotificationInterfacerManager.getInstance();
        // getInstance hands out a shared object, so leftover entries from earlier tests would
        // break the size checks without this clear.
        store.clearNotification();
        store.insertNotification(3001, EventNotificationManager.EventNotificationStatus.New.getStatus());
        assertEquals(1, store.getNotificationList().size());
        EventNotificationManager.EventNotification stored = store.getNotificationList().get(0);
        assertEquals(3001, stored.mEvent);
        assertEquals(EventNotificationManager.EventNotificationStatus.New, stored.mStatus);
        // delNotification is expected to report true when an entry with that event id was removed,
        // after which the list is empty again.
        assertTrue(store.delNotification(3001));
        assertEquals(0, store.getNotificationList().size());
    }

    @Test
    public void anotherStudentsNotificationStatusesAreNotListed() throws Exception {
        NotificationInterfacerManager store = NotificationInterfacerManager.getInstance();
        store.clearNotification();
        // 李明 (signed in above) gets a new event; the app stores its status for him.
        EventNotificationManager.synSendNotification(new EventNotificationManager.EventNotification(3002,
                EventNotificationManager.EventNotificationStatus.New));
        // synSendNotification is expected to write the event into the same store that
        // getNotificationList reads.
        assertEquals(1, store.getNotificationList().size());

        // 王芳 then signs in on the same phone with her account and password.
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20002&passwd=123456"));
        // Saving a second account's login switches the signed-in user without clearing the store
        // directly.
        UserInfoManager.saveLoginInfo("20002", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
        // Only the newly signed-in student's entries may be listed, so after the switch the count
        // must drop from 1 to 0.
        assertEquals("李明's notification status is listed for 王芳", 0, store.getNotificationList().size());
    }

    /**
     * Depth-first search from view that returns the first TextView whose text equals text, or
     * null. contentEquals compares any CharSequence, so styled text matches too.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException on an error status, so a failed request fails the
        // test instead of returning an error body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
