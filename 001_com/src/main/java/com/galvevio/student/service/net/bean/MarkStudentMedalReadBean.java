/*
 * Response type that adds nothing to ResultBean; all its content comes from there.
 */
package com.galvevio.student.service.net.bean;

/**
 * 奖章标记已读或未读响应消息实体
 */

public class MarkStudentMedalReadBean extends ResultBean {

    public MarkStudentMedalReadBean() {
    }
}
