/*
 * A SmartRefresh ClassicsFooter subclass that, once no-more-data is flagged, shows a fixed text
 * with a divider drawable on each side. setNoMoreData changes the text, the compound drawables and
 * the visibility of inherited views only when the flag changes, and it returns true either way.
 * onStateChanged goes through the SafeAspectJ aspect, wrapping its arguments and a join point in
 * CustomFooterView$AjcClosure1. That closure's static body calls superOnStateChanged, so the
 * inherited handling runs when the aspect proceeds.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressLint({"RestrictedApi"})
public class CustomFooterView extends ClassicsFooter implements RefreshFooter {
    // Public and static, so changing it affects every footer the next time it switches into the
    // no-more-data state.
    public static String noMoreText;
    private static JoinPoint.StaticPart stateChangedStaticPart;
    // Loaded once per footer. Its bounds must be set before use, because setCompoundDrawables
    // draws with whatever bounds the drawable already has.
    private Drawable lineDrawable;

    static final void invokeSuperStateChanged_aroundBody0(CustomFooterView customFooterView, RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState, JoinPoint joinPoint) {
        customFooterView.superOnStateChanged(refreshLayout, oldState, newState);
    }

    static {
        initJoinPointStaticParts();
        noMoreText = "没有更多了";
    }

    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("CustomFooterView.java", CustomFooterView.class);
        stateChangedStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStateChanged", "com.Vellavio.mobile.homework.middle.view.CustomFooterView", "com.scwang.smartrefresh.layout.api.RefreshLayout:com.scwang.smartrefresh.layout.constant.RefreshState:com.scwang.smartrefresh.layout.constant.RefreshState", "refreshLayout:oldState:newState", "", "void"), 46);
    }

    public CustomFooterView(Context context) {
        super(context);
        initDrawable(context);
    }

    public CustomFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable(context);
    }

    public CustomFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable(context);
    }

    private void initDrawable(Context context) {
        Drawable drawable = context.getResources().getDrawable(R.drawable.middle_footer_line_bg);
        this.lineDrawable = drawable;
        // The bounds use the drawable's minimum size. One setBounds call serves both sides, since
        // the same drawable goes on the left and the right.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), this.lineDrawable.getMinimumHeight());
    }

    @Override // com.scwang.smartrefresh.layout.footer.ClassicsFooter, com.scwang.smartrefresh.layout.api.RefreshFooter
    public boolean setNoMoreData(boolean noMoreData) {
        // When the flag equals n, nothing changes, so repeated calls with the same value have no
        // effect.
        if (this.n != noMoreData) {
            this.n = noMoreData;
            TextView textView = this.a;
            if (noMoreData) {
                // 8 px of padding between the text and each divider; reset to 0 when the flag
                // clears.
                textView.setCompoundDrawablePadding(8);
                Drawable drawable = this.lineDrawable;
                // One shared drawable fills both sides, so any change to its bounds or state shows
                // on both.
                this.a.setCompoundDrawables(drawable, null, drawable, null);
                this.a.setText(noMoreText);
                b.setVisibility(View.GONE);
            } else {
                textView.setCompoundDrawablePadding(0);
                this.a.setCompoundDrawables(null, null, null, null);
                this.a.setText(ClassicsFooter.o);
                b.setVisibility(View.VISIBLE);
            }
            // If e is set it is stopped; otherwise c is rotated back to 0 over 300 ms. c is hidden
            // in both cases.
            ProgressDrawable progressDrawable = this.e;
            if (progressDrawable != null) {
                progressDrawable.stop();
            } else {
                c.animate().rotation(0.0f).setDuration(300L);
            }
            c.setVisibility(View.GONE);
        }
        return true;
    }

    @Override // com.scwang.smartrefresh.layout.footer.ClassicsFooter
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        try {
            // The join point gets the three arguments packed into an Object array. The closure
            // array holds them unpacked, with the join point last, where linkClosureAndJoinPoint
            // expects it.
            JoinPoint joinPoint = Factory.makeJP(stateChangedStaticPart, this, this, new Object[]{refreshLayout, oldState, newState});
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] closureArgs = {this, refreshLayout, oldState, newState, joinPoint};
            aspect.aroundJoinPoint(new CustomFooterView$AjcClosure1(closureArgs).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Lets the static advice body reach the superclass implementation.
    private void superOnStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
    }
}
