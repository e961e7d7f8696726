/*
 * Builds a screen's view tree and wires its events to the observer. The constructor calls
 * buildLayout, which stacks the views supplied by the subclass factory hooks in a vertical page
 * and places a guide overlay above it. Lifecycle callbacks send statistics messages built from
 * getScreenStatisticBean. Action bar, back and swipe events become observer messages with fixed
 * ids. The loading dialog and guide layout are shown and hidden on request.
 */
package com.galvevio.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.library.view.BaseLoadingDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.student.R;

public abstract class Screen extends BaseScreen<BottomBar, MainActionBar> {

    /**
     * Converted to pixels by ResourcesManager.dipToPx. At density 3.0 this gives (int)(3.0 * 46 +
     * 0.5) = 138 px.
     */
    public static final float ACTION_BAR_HEIGHT_DP = 46f;
    protected FrameLayout rootLayout;
    protected View statusBarView;
    private String screenName;          //管理用界面名称
    private String titleText;           //文案相关界面名称
    private LinearLayout pageLayout;
    private FrameLayout guideLayout;
    private ViewGroup contentView;
    private Dialog loadingDialog;

    /**
     * buildLayout runs before initData and onInitFinished. The factory hooks it calls run inside
     * this constructor, before any subclass field initializers, so they must not rely on subclass
     * fields. Swipe back is turned off until a subclass enables it.
     */
    public Screen(Context context, IObserver observerI) {
        super(context, observerI);

        buildLayout();
        initData();
        setSwipeBackListener(this);
        setSwipeBackEnable(false);

        onInitFinished();

    }
    /**
     * 创建页面内容区域，添加到pageLayout中
     *
     * @return 页面内容区域
     */
    protected abstract ViewGroup createContentView();
    /**
     * Each factory hook may return null, and buildLayout then leaves that part out of the page.
     */
    protected abstract BottomBar createBottomBar();
    protected abstract MainActionBar createMainActionBar();
    /**
     * Returning null makes onEnter skip its message and makes onResume2 report the title "unknow".
     */
    protected abstract ScreenStatisticBean getScreenStatisticBean();

    protected void initData() {

    }

    protected void onInitFinished() {

    }

