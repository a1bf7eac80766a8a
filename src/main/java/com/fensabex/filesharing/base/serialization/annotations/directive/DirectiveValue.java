package com.fensabex.filesharing.base.serialization.annotations.directive;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime field marker found by reflection. Unlike ArgumentValue, it names no converter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface DirectiveValue {
	/*
	* Name of the directive to map into annotated field during parsing.
	* @return Returns the name of the directive to parse and map.
	* */
	String name();
}
