/*
 * Builds one ViewPagerH5Fragment per upload URL of a single Image, chosen by the position given to
 * setViewPageData, which must be called before the pager queries this adapter. Each fragment
 * receives the image's OCR result parsed from remoteId, its error code and message, a 1-based page
 * index, the answer JSON and flag looked up by that page's URL, and the URL itself as the key
 * point.
 */
package com.sybelio.library.papercalculaterecognition.phototools.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.sybelio.library.papercalculaterecognition.bean.OcrMentalImageDetailBean;
import com.sybelio.library.papercalculaterecognition.fragment.ViewPagerH5Fragment;
import com.sybelio.library.papercalculaterecognition.model.Image;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class H5viewPagerAdapter2 extends FragmentStatePagerAdapter {

    private ArrayList<Image> images = new ArrayList<>();
    private int position;     //当前点击图片所在位置
    private String path;

    public H5viewPagerAdapter2(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager rebuild every fragment on notifyDataSetChanged, so new
        // data from setViewPageData is always shown.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The page count is the selected image's URL count, or 0 when there are no images or no
        // URLs.
        if (images == null || images.size() == 0 || images.get(position).uploadUrls == null) {
            return 0;
        }
        return images.get(position).uploadUrls.size();
    }

    @Override
    public Fragment getItem(int page) {
        ViewPagerH5Fragment viewPagerFragment = new ViewPagerH5Fragment();
        // remoteId carries OCR JSON here. Gson returns null for null input, and in that case the
        // fragment gets no OCR result.
        String getOrcResult = images.get(position).remoteId;

        OcrMentalImageDetailBean ocrResult = new Gson().fromJson(getOrcResult, OcrMentalImageDetailBean.class);
        if (ocrResult != null) {
            viewPagerFragment.setOrcResult(ocrResult);
        }

        viewPagerFragment.setAnswerList(images.get(position).uploadUrls.size());
        // page is 0-based while the index is 1-based: page 0 becomes index 1.
        viewPagerFragment.setIndex(page + 1);
        viewPagerFragment.setAnswerErrorCode(images.get(position).errorCode);
        viewPagerFragment.setAnswerErrorMessage(images.get(position).remark);
        viewPagerFragment.setIndex(page + 1);
        // Answers are stored per URL in extraDetails, so the page's URL is the lookup key.
        JSONObject getAnswerResult = getAnswerResult(images.get(position).uploadUrls.get(page), images.get(position).extraDetails);
        viewPagerFragment.setResult(getAnswerResult);
        // The question map is passed only when the image has both tags and OCR details.
        if (images.get(position).tags.size() > 0 && images.get(position).ocrDetails.size() > 0) {
            viewPagerFragment.setQuestionMap(images.get(position).ocrDetails);
        }
        String isSendError = getAnswerChangeResult(images.get(position).uploadUrls.get(page), images.get(position).flags);
        viewPagerFragment.setIsSendError(isSendError);
        viewPagerFragment.setKeyPoint(images.get(position).uploadUrls.get(page));
        viewPagerFragment.setmPath(images.get(position).fileName);
        return viewPagerFragment;
    }


    public void setViewPageData(int position, ArrayList<Image> images, String path) {
        this.position = position;
        this.images = images;
        this.path = path;
    }


    public String getAnswerChangeResult(String keyPonit, HashMap<String, Boolean> answerChange) {
        boolean booleanValue = answerChange.get(keyPonit);
        // Converts the per-URL flag to the string form the fragment takes: true gives "1", false
        // gives "0".
        if (booleanValue) {
            return "1";
        } else {
            return "0";
        }
    }

    //识图结果结果
    public JSONObject getAnswerResult(String keyPonit, HashMap<String, JSONObject> answerChange) {
        // A missing key yields a new empty JSONObject, so callers always get an object to read.
        JSONObject boolValue = answerChange.get(keyPonit);
        if (boolValue == null) {
            return new JSONObject();
        }
        return boolValue;
    }
}
