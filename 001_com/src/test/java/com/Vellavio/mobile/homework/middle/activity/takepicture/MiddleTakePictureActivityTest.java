/*
 * Robolectric tests of the photo screens opened for homework answers. They cover the several-photo
 * and single-photo upload paths, keeping photos when the mode tab is tapped again, the paper
 * camera rejecting a photo without the paper's QR code, and the leave dialog across a rebuild.
 * Uploads go to the class-wide stub server on port 18080 and come back as an
 * UploadSuccessMessageData on EventCenterManager event 5001. Because capture and upload finish
 * outside the main looper, tests wait with waitFor, which alternates idling and short sleeps.
 * uploads() reads the stub server's store under its monitor to count the uploads it received.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp;
import com.galvevio.student.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.router.YQRouter;
import com.sybelio.manager.EventCenterManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** F7: the photo screen an H5 homework opens (JS showTakePhoto) takes pictures and uploads them as answers. */
@RunWith(RobolectricTestRunner.class)
public class MiddleTakePictureActivityTest {

    private static StubServer.Handle server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(18080);
    }

    @AfterClass
    public static void stopServer() {
        // Guards against start having thrown, which would leave the field null.
        if (server != null) {
            server.stop();
        }
    }

    @Before
    public void privacyTermsAccepted() {
        // The user has accepted the privacy terms: MyApplication.initNeedAffectComplianceSdk opens the base
        // library's cache, where the photos are kept. (Its other steps, push and the math module, are not
        // started here: the math module's start fetches an upload token from a fixed host.)
        BaseAppInfoConfig.setAuthLicence(true);
    }

    @Test
    public void takenPhotosAreUploadedAndReportedToThePage() throws Exception {
        // The extras StudentAbstarctWebViewFragment sets for showTakePhoto {show, photoNum, photoId}.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleTakePictureActivity.class);
        // With a maximum of 3, the counter reads "1/3" after the first picture.
        intent.putExtra("image_max_count", 3);
        intent.putExtra("upload_request_url", "zx/mstudent/homework/upload");
        intent.putExtra("photo_id", "photo-7");
        intent.putExtra("homeWorkId", "hw-501");
        intent.putExtra("newbieGuide", "");
        intent.putExtra("upload_request_parameter", "{\"homework_id\":\"hw-501\"}");
        intent.putExtra("isCrop", false);
        // The lambda needs an effectively final holder; AtomicReference also makes a value set on
        // another thread visible to the polling thread.
        AtomicReference<UploadSuccessMessageData> reported = new AtomicReference<>();
        // The listener is never removed. The second test therefore checks the id too, so only its
        // own report counts.
        EventCenterManager.addEventListener(5001, message -> reported.set((UploadSuccessMessageData) message.mObject));
        // Counted before the run because the store is shared by all tests in the class, so only
        // the increase is checked later.
        int uploadsBefore = uploads();

        MiddleTakePictureActivity activity = Robolectric.buildActivity(MiddleTakePictureActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_camera_two).performClick();   // several pictures
        activity.takePictureButton.performClick();
        // Waits for both the capture and the loading view going away, so the counter and the
        // buttons have settled before they are read.
        waitFor(() -> activity.capturedImages.size() == 1 && activity.loadingView.getVisibility() != android.view.View.VISIBLE);
        assertEquals("1/3", activity.numberText.getText().toString());

        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);   // the buttons come back after a tap
        activity.uploadText.performClick();
        // The screen closes at once on upload, while the upload itself goes on, which is why the
        // report is awaited only afterwards.
        assertTrue(activity.isFinishing());
        waitFor(() -> reported.get() != null);

        UploadSuccessMessageData data = reported.get();
        assertEquals("photo-7", data.getId());
        assertEquals(UploadSuccessMessageData.IMAGE_TYPE, data.getType());
        // Path into the reported JSON: files, then IMAGE, then the first element's url.
        String url = new JSONObject(data.getJsonData()).getJSONObject("files").getJSONArray("IMAGE").getJSONObject(0).getString("url");
        assertTrue(url, url.contains("/files/up-"));
        // Exactly one new upload is expected for the one picture taken.
        assertEquals(uploadsBefore + 1, uploads());
    }

    @Test
    public void singlePhotoPreviewClosesOnceTheUploadIsDone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleTakePictureActivity.class);
        // A maximum of 1 selects the single-photo path, which opens a preview instead of staying
        // on the camera.
        intent.putExtra("image_max_count", 1);
        intent.putExtra("upload_request_url", "zx/mstudent/homework/upload");
        intent.putExtra("photo_id", "photo-8");
        intent.putExtra("upload_request_parameter", "{\"homework_id\":\"hw-501\"}");
        AtomicReference<UploadSuccessMessageData> reported = new AtomicReference<>();
        EventCenterManager.addEventListener(5001, message -> reported.set((UploadSuccessMessageData) message.mObject));

        MiddleTakePictureActivity activity = Robolectric.buildActivity(MiddleTakePictureActivity.class, intent).setup().get();
        activity.takePictureButton.performClick();   // one picture: the preview opens once it is checked
        AtomicReference<Intent> started = new AtomicReference<>();
        // getNextStartedActivity removes the intent from the queue, so updateAndGet keeps the
        // first non-null one rather than calling it again.
        waitFor(() -> started.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MiddlePicturePreviewActivity.class.getName(), started.get().getComponent().getClassName());
        // its own copy of the list, as the parcelled intent gives it on a phone
        started.get().putParcelableArrayListExtra("intent_key_images", new ArrayList<>(activity.capturedImages));
        MiddlePicturePreviewActivity preview = Robolectric.buildActivity(MiddlePicturePreviewActivity.class, started.get()).setup().get();

        preview.completeButton.performClick();
        // Tapping complete must not close the preview straight away.
        assertFalse(preview.isFinishing());   // the upload's dialog shows on it meanwhile
        // Matching "photo-8" as well as non-null rules out a report meant for another test.
        waitFor(() -> reported.get() != null && "photo-8".equals(reported.get().getId()));
        assertTrue(preview.isFinishing());
        // Once the upload is done, its progress dialog must be closed as well.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingTheSeveralPicturesTabAgainKeepsThePhotos() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleTakePictureActivity.class);
        intent.putExtra("image_max_count", 3);
        MiddleTakePictureActivity activity = Robolectric.buildActivity(MiddleTakePictureActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_camera_two).performClick();   // several pictures
        // Adds a photo directly, without the camera, so the test only checks what the second tab
        // tap does to the list.
        activity.capturedImages.add(new com.sybelio.library.papercalculaterecognition.model.Image(1L, "/sdcard/a.jpg", "a.jpg", true, 0));

        activity.findViewById(R.id.tv_camera_two).performClick();   // the same tab again
        // The same tab tapped twice must leave the list unchanged, still holding one photo.
        assertEquals(1, activity.capturedImages.size());
    }

    @Test
    public void paperPhotoWithoutQrCodeAsksToRetake() throws Exception {
        // Opened by its route with the paper's page count and id, as the math homework page does.
        YQRouter.getIntance().build("common/paper_homework_camera")
                .withInt("pageTotalNumber", 2).withString("paperId", "P-88").navigation(RuntimeEnvironment.getApplication());
        // Runs the router's start so the intent can be read from the application's shadow. The
        // page count and paper id travel as extras.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiddleMathTakePictureActivity.class.getName(), intent.getComponent().getClassName());
        MiddleMathTakePictureActivity activity = Robolectric.buildActivity(MiddleMathTakePictureActivity.class, intent).setup().get();

        // The camera sees a plain grey page: no QR code of the paper on it.
        activity.takePictureButton.performClick();
        // Polls until a dialog is showing, since the QR check finishes outside the main looper.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("没有找到试卷上的二维码"));
        // A rejected photo must not be added to the selection.
        assertEquals(0, activity.selectedImages.size());
    }

    @Test
    public void leaveQuestionDoesNotStayStuckAfterRotation() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiddleMathTakePictureActivity.class);
        ActivityController<MiddleMathTakePictureActivity> controller =
                Robolectric.buildActivity(MiddleMathTakePictureActivity.class, intent).setup();
        // One selected image makes back press ask before leaving, rather than closing the screen.
        controller.get().selectedImages.add(new ImageImp(0L, "", "", false, 0));
        controller.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Rotated while the "leave?" question shows: the system rebuilds the dialog without its text and button actions.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        // After recreation the latest dialog must not be showing, so the rebuilt screen is not
        // left under a dialog with no text or actions.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Joins the text of every TextView in pre-order, each followed by '|'; for example, labels "a"
     * and "b" give "a|b|". This lets one contains() check cover the whole dialog.
     */
    private static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static int uploads() {
        // Reads the store under its monitor. A missing "uploads" array counts as 0 uploads.
        synchronized (server.store()) {
            JsonArray uploads = server.store().state().getAsJsonArray("uploads");
            return uploads == null ? 0 : uploads.size();
        }
    }

    /**
     * Up to 500 rounds of idling the main looper, checking, then sleeping 20 ms, so about 10
     * seconds plus idle time. The check follows each idle, so tasks other threads posted run
     * first. Throws AssertionError when the time runs out.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
