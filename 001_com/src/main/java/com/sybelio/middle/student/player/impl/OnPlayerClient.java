/*
 * Client side of the player service: it supplies the listen list and schedules a report after a
 * delay.
 */
package com.sybelio.middle.student.player.impl;

import com.sybelio.middle.student.player.bean.PlayerData;

import java.util.List;

public interface OnPlayerClient {

    List<PlayerData.DataBean.ListenListBean> getPlayerList();

    void scheduleReport(long delay);
}
