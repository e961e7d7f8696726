package com.Vellavio.mobile.homework.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.library.service.IMainService;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.router.YQRouter;
import com.sybelio.service.ServiceCenterManager;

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

/** F28: the identity-error screen (IMainService.noticeIdentityError, route Authentication). */
@RunWith(RobolectricTestRunner.class)
public class MainAuthenticationActivityTest {
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void consentGiven() {
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        MyApplication.initNeedAffectComplianceSdk();
    }

    /** noticeIdentityError opens the screen with the message; OK opens the given page in the app's web view and closes it. */
    @Test
    public void identityErrorShowsMessageAndOpensPage() throws Exception {
        String page = server.baseUrl() + "download";
        IMainService main = (IMainService) ServiceCenterManager.getService("main_module");
        main.noticeIdentityError("账号已在其他设备登录", "去下载", "取消", page);
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing opened", intent);
        assertEquals(MainAuthenticationActivity.class.getName(), intent.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(MainAuthenticationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("账号已在其他设备登录", text(screen, "main_custom_alert_dialog_msg_text"));
        assertEquals("去下载", text(screen, "main_custom_alert_dialog_positive_button"));
        assertEquals("取消", text(screen, "main_custom_alert_dialog_negative_button"));
        assertEquals(View.VISIBLE, view(screen, "main_custom_alert_dialog_negative_button").getVisibility());

        view(screen, "main_custom_alert_dialog_positive_button").performClick();
        ShadowLooper.idleMainLooper();
        Intent web = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull("OK opened nothing", web);
        assertEquals(StudentCommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("load_url"));
        assertTrue(screen.isFinishing());
    }

    /** Route Authentication with only a message: one "知道了" button, back does not dismiss it, the button does. */
    @Test
    public void messageOnlyNeedsTheButton() throws Exception {
        YQRouter.getIntance().build("Authentication").withString("message", "身份信息异常").navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainAuthenticationActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(MainAuthenticationActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("身份信息异常", text(screen, "main_custom_alert_dialog_msg_text"));
        assertEquals(View.GONE, view(screen, "main_custom_alert_dialog_negative_button").getVisibility());
        assertEquals("知道了", text(screen, "main_custom_alert_dialog_positive_button"));

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(screen.isFinishing());
        view(screen, "main_custom_alert_dialog_positive_button").performClick();
        assertTrue(screen.isFinishing());
    }

    static String text(Activity a, String idName) {
        return ((TextView) view(a, idName)).getText().toString();
    }

    static View view(Activity a, String idName) {
        View v = a.findViewById(a.getResources().getIdentifier(idName, "id", a.getPackageName()));
        assertNotNull("no view " + idName, v);
        return v;
    }
}
