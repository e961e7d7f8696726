/*
 * Logs in through AppLauncher, builds MiddleHomeworkActivity with homework or exam extras, and
 * checks which page the StudentComonWebViewFragment loads from StubServer. It then calls the
 * bridge registered as "external" directly from Java, as the page's script would. The tests cover
 * the submit-and-complete round trip read back from the served page, the exam page, an unknown
 * homework's error header, init params, saving a data-URI image, and per-category local storage.
 * AppLauncher's settle is called after each step that waits on the network or the main looper.
 */
package com.Vellavio.mobile.homework.middle.webview;

import static com.galvevio.student.tools.AppLauncher.findWebView;
import static com.galvevio.student.tools.AppLauncher.latestToastText;
import static com.galvevio.student.tools.AppLauncher.settle;
import static com.galvevio.student.tools.AppLauncher.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity;
import com.Vellavio.mobile.homework.middle.api.MiddleExamGoResponseData;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.utils.SharedPreferencesManager;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * F5: a homework from the home list opens in the H5 page (MiddleHomeworkActivity asks zx/mstudent/homework/go
 * for the page, StudentComonWebViewFragment loads it); the page talks to the app through the bridge the
 * fragment registers as window.external (CommonJsCallNativeInterface).
 */
@RunWith(RobolectricTestRunner.class)
public class StudentCommonWebViewActivityTest {

    private static StubServer.Handle server;
    /**
     * A trailing slash is removed, so base plus a path starting with "/" never has a double slash.
     */
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
        base = server.baseUrl().replaceAll("/$", "");
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void homeworkOpensInTheH5PageAndTheBridgeAnswersThePage() throws Exception {
        login("20001", "123456");
        // as HomeFragmentKT.startHomeworkActivity does for a card-supported homework
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleHomeworkActivity.class);
        intent.putExtra("key_homework_id", "hw-1001");
        intent.putExtra("key_subject_id", 3);
        intent.putExtra("which_go_api", "homework");
        intent.putExtra("support_flag", true);
        intent.putExtra("support_homework_link", "");
        // Only the created activity is used; the controller is not driven further.
        ActivityController<MiddleHomeworkActivity> controller = Robolectric.buildActivity(MiddleHomeworkActivity.class, intent).setup();
        MiddleHomeworkActivity activity = controller.get();
        settle();

