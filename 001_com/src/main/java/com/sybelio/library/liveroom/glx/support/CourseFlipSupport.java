/*
 * Holds one static method that takes a flip event and its source and does no work in its body.
 */
package com.sybelio.library.liveroom.glx.support;

import com.sybelio.library.liveroom.entity.meta.FlipEvent;
import com.sybelio.library.liveroom.entity.meta.FlipEventSource;

public class CourseFlipSupport {

    public static void scheduleSwitchFlip(FlipEventSource flipEventSource, FlipEvent flipEvent) {
    }


}
