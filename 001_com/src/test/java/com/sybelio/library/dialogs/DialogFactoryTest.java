package com.sybelio.library.dialogs;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import com.sybelio.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shared toast asked for by string id without a context is built empty and stays silent. */
@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    @Test
    public void resIdWithoutContextGivesASilentToast() {
        DialogFactory.getCustomToast(null, R.string.liveroom_glx_line_tip, Toast.LENGTH_SHORT, true).show();
        DialogFactory.getCustomToast(null, R.string.liveroom_glx_line_tip, Toast.LENGTH_SHORT, false).show();

        assertEquals(0, ShadowToast.shownToastCount());
    }
}
