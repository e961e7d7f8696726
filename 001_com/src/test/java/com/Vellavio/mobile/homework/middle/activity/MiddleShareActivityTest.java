/*
 * Opens the share screen and the mini-program bridge through the router, using a share link on the
 * stub server, and checks their responses by toast text. No sharing apps are installed in the test
 * environment, so their share items are expected to report the missing app. The copy-link item
 * puts the link on the clipboard. click finds a grid item by its visible label, and toastText
 * reads the app's custom toast layout.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.wxapi.WXMiniProgramActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.router.YQRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** F23 share (routes common/web_share, common/mini_program): no share app is installed here; copying the link works. */
@RunWith(RobolectricTestRunner.class)
public class MiddleShareActivityTest {
    /**
     * Points at the stub server's share page; the same string is expected back from the clipboard.
     */
    private static final String URL = "http://127.0.0.1:18080/h5/share";
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void shareReportsMissingAppsAndCopiesTheLink() {
        // An empty share icon is passed; only the title, content and URL matter to these checks.
        YQRouter.getIntance().build("common/web_share").withString("key_title", "错题本").withString("key_content", "来看看")
                .withString("key_share_icon", "").withString("key_share_url", URL).navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiddleShareActivity.class.getName(), intent.getComponent().getClassName());
        Activity share = Robolectric.buildActivity(MiddleShareActivity.class, intent).setup().get();
        GridView grid = share.findViewById(share.getResources().getIdentifier("share_gridView", "id", share.getPackageName()));

        click(grid, "微信好友");
        assertEquals("您还没有安装微信", toastText());

        // Storage access is granted before the second item, so its outcome is expected to be the
        // missing-app toast.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(grid, "QQ 好友");
        assertEquals("您还没有安装QQ", toastText());

        click(grid, "复制链接");
        assertEquals("链接已复制到剪切板上!", toastText());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item holds the copied text, compared with the URL the route passed in.
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void miniProgramRouteSaysWeChatIsMissing() {
        YQRouter.getIntance().build("common/mini_program").withString("userName", "gh_stub").withString("path", "pages/index")
                .withInt("miniProgramType", 0).navigation(RuntimeEnvironment.getApplication());
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXMiniProgramActivity.class.getName(), intent.getComponent().getClassName());
        Activity bridge = Robolectric.buildActivity(WXMiniProgramActivity.class, intent).setup().get();
        // The bridge shows its toast and finishes during setup, with no user action.
        assertEquals("请先安装微信", toastText());
        assertTrue(bridge.isFinishing());
    }

    private static void click(GridView grid, String name) {
        // Only children the grid has created are searched; an item that was never laid out leads
        // to the AssertionError below.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            TextView label = item.findViewById(item.getResources().getIdentifier("middle_item_name", "id", item.getContext().getPackageName()));
            if (name.contentEquals(label.getText())) {
                // performItemClick goes through the grid's item click listener with the adapter's
                // id; idling the looper then lets the resulting toast post.
                grid.performItemClick(item, i, grid.getAdapter().getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no share item " + name);
    }

    private static String toastText() {
        // The app's toasts use a custom view, so the text comes from its message TextView, looked
        // up by resource name.
        View view = ShadowToast.getLatestToast().getView();
        return ((TextView) view.findViewById(view.getResources().getIdentifier("framework_custom_toast_message_text", "id",
                view.getContext().getPackageName()))).getText().toString();
    }
}
