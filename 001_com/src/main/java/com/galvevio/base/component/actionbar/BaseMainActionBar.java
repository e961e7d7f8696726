/*
 * Builds a full-width bar with a left navigation area, a centred title and a right action area,
 * and forwards clicks from both sides to one MainActionBarListener. The constructor runs
 * initViews, which calls the abstract factories and style getters, then applies the subclass
 * background colour. As the ActionBarListener and NavigationBarListener, it turns the child bars'
 * callbacks into onMainActionButtonClick and onMainActionBackButtonClick. onMeasure resizes the
 * title area so the title stays centred on screen whatever the side widths.
 */
package com.galvevio.base.component.actionbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Px;

import com.galvevio.base.ui.listener.ActionBarListener;
import com.galvevio.base.ui.listener.MainActionBarListener;
import com.galvevio.base.ui.listener.NavigationBarListener;
import com.galvevio.base.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页导航条, 包含 导航/标题/操作 3部分
 */
public abstract class BaseMainActionBar<B extends BaseActionButton, N extends BaseNavigationBar,
        A extends BaseActionBar> extends FrameLayout
        implements ActionBarListener, NavigationBarListener {

    protected MainActionBarListener listener;

    protected FrameLayout titleContainer;

    protected TextView titleView;

    protected N navigationBar;

    protected A actionBar;

    /**
     * Leaves the outer listener null; it can be supplied later through setMainActionBarListener.
     */
    public BaseMainActionBar(@NonNull Context context) {
        this(context, null);
    }

    protected FrameLayout createTitleContainer() {
        FrameLayout container = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);

        return container;
    }

    protected TextView createTitleView() {
        TextView title = new TextView(getContext());
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        title.setLayoutParams(params);

        title.setSingleLine(true);

        // Long titles lose their middle characters so both ends stay readable.
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        title.setGravity(Gravity.CENTER);
        // Size is read as raw pixels, matching the @Px contract of getTextSize.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        title.setTextColor(getTextColor());

        return title;
    }

    public void disableBack() {
        if (navigationBar != null) {
            navigationBar.disableBack();
        }
    }

    /**
     * Runs inside the constructor, so subclass overrides of the create and get methods are called
     * before the subclass's own field initialisers have run.
     */
    protected void initViews() {
        titleContainer = createTitleContainer();
        titleView = createTitleView();

        navigationBar = createNavigationBar();
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        navigationBar.setLayoutParams(params);

        actionBar = createActionBar();
        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        // The action area is pinned right. The navigation area keeps the frame's default top-left
        // placement, and the title container centres itself.
        params.gravity = Gravity.RIGHT;
        actionBar.setLayoutParams(params);

        titleContainer.addView(titleView);

        // Later views draw over earlier ones, so the action area is on top where regions overlap.
        addView(navigationBar);
        addView(titleContainer);
        addView(actionBar);
    }

    public void enableBack() {
        if (navigationBar != null) {
            navigationBar.enableBack();
        }
    }

    @NonNull
    protected abstract N createNavigationBar();

    @NonNull
    protected abstract A createActionBar();

    @ColorInt
    protected abstract int getBackgroundColor();

    @Px
    protected abstract int getTextSize();             // 主标题

    @ColorInt
    protected abstract int getTextColor();   // 主标题

    public String getTitle() {
        if (titleView != null) {
            return titleView.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * This method and the other unguarded ones assume initViews has created both side bars, which
     * the constructor ensures.
     */
    public void hideActionBar() {
        actionBar.setVisibility(View.GONE);
    }

    public void hideNavigationBar() {
        navigationBar.setVisibility(View.GONE);
    }

    @Override
    public void onActionButtonClick(int buttonId, View view) {
        // Clicks are dropped silently while no outer listener is set.
        if (listener != null) {
            listener.onMainActionButtonClick(buttonId, view);
        }
    }

    @Override
    public void onBackButonClick() {
        if (listener != null) {
            listener.onMainActionBackButtonClick();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass gives the side bars their measured widths, which the title width depends
        // on.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sideWidth = Math.max(
                navigationBar.getMeasuredWidth(),
                actionBar.getMeasuredWidth());

        int screenW = ScreenUtil.getScreenW(getContext());

        // Example: with a 1080 px screen, a 200 px navigation area and a 150 px action area,
        // sideWidth is 200 and the title gets 680 px.
        int titleWith = screenW - 2 * sideWidth;

        ViewGroup.LayoutParams params = titleContainer.getLayoutParams();

        // 标题区宽度 = 屏幕宽度减去两侧较宽者的两倍, 使标题居中
        params.width = titleWith;

        // The second pass re-measures the children with the updated title width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Wraps one button in a single-element list, so it replaces any buttons shown before.
     */
    public void setActionButton(B actionButton) {
        List<B> actionButtons = new ArrayList<>(1);
        actionButtons.add(actionButton);

        setActionButtons(actionButtons);
    }

    public void setActionButtonEnabled(int actionId, boolean enabled) {
        if (actionBar != null) {
            actionBar.setActionButtonEnabled(actionId, enabled);
        }
    }

    public void setActionButtons(List<B> actionButtons) {
        actionBar.setActionButtons(actionButtons);
    }

    public void setBackDrawable(Drawable drawable) {
        if (navigationBar != null) {
            navigationBar.setBackDrawable(drawable);
        }
    }

    public void setMainActionBarListener(MainActionBarListener listener) {
        this.listener = listener;
    }

    public void setNavigationTitle(String title) {
        navigationBar.setNavigation(title);
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitleTextColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    public void showNavigationBar() {
        navigationBar.setVisibility(View.VISIBLE);
    }

    /**
     * initViews must create the side bars before anything uses them, and only then is the subclass
     * background colour applied.
     */
    public BaseMainActionBar(@NonNull Context context, MainActionBarListener listener) {
        super(context);
        this.listener = listener;

        initViews();

        setBackgroundColor(getBackgroundColor());
    }

}
