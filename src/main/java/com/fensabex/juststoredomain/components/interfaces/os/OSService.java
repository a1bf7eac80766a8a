/*
 * Two operations, restart and shutdown, that take no arguments and return nothing.
 */
package com.fensabex.juststoredomain.components.interfaces.os;

public interface OSService {

    void restart();

    void shutdown();
}
