/*
 * Abstract pager adapter that only hands the fragment manager up to the AndroidX state-saving
 * adapter.
 */
package com.sybelio.library.liveroom.support.app;

import androidx.fragment.app.FragmentManager;

public abstract class FragmentStatePagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public FragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
