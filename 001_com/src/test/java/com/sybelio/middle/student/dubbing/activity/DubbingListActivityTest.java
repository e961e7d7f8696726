package com.sybelio.middle.student.dubbing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.router.YQRouter;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.bean.DubbingInfo;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * English dubbing (F14): route common/dubactor with a homework id (as the H5 homework page opens it) lists
 * the homework's clips from the server; the first clip not yet submitted opens its preview.
 */
@RunWith(RobolectricTestRunner.class)
public class DubbingListActivityTest {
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

    @Before
    public void signIn() throws Exception {
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
    }

    @After
    public void restoreCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler(HANDLER);
    }

    @Test
    public void homeworkClipsListedAndFirstOpensPreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YQRouter.getIntance().build("common/dubactor?homework_id=hw-2001").navigation(app);
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("route common/dubactor started nothing", open);
        assertEquals(DubbingListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("hw-2001", open.getStringExtra("homework_id"));

        Activity list = Robolectric.buildActivity(DubbingListActivity.class, open).setup().get();
        settle();
        RecyclerView cards = list.findViewById(R.id.rv_dubbing_list);
        assertEquals(2, cards.getAdapter().getItemCount());
        View first = cards.getChildAt(0);
        assertEquals("Greetings at School", ((TextView) first.findViewById(R.id.tv_dubbing_title)).getText().toString());

        // Taps within a second of resuming are ignored (DubbingListActivity.setListener).
        Thread.sleep(1100);
        first.findViewById(R.id.tv_dubbing_submit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult preview = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertNotNull("the open clip started nothing", preview);
        assertEquals(DubbingPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals(1000, preview.requestCode);
        DubbingInfo clip = (DubbingInfo) preview.intent.getSerializableExtra("data");
        assertEquals("dub-1", clip.id);
        assertEquals(-1, clip.status);
    }

    /** A clip already submitted stays done; the list opens the next one (DubbingListPresenter.changeStatusAndFindIndex). */
    @Test
    public void submittedClipIsDoneAndTheNextOneOpens() throws Exception {
        // The first clip of hw-1001 was dubbed and submitted before (as DubbingResultActivity submits it).
        post("mstudent/do/submit", "homework_id=hw-1001&practice_type=dubbing&data="
                + java.net.URLEncoder.encode("{\"dubq-1\":{\"duration\":8000,\"sub_data_list\":[{\"score\":90}]}}", "UTF-8"));

        Application app = RuntimeEnvironment.getApplication();
        YQRouter.getIntance().build("common/dubactor?homework_id=hw-1001").navigation(app);
        ShadowLooper.idleMainLooper();
        Activity list = Robolectric.buildActivity(DubbingListActivity.class,
                Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView cards = list.findViewById(R.id.rv_dubbing_list);
        View second = cards.getLayoutManager().findViewByPosition(1);
        assertNotNull("second clip not shown", second);
        assertEquals("My Family", ((TextView) second.findViewById(R.id.tv_dubbing_title)).getText().toString());

        Thread.sleep(1100);
        second.findViewById(R.id.tv_dubbing_submit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult preview = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertNotNull("the next clip started nothing", preview);
        assertEquals(DubbingPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        assertEquals("dub-2", ((DubbingInfo) preview.intent.getSerializableExtra("data")).id);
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
