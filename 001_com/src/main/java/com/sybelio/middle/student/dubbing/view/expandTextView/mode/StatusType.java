/*
 * Two display states: expanded or contracted.
 */
package com.sybelio.middle.student.dubbing.view.expandTextView.mode;

public enum StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
