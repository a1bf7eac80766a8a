/*
 * Runtime-retained field annotation where only name is required; isFlag defaults to false and
 * converter defaults to Object.class when omitted.
 */
package com.fensabex.filesharing.base.serialization.annotations.directive;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface OptionValue {
	String name();
	boolean isFlag() default false;
	Class converter() default Object.class;
}
