/*
 * Callbacks to the service user: bind success or failure, and a report upload request.
 */
package com.sybelio.middle.student.player.impl;

public interface OnPlayerService {

    void bindSuccessed();

    void bindFailed();

    void uploadReport();
}
