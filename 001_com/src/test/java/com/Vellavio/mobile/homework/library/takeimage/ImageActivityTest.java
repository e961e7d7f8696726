/*
 * Opens ImageActivity on small files written to the app's cache, either through the
 * custom/custom_check_img route with a Gson-encoded list of paths or directly with a paramJsonData
 * extra. The tests check which page the pager shows and what the save actions write into
 * StorageManager.DIRECTORY_PICTURES. Route-based tests read the started intent back from the
 * application shadow and build the activity from it, because Robolectric only records the start.
 * Saves are observed by polling the pictures folder with awaitSaved, which counts every file
 * there, so each save must add exactly one.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.download.CacheManager;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The image viewer (route custom/custom_check_img), as the EP homework input page opens it on its own local
 * pictures: the save button copies the page shown into the pictures folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void savingAfterASwipeCopiesThePageShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone's shared storage is mounted (Robolectric's starts "removed"); the save checks it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The two files hold different bytes, so the byte comparisons can tell which page was
        // saved.
        File first = new File(app.getCacheDir(), "first.jpg");
        File second = new File(app.getCacheDir(), "second.jpg");
        Files.write(first.toPath(), "first page".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "second page".getBytes(StandardCharsets.UTF_8));
        // urls is the JSON array of both paths, and index=0 opens the first page.
        YQRouter.getIntance().build("custom/custom_check_img?urls="
                + GsonUtils.getGsson().toJson(Arrays.asList(first.getPath(), second.getPath()))
                + "&index=0&supportDownload=false").navigation(app);
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("route custom/custom_check_img started nothing", open);
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, open).setup().get();

        // The first save runs with the pager on page 0, so its copy must match first.jpg.
        viewer.findViewById(R.id.student_imageSaveBtn).performClick();
        // Waiting for the first copy before swiping keeps the two saves apart, since awaitSaved
        // tells copies apart only by count and sorted name.
        File one = awaitSaved(1);
        ((ViewPager) viewer.findViewById(R.id.student_imageViewPager)).setCurrentItem(1);
        viewer.findViewById(R.id.student_imageSaveBtn).performClick();
        File two = awaitSaved(2);

        // Because names sort by save time, one is the page-0 copy and two the page-1 copy, each
        // compared byte for byte with its source.
        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(one.toPath()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(two.toPath()));
    }

    @Test
    public void routeIndexOpensThatPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File first = new File(app.getCacheDir(), "first.jpg");
        File second = new File(app.getCacheDir(), "second.jpg");
        Files.write(first.toPath(), "first page".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "second page".getBytes(StandardCharsets.UTF_8));
        YQRouter.getIntance().build("custom/custom_check_img?urls="
                + GsonUtils.getGsson().toJson(Arrays.asList(first.getPath(), second.getPath()))
                + "&index=1").navigation(app);
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, open).setup().get();

        // The index=1 query parameter alone must select the second page, before any user input.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.student_imageViewPager)).getCurrentItem());
    }

    @Test
    public void savingARemotePageStillLoadingSavesNoOtherPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Both URLs point at the local port, but only cached gets a file in CacheManager's cache,
        // so the loading page has no image to show.
        String cached = "http://127.0.0.1:18080/dubbing/cached.jpg", loading = "http://127.0.0.1:18080/dubbing/loading.jpg";
        Files.write(CacheManager.getInstance().getCacheFile(cached).toPath(), "first page".getBytes(StandardCharsets.UTF_8));
        // Built directly with the paramJsonData extra rather than through the router.
        Intent open = new Intent(app, ImageActivity.class)
                .putExtra("paramJsonData", GsonUtils.getGsson().toJson(Arrays.asList(cached, loading)));
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, open).setup().get();
        ViewPager pager = viewer.findViewById(R.id.student_imageViewPager);
        // listFiles returns null when the folder does not exist, which the final comparison counts
        // as zero.
        File[] before = new File(StorageManager.DIRECTORY_PICTURES).listFiles();

        // false switches without a smooth scroll, so the pager is on page 1 at once.
        pager.setCurrentItem(1, false);
        long now = SystemClock.uptimeMillis();
        // Pages are tagged with their URL, so findViewWithTag finds the loading page; an
        // ACTION_DOWN never followed by ACTION_UP, held through the 1 s idle below, acts as a long
        // press that opens the menu dialog.
        pager.findViewWithTag(loading).findViewById(R.id.student_zoomImageView)
                .dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.student_alert_listView);
        // Clicks list position 0 with id 0 and no item view.
        menu.performItemClick(null, 0, 0);
        // With no new file expected, the 500 ms sleep gives any background save time to write
        // before the folder is counted again.
        Thread.sleep(500);
        File[] after = new File(StorageManager.DIRECTORY_PICTURES).listFiles();

        // A null listing counts as zero on either side, so a folder that never came to exist still
        // passes.
        assertEquals(before == null ? 0 : before.length, after == null ? 0 : after.length);
    }

    /** Waits for the n-th copy in the pictures folder (names are the save time) and returns it. */
    private static File awaitSaved(int n) throws InterruptedException {
        // Starts as an empty array so a missing folder (a null listing) keeps the count at 0
        // instead of failing.
        File[] saved = new File[0];
        // Up to 100 rounds of a 20 ms real sleep plus 100 ms of main-looper time, stopping as soon
        // as at least n files exist.
        for (int i = 0; i < 100 && saved.length < n; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            File[] found = new File(StorageManager.DIRECTORY_PICTURES).listFiles();
            saved = found == null ? saved : found;
        }
        assertEquals(n, saved.length);
        // Arrays.sort orders File objects by path name, which here puts the copies in save order.
        Arrays.sort(saved);
        return saved[n - 1];
    }
}