    /**
     * ResourcesManager must already hold a context, because dipToPx dereferences it when an action
     * bar exists. Pixel and color values are read from it.
     */
    private void buildLayout() {
        Context context = getContext();
        loadingDialog = new BaseLoadingDialog(context);

        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        guideLayout = createGuideView();

        pageLayout = new LinearLayout(context);
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        // The color is 0 when ResourcesManager has no context. setAlpha later changes the drawable
        // set here.
        pageLayout.setBackgroundColor(ResourcesManager
                .instance()
                .getColor(R.color.screen_bg));
        pageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        statusBarView = createStatusBarView();
        mainActionBar = createMainActionBar();
        contentView = createContentView();
        bottomBar = createBottomBar();

        // Children are added in top-to-bottom order: status bar, action bar, content, bottom bar.
        if (statusBarView != null) {
            pageLayout.addView(statusBarView);
        }
        if (mainActionBar != null) {
            int actionBarHeight = ResourcesManager.instance().dipToPx(ACTION_BAR_HEIGHT_DP);
            pageLayout.addView(mainActionBar);
            //必需要有高度,因为默认父布局是LinearLayout
            mainActionBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight));
        }
        if (contentView != null) {
            // Weight 1 makes the content take whatever height the fixed-height bars leave.
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            pageLayout.addView(contentView);
        }
        if (bottomBar != null) {
            pageLayout.addView(bottomBar);
            // The height is 50 raw pixels, so it does not scale with density.
            bottomBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        }
        //添加到rootLayout里面去
        rootLayout.addView(pageLayout);
        // Added after pageLayout, so when visible the guide is drawn above the whole page and
        // receives touches first.
        rootLayout.addView(guideLayout);
        //添加到screen里面去
        addView(rootLayout);
        //rootLayout作为screen的内容视图
        setContentView(rootLayout);
    }

    /**
     * View.isShown is false when the screen is not attached or an ancestor is hidden, even if the
     * guide itself is VISIBLE.
     */
    private boolean isGuideShown() {
        return guideLayout.isShown();
    }

    @Override
    protected void onEnter() {
        // Sends message 105 with key 36 holding the screen value and key 37 holding the title. A
        // bean built with only a title puts null under key 36.
        ScreenStatisticBean screenStatisticBean = getScreenStatisticBean();
        if (screenStatisticBean == null) {
            return;
        }

        Cargo cargo = Cargo.obtain();
        cargo.put(36, screenStatisticBean.getScreen());
        cargo.put(37, screenStatisticBean.getTitle());
        observer.handleMessage(105, cargo, null);
        // The cargo is released after handleMessage returns.
        cargo.release();
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected void onResume2() {
        ScreenStatisticBean screenStatisticBean = getScreenStatisticBean();
        // Message 207 is sent in both branches. Only the value under key 37 differs.
        if (screenStatisticBean == null || screenStatisticBean.getTitle() == null) {
            Cargo cargo = Cargo.obtain();
            cargo.put(37, "unknow");
            observer.handleMessage(207, cargo, null);
            cargo.release();
            return;
        }

        Cargo cargo = Cargo.obtain();
        cargo.put(37, screenStatisticBean.getTitle());
        observer.handleMessage(207, cargo, null);
        cargo.release();
    }

    @Override
    protected void onPause2() {

    }

    @Override
    protected void onDestroy2() {
    }

    @Override
    protected void onExit() {

    }

    @Override
    protected void onError(Exception e) {

    }

    protected MainActionBar getMainActionBar() {
        return mainActionBar;
    }

    @Override
    public void onMainActionBackButtonClick() {
        // Same message id as sendBackMessage. Swipe back uses -1 instead.
        observer.handleMessage(-2, null, null);
    }

    @Override
    public void onMainActionButtonClick(int buttonId, View button) {
        // The action button id is used directly as the observer message id.
        observer.handleMessage(buttonId, null, null);
    }

    @Override
    public void onBottomActionButtonClick(int position) {
    }

    /**
     * Returns true only when a visible guide was hidden. A caller can use that to consume a back
     * press.
     */
    public boolean hideGuide() {
        if (isGuideShown()) {
            guideLayout.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both loading dialog methods check the showing state, so repeated calls do not dismiss or
     * show it twice.
     */
    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The guide starts hidden, and a tap anywhere on it hides it again. Subclasses can override
     * this, but the result must not be null, because buildLayout adds it and the guide methods use
     * it.
     */
    protected FrameLayout createGuideView() {
        FrameLayout layout = new FrameLayout(getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setVisibility(View.GONE);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                layout.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return layout;
    }

    protected View createStatusBarView() {
        return SystemBarCompat.getCustomStatusBarView(getContext(), ResourcesManager.instance().getColor(R.color.colorPrimaryDark));
    }

    protected void sendBackMessage() {
        observer.handleMessage(-2, null, null);
    }

    @Override
    public void onSwipeBack() {
        // Reached through the swipe-back listener registered in the constructor.
        observer.handleMessage(-1, null, null);
    }

    protected void setAlpha(int alpha) {
        // Alpha ranges from 0 to 255 and applies to the page background only, not to the child
        // views.
        pageLayout.getBackground().setAlpha(alpha);
    }

    public void setSwipeBackEnable(boolean enable) {
        setEnableGesture(enable);
    }

    /**
     * Replaces any earlier guide content, so only one guide view is shown at a time.
     */
    public void showGuide(View view) {
        guideLayout.removeAllViews();

        guideLayout.addView(view);

        guideLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    //返回true表示要拦截Activity返回事件，由RN处理。具体逻辑由子类重写这个方法实现
    public boolean onRNBackPressed() {
        return false;
    }

    /**
     * A non-static inner class, so an instance can only be created through a Screen instance.
     */
    public class ScreenStatisticBean {
        private String screen;      //用户统计id
        private String title;       //各Screen title

        public ScreenStatisticBean(String title) {
            this.title = title;
        }

        public ScreenStatisticBean(String screen, String title) {
            this.screen = screen;
            this.title = title;
        }

        public String getScreen() {
            return screen;
        }

        public String getTitle() {
            return title;
        }

        public void setScreen(String screen) {
            this.screen = screen;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
