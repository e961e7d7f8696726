/*
 * Fragment-host activity base with a public course-loading slot that other code assigns and reads.
 */
package com.sybelio.library.liveroom.support.activity;

import com.sybelio.library.liveroom.loading.ICourseLoading;
import com.sybelio.library.liveroom.support.app.FragmentActivity;

public class BaseLiveFragmentActivity extends FragmentActivity {
    public ICourseLoading courseLoading;
}
