/*
 * Single-method factory that produces a T without any arguments.
 */
package com.fensabex.filesharing.base.interfaces;

public interface ConfigObjectFactoryNoName<T> {
    T newInstance();
}
