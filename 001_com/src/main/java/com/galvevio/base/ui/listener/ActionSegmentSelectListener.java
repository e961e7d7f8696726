/*
 * Callback that gets the position of the selected segment.
 */
package com.galvevio.base.ui.listener;

public interface ActionSegmentSelectListener {
    void onSegmentViewSelect(int position);
}
