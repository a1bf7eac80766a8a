/*
 * Contract for a collection of T kept in a file: items are saved, removed and listed, writeCache
 * flushes them and readIntoCache reloads them.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint;

import java.nio.file.Path;
import java.util.Set;

public interface FileStore<T> {

    Path getFileLocation();

    T save(T object);

    void remove(T object);

    void removeAll();

    Set<T> list();

    void writeCache();

    void readIntoCache();

}
