/*
 * Groups sizes by reduced aspect ratio in a TreeMap ordered by AspectRatio.compareTo, with each
 * group a TreeSet sorted by area. add scans the existing ratios one by one for a match and creates
 * a new group only when none matches. ratios and sizes return the live internal collections, not
 * copies.
 */
package com.sybelio.library.takevideo.constant;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 相机支持的尺寸按宽高比分组
 */
public class SizeMap {

    private final TreeMap<AspectRatio, SortedSet<Size>> ratios = new TreeMap<>();

    /**
     * @return 新加入返回 true，已存在返回 false
     */
    public boolean add(Size size) {
        for (AspectRatio ratio : ratios.keySet()) {
            if (ratio.matches(size)) {
                SortedSet<Size> sizes = ratios.get(ratio);
                // TreeSet.contains uses compareTo, which compares area; within one ratio, equal
                // area means the same size.
                if (sizes.contains(size)) {
                    return false;
                }
                sizes.add(size);
                return true;
            }
        }
        SortedSet<Size> sizes = new TreeSet<>();
        sizes.add(size);
        // Example: the first 1280x720 creates key 16:9, and a later 1920x1080 matches that key and
        // joins its set.
        ratios.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizes);
        return true;
    }

    public void remove(AspectRatio ratio) {
        ratios.remove(ratio);
    }

    public Set<AspectRatio> ratios() {
        return ratios.keySet();
    }

    public SortedSet<Size> sizes(AspectRatio ratio) {
        if (ratio == null) {
            return null;
        }
        return ratios.get(ratio);
    }

    public void clear() {
        ratios.clear();
    }

    public boolean isEmpty() {
        return ratios.isEmpty();
    }
}
