/*
 * Method annotation kept at runtime so it can be read through reflection; its int value defaults
 * to -1.
 */
package com.galvevio.common.permission.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionGranted {

	int value() default -1;
}
