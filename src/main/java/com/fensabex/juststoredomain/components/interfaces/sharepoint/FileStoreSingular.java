/*
 * The same contract for a single object: save replaces it, remove takes no argument, and get
 * returns it.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint;

import java.nio.file.Path;

public interface FileStoreSingular<T> {

    Path getFileLocation();

    T save(T object);

    void remove();

    T get();

    void writeCache();

    void readIntoCache();

}
