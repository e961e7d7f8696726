/*
 * Three-level dialog priority, compared through the number each constant stores.
 */
package com.sybelio.view.dialogs;

/**
 * Dialog的优先级，数值越小优先级越高
 */
public enum DialogPriority {

    HIGHEST(0),

    MEDIUM(1),

    LOW(2);

    private final int mPriority;

    DialogPriority(int priority) {
        mPriority = priority;
    }

    private int getPriority() {
        return mPriority;
    }

    /**
     * True when this number is larger, e.g. LOW (2) is lower than MEDIUM (1); equal levels give
     * false.
     */
    public boolean isLowerThan(DialogPriority priority) {
        return (this.mPriority > priority.getPriority());
    }
}
