/*
 * Callback told which key changed on which model; IModel ignores the returned boolean.
 */
package com.galvevio.base.model;

public interface IDataChangeListener {
    boolean onDateChange(int k,IModel model);
}
