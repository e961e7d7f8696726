/*
 * Feature wrapper that places the notice bar into the live-room layout. initialFeature runs the
 * base setup, then creates an OpenClassNoticeView and adds it. addView records each view in
 * currents and attaches it at full width with wrapped height, and does nothing while parent is
 * null.
 */
package com.sybelio.library.liveroom.glx.feature.notice;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;

/***
 * 公告栏
 */
public class NoticeFeature extends AbstractFeature {
    public NoticeFeature(Context context, FeatureEnum f) {
        super(context, f);
    }

    @Override
    public void addView(ViewGroup view) {
        if(parent != null){
            currents.add(view);
            parent.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }
    @Override
    public String feature() {
        return FeatureEnum.NOTICE_BOARD.name();
    }

    @Override
    public void initialFeature(ViewGroup parent) {
        super.initialFeature(parent);
        if (parent != null){
            OpenClassNoticeView view = new OpenClassNoticeView(parent.getContext());
            addView(view);
        }
    }

}
