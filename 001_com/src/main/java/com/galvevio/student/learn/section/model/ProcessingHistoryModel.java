/*
 * Marks a history item whose card ends with an active button.
 */
package com.galvevio.student.learn.section.model;

public class ProcessingHistoryModel extends BaseHistoryModel {

}
