/*
 * Contract for reading and writing an expand or contract StatusType.
 */
package com.sybelio.middle.student.dubbing.view.expandTextView.mode;

public interface ExpandableStatusFix {

    void setStatus(StatusType status);

    StatusType getStatus();
}
