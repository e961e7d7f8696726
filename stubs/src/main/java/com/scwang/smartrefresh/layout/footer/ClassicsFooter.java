// Stand-in for SmartRefreshLayout 1.1.x (jcenter only, not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

/**
 * The classic text footer: a title with an arrow and a spinning progress mark. Fields keep the
 * short names the app's subclass uses: {@code a} title, {@code b} arrow, {@code c} progress view,
 * {@code e} progress drawable, {@code n} no-more-data flag, {@code o} the pull-up text.
 */
public class ClassicsFooter extends RelativeLayout implements RefreshFooter {

    public static String o = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_REFRESHING = "正在刷新...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_FAILED = "加载失败";
    public static String REFRESH_FOOTER_NOTHING = "没有更多数据了";

    protected TextView a;
    protected ImageView b;
    protected ImageView c;
    protected RefreshKernel d;
    protected ProgressDrawable e;
    protected SpinnerStyle f = SpinnerStyle.Translate;
    protected int g = 500;
    protected boolean n = false;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library's ClassicsFooter, which reads its styled XML attributes (such as
        // title text size and colours) in this constructor, this stub passes attrs only to
        // RelativeLayout and uses fixed sizes and colours.
        final float density = context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (60 * density));

        a = new TextView(context);
        a.setId(View.generateViewId());
        a.setTextColor(0xff666666);
        a.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        a.setGravity(Gravity.CENTER);
        a.setText(isInEditMode() ? REFRESH_FOOTER_LOADING : o);
        LayoutParams lpTitle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpTitle.addRule(CENTER_IN_PARENT);
        addView(a, lpTitle);

        int size = (int) (20 * density);
        b = new ImageView(context);
        LayoutParams lpArrow = new LayoutParams(size, size);
        lpArrow.addRule(CENTER_VERTICAL);
        lpArrow.addRule(LEFT_OF, a.getId());
        lpArrow.rightMargin = (int) (20 * density);
        addView(b, lpArrow);

        c = new ImageView(context);
        e = new ProgressDrawable();
        e.setColor(0xff666666);
        c.setImageDrawable(e);
        LayoutParams lpProgress = new LayoutParams(size, size);
        lpProgress.addRule(CENTER_VERTICAL);
        lpProgress.addRule(LEFT_OF, a.getId());
        lpProgress.rightMargin = (int) (20 * density);
        addView(c, lpProgress);
        c.setVisibility(GONE);
        b.setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return f;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
            if (d != null) {
                d.requestDrawBackgroundForFooter(colors[0]);
            }
            if (colors.length > 1) {
                a.setTextColor(colors[1]);
                e.setColor(colors[1]);
            }
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        d = kernel;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!n) {
            c.setVisibility(VISIBLE);
            e.start();
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (!n) {
            e.stop();
            c.setVisibility(GONE);
            a.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
            return g;
        }
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (n != noMoreData) {
            n = noMoreData;
            if (noMoreData) {
                a.setText(REFRESH_FOOTER_NOTHING);
                b.setVisibility(GONE);
            } else {
                a.setText(o);
                b.setVisibility(VISIBLE);
            }
            e.stop();
            c.setVisibility(GONE);
        }
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (n) {
            return;
        }
        switch (newState) {
            case None:
                b.setVisibility(VISIBLE);
                // fall through
            case PullUpToLoad:
                a.setText(o);
                b.animate().rotation(180);
                break;
            case Loading:
            case LoadReleased:
                b.setVisibility(GONE);
                a.setText(REFRESH_FOOTER_LOADING);
                break;
            case ReleaseToLoad:
                a.setText(REFRESH_FOOTER_RELEASE);
                b.animate().rotation(0);
                break;
            case Refreshing:
                a.setText(REFRESH_FOOTER_REFRESHING);
                c.setVisibility(GONE);
                b.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
