/*
 * Holds the personal-center summary returned by getMyData: total seconds and days listened, a unit
 * label, and lists of per-week and per-day entries. It subclasses ResultData parameterized with
 * itself, and fastjson fills each property from the key named in its annotation.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

class MyData : ResultData<MyData>() {
    /**
     * total_days : 7
     * total_seconds : 40
     * table_unit : 天
     * week_list : [{"height":1,"range":"2021/05/12 - 2021/05/18"},{"height":0,"range":"2021/05/19 - 2021/05/25"},{"height":0,"range":"2021/05/26 - 2021/06/01"},{"height":0,"range":"2021/06/02 - 2021/06/08"},{"height":0,"range":"2021/06/09 - 2021/06/15"},{"height":0,"range":"2021/06/16 - 2021/06/22"},{"height":0,"range":"2021/06/23 - 2021/06/29"}]
     * day_list : [{"cost":"0s","day":"周四\n(06.10)"},{"cost":"0s","day":"周五\n(06.11)"},{"cost":"0s","day":"周六\n(06.12)"},{"cost":"0s","day":"周日\n(06.13)"},{"cost":"0s","day":"周一\n(06.14)"},{"cost":"0s","day":"周二\n(06.15)"},{"cost":"0s","day":"周三\n(06.16)"}]
     */

    @JSONField(name = "total_seconds")
    var total_seconds = 0

    @JSONField(name = "total_days")
    var total_days = 0

    /**
     * Unit text for the totals, such as the 天 shown in the sample above.
     */
    @JSONField(name = "table_unit")
    var table_unit: String? = null

    /**
     * Null, not empty, when week_list is absent, so callers must check before iterating; day_list
     * behaves the same.
     */
    @JSONField(name = "week_list")
    var week_list: List<WeekListBean>? = null

    @JSONField(name = "day_list")
    var day_list: List<DayListBean>? = null

    /**
     * One week of the summary: height is a Double, so fractional values survive parsing, and range
     * is the text of that week's span.
     */
    class WeekListBean {
        /**
         * height : 1
         * range : 2021/05/12 - 2021/05/18
         */

        @JSONField(name = "height")
        var height = 0.0

        @JSONField(name = "range")
        var range: String? = null
    }

    /**
     * One day of the summary; both fields are plain text, cost with its unit attached, such as 0s
     * in the sample, and day possibly holding a line break between weekday and date.
     */
    class DayListBean {
        /**
         * cost : 0s
         * day : 周四
         (06.10)
         */

        @JSONField(name = "cost")
        var cost: String? = null

        @JSONField(name = "day")
        var day: String? = null
    }
}
