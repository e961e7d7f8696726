/*
 * Interface for the subject side of automatic line switching: it registers and removes watchers,
 * clears them, and passes a SwitchLineReason to them.
 */
package com.sybelio.library.liveroom.manager.autoswitchline;

public interface AutomaticSwitchLineWatched {
    void addAutomaticSwitchLineWatcher(AutomaticSwitchLineWatcher watcher);
    void removeAutomaticoSwitchLineWatcher(AutomaticSwitchLineWatcher watcher);
    void clearAutomaticoSwitchLineWatcher();
    void notificationWatcher(SwitchLineReason reason);
}
