/*
 * Marks a history item whose card ends with a disabled button.
 */
package com.galvevio.student.learn.section.model;

public class WaitingCorrectHistoryModel extends BaseHistoryModel {

}
