/*
 * Exposes NFS sharepoint operations keyed by sharepoint name. Each method checks its string and
 * option arguments, fetches the sharepoint by name from NFSSharepointService, hands off the
 * change, and attaches fresh directory statistics from MonitoringService to the result. Unlike the
 * AFP counterpart, finalizing here only sets the size statistics, because these methods manage
 * access by IP and subnet, by hostname or through a global option rather than by user or group.
 * New and renamed names pass CreateSharepointNameGuard, and create and delete also manage the
 * backing directory through DirectoryService.
 */
package com.fensabex.juststoredomain.components.application.implementations.sharepoint.nfs;

import com.fensabex.juststoredomain.components.application.implementations.sharepoint.CreateSharepointNameGuard;
import com.fensabex.juststoredomain.components.interfaces.disk.DirectoryService;
import com.fensabex.juststoredomain.components.interfaces.monitoring.MonitoringService;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs.NFSSharepointEntry;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs.NFSSharepointService;
import com.fensabex.juststoredomain.model.disk.PhysicalDestination;
import com.fensabex.juststoredomain.model.monitoring.DirectoryStat;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessOptions;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;

import io.vavr.Function1;

import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class JustStoreNFSSharepointService implements NFSSharepointEntry {

    @Autowired
    private NFSSharepointService sharepointService;

    @Autowired
    private DirectoryService directoryService;

    @Autowired
    private MonitoringService monitoringService;

    @Autowired
    private CreateSharepointNameGuard guard;

    @Override
    public void deleteAll() {
        // Relies on list(), so each sharepoint has its directory stats looked up before it is
        // deleted. DirectoryService.remove is not called here, unlike in delete(String).
        this.list().forEach((sharepoint) -> {
            this.sharepointService.delete(sharepoint);
        });
    }

    @Override
    public NFSSharepoint findSharepointByName(final String sharepointName) {
        assertString(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.findSharepointByName(sharepointName));
    }

    /**
     * The trimmed copy is used only for the emptiness check. A whitespace-only value is rejected
     * with IllegalArgumentException, but " share " passes and is passed on with its spaces.
     */
    private void assertString(String stringToAssert) {
        Assert.notNull(stringToAssert, "string cannot be null");
        stringToAssert = stringToAssert.trim();
        Assert.hasLength(stringToAssert, "string cannot be empty");
    }

    @Override
    public NFSSharepoint changeName(final String oldName, final String newName) {
        assertString(newName);
        assertString(oldName);
        // Only newName goes through the guard, and it does so before oldName is looked up.
        guard.throwOnInvalidName(newName);
        NFSSharepoint sharepointByName = this.sharepointService.findSharepointByName(oldName);
        return finalizeSharepointModel().apply(this.sharepointService.changeName(sharepointByName, newName));
    }

    @Override
    public NFSSharepoint create(final String sharepointName, final String location) {
        assertString(sharepointName);

        // Check for valid name
        guard.throwOnInvalidName(sharepointName);

        // location is passed through without validation, and the local destination of the returned
        // PhysicalDestination is stored in the built model.
        PhysicalDestination physicalDestination = this.directoryService.create(sharepointName, location);
        NFSSharepoint sharepoint = NFSSharepoint.builder().name(sharepointName)
            .localDestination(physicalDestination.getLocalDestination()).build();

        return finalizeSharepointModel().apply(this.sharepointService.create(sharepoint));
    }

    @Override
    public void delete(final String sharepointName) {
        assertString(sharepointName);

        NFSSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        // The sharepoint record is deleted before its directory is removed, and both calls use the
        // instance fetched by name.
        this.sharepointService.delete(sharepointByName);
        this.directoryService.remove(sharepointByName, true);
    }

    @Override
    public NFSSharepoint setEnabled(final String sharepointName, final boolean enabled) {
        assertString(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.setEnabled(
            this.sharepointService.findSharepointByName(sharepointName), enabled));
    }

    @Override
    public Set<NFSSharepoint> list() {
        // Returns the same set the service returned, with its elements mutated in place, rather
        // than a copy as the AFP list does.
        Set<NFSSharepoint> list = this.sharepointService.list();
        list.forEach((sharepoint) -> {
            this.finalizeSharepointModel().apply(sharepoint);
        });
        return list;
    }

    /**
     * Sets directory stats on the given instance and returns it, so callers may ignore the return
     * value, as list() does.
     */
    private Function1<NFSSharepoint, NFSSharepoint> finalizeSharepointModel() {
        return sharepoint -> {
            DirectoryStat directoryStat = this.monitoringService.getDirectoryStat(sharepoint.getLocalDestination().toString());
            sharepoint.setDirectoryStats(directoryStat);
            return sharepoint;
        };
    }

    @Override
    public NFSSharepoint removeNetworkAccesFromSharepoint(final String sharepointName, final String ip, final int subnet) {
        assertString(sharepointName);
        assertString(ip);
        NFSSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.removeNetworkAccesFromSharepoint(sharepointByName, ip, subnet));
    }

    @Override
    public NFSSharepoint removeNetworkAccesFromSharepoint(final String sharepointName, final String hostname) {
        assertString(sharepointName);
        assertString(hostname);
        NFSSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.removeNetworkAccesFromSharepoint(sharepointByName, hostname));
    }

    @Override
    public NFSSharepoint addNetworkAccesToSharepoint(final String sharepointName, final String ip, final int subnet, final NFSAccessOptions options) {
        assertString(sharepointName);
        assertString(ip);
        assertOptions(options);
        NFSSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.addNetworkAccesToSharepoint(sharepointByName, ip, subnet, options));
    }

    private void assertOptions(final NFSAccessOptions options) {
        // Only null is rejected; the contents of the options object are not inspected.
        Assert.notNull(options, "Options cannot be null");
    }

    @Override
    public NFSSharepoint addNetworkAccesToSharepoint(final String sharepointName, final String hostname, final NFSAccessOptions options) {
        assertString(sharepointName);
        assertString(hostname);
        assertOptions(options);
        NFSSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.addNetworkAccesToSharepoint(sharepointByName, hostname, options));
    }

    @Override
    public NFSSharepoint setGlobalAccess(final String sharepointName, final NFSAccessOptions options) {
        assertString(sharepointName);
        assertOptions(options);
        NFSSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.setGlobalAccess(sharepointByName, options));
    }

    @Override
    public NFSSharepoint removeGlobalAccess(final String sharepointName) {
        assertString(sharepointName);
        NFSSharepoint sharepointByName = this.sharepointService.findSharepointByName(sharepointName);
        return finalizeSharepointModel().apply(this.sharepointService.removeGlobalAccess(sharepointByName));

    }
}
