/*
 * Adds no members to IInputPassword, for password inputs with left text.
 */
package com.galvevio.common.component.input;

public interface ILeftTextInputPassword extends IInputPassword {


}
