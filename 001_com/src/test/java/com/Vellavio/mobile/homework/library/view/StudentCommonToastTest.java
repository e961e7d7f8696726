package com.Vellavio.mobile.homework.library.view;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import com.Vellavio.mobile.homework.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A student toast asked for by string id without a context is built empty and stays silent. */
@RunWith(RobolectricTestRunner.class)
public class StudentCommonToastTest {

    @Test
    public void resIdWithoutContextGivesASilentToast() {
        StudentCommonToast.getCustomToast(null, R.string.student_no_record_tips, Toast.LENGTH_SHORT).show();
        StudentCommonToast.getCustomToast(null, R.string.student_no_record_tips, Toast.LENGTH_SHORT, false).show();

        assertEquals(0, ShadowToast.shownToastCount());
    }
}
