/*
 * Lazily created shared StateCommonWeb variant whose canGoBack returns false, keeping all other
 * StateCommonWeb behaviour.
 */
package com.galvevio.student.main.state;

public class StateActivityWeb extends StateCommonWeb {

    private static StateActivityWeb instance;

    public static StateActivityWeb getInstance() {
        if (instance == null) {
            instance = new StateActivityWeb();
        }
        return instance;
    }

    @Override
    protected boolean canGoBack() {
        return false;
    }
}
