/*
 * Single-method factory that produces a T given a name string.
 */
package com.fensabex.filesharing.base.interfaces;

public interface ConfigObjectFactory<T> {
    T newInstance(String name);
}
