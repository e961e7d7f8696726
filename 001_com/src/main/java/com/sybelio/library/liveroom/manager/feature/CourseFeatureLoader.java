/*
 * Keeps the installed features in a concurrent map keyed by each feature's own key string, and
 * installs or uninstalls each one as it enters or leaves the map. The writes to the map run under
 * a lock on the class object, so they are serialized across all loader instances, while lookups
 * read the map without that lock.
 */
package com.sybelio.library.liveroom.manager.feature;

import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.manager.feature.base.IFeature;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CourseFeatureLoader {

    /**
     * Keys come from feature(). Registering a second feature with the same key replaces the map
     * entry, and the earlier feature is not uninstalled.
     */
    private final Map<String, IFeature> featureMap = new ConcurrentHashMap<>();

    public boolean hasFeature(IFeature feature) {
        // Matches by equals over all values, so this is a linear scan, unlike the key lookup in
        // hasFeature(String).
        return featureMap.containsValue(feature);
    }

    public IFeature loadFeature(String featureEnum) {
        return featureMap.get(featureEnum);
    }

    public void resisterFeature(IFeature feature) {
        synchronized (CourseFeatureLoader.class) {
            featureMap.put(feature.feature(), feature);
            // install runs while the class lock is held. If install registers another feature on
            // the same thread, it simply re-enters the same monitor.
            feature.install();
        }
    }

    public void resisterFeatures(IFeature... features) {
        synchronized (CourseFeatureLoader.class) {
            for (IFeature feature : features) {
                featureMap.put(feature.feature(), feature);
                feature.install();
            }
        }
    }

    public void unregisterAllFeature() {
        synchronized (CourseFeatureLoader.class) {
            for (IFeature feature : featureMap.values()) {
                // Each uninstall is guarded, so one failing feature is reported and the rest are
                // still uninstalled before the map is cleared.
                try {
                    feature.uninstall();
                } catch (Exception e) {
                    ExceptionExecute.process(e);
                }
            }
            featureMap.clear();
        }
    }

    public void unregisterFeature(IFeature feature) {
        synchronized (CourseFeatureLoader.class) {
            featureMap.remove(feature.feature());
            feature.uninstall();
        }
    }

    public boolean hasFeature(String featureEnum) {
        return featureMap.containsKey(featureEnum);
    }

    public void unregisterFeature(String featureEnum) {
        synchronized (CourseFeatureLoader.class) {
            IFeature feature = featureMap.get(featureEnum);
            // An unknown key is ignored. uninstall runs before removal, so if it throws, the entry
            // stays in the map.
            if (feature != null) {
                feature.uninstall();
                featureMap.remove(featureEnum);
            }
        }
    }
}
