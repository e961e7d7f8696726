/*
 * Feeds a fixed list of fragments to a state-saving pager. The page count is the list size, and
 * each position returns the fragment already stored at that index.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.marklist

import androidx.fragment.app.FragmentManager

import com.sybelio.library.liveroom.support.app.Fragment
import com.sybelio.library.liveroom.support.app.FragmentStatePagerAdapter

import java.util.ArrayList

class MyTabAdapter(fm: FragmentManager, private var mFragmentList: ArrayList<Fragment>) :
    FragmentStatePagerAdapter(fm) {
    override fun getCount(): Int {
        return mFragmentList.size
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }
}
