/*
 * Single process-wide registry of AutomaticSwitchLineWatcher instances. getInstance lazily creates
 * one object that keeps watchers in a list, and notificationWatcher passes the given reason to
 * each registered watcher's notification, in order of registration.
 */
package com.sybelio.library.liveroom.manager.autoswitchline;

import java.util.ArrayList;
import java.util.List;

/**
 * 线路自动切换被观察者，持有并通知所有观察者。
 */
public class ConcreteAutomaticSwitchLineWatched implements AutomaticSwitchLineWatched {

    /**
     * Duplicates are allowed, so adding a watcher twice means it is notified twice; remove drops
     * only its first occurrence.
     */
    private List<AutomaticSwitchLineWatcher> watcherList;

    private volatile static ConcreteAutomaticSwitchLineWatched INSTANCE;

    private ConcreteAutomaticSwitchLineWatched() {
        watcherList = new ArrayList<>();
    }

    public static ConcreteAutomaticSwitchLineWatched getInstance() {
        if (INSTANCE == null)
            INSTANCE = new ConcreteAutomaticSwitchLineWatched();
        return INSTANCE;
    }

    @Override
    public void addAutomaticSwitchLineWatcher(AutomaticSwitchLineWatcher watcher) {
        watcherList.add(watcher);
    }

    @Override
    public void removeAutomaticoSwitchLineWatcher(AutomaticSwitchLineWatcher watcher) {
        watcherList.remove(watcher);
    }

    @Override
    public void clearAutomaticoSwitchLineWatcher() {
        watcherList.clear();
    }

    @Override
    public void notificationWatcher(SwitchLineReason reason) {
        // This iterates the live ArrayList, so a watcher that adds or removes watchers inside
        // notification makes the iterator throw ConcurrentModificationException.
        for (AutomaticSwitchLineWatcher watcher : watcherList) {
            watcher.notification(reason);
        }
    }
}
