/*
 * Marks a button-only item: one rounded button and no rows.
 */
package com.galvevio.student.learn.section.model;

public class NoHistoryModel extends BaseButtonModel {

}
