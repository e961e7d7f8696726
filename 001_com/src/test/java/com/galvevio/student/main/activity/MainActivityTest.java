package com.galvevio.student.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.service.ISszService;
import com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute;
import com.galvevio.base.web.WebBinder;
import com.galvevio.base.web.js.SszJsXwalkObject;
import com.galvevio.student.main.dialog.TeacherCallMeDialog;
import com.galvevio.student.main.screen.smallteacher.adapter.MessageListAdapter;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.stubserver.StubServer;
import com.galvevio.student.tools.AppLauncher;
import com.sybelio.service.ServiceCenterManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The math module (F6): the app reaches it through the "ssz_module" service (home homework list) and the
 * math/* routes, both of which start MainActivity with a "type" extra. The module's own API host
 * (ConstDef.apiHost) is hard-coded (changed only by the OSS dispatch config or the debug config screen); the
 * proxy setting (http(s).proxyHost, the pom) takes its calls to the stub server. MainController's login check
 * needs the math profile, which the home page fetches.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static StubServer.Handle server;

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts a server for each test (a paper handed in by one test is not handed in for the next), signs in as
     * the login screen stores it, then gives consent, which starts the math module.
     */
    @Before
    public void signInAndConsent() throws Exception {
        server = StubServer.start(18080);
        JSONObject login = new JSONObject(post("v1/student/applogin.api", "user_code=20001&passwd=123456"));
        UserInfoManager.saveLoginInfo("20001", "123456", String.valueOf(login.getLong("user_id")),
                login.getString("session_key"));
        AppLauncher.prepareDevice();
        // A phone's shared storage is mounted (Robolectric's starts "removed"); the answer upload checks it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MyApplication.initNeedAffectComplianceSdk();
    }

    @Test
    public void homeworkTapOpensMathPaperForResult() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ISszService ssz = (ISszService) ServiceCenterManager.getService("ssz_module");
        // HomeFragmentKT.openHomeworkPage: homework type 1, its id, request code 305.
        ssz.goHomeworkPageForResult(home, 1, "hw-1003", 305);

        ShadowActivity.IntentForResult started = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertNotNull("no screen started", started);
        assertEquals(305, started.requestCode);
        assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(106, started.intent.getIntExtra("type", 0));
        assertEquals("hw-1003", started.intent.getStringExtra("Paper_Id"));
        assertEquals(1, started.intent.getIntExtra("Paper_Type", 0));

        Activity paper = Robolectric.buildActivity(MainActivity.class, started.intent).setup().get();
        settle();
        // No math profile fetched yet: the controller refuses the paper.
        assertTrue(paper.isFinishing());
        assertEquals("获取个人信息失败！", latestToastText());
    }

    @Test
    public void paperFromHomeListIsAnsweredByPhotoHandedInAndReported() throws Exception {
        Activity paper = openMathPaper();
        assertTrue(shows(paper, "有理数的加法"));
        // HomeWorkScreen's start button opens the paper page (ConstDef.paperUrl) in the module's web screen.
        find(paper.getWindow().getDecorView(), "开始测试").performClick();
        settle();
        WebView web = webView(paper.getWindow().getDecorView());
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl(), Shadows.shadowOf(web).getLastLoadedUrl().contains("/paper?id=hw-1003"));
        SszJsXwalkObject page = (SszJsXwalkObject) Shadows.shadowOf(web).getJavascriptInterface(WebBinder.JS_INTERFACE_NAME);

        // The page's photo button for question 1: the module offers camera or album; the album answers with a photo.
        page.upload_answer_picture("{\"paper_id\":\"hw-1003\",\"question_id\":\"q1\",\"is_redo_answer\":0}");
        settle();
        PopupWindow choice = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        find(choice.getContentView(), "相册").performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(paper).getNextStartedActivityForResult();
        assertEquals(4, picker.requestCode);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "answer.jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        Shadows.shadowOf(paper).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        assertTrue(state().contains("\"q1\":{\"id\""));

        // Handing in: the page posts the answers (one right, one wrong), then asks for the native report.
        post("h5/api/homework/submit", "homework_id=hw-1003&uid=20001&q1=B&q2=C");
        page.open_window("{\"type\":\"report\",\"params\":{\"paper_id\":\"hw-1003\",\"paper_type\":2}}");
        settle();
        // PaperReportScreen with the server's report: the answer sheet and the one wrong question
        assertTrue(shows(paper, "答题卡(2题)"));
        assertTrue(shows(paper, "第2题"));
    }

    @Test
    public void handedInPaperOpensStraightAtItsReport() throws Exception {
        // MainController.checkPaperStatusAndOpen: a paper past status 2 goes to the report, not to the homework.
        post("h5/api/homework/submit", "homework_id=hw-1003&uid=20001&q1=B&q2=A");
        Activity paper = openMathPaper();
        assertTrue(shows(paper, "答题卡(2题)"));
        assertFalse(shows(paper, "开始测试"));
    }

    @Test
    public void rankRouteOpensWithMathProfile() throws Exception {
        fetchMathProfile();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MiddleCommonRoute.route("math/all_rank", home);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertNotNull("route math/all_rank started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(108, next.getIntExtra("type", 0));

        Activity rank = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        assertFalse(rank.isFinishing());
        // the class ranking from the server: the classmates
        assertTrue(shows(rank, "王芳"));
    }

    @Test
    public void medalRouteShowsBothGroupsOfTheWall() throws Exception {
        Activity wall = openMathRoute(MiddleCommonRoute.MINE_MEDALS_PATH);
        // MedalScreen reads medal_list as group 0 (continued) and group 1 (achievements), three medals to a row
        assertTrue(shows(wall, "坚持一月"));
        assertTrue(shows(wall, "知错能改"));
        assertTrue(ShadowToast.getLatestToast() == null || !"服务器异常".equals(latestToastText()));
    }

    @Test
    public void smallTeacherCorrectsClassmatesPictureFromTaskList() throws Exception {
        // 李明 handed the paper in; 王芳 answered question 1 by photo.
        post("h5/api/homework/submit", "homework_id=hw-1003&uid=20001&q1=B&q2=A");
        post("api/1/staticrs/sync_upload_student_answer", "uid=20002&paper_id=hw-1003&question_id=q1&oss_id=wf.jpg");
        Activity teacher = openMathRoute(MiddleCommonRoute.SMALL_TEACHER_CHECK_PATH);
        // the task list, then the paper's detail with what is left to correct, then "start": the first picture
        View task = (View) find(teacher.getWindow().getDecorView(), "有理数的加法").getParent();
        task.findViewById(id(teacher, "correct_button")).performClick();
        settle();
        assertTrue(shows(teacher, "本次练习，还有1张待批改"));
        teacher.findViewById(id(teacher, "button_start")).performClick();
        settle();
        assertTrue(shows(teacher, "第1题"));
        teacher.findViewById(id(teacher, "all_right_item")).performClick();
        settle();
        assertEquals("批改成功", latestToastText());
        assertTrue(state().contains("\"checks\":{\"q1\":{\"is_correct\":\"1.0\""));
    }

    @Test
    public void teacherCallMeDialogClosesOnConfirm() {
        // Command 241 (MainUiManager) shows the dialog; it is not cancelable, so its confirm button closes it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TeacherCallMeDialog dialog = new TeacherCallMeDialog(home, null);
        dialog.receiveCommand(241, null, null);
        assertTrue(dialog.isShowing());
        dialog.findViewById(id(home, "btn_confirm")).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeworkNobodyHandedInSaysSoUnderItsPicture() throws Exception {
        // No classmate has handed hw-1003 in: HomeWorkScreen's list is the empty placeholder.
        Activity paper = openMathPaper();
        assertTrue(shows(paper, "还没有同学提交哦！"));
    }

    @Test
    public void explanationReplacedWhileAudioPlaysThenCompletes() {
        // AnswerDetailScreen's message list: the first answer's audio is tapped, the next answer's
        // messages replace the list (command 1802), then the player reports completion (1807).
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home, LinearLayoutManager.VERTICAL, false));
        MessageListAdapter adapter = new MessageListAdapter((messageId, in, out) -> true, home);
        adapter.setRecyclerView(list);
        list.setAdapter(adapter);
        home.setContentView(list);
        MessageListAdapter.AudioMessage audio = new MessageListAdapter.AudioMessage();
        audio.messageType = MessageListAdapter.MessageBean.TYPE_AUDIO_LEFT;
        adapter.notifyDataChanged(Arrays.asList(audio));
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).performClick();

        MessageListAdapter.TextMessage text = new MessageListAdapter.TextMessage();
        text.messageType = MessageListAdapter.MessageBean.TYPE_TEXT_LEFT;
        adapter.notifyDataChanged(Arrays.asList(text, new MessageListAdapter.AudioMessage()));
        adapter.notifyAudioStateChanged(MessageListAdapter.AudioState.COMPLETED);
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void closedMathScreenStopsWatchingNetworkQuality() throws Exception {
        // NetService keeps its network-quality observers weakly; a closed screen's must not stay reachable.
        List<?> observers = (List<?>) field(NetService.getsInstance(), "qualityObservers");
        int before = observers.size();
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        for (int i = 0; i < 5; i++) {
            System.gc();
        }
        for (Object observer : observers.subList(before, observers.size())) {
            assertNull(((WeakReference<?>) observer).get());
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The home page asks the math API for the profile (HomePresenter.requestSzzUserinfo) through the proxy setting. */
    private static void fetchMathProfile() throws Exception {
        ((ISszService) ServiceCenterManager.getService("ssz_module")).getSszProfile();
        settle();
        assertEquals("20001", StorageService.getsInstance().getUserId());
    }

    /** A math/* route taken from a screen of the app once the math profile is fetched: the module's MainActivity. */
    private static Activity openMathRoute(String path) throws Exception {
        fetchMathProfile();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MiddleCommonRoute.route(path, home);
        ShadowLooper.idleMainLooper();
        Activity screen = Robolectric.buildActivity(MainActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        return screen;
    }

    /** The home list's math paper (HomeFragmentKT.openHomeworkPage: subject 2, type 2, request code 305). */
    private static Activity openMathPaper() throws Exception {
        fetchMathProfile();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ((ISszService) ServiceCenterManager.getService("ssz_module")).goHomeworkPageForResult(home, 2, "hw-1003", 305);
        Intent intent = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        Activity paper = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return paper;
    }

    private static String state() throws Exception {
        synchronized (server.store()) {
            return server.store().state().toString();
        }
    }

    private static boolean shows(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text) != null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        assertNotNull("no toast", toast);
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast() : text(toast.getView());
    }

    private static String text(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the network threads answer and the main looper run what they post. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/" + path).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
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
