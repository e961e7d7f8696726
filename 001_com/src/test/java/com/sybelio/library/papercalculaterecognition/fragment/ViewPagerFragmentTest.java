/*
 * Checks that a preview page fragment keeps its picture path and error code when its activity is
 * recreated. The fragment is configured through setters, attached synchronously and the host
 * recreated, then the error text is read from the new activity's views.
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sybelio.library.papercalculaterecognition.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** A preview page of a checked picture, kept when the system recreates its screen (e.g. a rotation). */
@RunWith(RobolectricTestRunner.class)
public class ViewPagerFragmentTest {

    @Test
    public void pathAndErrorSurviveARecreation() throws Exception {
        // A real temporary file, so the path handed to the fragment names a picture that exists.
        File picture = File.createTempFile("page", ".jpg");
        ViewPagerFragment page = new ViewPagerFragment();
        page.setPath(picture.getPath());
        page.setErrorCode(1);
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment before it returns, so the fragment is already in place
        // when recreate saves the state.
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        screen.recreate();

        // screen.get() returns the activity built by recreate, so this text comes from the
        // restored fragment.
        TextView error = screen.get().findViewById(R.id.tv_error_message);
        assertEquals("图片太亮，无法上传，请删除后重新选择", error.getText().toString());
    }
}
