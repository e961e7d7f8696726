/*
 * Checks that a vertical drag on the left side of the video view sets a brightness override on the
 * host window while the system brightness mode stays automatic.
 */
package com.example.video.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A drag on the left side changes the window's brightness and leaves the phone's auto brightness on. */
@RunWith(RobolectricTestRunner.class)
public class SszVideoMainViewTest {

    @Test
    public void brightnessDragKeepsAutoBrightness() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Automatic mode is set first so the test can see whether the drag switches it off.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        SszVideoMainView view = new SszVideoMainView(activity);
        long now = SystemClock.uptimeMillis();
        // Down at (100, 1200), then a move to (100, 800) 50 ms later: an upward drag of 400 px at
        // x=100, on the left side of the view.
        view.touchListener.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 1200, 0));
        view.touchListener.onTouch(view, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 800, 0));

        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        // screenBrightness defaults to -1, meaning no override, so a positive value shows the view
        // set the window's own brightness.
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0);
    }
}
