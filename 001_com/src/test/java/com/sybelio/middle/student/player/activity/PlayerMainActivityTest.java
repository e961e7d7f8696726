package com.sybelio.middle.student.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.router.YQRouter;
import com.sybelio.middle.student.player.R;
import com.sybelio.middle.student.player.manager.MediaPlayerManager;
import com.sybelio.middle.student.player.receiver.PlayerControlBroadcastReceiver;
import com.sybelio.middle.student.player.service.PlayerService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * The walkman (F15): route common/walkman opens the textbook player home with the book and its audio
 * from the server; "play all" opens the player page on the first audio, which shows that audio and posts
 * the playback notification, whose play/pause control pauses it; leaving reports the listening time.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerMainActivityTest {
    private static final int PORT = 18080;
    private static final Thread.UncaughtExceptionHandler HANDLER = Thread.getDefaultUncaughtExceptionHandler();
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(PORT);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signed in, as the program is when its home page offers the walkman. */
    @Before
    public void signIn() throws Exception {
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
        // Robolectric runs no bound service itself: hand the real PlayerService's binder to bindService.
        Application app = RuntimeEnvironment.getApplication();
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.onBind(new Intent(app, PlayerService.class)));
    }

    @After
    public void restoreCrashHandler() {
        // MyApplication installs the app's CrashHandler on every test's application; keep them from chaining.
        Thread.setDefaultUncaughtExceptionHandler(HANDLER);
    }

    @Test
    public void walkmanShowsBookAndPlayAllOpensPlayerOnFirstAudio() throws Exception {
        Activity player = openPlayerFromPlayAll();
        // mstudent/walkman/listenData answers the first audio of unit 1.
        assertEquals("Unit 1 课文 1", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no playback notification", Shadows.shadowOf(nm).size() > 0);
    }

    /** The notification's play/pause button (PlayerControlBroadcastReceiver, action 2) pauses what plays. */
    @Test
    public void notificationPlayPausePausesPlayback() throws Exception {
        openPlayerFromPlayAll();
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        assertEquals("not playing", 0, manager.playStatus);

        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(app, PlayerControlBroadcastReceiver.class)
                .putExtra(PlayerControlBroadcastReceiver.ACTION_EXTRA, PlayerControlBroadcastReceiver.ACTION_PLAY_PAUSE));
        settle();
        assertEquals("not paused", 1, manager.playStatus);
    }

    /** A pause tapped while the next audio still loads holds once that audio is ready. */
    @Test
    public void pauseWhileNextAudioLoadsStaysPaused() throws Exception {
        Activity player = openPlayerFromPlayAll();
        player.findViewById(R.id.rl_right).performClick();
        player.findViewById(R.id.iv_play).performClick();
        settle();
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        assertEquals("not paused", 1, manager.playStatus);
        assertTrue("playing after pause", !manager.isPlaying());
    }

    /** Leaving the walkman stops the player and sends what was listened to; the server adds it to the student's time. */
    @Test
    public void leavingTheWalkmanReportsTheListeningTime() throws Exception {
        openPlayerFromPlayAll();
        Thread.sleep(2100); // a listen is kept from two seconds on
        home.pause().stop().destroy();
        settle();
        synchronized (server.store()) {
            int seconds = server.store().state().getAsJsonObject("checkin").get("walkman-20001").getAsInt();
            assertTrue(seconds + " s", seconds >= 2);
        }
    }

    private static ActivityController<PlayerMainActivity> home;

    /** Route common/walkman, the home's book and list from the server, then "play all". */
    private static Activity openPlayerFromPlayAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YQRouter.getIntance().build("common/walkman").navigation(app);
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("route common/walkman started nothing", open);
        assertEquals(PlayerMainActivity.class.getName(), open.getComponent().getClassName());

        home = Robolectric.buildActivity(PlayerMainActivity.class, open).setup();
        settle();
        // mstudent/walkman/index: the stored book of the signed-in student.
        TextView bookName = home.get().findViewById(R.id.tv_player_main_book_name);
        assertNotNull("header not in the list", bookName);
        assertEquals("英语课本", bookName.getText().toString());

        home.get().findViewById(R.id.tv_player_main_play_all).performClick();
        settle();
        Intent play = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertNotNull("play all opened nothing", play);
        assertEquals(PlayerActivity.class.getName(), play.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(PlayerActivity.class, play).setup().get();
        settle();
        return player;
    }

    /** Lets the network threads answer and the main looper run what they post. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
