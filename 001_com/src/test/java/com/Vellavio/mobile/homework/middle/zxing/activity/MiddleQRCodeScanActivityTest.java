/*
 * Drives the QR scanner end to end under Robolectric. Each test opens it through its router path
 * and fires the preview surface's creation so the camera opens. It then paints a QR code for a
 * chosen text into one fake NV21 preview frame and hands that frame to the camera's preview
 * callback. The tests poll the main looper until the scanner either starts another screen or shows
 * a dialog. They check which of the two it chose for a short link, an unrelated link and a host
 * that only begins like the short-link host.
 */
package com.Vellavio.mobile.homework.middle.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.config.StudentCoreConfig;
import com.Vellavio.mobile.homework.library.zxing.CameraManager;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity;
import com.galvevio.student.stubserver.StubServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sybelio.library.router.YQRouter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** F24: the QR scanner, opened by its route, reads a QR code from a camera frame and acts on it. */
@RunWith(RobolectricTestRunner.class)
public class MiddleQRCodeScanActivityTest {

    /**
     * Shared by every test in the class; it stays null if StubServer.start threw, which stopServer
     * checks.
     */
    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before the first test and stopped after the last, so all tests talk to the
        // same server on port 18080.
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        // If startServer failed, server was never assigned, so stop is skipped rather than failing
        // with a null pointer.
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void phoneOnSilent() {
        // With the ringer off the scanner vibrates instead of loading its beep sound.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_SILENT);
    }

    @Test
    public void scannedShortLinkOpensWebPage() throws Exception {
        MiddleQRCodeScanActivity activity = openScanner();
        // A link on the configured short domain, which the test expects to open in the app's own
        // web screen without asking.
        String link = StudentCoreConfig.shortDomain + "/s/hw42";
        showToCamera(activity, link);

        // The scanner's reaction comes through main-looper work after the frame is fed, so the
        // started screen is polled for rather than read once.
        Intent next = waitForStartedActivity(activity);
        assertEquals(StudentCommonWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("load_url"));
        assertTrue(next.getBooleanExtra("key_is_o2o", false));
        // The scanner finishes itself once it has handed the link on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unrelatedLinkAsksBeforeOpeningBrowser() throws Exception {
        MiddleQRCodeScanActivity activity = openScanner();
        // A link outside the short domain must not open directly; a confirmation dialog is
        // expected instead.
        String link = "https://example.org/elsewhere";
        Camera camera = showToCamera(activity, link);

        Dialog dialog = null;
        // Up to 250 rounds with 20 ms pauses (about 5 s), idling the main looper each round so
        // work posted to it can show the dialog.
        for (int i = 0; i < 250 && dialog == null; i++) {
            ShadowLooper.idleMainLooper();
            dialog = ShadowDialog.getLatestDialog();
            if (dialog == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull("no dialog for an unrelated link", dialog);
        assertTrue(dialog.isShowing());
        // The scanner must release the camera while the dialog waits for an answer.
        assertTrue("camera released while asking", shadowOf(camera).isReleased());
        // All text views of the dialog are gathered, and together they must show the full link.
        assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains(link));

        // The button is found by its exact label; clicking it should start a view intent for the
        // link on the scanner activity.
        textView(dialog.getWindow().getDecorView(), "打开链接").performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(link, next.getDataString());
    }

    @Test
    public void lookalikeOfShortLinkHostAsksBeforeOpening() throws Exception {
        MiddleQRCodeScanActivity activity = openScanner();
        // Only starts like the trusted short-link host t.cn; the site is example.org.
        String link = "http://t.cn.example.org/x";
        showToCamera(activity, link);

        // Both outcomes are watched, so a direct open is caught at once instead of the loop just
        // timing out while waiting for a dialog.
        Intent opened = null;
        Dialog dialog = null;
        for (int i = 0; i < 250 && opened == null && dialog == null; i++) {
            ShadowLooper.idleMainLooper();
            opened = shadowOf(activity).getNextStartedActivity();
            dialog = ShadowDialog.getLatestDialog();
            if (opened == null && dialog == null) {
                Thread.sleep(20);
            }
        }
        // If a screen opened anyway, the failure message names its class and its key_is_o2o flag.
        assertNull("opened without asking: " + (opened == null ? "" : opened.getComponent().getClassName()
                + " key_is_o2o=" + opened.getBooleanExtra("key_is_o2o", false)), opened);
        assertNotNull("no dialog for a look-alike link", dialog);
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).toString().contains(link));
    }

    /** Opens the scanner the way the home page's scan button and the web test page do: by its route. */
    private static MiddleQRCodeScanActivity openScanner() {
        // The route is navigated from the application context, so the started intent is read from
        // the application's shadow, not from an activity's.
        Application app = RuntimeEnvironment.getApplication();
        YQRouter.getIntance().build("common/yq_scan").navigation(app);
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MiddleQRCodeScanActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume with the routed intent.
        MiddleQRCodeScanActivity activity = Robolectric.buildActivity(MiddleQRCodeScanActivity.class, intent).setup().get();
        // The preview surface comes up: the scanner opens the camera and starts decoding frames.
        SurfaceView preview = activity.findViewById(R.id.middle_preview_view);
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The callbacks are copied first, so a callback that adds or removes callbacks during
        // surfaceCreated does not change the list being iterated.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Runs whatever surfaceCreated posted to the main looper before the test goes on.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Feeds the camera one preview frame (NV21, landscape) that shows a QR code inside the scan frame. */
    private static Camera showToCamera(MiddleQRCodeScanActivity activity, String text) throws Exception {
        // The Camera is a private field of the CameraManager singleton, read by reflection; it is
        // null unless the surface callback opened it.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        assertNotNull("camera not opened", camera);
        // The frame must match the preview size the scanner set, because the callback hands over
        // raw bytes in that layout.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width;
        int h = size.height;
        // NV21 holds a w*h luminance plane followed by w*h/2 interleaved chroma bytes, so 640x480
        // would give 460800 bytes.
        byte[] frame = new byte[w * h * 3 / 2];
        // Only the luminance plane is filled with 0xFF (white); the chroma bytes stay zero, and
        // dark modules are later written as luminance 0.
        java.util.Arrays.fill(frame, 0, w * h, (byte) 0xFF);
        // The scanner turns the frame upright (h wide, w high) and reads the scan rectangle.
        Rect box = CameraManager.get().getFramingRectInPreview();
        // Taking the smaller side keeps the square code inside the framing rectangle.
        int side = Math.min(box.width(), box.height());
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    int ux = box.left + x;
                    int uy = box.top + y;
                    // An upright point (ux, uy) lands in landscape row h-1-ux, column uy. With w=4
                    // and h=3, upright (0,0) goes to index 2*4+0=8, the first pixel of the last
                    // row. This needs box.left+side <= h and box.top+side <= w.
                    frame[(h - 1 - ux) * w + uy] = 0;
                }
            }
        }
        // Delivers the frame to the preview callback the scanner registered, as a real camera
        // would.
        shadowOf(camera).invokePreviewCallback(frame);
        // Returned so a test can check whether the scanner released it.
        return camera;
    }

    /**
     * Polls up to 250 rounds of 20 ms (about 5 s), idling the main looper before each check, and
     * fails the test if nothing has started by then.
     */
    private static Intent waitForStartedActivity(Activity activity) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing opened after the scan");
    }

    /**
     * Collects, depth first, the text of every TextView in the tree, one per line; buttons count
     * because they extend TextView.
     */
    private static StringBuilder texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /**
     * Returns the first view, depth first, whose text equals the given text exactly
     * (contentEquals, not contains), or null when none matches.
     */
    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
