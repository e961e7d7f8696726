/*
 * Builds a real activity under Robolectric, creates a DialogCommon through its builder with a
 * title and a message, shows it, and reads the message back out of the dialog's own layout.
 */
package com.sybelio.lattice.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.lattice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lattice demo's dialog shows a message set on its builder. */
@RunWith(RobolectricTestRunner.class)
public class DialogCommonTest {

    @Test
    public void messageIsShown() {
        // setup() drives the activity through create, start and resume, so it can host a dialog
        // window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogCommon dialog = new DialogCommon.Builder(activity).setTitle("提示").setMessage("笔已断开").create();
        dialog.show();

        LinearLayout detail = dialog.findViewById(R.id.dialogdetail);
        // Relies on the message TextView being the first child of the dialogdetail layout; a
        // different child order would break the cast or the text match.
        assertEquals("笔已断开", ((TextView) detail.getChildAt(0)).getText().toString());
    }
}
