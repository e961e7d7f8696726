package com.sybelio.download.update.request;

/**
 * Told when the update manager has received its data (type 0 once the check finished).
 */
public interface UpdateStateConfigureListener {
    void onDataReceived(int type, Object obj);
}
