/*
 * Runtime-retained marker annotation with no members, applicable only to types, so reflection can
 * detect it on a class.
 */
package com.fensabex.filesharing.base.serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ConvertableConfig {
}
