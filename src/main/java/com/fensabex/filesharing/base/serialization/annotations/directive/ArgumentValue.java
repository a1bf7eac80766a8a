/*
 * Runtime-retained field annotation with a required integer position and a required raw converter
 * class, readable through reflection.
 */
package com.fensabex.filesharing.base.serialization.annotations.directive;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ArgumentValue {
	int position();
	Class converter();
}
