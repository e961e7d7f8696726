/*
 * Declares nothing beyond IInput, for inputs with a left image.
 */
package com.galvevio.common.component.input;

public interface ILeftImageInput extends IInput{
    
    
    
}
