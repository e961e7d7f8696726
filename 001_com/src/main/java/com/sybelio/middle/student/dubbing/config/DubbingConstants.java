/*
 * Defines the dubbing lock and merge status codes, plus the string keys used to pass dubbing
 * parameters and results.
 */
package com.sybelio.middle.student.dubbing.config;

public interface DubbingConstants {

    /**
     * The unlocked status sits just below lock, so the statuses run in order from -1 to 2.
     */
    int STATUS_UNLOCKED = -1;
    /**
     * lock状态
     */
    int STATUS_LOCK = 0;
    /**
     * 处在合成中的状态
     */
    int STATUS_PROCESSING = 1;
    /**
     * 完成合成的状态
     */
    int STATUS_COMPLETED = 2;

    /**
     * 基础参数
     */
    String ACT_ID = "act_id";
    String HOMEWORK_ID = "homework_id";
    String SECTION = "section_num";
    String SAVE_PARAM = "saveParam";
    String DATA ="data";

    String MERGE_STATUS = "mergeStatus";

    String AVERAGE_SCORE = "averageScore";

}
