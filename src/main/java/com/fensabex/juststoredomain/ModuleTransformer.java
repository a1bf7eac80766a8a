/*
 * Two-way conversion contract between a domain type D and a transfer type T.
 */
package com.fensabex.juststoredomain;

public interface ModuleTransformer<D,T> {
    T toDTO(final D Domain);
    D toModel(final T DTO);
}
