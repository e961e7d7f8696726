/*
 * Builds the ad dialog in its single-button mode on a Robolectric activity, shows it, clicks its
 * middle button by id, and checks that the single-click listener's confirm callback ran exactly
 * once.
 */
package com.Vellavio.mobile.homework.library.advertisement;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.Vellavio.mobile.homework.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad popup with its lone confirm button, set up with the single-click listener only. */
@RunWith(RobolectricTestRunner.class)
public class AdCustomDialogTest {

    @Test
    public void confirmTapReachesTheSingleClickListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous listener count calls, since a captured local must
        // be effectively final; any count other than 1 means the click was lost or delivered
        // twice.
        final int[] confirms = {0};
        AdCustomDialog dialog = new AdCustomDialog.Builder(activity)
                .setConfirmButtonText("去看看")
                .setDialogType(AdCustomDialog.DialogType.SINGLE)
                .setSingleDialogListener(new DialogSingleClickListener() {
                    @Override
                    public void clickConfirm() {
                        confirms[0]++;
                    }
                })
                .build();
        dialog.show();

        dialog.findViewById(R.id.middle_advertisement_dialog_button).performClick();

        assertEquals(1, confirms[0]);
    }
}
