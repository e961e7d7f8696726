/*
 * Callback contract; each call receives the reason a line switch was triggered.
 */
package com.sybelio.library.liveroom.manager.autoswitchline;

/**
 * 线路自动切换观察者。
 */
public interface AutomaticSwitchLineWatcher {
    void notification(SwitchLineReason reason);
}
