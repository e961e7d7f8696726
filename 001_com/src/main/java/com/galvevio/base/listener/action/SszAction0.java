package com.galvevio.base.listener.action;

/**
 * An action with zero arguments.
 */
public interface SszAction0 {
    /**
     * Runs the action. Nothing is returned, so results come back only through side effects.
     */
    void call();
}
