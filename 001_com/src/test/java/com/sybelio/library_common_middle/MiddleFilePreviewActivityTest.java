/*
 * Opens file previews by route and directly, then inspects views by resource name. The test waits
 * on the main looper and real sleeps while the download runs against a StubServer. Before each
 * test, the consent-bound SDK is initialised, storage stats are registered so free-space checks
 * pass, and the download cache singletons are cleared. The server and its base address are shared
 * by the class: started once before the tests and stopped after them.
 */
package com.sybelio.library_common_middle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.middle.activity.takepicture.PDFPreviewActivity;
import com.galvevio.student.stubserver.StubServer;
import com.sybelio.library.router.YQRouter;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.lang.reflect.Field;
import java.net.URLEncoder;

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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * F17: a paper or file opens by route (common/pdf_reader, common/file_preview): the screen takes the title
 * and address from the link, downloads the file and shows its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MiddleFilePreviewActivityTest {

    private static StubServer.Handle server;
    private static String base;

    /** The student agreed to the privacy terms (StudentProtocolActivity starts the consent-bound parts). */
    @Before
    public void consent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Points nativeLibraryDir under the app's data directory before
        // initNeedAffectComplianceSdk runs.
        app.getApplicationInfo().nativeLibraryDir = app.getApplicationInfo().dataDir + "/lib";
        MyApplication.initNeedAffectComplianceSdk();
        // the phone's storage has room for the file
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, 1_000_000, 1_000_000);
        // registerStats takes a path, then total, free and available block counts; 1,000,000 of
        // each makes every block free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 1_000_000, 1_000_000);
        // a fresh app process: the download cache singletons bind to this test's application
        clearStatic(CacheResource.class, "INSTANCE");
        clearStatic(CacheManager.class, "instance");
    }

    /**
     * Sets a private static field to null by reflection; a name that does not match throws
     * NoSuchFieldException.
     */
    private static void clearStatic(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
        base = server.baseUrl().replaceAll("/$", "");
    }

    @AfterClass
    public static void stopServer() {
        // Null when start threw in startServer.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void pdfLinkIsDownloadedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The file address carries its own query (title, file_type), which is kept as part of the
        // url.
        String file = base + "/pdf/paper-3001.pdf?title=paper-3001&file_type=pdf";
        // title and url are URL-encoded, so the "?" and "&" of the file address stay inside the
        // url parameter instead of splitting into route parameters.
        YQRouter.getIntance().build("a17middlestudent://platform/common/pdf_reader?title=" + URLEncoder.encode("期中试卷", "UTF-8")
                + "&url=" + URLEncoder.encode(file, "UTF-8")).navigation(app);
        ShadowLooper.idleMainLooper();
        // The router only starts the activity; the intent is captured here and built into a real
        // activity below.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MiddleFilePreviewActivity.class.getName(), next.getComponent().getClassName());
        // The url extra must be the file address, decoded and unchanged.
        assertEquals(file, next.getStringExtra("url"));

        Activity preview = Robolectric.buildActivity(MiddleFilePreviewActivity.class, next).setup().get();
        TextView title = preview.findViewById(id("middle_common_header_center_title"));
        assertEquals("期中试卷", title.getText().toString());
        TextView count = preview.findViewById(id("tv_count"));
        ViewPager pages = preview.findViewById(id("pdfView"));
        // Up to 100 rounds of a looper drain and a 50 ms sleep, about 5 s, until the download
        // finishes and the pager gets its adapter.
        for (int i = 0; i < 100 && pages.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // the downloaded file went to the PDF viewer (Robolectric's PdfRenderer reports no pages, so no "1/1")
        assertTrue(pages.getAdapter() instanceof PDFPagerAdapter);
        assertTrue(count.getText().toString(), count.getText().toString().startsWith("1/"));
        // The normal layout is shown and the error layout hidden.
        assertEquals(View.VISIBLE, preview.findViewById(id("middle_preview_normal_layout")).getVisibility());
        assertEquals(View.GONE, preview.findViewById(id("middle_preview_unnormal_layout")).getVisibility());
    }

    /** A link the server answers with 404: the screen reports the failed download instead of showing the error page as the file. */
    @Test
    public void missingFileIsReportedAsFailedDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // An address the server answers with 404.
        String file = base + "/files/paper-missing.pdf?title=paper-missing&file_type=pdf";
        YQRouter.getIntance().build("a17middlestudent://platform/common/pdf_reader?title=" + URLEncoder.encode("期中试卷", "UTF-8")
                + "&url=" + URLEncoder.encode(file, "UTF-8")).navigation(app);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(MiddleFilePreviewActivity.class, next).setup().get();
        ViewPager pages = preview.findViewById(id("pdfView"));
        // The wait ends at either outcome, an adapter or a toast, so the asserts below tell which
        // one happened.
        for (int i = 0; i < 100 && pages.getAdapter() == null && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull(pages.getAdapter());
        assertNotNull("no toast", ShadowToast.getLatestToast());
        View toast = ShadowToast.getLatestToast().getView();
        // The toast uses a custom view, so its message is read from that view's text field.
        String text = ((TextView) toast.findViewById(id("framework_custom_toast_message_text"))).getText().toString();
        assertTrue(text, text.contains("文件下载失败"));
    }

    /** The same file opened three times: its named copy (what export and share send) holds the file once. */
    @Test
    public void fileOpenedThreeTimesKeepsAnIntactCopy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        String file = base + "/pdf/paper-3001.pdf?title=paper-3001&file_type=pdf";
        // Built directly, without the router, and reused for all three opens.
        Intent intent = new Intent(app, MiddleFilePreviewActivity.class).putExtra("url", file);
        MiddleFilePreviewActivity preview = null;
        for (int n = 0; n < 3; n++) {
            preview = Robolectric.buildActivity(MiddleFilePreviewActivity.class, intent).setup().get();
            // Each open waits until the screen has made its named copy, mNewFile.
            for (int i = 0; i < 100 && preview.mNewFile == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
        }
        // Equal lengths mean the third open did not append the file again to an existing copy.
        assertEquals(CacheResource.getInstance().getCacheFile(file).length(), preview.mNewFile.length());
    }

    @Test
    public void paperPrintFetchesThePaperLinkAndShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The print route carries the paper's name, id and type, but no file address.
        YQRouter.getIntance().build("a17middlestudent://platform/common/yq_paper_print?paper_name=" + URLEncoder.encode("有理数", "UTF-8")
                + "&paper_id=hw-1003&type=1").navigation(app);
        ShadowLooper.idleMainLooper();
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        // The print route opens PDFPreviewActivity rather than the generic preview.
        assertEquals(PDFPreviewActivity.class.getName(), next.getComponent().getClassName());
        Activity preview = Robolectric.buildActivity(PDFPreviewActivity.class, next).setup().get();
        TextView count = preview.findViewById(id("tv_count_pdf"));
        ViewPager pages = preview.findViewById(id("paper_pdf"));
        for (int i = 0; i < 100 && pages.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(pages.getAdapter() instanceof PDFPagerAdapter);
        assertTrue(count.getText().toString(), count.getText().toString().startsWith("1/"));
        // The progress container is hidden once the pages are shown.
        assertEquals(View.GONE, preview.findViewById(id("ct_progress_container")).getVisibility());
    }

    /**
     * Resolves a view id by name in the app's package; an unknown name gives 0, and
     * findViewById(0) then returns null.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }
}
