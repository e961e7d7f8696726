/*
 * Declares one statistics call that records an event by id, tag and name.
 */
package com.Vellavio.mobile.homework.library.service;

import com.sybelio.service.IService;

/**
 * 统计运营类
 */
public interface IStatisticsService extends IService {
    public void onEvent(String eventId, String tag, String eventName);
}
