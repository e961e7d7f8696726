/*
 * Empty marker interface that serves as the shared item type for lists of learn models.
 */
package com.galvevio.student.learn.base;

public interface IModel {
}
