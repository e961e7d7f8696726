package com.Vellavio.mobile.homework.library.takeimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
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
        File first = new File(app.getCacheDir(), "first.jpg");
        File second = new File(app.getCacheDir(), "second.jpg");
        Files.write(first.toPath(), "first page".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "second page".getBytes(StandardCharsets.UTF_8));
        YQRouter.getIntance().build("custom/custom_check_img?urls="
                + GsonUtils.getGsson().toJson(Arrays.asList(first.getPath(), second.getPath()))
                + "&index=0&supportDownload=false").navigation(app);
        ShadowLooper.idleMainLooper();
        Intent open = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("route custom/custom_check_img started nothing", open);
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, open).setup().get();

        viewer.findViewById(R.id.student_imageSaveBtn).performClick();
        File one = awaitSaved(1);
        ((ViewPager) viewer.findViewById(R.id.student_imageViewPager)).setCurrentItem(1);
        viewer.findViewById(R.id.student_imageSaveBtn).performClick();
        File two = awaitSaved(2);

        assertArrayEquals(Files.readAllBytes(first.toPath()), Files.readAllBytes(one.toPath()));
        assertArrayEquals(Files.readAllBytes(second.toPath()), Files.readAllBytes(two.toPath()));
    }

    /** Waits for the n-th copy in the pictures folder (names are the save time) and returns it. */
    private static File awaitSaved(int n) throws InterruptedException {
        File[] saved = new File[0];
        for (int i = 0; i < 100 && saved.length < n; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            File[] found = new File(StorageManager.DIRECTORY_PICTURES).listFiles();
            saved = found == null ? saved : found;
        }
        assertEquals(n, saved.length);
        Arrays.sort(saved);
        return saved[n - 1];
    }
}
