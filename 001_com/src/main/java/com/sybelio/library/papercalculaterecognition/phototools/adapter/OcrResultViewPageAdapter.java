/*
 * Supplies one OcrResultViewPagerFragment per Image from the constructor list. Each page gets its
 * pageIndex, uploadState, fileName and id. It also gets an OCR result parsed from remoteId when
 * the state is "upload_succeed" or "upload_unidentifiable".
 */
package com.sybelio.library.papercalculaterecognition.phototools.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.sybelio.library.papercalculaterecognition.bean.OcrMentalImageDetailBean;
import com.sybelio.library.papercalculaterecognition.fragment.OcrResultViewPagerFragment;
import com.sybelio.library.papercalculaterecognition.model.Image;

import java.util.ArrayList;

public class OcrResultViewPageAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Image> images;


    public OcrResultViewPageAdapter(FragmentManager fm, ArrayList<Image> images) {
        super(fm);
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        if (images != null) {
            return images.size();
        } else {
            return 0;
        }
    }

    @Override
    public Fragment getItem(int page) {
        OcrResultViewPagerFragment viewPagerFragment = new OcrResultViewPagerFragment();
        // Only these two states carry OCR JSON in remoteId. Other states never call setResult.
        if ("upload_succeed".equals(images.get(page).uploadState) || "upload_unidentifiable".equals(images.get(page).uploadState)) {
            String orcResult = images.get(page).remoteId;
            OcrMentalImageDetailBean ocrResult = new Gson().fromJson(orcResult, OcrMentalImageDetailBean.class);
            viewPagerFragment.setResult(ocrResult);
        }
        viewPagerFragment.setNumber(images.get(page).pageIndex);
        viewPagerFragment.setState(images.get(page).uploadState);
        viewPagerFragment.setPath(images.get(page).fileName);
        viewPagerFragment.setId(images.get(page).id);
        return viewPagerFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces the pager to recreate every page on notifyDataSetChanged, so changed upload
        // states are redrawn.
        return POSITION_NONE;
    }
}
