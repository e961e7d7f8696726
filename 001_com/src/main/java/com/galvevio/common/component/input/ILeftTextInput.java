/*
 * Adds no members to IInput, for inputs with a left text label.
 */
package com.galvevio.common.component.input;

public interface ILeftTextInput extends IInput{
    
    
}
