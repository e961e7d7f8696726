/*
 * Marks a history item whose card ends with a text action.
 */
package com.galvevio.student.learn.section.model;

public class FinishedHistoryModel extends BaseHistoryModel {

}
