/*
 * Contract for rendering a set of config objects as one text.
 */
package com.fensabex.filesharing.base.parsing.keyvalue.generator.set;

import java.util.Set;

public interface ConfigGenerator<T> {
    String generateConfig(Set<T> obj);
}
