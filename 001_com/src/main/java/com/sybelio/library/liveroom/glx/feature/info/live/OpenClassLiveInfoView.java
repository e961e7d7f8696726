/*
 * Shows the live open-class info panel: a tab strip pinned to the top-right and a container that
 * hosts an OpenClassRankFragment. init inflates the layout, binds a common session observer, adds
 * or reuses the rank fragment under a fixed tag, and styles the answer tab as selected. onDestroy
 * removes that tagged fragment, and onRefresh forwards refreshes to it.
 */
package com.sybelio.library.liveroom.glx.feature.info.live;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.glx.feature.rank.fragment.OpenClassRankFragment;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseSessionObserver;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

public class OpenClassLiveInfoView extends CourseRelativeLayout implements CourseSessionObserver {
    /**
     * Rank fragment shown in the container. It is looked up by TAG_ANSWER_FRAGMENT, so an instance
     * the fragment manager already holds is reused.
     */
    private OpenClassRankFragment answerFragment;

    private TextView                         tvAnswerTab;
    private RelativeLayout                   fragmentContainer;
    public RelativeLayout                   tabLayout;
    /**
     * Used both to find an existing rank fragment and to remove it on destroy, which keeps the two
     * steps paired.
     */
    public final static  String              TAG_ANSWER_FRAGMENT  = "answer_fragment";


    public OpenClassLiveInfoView(Context context) {
        super(context);
    }

    public OpenClassLiveInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassLiveInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassLiveInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        Activity activity = getActivity();
        // An invalid activity ends init before any field is set, leaving tvAnswerTab and
        // answerFragment null.
        if (SystemUtil.isActivityInviladate(activity)) {
            return;
        }
        View contentLayout = View.inflate(context, R.layout.liveroom_glx_info_view, null);
        contentLayout.setVisibility(View.VISIBLE);

        // Wrap-content params with the right and top rules pin the inflated content to this
        // layout's top-right corner.
        LayoutParams tabLayoutParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tabLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        tabLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        contentLayout.setLayoutParams(tabLayoutParam);

        addView(contentLayout);

        tabLayout = contentLayout.findViewById(R.id.tab_layout);
        tvAnswerTab = contentLayout.findViewById(R.id.tv_answer_tab);
        fragmentContainer = contentLayout.findViewById(R.id.tab_fragment_container);

        bingingObserverHandler(new CourseCommonSessionObserver(this));

        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();

        // Looking up by tag first avoids adding a second rank fragment when the fragment manager
        // already holds one.
        answerFragment = (OpenClassRankFragment) activity.getFragmentManager().findFragmentByTag(TAG_ANSWER_FRAGMENT);
        if (answerFragment == null) {
            answerFragment = new OpenClassRankFragment();
            final Bundle bundle = new Bundle();
            bundle.putInt("live_rank_type", 101);
            answerFragment.setArguments(bundle);
            // A new instance gets its rank type in its arguments before it is added to the
            // container by the container's id.
            transaction.add(fragmentContainer.getId(), answerFragment, TAG_ANSWER_FRAGMENT);
        }
        transaction.show(answerFragment);
        // Allowing state loss lets the commit proceed even after the activity has saved its state.
        transaction.commitAllowingStateLoss();

        onShowChat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Activity activity = getActivity();
        // The fragment is looked up again by tag rather than read from the field, so whichever one
        // the manager holds is removed. Nothing is committed once the activity is destroyed.
        if (!SystemUtil.isActivityDestroyed(activity)) {
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            answerFragment = (OpenClassRankFragment) activity.getFragmentManager().findFragmentByTag(TAG_ANSWER_FRAGMENT);
            if (answerFragment != null) {
                transaction.remove(answerFragment);
                answerFragment = null;
            }
            if (!SystemUtil.isActivityDestroyed(activity)) {
                transaction.commitAllowingStateLoss();
            }
        }
    }

    public void onShowChat() {
        // Marks the answer tab as selected with bold text and a fixed color.
        tvAnswerTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvAnswerTab.setTextColor(Color.parseColor("#FF9123"));
    }

    public void onRefresh() {
        // Skipped while the activity is invalid, and does nothing if no rank fragment was set up.
        if (SystemUtil.isActivityInviladate(getActivity())) {
            return;
        }
        if (answerFragment != null) {
            answerFragment.onRefresh();
        }
    }
}
