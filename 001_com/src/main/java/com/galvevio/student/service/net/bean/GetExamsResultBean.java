/*
 * Adds no fields or methods to ResultBean, so it carries only inherited data.
 */
package com.galvevio.student.service.net.bean;

public class GetExamsResultBean extends ResultBean {
}
