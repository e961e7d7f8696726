/*
 * Declares nothing beyond IInput; password inputs share its contract.
 */
package com.galvevio.common.component.input;

public interface IInputPassword extends IInput{
    
    
    
}
