/*
 * Adds isShown(), which any View subclass implementing this interface already supplies.
 */
package com.galvevio.common.component.input;

public interface IPasswordInput extends IInput{
    
    boolean isShown();
}
