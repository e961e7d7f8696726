/*
 * Builds the chat board feature. Once a parent is supplied, it adds either a live chat view or a
 * playback info view, chosen by the course video type held in LiveCourseGlxConfig. It then binds a
 * SecondBoardFeatureLayout observer to this feature.
 */
package com.sybelio.library.liveroom.glx.feature.info;

import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.info.live.OpenClassLiveChatView;
import com.sybelio.library.liveroom.glx.feature.info.playback.OpenClassPlaybackInfoView;
import com.sybelio.library.liveroom.glx.manager.feature.layout.SecondBoardFeatureLayout;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;

public class InfoFeature extends AbstractFeature {

    public InfoFeature(Context context, FeatureEnum featureEnum) {
        super(context, featureEnum);
    }

    @Override
    public String feature() {
        return FeatureEnum.CHAT_BOARD.name();
    }

    @Override
    public void initialFeature(ViewGroup parent) {
        super.initialFeature(parent);
        if (parent != null) {
            // Only the two open-class video types add a view. Any other type, or a null parent,
            // leaves the feature without content, but the layout observer below is still bound.
            if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
                addView(new OpenClassLiveChatView(parent.getContext()));
            } else if (CourseVideoType.OPEN_CLASS_PLAYBACK.equals(LiveCourseGlxConfig.getCourseVideoType())) {
                addView(new OpenClassPlaybackInfoView(parent.getContext()));
            }
        }
        bingingObserverHandler(new SecondBoardFeatureLayout(this));
    }
}
