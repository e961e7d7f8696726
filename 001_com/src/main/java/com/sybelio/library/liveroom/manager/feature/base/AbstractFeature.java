/*
 * Base for a feature that owns views, kept in currents, which it attaches to a parent ViewGroup,
 * tracks and later tears down. The manager's loader calls install(), which hands the parent to the
 * initialFeature hook. uninstall() runs releaseFeature, which unbinds observers, unsubscribes from
 * messages, detaches and destroys all tracked views, and forgets the parent. Every addView
 * overload ends in the container form. That form records the child, attaches it with match-parent
 * params, has the parent switch its touch model, and then calls exclusiveFeatureView on each
 * feature named as exclusive, found through the manager of the parent's context. Views are looked
 * up by id, tag or position across all tracked views.
 */
package com.sybelio.library.liveroom.manager.feature.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.kvo.message.MessageObserver;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserver;
import com.sybelio.library.liveroom.kvo.session.CourseSessionObserver;
import com.sybelio.library.liveroom.manager.feature.CourseFeatureManager;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.keyboard.CourseKeyBoard;
import com.sybelio.library.liveroom.support.touch.CourseModelTouch;
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport;
import com.sybelio.library.liveroom.support.widget.CourseBaseConstraintlayout;
import com.sybelio.library.liveroom.support.widget.CourseBaseLinearLayout;
import com.sybelio.library.liveroom.support.widget.CourseBaseRelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractFeature implements IFeature, MessageObserver, CourseSessionObserver {

    /**
     * Append sentinel: the container form of addView compares index with it and then uses the
     * ViewGroup.addView call that takes no index.
     */
    protected static final int MAX_VIEW_INDEX = 9999999;

    /**
     * Container for plain addView(child) and the context source for getActivity and exclusive().
     * validate() fails while it is null, so the manager will not register the feature.
     */
    @Nullable
    protected ViewGroup parent;

    /**
     * Views this feature built or placed, in insertion order. Index 0 is what findFirstView
     * returns and what a child feature uses as its parent. Constructors given a null current leave
     * a null element here until findViewByIndex purges it.
     */
    @NotNull
    protected List<ViewGroup> currents = new ArrayList<>();

    /**
     * Keys of features told to dismiss their views each time this feature adds a view; duplicates
     * are kept.
     */
    @NotNull
    private List<String> exclusiveFeatures = new ArrayList<>();

    /**
     * Created on the first bingingObserverHandler call and set back to null by releaseFeature.
     */
    @Nullable
    protected List<AbstractCourseObserver> courseViewObserverMessages = null;

    public AbstractFeature() {
    }

    public AbstractFeature(ViewGroup current) {
        this.currents.add(current);
    }

    public AbstractFeature(ViewGroup current, @Nullable ViewGroup parent) {
        this.currents.add(current);
        this.parent = parent;
    }

    public AbstractFeature(ViewGroup current, @Nullable IFeature parent) {
        this.currents.add(current);
        // The child feature's views go into the parent feature's first view. If that feature has
        // no views yet, parent stays null and validate() fails.
        if (parent != null) {
            this.parent = parent.findFirstView();
        }
    }

    public AbstractFeature(ViewGroup current, FeatureEnum parent) {
        // The parent feature is looked up on the manager of current's context. A null current or a
        // missing manager yields the empty manager, whose lookup returns null, so no parent is
        // set.
        this(current, CourseFeatureManager.with(current).loadFeature(parent));
    }

    public AbstractFeature(IFeature parent) {
        // No current view is added; the feature starts empty and gains views only through addView.
        this.parent = parent.findFirstView();
    }

    public AbstractFeature(Context context, FeatureEnum parent) {
        // Passes a null current, which sits in currents as a null element until findViewByIndex
        // removes it.
        this(null, CourseFeatureManager.with(context).loadFeature(parent));
    }

    public AbstractFeature(Context context, String featureEnum) {
        this(null, CourseFeatureManager.with(context).loadFeature(featureEnum));
    }

    /**
     * 将某些feature设置为互斥，当本feature的view展示时，其他view将无法显示
     *
     * @param features 互斥的其他feature
     */
    @Deprecated
    public void exclusiveFeature(FeatureEnum... features) {
        for (FeatureEnum feature : features) {
            exclusiveFeatures.add(feature.name());
        }
    }

    public void exclusiveFeature(String... features) {
        Collections.addAll(exclusiveFeatures, features);
    }

    /**
     * 当有界面加入的时候，关闭所有互斥显示的界面
     */
    @Override
    public final void exclusiveFeatureView(String feature) {
        // The requesting feature's key is not used: any exclusive request detaches and destroys
        // all of this feature's views.
        dismissFeatureView(true);
    }

    @Override
    public String feature() {
        // The default key is the runtime class's simple name, so two subclasses with the same
        // simple name in different packages share one loader entry.
        return getClass().getSimpleName();
    }

    @Override
    public final int featureViewCount() {
        return currents != null ? currents.size() : 0;
    }

    @Nullable
    @Override
    public final ViewGroup findFirstView() {
        return findViewByIndex(0);
    }

    @Nullable
    @Override
    public final ViewGroup findLastView() {
        if (featureViewCount() > 0) {
            return findViewByIndex(currents.size() - 1);
        }
        return null;
    }

    /**
     * 当界面里面有多个相同id的view的时候，返回一个最先发现的
     *
     * @param resId 资源资产id
     *
     * @return 查出来的第一个id所在的View
     */
    @Nullable
    @Override
    public final View findViewById(int resId) {
        View view = null;
        ViewGroup vp = null;
        // Keeps scanning after a match so a duplicate id across tracked views is reported. The
        // match found first, in currents order, is returned.
        for (ViewGroup viewGroup : currents) {
            View v = viewGroup != null ? viewGroup.findViewById(resId) : null;
            if (v != null) {
                if (view == null) {
                    view = v;
                    vp = viewGroup;
                } else {
                    ExceptionExecute.process(new Exception("发现界面里面有布局id出现一致，需要修改一下，id:" + resId + " 出现的view:" + viewGroup.getClass().getSimpleName() + " 和:" + vp.getClass().getSimpleName()));
                }
            }
        }
        return view;
    }

    @Nullable
    @Override
    public final ViewGroup findViewByIndex(int index) {
        if (currents == null || currents.size() <= index) {
            return null;
        }
        // Nulls are dropped before indexing, so indexes count only real views. For example, [null,
        // A] with index 0 purges to [A] and returns A.
        currents.removeAll(Collections.singleton(null));
        if (currents.size() <= index) {
            return null;
        }
        return currents.get(index);
    }

    @Nullable
    @Override
    public final View findViewWithTag(Object tag) {
        // The first tracked view whose subtree holds the tag wins; duplicates are not checked,
        // unlike findViewById.
        for (ViewGroup viewGroup : currents) {
            View view = viewGroup != null ? viewGroup.findViewWithTag(tag) : null;
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    @Nullable
    public final Activity getActivity() {
        // Requires parent to be set. Unwraps ContextWrapper layers until an Activity appears, and
        // returns null if the chain ends without one.
        Context context = parent.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public final void install() {
        // initialFeature is where a subclass builds its views. If it adds none, only a debug log
        // is written and install still completes.
        initialFeature(parent);
        if (currents == null || currents.size() == 0) {
            LiveLog.d("未初始化View");
        }
    }

    @Override
    public void initialFeature(ViewGroup parent) {

    }

    @Override
    public final boolean isEmpty() {
        return featureViewCount() == 0;
    }

    /**
     * 释放
     */
    @Override
    public void releaseFeature() {
        // Observers are unbound before the views are destroyed. parent is cleared last, because
        // dismissFeatureView calls switchModel, which reads it.
        if (courseViewObserverMessages != null) {
            for (AbstractCourseObserver observer : courseViewObserverMessages) {
                observer.unbinding();
            }
            courseViewObserverMessages.clear();
            courseViewObserverMessages = null;
        }
        CourseMessageDispatch.withIfNull().unsubscribe(this);
        dismissFeatureView();
        currents.clear();
        parent = null;
    }

    @Override
    public final void removeView(ViewGroup view) {
        if (view == null) {
            return;
        }
        removeView(view, true);
    }

    @Deprecated
    public final void removeViewNotDestroy(ViewGroup view) {
        if (view == null) {
            return;
        }
        removeView(view, false);
    }

    @Override
    public final void removeView(ViewGroup view, boolean isDestroy) {
        if (view == null) {
            return;
        }
        // A direct child of parent is destroyed if requested, logged and removed, and it leaves
        // currents only in this branch. Without a parent, the view stays tracked.
        if (parent != null) {
            for (int index = 0; index < parent.getChildCount(); index++) {
                if (parent.getChildAt(index).equals(view)) {
                    if (isDestroy) {
                        dismissFeatureView(view);
                    }
                    CourseTouchSupport.printTouchLog(view, false);
                    if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportViewEditLog()) {
                        LiveLog.d("ViewEdit:: " + parent.getClass().getSimpleName() + "(hash:" + parent.hashCode() + ")", " remove:" + view.getClass().getSimpleName() + "(hash:" + view.hashCode() + ")");
                    }
                    parent.removeView(view);
                    break;
                }
            }
            if (currents.contains(view)) {
                currents.remove(view);
            }
            // Runs even when the view was not among parent's children, so the touch model is
            // refreshed on every removal while a parent exists.
            switchModel();
        }
        // This handles a view held by another container, for example one added by id or tag. A
        // view already removed above has no parent here, so its onDestroy runs only once.
        if (view != null) {
            ViewGroup view_parent = (ViewGroup) view.getParent();
            if (view_parent != null) {
                if (isDestroy) {
                    dismissFeatureView(view);
                }
                view_parent.removeView(view);
            }
        }
    }

    protected void switchKeyBoardConfig(@NotNull ViewGroup viewGroup) {
        // Only views that implement CourseKeyBoard get their keyboard config switched; this runs
        // for each child added.
        if (viewGroup instanceof CourseKeyBoard) {
            ((CourseKeyBoard) viewGroup).switchKeyBoardConfig();
        }
    }

    /**
     * 通知父布局切换子View的模式
     */
    protected void switchModel() {
        // Only parents that implement CourseModelTouch are asked to switch their subviews' mode.
        if (parent != null) {
            if (parent instanceof CourseModelTouch) {
                ((CourseModelTouch) parent).switchSubviewsModel();
            }
        }
    }

    @Override
    public final void uninstall() {
        releaseFeature();
    }

    @Override
    public final boolean validate() {
        // A feature is valid once it has a parent container; it needs no views of its own yet.
        return parent != null;
    }

    @Override
    public void addView(int id, @Nullable ViewGroup child) {
        // The id is searched only inside this feature's tracked views, and the match must be a
        // ViewGroup to host the child. Otherwise the child is not added and the error is reported.
        View view = findViewById(id);
        if (view != null && view instanceof ViewGroup) {
            addView((ViewGroup) view, child, MAX_VIEW_INDEX);
        } else {
            ExceptionExecute.process(new Exception("出现找不到id是：" + id + " 界面的情况，逻辑错误"));
        }
    }

    @Override
    public void addView(int id, @Nullable ViewGroup child, int index) {
        View view = findViewById(id);
        if (view != null && view instanceof ViewGroup) {
            addView((ViewGroup) view, child, index);
        } else {
            ExceptionExecute.process(new Exception("出现找不到id是：" + id + " 界面的情况，逻辑错误"));
        }
    }

    @Override
    public void addView(@Nullable ViewGroup child) {
        if (child == null) {
            return;
        }
        // A null child returns early here, before the index form can route it to parent.
        addView(child, MAX_VIEW_INDEX);
    }

    @Override
    public void addView(@Nullable ViewGroup child, int index) {
        addView(parent, child, index);
    }

    public final void bingingObserverHandler(@Nullable AbstractCourseObserver courseViewObserver) {
        if (courseViewObserver == null) {
            return;
        }
        if (courseViewObserverMessages == null) {
            courseViewObserverMessages = new ArrayList<>();
        }
        // binding(this) runs before the observer is stored. releaseFeature later calls unbinding
        // on each observer in the order they were added.
        courseViewObserver.binding(this);
        courseViewObserverMessages.add(courseViewObserver);
    }


    private void dismissFeatureView(@Nullable List<ViewGroup> list) {
        if (list != null) {
            for (ViewGroup viewGroup : list) {
                if (viewGroup != null) {
                    // Each view is detached from whichever container holds it before its onDestroy
                    // hook runs. The list is then emptied and the parent's model refreshed once.
                    if (viewGroup.getParent() != null) {
                        ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
                    }
                    dismissFeatureView(viewGroup);
                }
            }
            list.clear();
            switchModel();
        }
    }

    private void dismissFeatureView(@NotNull ViewGroup viewGroup) {
        // Only the three course base layouts have an onDestroy hook here; any other ViewGroup is
        // only detached.
        if (viewGroup instanceof CourseBaseRelativeLayout) {
            ((CourseBaseRelativeLayout) viewGroup).onDestroy();
        } else if (viewGroup instanceof CourseBaseLinearLayout) {
            ((CourseBaseLinearLayout) viewGroup).onDestroy();
        } else if (viewGroup instanceof CourseBaseConstraintlayout) {
            ((CourseBaseConstraintlayout) viewGroup).onDestroy();
        }
    }

    public final void dismissFeatureView() {
        dismissFeatureView(true);
    }

    @Override
    public void dismissFeatureView(boolean isDestroy) {
        dismissFeatureView(currents);
    }

    @Override
    public void addView(@Nullable ViewGroup container, @Nullable ViewGroup child, int index) {
        if (child == null) {
            return;
        }
        // With a null container nothing is attached or tracked, yet exclusive() below still runs.
        if (container != null) {
            // The child is tracked whichever container receives it, so removeView and
            // releaseFeature can reach it later.
            currents.add(child);
            if (LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportViewEditLog()) {
                if (index == MAX_VIEW_INDEX) {
                    LiveLog.d("ViewEdit:: " + container.getClass().getSimpleName() + "(hash:" + container.hashCode() + ") child:" + container.getChildCount(), " add:" + child.getClass().getSimpleName() + "(hash:" + child.hashCode() + ")");
                } else {
                    LiveLog.d("ViewEdit:: " + container.getClass().getSimpleName() + "(hash:" + container.hashCode() + ") child:" + container.getChildCount(), " add:" + child.getClass().getSimpleName() + "(hash:" + child.hashCode() + ") index:" + index);
                }
            }
            if (index == MAX_VIEW_INDEX) {
                // RelativeLayout params with match-parent size are used for every container type.
                // ViewGroup.addView converts them with the container's generateLayoutParams when
                // it does not accept them.
                container.addView(child, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                container.addView(child, index, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            CourseTouchSupport.printTouchLog(child, true);
            switchModel();
            switchKeyBoardConfig(child);
        }
        exclusive();
    }

    @Override
    public void addView(@Nullable ViewGroup child, Object tag) {
        // Same as the id form, but the host is the first tracked view whose subtree holds the tag.
        View view = findViewWithTag(tag);
        if (view != null && view instanceof ViewGroup) {
            addView((ViewGroup) view, child, MAX_VIEW_INDEX);
        } else {
            ExceptionExecute.process(new Exception("出现找不到tag是：" + tag + " 界面的情况，逻辑错误"));
        }
    }

    @Override
    public void addView(@Nullable ViewGroup child, Object tag, int index) {
        View view = findViewWithTag(tag);
        if (view != null && view instanceof ViewGroup) {
            addView((ViewGroup) view, child, index);
        } else {
            ExceptionExecute.process(new Exception("出现找不到tag是：" + tag + " 界面的情况，逻辑错误"));
        }
    }

    private void exclusive() {
        // Each named feature found on the parent context's manager is told to dismiss, and this
        // feature's key is passed along. A name equal to this feature's own key would dismiss the
        // views just added.
        if (exclusiveFeatures != null && parent != null) {
            for (String feature : exclusiveFeatures) {
                IFeature iFeature = CourseFeatureManager.with(parent).loadFeature(feature);
                if (iFeature != null) {
                    iFeature.exclusiveFeatureView(feature());
                }
            }
        }
    }
}
