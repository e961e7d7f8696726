/*
 * Keeps one feature manager per Android Context in a static table keyed by the context's hash
 * code. Each manager owns a CourseFeatureLoader and listens on its context's message dispatcher
 * for feature events. init first tears down existing managers, then creates and subscribes one for
 * the given context; onDestroy removes and tears down the one for a context. Callers reach a
 * manager through with(). When no context or entry matches, with() returns a shared manager whose
 * loader is never created, so every delegating call on it is ignored or returns null or false.
 */
package com.sybelio.library.liveroom.manager.feature;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.feature.base.IFeature;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class CourseFeatureManager implements CourseEventObserver {

    /**
     * Keyed by Context.hashCode() rather than the Context, so the table itself holds no context
     * reference. Two contexts with equal hash codes would share one entry.
     */
    private static final SparseArray<CourseFeatureManager> COURSE_WIDGET_FEATURE_MAP = new SparseArray<>(2);
    /**
     * Built with the default constructor and never given initFeature, so its loader stays null. It
     * is not in the table and never subscribes.
     */
    private static final CourseFeatureManager COURSE_WIDGET_FEATURE_NULL            = new CourseFeatureManager();

    private CourseFeatureLoader courseFeatureLoader;

    public static void init(Context mContext) {
        LiveLog.d("CourseFeatureManager", "init");
        if (mContext == null) {
            // A null context is reported through ExceptionExecute only in test configuration;
            // otherwise the call returns quietly.
            if (LiveRoomLibraryConfig.isTest()) {
                try {
                    throw new Exception("奔溃啦！！！~~~~~~");
                } catch (Exception e) {
                    ExceptionExecute.process(e);
                }
            }
            return;
        }
        // Managers of earlier contexts are torn down before a new one is made. onDestroyNotThis
        // then runs again inside the lock for entries that belong to other contexts.
        onDestroyAll();
        // The outer check skips the class lock when this context already has a manager. The inner
        // check stops two callers that both passed the outer check from creating two managers.
        if (COURSE_WIDGET_FEATURE_MAP.get(mContext.hashCode()) == null) {
            synchronized (CourseFeatureManager.class) {
                if (COURSE_WIDGET_FEATURE_MAP.get(mContext.hashCode()) == null) {
                    CourseFeatureManager courseWidgetFeatureManager = new CourseFeatureManager();
                    // The manager is put in the table before initFeature runs, so with(context)
                    // can already find it while it subscribes.
                    COURSE_WIDGET_FEATURE_MAP.put(mContext.hashCode(), courseWidgetFeatureManager);
                    courseWidgetFeatureManager.initFeature(mContext);
                }
                // Runs whether or not a manager was created above, so a repeated init for the same
                // context still clears other contexts' entries.
                onDestroyNotThis(mContext);
            }
        }
    }

    public static void onDestroy(Context mContext) {
        if (mContext == null) {
            if (LiveRoomLibraryConfig.isTest()) {
                try {
                    throw new Exception("奔溃啦！！！~~~~~~");
                } catch (Exception e) {
                    ExceptionExecute.process(e);
                }
            }
            return;
        }
        if (COURSE_WIDGET_FEATURE_MAP.get(mContext.hashCode()) != null) {
            synchronized (CourseFeatureManager.class) {
                if (COURSE_WIDGET_FEATURE_MAP.get(mContext.hashCode()) != null) {
                    CourseFeatureManager courseWidgetFeatureManager = COURSE_WIDGET_FEATURE_MAP.get(mContext.hashCode());
                    // The entry is removed before teardown, so later with(context) calls fall back
                    // to the shared empty manager.
                    COURSE_WIDGET_FEATURE_MAP.remove(mContext.hashCode());
                    courseWidgetFeatureManager.onDestroy();
                }
            }
        }
    }

    private void initFeature(Context mContext) {
        // Replaces any earlier loader. The unregisterAll that follows therefore runs on an empty
        // loader, not on the features of a previous one.
        courseFeatureLoader = new CourseFeatureLoader();
        unregisterAll();
        // Removing this observer from the context's dispatcher first means a second initFeature
        // does not stack a second subscription for the three feature events.
        CourseMessageDispatch.withEvent(mContext).unsubscribe(this);
        // 100: load all features, 101: load one feature, 102: unload one feature
        CourseMessageDispatch.withEvent(mContext).subscribe(this, CourseMessageCommonEvent.INIT_FEATURE, CourseMessageCommonEvent.ADD_FEATURE, CourseMessageCommonEvent.REMOVE_FEATURE);
    }

    /**
     * Tears down in three steps: uninstall all features, unsubscribe, then drop the loader so
     * later calls on this instance are ignored. Unsubscribing uses withEventIfNotNull(), not the
     * per-context withEvent used at subscribe time.
     */
    private void onDestroy() {
        unregisterAll();
        CourseMessageDispatch.withEventIfNotNull().unsubscribe(this);
        if (courseFeatureLoader != null) {
            courseFeatureLoader = null;
        }
    }

    private static void onDestroyAll() {
        LiveLog.d("CourseFeatureManager", "onDestroyAll");
        // Walks the table by position and removes each visited key before destroying its manager.
        for (int index = 0; index < COURSE_WIDGET_FEATURE_MAP.size(); index++) {
            int key = COURSE_WIDGET_FEATURE_MAP.keyAt(index);
            CourseFeatureManager courseWidgetFeatureManager = COURSE_WIDGET_FEATURE_MAP.get(key);
            COURSE_WIDGET_FEATURE_MAP.remove(key);
            courseWidgetFeatureManager.onDestroy();
        }
    }

    private static void onDestroyNotThis(Context mContext) {
        LiveLog.d("CourseFeatureManager", "onDestroyNotThis");
        if (mContext == null) {
            return;
        }
        for (int index = 0; index < COURSE_WIDGET_FEATURE_MAP.size(); index++) {
            int key = COURSE_WIDGET_FEATURE_MAP.keyAt(index);
            // Only the entry whose key equals this context's hash code is kept.
            if (key != mContext.hashCode()) {
                CourseFeatureManager courseWidgetFeatureManager = COURSE_WIDGET_FEATURE_MAP.get(key);
                COURSE_WIDGET_FEATURE_MAP.remove(key);
                courseWidgetFeatureManager.onDestroy();
            }
        }
    }

    public static CourseFeatureManager with(ViewGroup courseWidgetView) {
        if (courseWidgetView == null) {
            return with((Context) null);
        }
        // A view resolves to the manager of its own context; a null view takes the null-context
        // path and gets the shared empty manager.
        return with(courseWidgetView.getContext());
    }

    public static CourseFeatureManager with(Context mContext) {
        if (mContext == null) {
            if (LiveRoomLibraryConfig.isTest()) {
                try {
                    throw new Exception("奔溃啦！！！~~~~~~");
                } catch (Exception e) {
                    ExceptionExecute.process(e);
                }
            }
            return COURSE_WIDGET_FEATURE_NULL;
        }
        // A context that was never passed to init, or has been destroyed, has no entry here. In
        // test configuration that is reported before the empty manager is returned.
        CourseFeatureManager courseWidgetFeatureManager = COURSE_WIDGET_FEATURE_MAP.get(mContext.hashCode());
        if (courseWidgetFeatureManager == null) {
            if (LiveRoomLibraryConfig.isTest()) {
                try {
                    throw new Exception("奔溃啦！！！~~~~~~");
                } catch (Exception e) {
                    ExceptionExecute.process(e);
                }
            }
            courseWidgetFeatureManager = COURSE_WIDGET_FEATURE_NULL;
        }
        return courseWidgetFeatureManager;
    }

    @Override
    public void handleMessage(int what, Object iMessageData, MessageData<Integer> message) {
        // ADD_FEATURE and REMOVE_FEATURE expect the feature's key string as the payload; any other
        // payload type is dropped without error.
        switch (what) {
            case CourseMessageCommonEvent.INIT_FEATURE:
                registerAllFeature();
                break;

            case CourseMessageCommonEvent.ADD_FEATURE:
                if (iMessageData != null && iMessageData instanceof String) {
                    registerFeature((String) iMessageData);
                }
                break;

            case CourseMessageCommonEvent.REMOVE_FEATURE:
                if (iMessageData != null && iMessageData instanceof String) {
                    unregisterFeature((String) iMessageData);
                }
                break;

            default:
                break;
        }
    }

    private void registerAllFeature() {

    }

    @Deprecated
    private void registerFeature(FeatureEnum featureEnum) {
        // Enum constants map to keys by name(). For an AbstractFeature, the default key is its
        // class's simple name, so the enum name must match that simple name for the lookup to
        // succeed.
        registerFeature(featureEnum.name());
    }

    private void registerFeature(String featureEnum) {

    }

    /**
     * 手动注册feature，用户可以自选
     */
    public CourseFeatureManager registerFeature(IFeature feature) {
        // Nothing happens when the loader is gone or validate() fails; for AbstractFeature,
        // validate() fails when there is no parent view. Returns this so registrations can be
        // chained.
        if (courseFeatureLoader != null) {
            if (feature != null) {
                if (feature.validate()) {
                    courseFeatureLoader.resisterFeature(feature);
                }
            }
        }
        return this;
    }

    public CourseFeatureManager registerFeatures(IFeature... feature) {
        if (courseFeatureLoader != null) {
            // Unlike the single form, features are passed straight to the loader without a null or
            // validate() check.
            courseFeatureLoader.resisterFeatures(feature);
        }
        return this;
    }

    public void unregisterAll() {
        if (courseFeatureLoader != null) {
            courseFeatureLoader.unregisterAllFeature();
        }
    }

    @Deprecated
    public void unregisterFeature(FeatureEnum featureEnum) {
        unregisterFeature(featureEnum.name());
    }

    public void unregisterFeature(IFeature feature) {
        if (courseFeatureLoader != null) {
            courseFeatureLoader.unregisterFeature(feature);
        }
    }

    public void unregisterFeature(String featureEnum) {
        if (courseFeatureLoader != null) {
            courseFeatureLoader.unregisterFeature(featureEnum);
        }
    }

    @Deprecated
    public boolean hasFeature(FeatureEnum featureEnum) {
        return hasFeature(featureEnum.name());
    }

    public boolean hasFeature(String featureEnum) {
        // Also returns false after this manager has been destroyed, because onDestroy clears the
        // loader.
        if (courseFeatureLoader != null) {
            return courseFeatureLoader.hasFeature(featureEnum);
        }
        return false;
    }

    @Deprecated
    public IFeature loadFeature(FeatureEnum featureEnum) {
        return loadFeature(featureEnum.name());
    }

    public IFeature loadFeature(String featureEnum) {
        if (courseFeatureLoader == null) {
            return null;
        }
        // Returns null when no feature is registered under that key, for example after
        // REMOVE_FEATURE.
        return courseFeatureLoader.loadFeature(featureEnum);
    }
}
