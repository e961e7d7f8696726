/*
 * Shows the chat panel of a playback room and keeps its visibility in step with course session
 * events. The init method inflates the chat layout, puts an OpenClassChatFragment view into its
 * container and registers this view for session callbacks. The panel is hidden while the course
 * loads, then shown when loading succeeds, and the chat starts at that point. Full-screen switches
 * and layout refreshes decide visibility again. onDestroy detaches the layout and the chat view
 * and drops the chat reference.
 */
package com.sybelio.library.liveroom.glx.feature.info.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.chat.fragment.OpenClassChatFragment;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseFullscreenObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingStartObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

public class OpenClassPlaybackInfoView extends CourseRelativeLayout implements CourseLoadingSuccessObserver, CourseFullscreenObserver, CourseLoadingStartObserver, CourseRefreshLayoutObserver {

    private RelativeLayout fragmentContainer;
    private OpenClassChatFragment chatFragment;
    private View rootview;

    public OpenClassPlaybackInfoView(Context context) {
        super(context);
    }

    public OpenClassPlaybackInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassPlaybackInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // The layout is inflated with a null parent, so the layout_ attributes of its root are not
        // applied; addView below attaches it with this layout's default parameters.
        rootview = View.inflate(getContext(), R.layout.liveroom_glx_chat_view, null);
        fragmentContainer = (RelativeLayout) rootview.findViewById(R.id.tab_fragment_container_layout);
        // Although it is named as a fragment, it is a view, because it goes into the container
        // through addView.
        chatFragment = new OpenClassChatFragment(context);
        addView(rootview);
        fragmentContainer.addView(chatFragment);
        // Session events such as loading start, loading success, full screen and refresh reach the
        // callbacks below only through this registration.
        bingingObserverHandler(new CourseCommonSessionObserver(this));
    }

    @Override
    public void onCourseLoadingStart(CourseActivityLayoutData activityLayoutData) {
        // INVISIBLE hides the panel but keeps its space in the layout.
        this.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCourseLoadingSuccess(CourseActivityLayoutData activityLayoutData) {
        this.setVisibility(View.VISIBLE);
        onStartInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeView(rootview);
        if (chatFragment != null) {
            // Removes the chat view from whichever parent holds it, so it is not left attached
            // after it is released.
            if (chatFragment.getParent() != null) {
                ((ViewGroup) chatFragment.getParent()).removeView(chatFragment);
            }
            chatFragment = null;
        }
    }

    @Override
    public void onRefreshLayout(CourseActivityLayoutData activityLayoutData, boolean isRebuild) {
        // A refresh uses the same visibility rule as a full-screen switch; isRebuild is ignored.
        onSwitchFullScreen(activityLayoutData);
    }

    /**
     * chatFragment is set only in init and cleared in onDestroy, so this must be called between
     * those two.
     */
    public void onStartInfo() {
        chatFragment.onStartChat(true);
    }

    @Override
    public void onSwitchFullScreen(CourseActivityLayoutData activityLayoutData) {
        // The global master full-screen flag is checked first. The layout data is read only when
        // that flag is off, and in that case it must not be null. For example, if the master flag
        // is off and isFullscrean() is false, the panel becomes visible.
        if (LiveCourseGlxConfig.isMasterFullScreen()) {
            OpenClassPlaybackInfoView.this.setVisibility(View.INVISIBLE);
        } else if (activityLayoutData.isFullscrean()) {
            this.setVisibility(View.INVISIBLE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
    }
}
