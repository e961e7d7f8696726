/*
 * Robolectric tests that open three screens through the router or a direct intent, tap one entry
 * on each, and check the activity started next or what its web view runs. A stub HTTP server is
 * started once for the class on port 18080. Its base URL is kept in a static field so expected
 * URLs can be built exactly. Each test logs in first. The helpers then run in a fixed order: route
 * or build the activity, settle, lay it out with layout, read or tap rows, and idle the main
 * looper before reading the next started intent.
 */
package com.Vellavio.mobile.homework.middle.activity;

import static com.galvevio.student.tools.AppLauncher.findWebView;
import static com.galvevio.student.tools.AppLauncher.settle;
import static com.galvevio.student.tools.AppLauncher.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.middle.webview.CommonJsCallNativeInterface;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.router.YQRouter;

import java.io.OutputStream;
import java.net.HttpURLConnection;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * F16: the wrong-question book (route common/wrong_list), the homework feedback types (route
 * common/yq_homework_feedback) and the action sheet an H5 page opens (route common/sheet/hybird_custom_sheet).
 */
@RunWith(RobolectricTestRunner.class)
public class MiddleWrongBookActivityTest {

    /**
     * Shared by every test and by stopServer; it stays null if StubServer.start throws, which is
     * why stopServer checks it.
     */
    private static StubServer.Handle server;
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
    public void wrongAnswersShowInTheBookAndACardOpensItsPage() throws Exception {
        // Logs in first so the submitted answers and the book both belong to uid 20001, the uid
        // expected in the loaded URL below.
        login("20001", "123456");
        // the homework page submits one wrong answer (q2)
        post(base + "/h5/api/homework/submit",
                "{\"homework_id\":\"hw-1001\",\"uid\":20001,\"answers\":{\"q1\":\"A\",\"q2\":\"A\",\"q3\":\"C\"}}");

        // route navigates from the application context and returns the set-up activity built from
        // whatever intent the router started.
        Activity book = route("common/wrong_list");
        assertTrue(book instanceof MiddleWrongBookActivity);
        RecyclerView list = book.findViewById(id("recyclerViewList"));
        layout(book);
        // Rows are only counted after layout, because the list needs a measured size before its
        // adapter items get bound.
        assertEquals(2, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for a position that has no bound holder,
        // so this depends on layout(book) having run. Position 1 is the second card.
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        TextView subject = card.findViewById(id("middle_wrong_book_subject_name"));
        assertEquals("英语", subject.getText().toString());

        card.performClick();
        // Runs the main-looper work the click posted, so the started intent is queued before it is
        // read.
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(book).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StudentCommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The captured intent is turned into a real activity so the URL its web view loads can be
        // checked.
        Activity page = Robolectric.buildActivity(StudentCommonWebViewActivity.class, next).setup().get();
        settle();
        String loaded = Shadows.shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        // Uses startsWith, not equals, so more query parameters may follow subject. The first
        // argument prints the actual URL on failure.
        assertTrue(loaded, loaded.startsWith(base + "/h5/wrong?uid=20001&subject=ENGLISH"));
    }

    @Test
    public void feedbackTypeOpensTheFeedbackPageWithItsErrorType() throws Exception {
        login("20001", "123456");
        Activity feedback = route("common/yq_homework_feedback");
        assertTrue(feedback instanceof MiddlePracticeFeedbackActivity);
        GridView grid = feedback.findViewById(id("middle_opinion_list"));
        layout(feedback);
        assertEquals(2, grid.getAdapter().getCount());
        // Calls the grid's item-click listener as a tap on the first type (view at index 0,
        // position 0, id 0), with no real touch events.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = Shadows.shadowOf(feedback).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(StudentCommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "/h5/page/feedback", next.getStringExtra("load_url"));
        // key_params is a JSON string extra. The first type must carry error_type "1".
        assertEquals("1", new JSONObject(next.getStringExtra("key_params")).getString("error_type"));
        // the page's own init params (h5_info) come along
        assertTrue(new JSONObject(next.getStringExtra("key_params")).getString("h5_info").contains("status_bar_height"));
    }

    @Test
    public void sheetChoiceGoesBackToThePageThatOpenedIt() throws Exception {
        login("20001", "123456");
        // The homework page is opened by a direct intent rather than a route, because the test
        // needs the page's own web view as the sheet's caller.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudentCommonWebViewActivity.class);
        open.putExtra("load_url", base + "/h5/homework/hw-1002?uid=20001");
        Activity page = Robolectric.buildActivity(StudentCommonWebViewActivity.class, open).setup().get();
        settle();
        WebView web = findWebView(page.getWindow().getDecorView());
        // Fetches the object the page exposed to scripts under the name "external"; calling
        // openRoute on it acts as the page's script would.
        CommonJsCallNativeInterface bridge = (CommonJsCallNativeInterface) Shadows.shadowOf(web).getJavascriptInterface("external");
        // The uri's query holds a percent-encoded title, the items A,B,C (three rows), and the
        // name of the script callback to call back with the choice.
        bridge.openRoute("{\"uri\":\"a17middlestudent://platform/common/sheet/hybird_custom_sheet?title=%E9%80%89%E6%8B%A9&items=A,B,C&action=onSheetPick\"}");
        settle();
        // The sheet must be started from the web view activity itself, so the intent is read from
        // the page's shadow, not from the application's.
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MiddleCustomSheetActivity.class.getName(), next.getComponent().getClassName());
        Activity sheet = Robolectric.buildActivity(MiddleCustomSheetActivity.class, next).setup().get();
        assertEquals("选择", ((TextView) sheet.findViewById(id("tv_custom_sheet_title"))).getText().toString());
        ListView rows = sheet.findViewById(id("tv_custom_sheet_list"));
        layout(sheet);
        assertEquals(3, rows.getAdapter().getCount());
        // Taps the second row, position 1.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        settle();
        // Choosing a row must close the sheet straight away.
        assertTrue(sheet.isFinishing());
        String js = Shadows.shadowOf(web).getLastLoadedUrl();
        String evaluated = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        // The callback may reach the page through evaluateJavascript or through loadUrl, so both
        // are joined, with a null script turned into an empty string. Only the callback name and a
        // "1" are required.
        String called = (evaluated == null ? "" : evaluated) + " " + js;
        assertTrue(called, called.contains("onSheetPick") && called.contains("1"));
    }

    // ------------------------------------------------------------------ helpers

    private static int id(String name) {
        // Looks up a view id by its resource name in the app's package. getIdentifier returns 0
        // when no such name exists.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Lays the screen out at the phone's size, as its window does: a list without room shows no rows. */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measures with EXACTLY specs at the display size, so the root fills the whole screen just
        // as the activity's window would.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        // Runs work posted during layout, such as binding list rows, before the caller reads them.
        ShadowLooper.idleMainLooper();
    }

    private static Activity route(String path) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Navigating from the application context means the started intent is recorded on the
        // application's shadow, which is where it is read next.
        YQRouter.getIntance().build(path).navigation(app);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(path, next);
        // asSubclass throws ClassCastException if the router's target is not an Activity, so a bad
        // route fails here instead of inside Robolectric.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return activity;
    }

    /**
     * Package-private so other tests in the package can reuse it. It sends a JSON body and returns
     * the response body as UTF-8. HttpURLConnection.getInputStream throws IOException for error
     * statuses, so a rejected request fails the test.
     */
    static String post(String url, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
