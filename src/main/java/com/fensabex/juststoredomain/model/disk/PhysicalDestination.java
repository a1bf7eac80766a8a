/*
 * Contract for a named target that resolves to a local filesystem path.
 */
package com.fensabex.juststoredomain.model.disk;

import java.nio.file.Path;

public interface PhysicalDestination {
    String getName();
    Path getLocalDestination();
}
