/*
 * Runtime-retained field annotation holding one or more key strings and a converter class, both
 * required since neither has a default.
 */
package com.fensabex.filesharing.base.serialization.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ConvertableValue {
	public String[] key();

	public Class converter();
}
