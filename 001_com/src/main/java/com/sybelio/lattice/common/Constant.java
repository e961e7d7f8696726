package com.sybelio.lattice.common;

/**
 * Shared state of the lattice pen screens.
 */
public class Constant {

    /**
     * True while DrawActivity is on screen.
     */
    public static boolean isDrawShowing = false;
}
