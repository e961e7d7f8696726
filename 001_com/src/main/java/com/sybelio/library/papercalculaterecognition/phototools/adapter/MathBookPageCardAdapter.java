/*
 * ViewPager adapter that shows one MathCardView per MathBookBean and loads the bean's imgUrl into
 * it. setImgUrlList supplies the list. instantiateItem takes a card from recycledViews when that
 * list is non-empty, otherwise it creates a card tagged with a ViewHolder.
 */
package com.sybelio.library.papercalculaterecognition.phototools.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sybelio.library.papercalculaterecognition.bean.MathBookBean;
import com.sybelio.library.papercalculaterecognition.view.MathCardView;

import java.util.ArrayList;
import java.util.LinkedList;

public class MathBookPageCardAdapter extends PagerAdapter {
    private Context context;
    private LinkedList<MathCardView> recycledViews = null;
    private ArrayList<MathBookBean> beanList;


    public MathBookPageCardAdapter(Context context) {
        this.context = context;
        recycledViews = new LinkedList<>();
    }

    public final class ViewHolder {
        public MathCardView cardView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the card returned by instantiateItem, so removing it detaches that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return beanList == null ? 0 : beanList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no list or an out-of-range position, nothing is added and null is returned.
        if (beanList != null && position >= 0 && position < beanList.size()) {
            String data = beanList.get(position).imgUrl;
            MathCardView view = null;
            ViewHolder viewHolder = null;
            if (recycledViews.size() == 0) {
                // The position is passed only when the card is built, so a reused card keeps the
                // position it was built with.
                view = new MathCardView(context, position);
                viewHolder = new ViewHolder();
                viewHolder.cardView = view;
                view.setTag(viewHolder);
            } else {
                view = recycledViews.removeFirst();
                viewHolder = (ViewHolder) view.getTag();
            }
            // The image is set on every instantiation, so a reused card shows its new bean.
            viewHolder.cardView.setMathBookImg(data);
            container.addView(viewHolder.cardView);
            return view;
        }
        return null;
    }

    public void setImgUrlList(ArrayList<MathBookBean> beanList) {
        // Only the reference is stored. The pager needs notifyDataSetChanged after the count
        // changes.
        this.beanList = beanList;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the card view itself.
        return view == object;
    }
}
