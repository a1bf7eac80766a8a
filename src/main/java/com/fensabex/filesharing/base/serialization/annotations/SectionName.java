/*
 * Runtime-retained marker annotation for fields, with no members, so reflection can detect which
 * fields carry it.
 */
package com.fensabex.filesharing.base.serialization.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SectionName {

}
