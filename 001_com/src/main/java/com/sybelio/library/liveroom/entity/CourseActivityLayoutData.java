/*
 * Carries a course screen's fullscreen and immersive flags, its stored landscape size, and the
 * layout that supplies every video size and margin. Each getter other than the two flags delegates
 * to `currentCourseLayout`. That layout is a `CourseNullLauout` until a caller replaces it, so
 * swapping it changes all reported sizes at once. `reset` clears the flags and stored sizes but
 * keeps the current layout.
 */
package com.sybelio.library.liveroom.entity;

import android.graphics.Rect;

import com.sybelio.library.liveroom.entity.layout.CourseNullLauout;
import com.sybelio.library.liveroom.entity.layout.ICourseLayout;

import kotlin.jvm.JvmField;

public class CourseActivityLayoutData {

    public ICourseLayout currentCourseLayout = new CourseNullLauout();

    public boolean fullscrean;

    public boolean immersive;

    /**
     * Set directly by callers; `getLandscapeScreenWidth` reads the layout's course width, not this
     * field, so the two can differ.
     */
    @JvmField
    public int landscapeScreenWidth = 0;

    @JvmField
    public int landscapeScreenHeight = 0;

    public Rect getCourseVideoMarin() {
        return currentCourseLayout.getCourseVideoMarin();
    }

    /**
     * "First" sizes come from the layout's main course video, and "Second" sizes from its second
     * video.
     */
    public int getLandscapeFirstHeight() {
        return currentCourseLayout.getCourseVideoHeight();
    }

    public int getLandscapeFirstWidth() {
        return currentCourseLayout.getCourseVideoWidth();
    }

    public int getLandscapeScreenHeight() {
        return currentCourseLayout.getCourseHeight();
    }

    public int getLandscapeScreenWidth() {
        return currentCourseLayout.getCourseWidth();
    }

    public int getLandscapeSecondHeight() {
        return currentCourseLayout.getSecondVideoHeight();
    }

    public int getLandscapeSecondWidth() {
        return currentCourseLayout.getSecondVideoWidth();
    }

    /**
     * Only the teacher video height is exposed here; no matching width getter exists.
     */
    public int getLandscapeTeacherHeight() {
        return currentCourseLayout.getTeacherVideoHeight();
    }

    public Rect getSecondVideoMarin() {
        return currentCourseLayout.getSecondVideoMarin();
    }

    public int getSplitScreenHeight() {
        return currentCourseLayout.getSplitScreenHeight();
    }

    public int getSplitScreenWidth() {
        return currentCourseLayout.getSplitScreenWidth();
    }

    // 竖屏双操作模式 课程数据
    public int getSplitTeacherHeight() {
        return currentCourseLayout.getSplitTeacherHeight();
    }

    public int getSplitTeacherWidth() {
        return currentCourseLayout.getSplitTeacherWidth();
    }

    public boolean isFullscrean() {
        return fullscrean;
    }

    public boolean isImmersive() {
        return immersive;
    }

    /**
     * Leaves `currentCourseLayout` untouched, so the delegating getters keep returning the last
     * layout's sizes.
     */
    public void reset() {
        this.fullscrean = false;
        this.immersive = false;
        this.landscapeScreenWidth = 0;
        this.landscapeScreenHeight = 0;
    }

}
