/*
 * Declares an empty public class with no fields, methods or annotations.
 */
package com.fensabex.servicemanager.aspect;

public class ServiceActiveAspect {
}
