/*
 * Contract for a banner shown inside a container for a given duration.
 */
package com.galvevio.student.main.screen.sszvideo.danmaku;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

public interface IDanmaku {

    void show(@NonNull ViewGroup container,long duration);

}
