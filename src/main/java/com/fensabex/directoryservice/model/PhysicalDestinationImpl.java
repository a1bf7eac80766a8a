/*
 * Holds a destination name and a local Path given at construction and returns them through the
 * PhysicalDestination getters; nothing in this class changes them afterwards.
 */
package com.fensabex.directoryservice.model;

import com.fensabex.juststoredomain.model.disk.PhysicalDestination;

import java.nio.file.Path;

public class PhysicalDestinationImpl implements PhysicalDestination {
    private String name;
    private Path localDestination;

    public PhysicalDestinationImpl(String name, Path localDestination) {
        this.name = name;
        this.localDestination = localDestination;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getLocalDestination() {
        return localDestination;
    }
}
