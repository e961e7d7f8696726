/*
 * Holds the medals of one displayed row, filled in order by the medal-wall views.
 */
package com.galvevio.student.main.screen.medal;

import com.galvevio.student.service.net.bean.MedalItemBean;

import java.util.ArrayList;
import java.util.List;

class RowMedals {
    List<MedalItemBean> medals = new ArrayList<>();
}
