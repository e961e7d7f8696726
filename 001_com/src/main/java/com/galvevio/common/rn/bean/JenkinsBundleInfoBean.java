/*
 * Declares an empty bean that carries no fields or behavior.
 */
package com.galvevio.common.rn.bean;

public class JenkinsBundleInfoBean {
}