        StudentComonWebViewFragment page = null;
        // If several fragments match, the last one in the manager's list is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StudentComonWebViewFragment) {
                page = (StudentComonWebViewFragment) f;
            }
        }
        assertNotNull("the homework page fragment", page);
        WebView web = findWebView(page.getView());
        ShadowWebView shadow = Shadows.shadowOf(web);
        String loaded = shadow.getLastLoadedUrl();
        assertNotNull(loaded);
        // The page URL carries the homework id from the extras and the uid of the account signed
        // in above.
        assertTrue(loaded, loaded.startsWith(base + "/h5/homework/hw-1001?uid=20001"));
        assertTrue(loaded, loaded.contains("app_version="));

        // the page calls window.external.homeworkHTMLLoaded / beginhomework / completehomework
        Object bridge = shadow.getJavascriptInterface("external");
        assertTrue(String.valueOf(bridge), bridge instanceof CommonJsCallNativeInterface);
        for (String name : new String[]{"homeworkHTMLLoaded", "beginhomework", "completehomework"}) {
            // getMethod with no parameter types requires each method to be public and take no
            // arguments, and it throws if one is missing. Only methods annotated with
            // @JavascriptInterface are callable from a WebView page.
            assertNotNull(name, bridge.getClass().getMethod(name).getAnnotation(JavascriptInterface.class));
        }
        // ShadowWebView runs no page, so the page-finished callback is invoked by hand, as a real
        // load would do.
        web.getWebViewClient().onPageFinished(web, loaded);
        ((CommonJsCallNativeInterface) bridge).homeworkHTMLLoaded();
        ((CommonJsCallNativeInterface) bridge).beginhomework();
        settle();
        // After the page reports loaded and begun, the WebView must be visible.
        assertEquals(View.VISIBLE, web.getVisibility());

        // the page hands its answers to the app, which posts them (requestProxy), then says the homework is complete
        ((CommonJsCallNativeInterface) bridge).requestProxy("{\"url\":\"h5/api/homework/submit\",\"method\":\"POST\",\"data\":"
                + JSONObject.quote("{\"homework_id\":\"hw-1001\",\"uid\":20001,\"answers\":{\"q1\":\"A\",\"q2\":\"B\",\"q3\":\"A\"}}") + "}");
        settle();
        ((CommonJsCallNativeInterface) bridge).completehomework();
        settle();
        // what the server then returns for that homework: done, scored, with the answers given
        String served = new String(new URL(loaded).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(served, served.contains("已完成，得分 67"));
        assertTrue(served, served.contains("name=\"q3\" value=\"A\" checked"));

        // Back on the homework screen must finish it.
        activity.onBackPressed();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void examCardOpensTheExamPage() throws Exception {
        login("20001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleHomeworkActivity.class);
        intent.putExtra("key_homework_id", "exam-7");
        intent.putExtra("which_go_api", "newexam");
        MiddleHomeworkActivity activity = Robolectric.buildActivity(MiddleHomeworkActivity.class, intent).setup().get();
        settle();
        // Homework and exam pages are both added under the tag "homework".
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("homework");
        assertTrue(String.valueOf(page), page instanceof StudentComonWebViewFragment);
        String loaded = Shadows.shadowOf(findWebView(page.getView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(base + "/h5/page/exam?newexam_id=exam-7"));

        // an exam answer without its info item adds no page
        int pages = activity.getSupportFragmentManager().getFragments().size();
        activity.onApiCompleted(new MiddleExamGoResponseData());
        settle();
        assertEquals(pages, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void unknownHomeworkShowsTheServerMessageAndAWayOut() throws Exception {
        login("20001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleHomeworkActivity.class);
        intent.putExtra("key_homework_id", "hw-none");
        intent.putExtra("which_go_api", "homework");
        MiddleHomeworkActivity activity = Robolectric.buildActivity(MiddleHomeworkActivity.class, intent).setup().get();
        settle();
        // No page fragment is added for the unknown id; instead the error header is visible, and
        // the server's message is among the visible views.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("homework"));
        View header = activity.findViewById(activity.getResources().getIdentifier("middle_homework_error_title", "id", activity.getPackageName()));
        assertEquals(View.VISIBLE, header.getVisibility());
        assertTrue(showsText(activity.getWindow().getDecorView(), "作业不存在"));
    }

    @Test
    public void pageGetsItsInitParamsWhenNoCdnListIsStoredYet() throws Exception {
        login("20001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleHomeworkActivity.class);
        intent.putExtra("key_homework_id", "hw-1001");
        intent.putExtra("which_go_api", "homework");
        MiddleHomeworkActivity activity = Robolectric.buildActivity(MiddleHomeworkActivity.class, intent).setup().get();
        settle();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("homework");
        Object bridge = Shadows.shadowOf(findWebView(page.getView())).getJavascriptInterface("external");
        // no CDN list fetched yet: the stored cdn_list_path is its default, ""
        SharedPreferencesManager.putString("shared_preferences_set", "cdn_list_path", "");
        // the page asks window.external.getInitParams() for its start-up params
        JSONObject params = new JSONObject(((CommonJsCallNativeInterface) bridge).getInitParams());
        assertTrue(params.toString(), params.has("school_id"));
        assertTrue(params.toString(), params.has("status_bar_height"));
        assertEquals(params.toString(), "Android", params.optString("system_type"));
    }

    @Test
    public void pageSavesAnImageGivenAsDataUriWithUpperCaseBase64Marker() throws Exception {
        login("20001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleHomeworkActivity.class);
        intent.putExtra("key_homework_id", "hw-1001");
        intent.putExtra("which_go_api", "homework");
        MiddleHomeworkActivity activity = Robolectric.buildActivity(MiddleHomeworkActivity.class, intent).setup().get();
        settle();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("homework");
        Object bridge = Shadows.shadowOf(findWebView(page.getView())).getJavascriptInterface("external");
        // the page's window.external.saveImageToDisk with a 1x1 PNG whose data URI says "BASE64"
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
        ((CommonJsCallNativeInterface) bridge).saveImageToDisk(new JSONObject().put("imgStream", "data:image/png;BASE64," + png).toString());
        settle();
        Intent scan = null;
        // If several scan broadcasts were sent, the last one is kept.
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
                scan = sent;
            }
        }
        assertNotNull("the saved picture handed to the media scanner", scan);
        // The file named in the broadcast's data must exist with a length above zero.
        assertTrue(String.valueOf(scan.getData()), new File(scan.getData().getPath()).length() > 0);
        assertEquals("图片已保存至相册", latestToastText());
    }

    @Test
    public void clearingACategoryKeepsTheDataOfALongerNamedOne() throws Exception {
        login("20001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleHomeworkActivity.class);
        intent.putExtra("key_homework_id", "hw-1001");
        intent.putExtra("which_go_api", "homework");
        MiddleHomeworkActivity activity = Robolectric.buildActivity(MiddleHomeworkActivity.class, intent).setup().get();
        settle();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("homework");
        CommonJsCallNativeInterface bridge = (CommonJsCallNativeInterface) Shadows.shadowOf(findWebView(page.getView())).getJavascriptInterface("external");
        // "hw" is a prefix of "hw2". Clearing "hw" must leave "hw2"'s draft intact, and the
        // cleared key then reads back with an empty value.
        bridge.localStorageSet("{\"category\":\"hw\",\"key\":\"draft\",\"value\":\"q1=A\"}");
        bridge.localStorageSet("{\"category\":\"hw2\",\"key\":\"draft\",\"value\":\"q1=B\"}");
        bridge.localStorageClear("{\"category\":\"hw\"}");
        String other = bridge.localStorageGet("{\"category\":\"hw2\",\"key\":\"draft\"}");
        assertTrue(other, other.contains("q1=B"));
        assertTrue(bridge.localStorageGet("{\"category\":\"hw\",\"key\":\"draft\"}").contains("\"value\":\"\""));
    }

    // ------------------------------------------------------------------ helpers

    static boolean showsText(View view, String text) {
        // Hidden subtrees, GONE or INVISIBLE, are skipped whole. Any visible TextView whose text
        // contains the given text counts, searched depth-first.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
