/*
 * Contract for managing config sections and a system service: adding, removing and listing volume
 * sections, reading or replacing the global section from an object or a stream, and querying or
 * switching whether the service is enabled and running.
 */
package com.fensabex.afp.components;

import com.fensabex.afp.model.AFPSection;

import java.io.InputStream;
import java.util.Set;

public interface AFPSystemControl {

    AFPSection addSection(AFPSection afpSection);

    boolean removeSection(AFPSection afpSection);

    boolean addAll(Set<AFPSection> afpSections);

    boolean removeAllVolumeSections();

    Set<AFPSection> getVolumeSections();

    AFPSection getGlobalSection();

    AFPSection setGlobalSection(InputStream globalSectionIS);

    AFPSection setGlobalSection(AFPSection section);

    boolean removeGlobalSection();

    Set<AFPSection> removeSections(Set<AFPSection> afpSections);

    Set<AFPSection> addSections(Set<AFPSection> afpSections);

    boolean hasGlobalSection();

    boolean isAvailable();

    void setEnabled(boolean enable);

    void setRunning(boolean running);

    boolean isRunning();

    boolean isEnabled();
}
