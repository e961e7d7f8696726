/*
 * Builds one UpLoadViewPagerFragment per Image for a ViewPager, copying the image's number, state,
 * path and id into it. All pages share one UpLoadPictureInterface and one homework type. For
 * finished states the recognition result is parsed from JSON stored in remoteId before the page is
 * returned.
 */
package com.sybelio.library.papercalculaterecognition.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.sybelio.library.papercalculaterecognition.bean.AIResultBean;
import com.sybelio.library.papercalculaterecognition.fragment.UpLoadViewPagerFragment;
import com.sybelio.library.papercalculaterecognition.manager.UpLoadPictureInterface;
import com.sybelio.library.papercalculaterecognition.model.Image;

import java.util.ArrayList;

public class UpLoadHomeworkAdapter extends FragmentStatePagerAdapter {

    /**
     * The initializer is replaced by the constructor argument, which may be null, and getCount
     * then reports 0.
     */
    private ArrayList<Image> images = new ArrayList<>();
    private UpLoadPictureInterface uploadPictureInterface;
    private String homeWorkType;

    public UpLoadHomeworkAdapter(FragmentManager fm, ArrayList<Image> images, UpLoadPictureInterface uploadPictureInterface, String homeWorkType) {
        super(fm);
        this.images = images;
        this.uploadPictureInterface = uploadPictureInterface;
        this.homeWorkType = homeWorkType;
    }

    @Override
    public int getCount() {
        if (images != null) {
            return images.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        UpLoadViewPagerFragment viewPagerFragment = new UpLoadViewPagerFragment();
        // Only succeeded and unidentifiable images carry a result, and for other states setResult
        // is never called. Gson returns null for a null remoteId and throws on malformed JSON, so
        // remoteId must hold valid AIResultBean JSON in these states.
        if ("upload_succeed".equals(images.get(position).uploadState) || "upload_unidentifiable".equals(images.get(position).uploadState)) {
            String json = images.get(position).remoteId;
            AIResultBean aiResultBean = new Gson().fromJson(json, AIResultBean.class);
            viewPagerFragment.setResult(aiResultBean);
        }
        // The setters run before the fragment is returned, since the pager attaches it right after
        // getItem.
        viewPagerFragment.setNumber(images.get(position).pageIndex);
        viewPagerFragment.setState(images.get(position).uploadState);
        viewPagerFragment.setPath(images.get(position).fileName);
        viewPagerFragment.setId(images.get(position).id);
        viewPagerFragment.setUpLoadPictureInterface(uploadPictureInterface);
        viewPagerFragment.setHomeWorkType(homeWorkType);
        return viewPagerFragment;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Forces the pager to recreate pages when the data set changes
        return POSITION_NONE;
    }
}
