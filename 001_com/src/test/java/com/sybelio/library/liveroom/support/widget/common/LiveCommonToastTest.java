package com.sybelio.library.liveroom.support.widget.common;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import com.sybelio.library.liveroom.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A live-room toast asked for by string id without a context is built empty and stays silent. */
@RunWith(RobolectricTestRunner.class)
public class LiveCommonToastTest {

    @Test
    public void resIdWithoutContextGivesASilentToast() {
        LiveCommonToast.getCustomToast(null, R.string.live_logout_confirm, Toast.LENGTH_SHORT, true).show();
        LiveCommonToast.getCustomToast(null, R.string.live_logout_confirm, Toast.LENGTH_SHORT, false).show();

        assertEquals(0, ShadowToast.shownToastCount());
    }
}
