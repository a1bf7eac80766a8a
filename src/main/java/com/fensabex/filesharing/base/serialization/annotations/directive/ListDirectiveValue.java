package com.fensabex.filesharing.base.serialization.annotations.directive;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * containedType is required because a List field's element type is erased at runtime and cannot be
 * read from the value.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ListDirectiveValue {
	/*
	* Name of the directive to map into annotated field during parsing.
	* @return Returns the name of the directive to parse and map.
	* */
	String name();
	/*
	* Type of the contents of the list that will be mapped to the field.
	* @return Returns the contained type (not the List type).
	* */
	Class<?> containedType();
}
