/*
 * Adds no members to IInputPassword, for password inputs with a left image.
 */
package com.galvevio.common.component.input;

public interface ILeftImageInputPassword extends IInputPassword {
}
