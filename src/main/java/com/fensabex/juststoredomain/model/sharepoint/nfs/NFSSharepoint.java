/*
 * Models an NFS share made of a name, a local path, directory stats, an enabled flag and a set of
 * allowed networks, created directly or through the nested builder. Identity rests on the name
 * alone, so two shares with equal names are equal whatever their networks. Adding or removing a
 * network replaces the set with a fresh HashSet copy instead of changing it in place, so this
 * still works when the builder has stored an unmodifiable set.
 */
package com.fensabex.juststoredomain.model.sharepoint.nfs;

import com.fensabex.juststoredomain.model.disk.PhysicalDestination;
import com.fensabex.juststoredomain.model.monitoring.DirectoryStat;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.springframework.util.Assert;

public class NFSSharepoint implements PhysicalDestination {

    /**
     * Package-visible, and getNetworks hands out this very set, which is unmodifiable when the
     * share came from build().
     */
    Set<NFSAccessAllowedNetwork> networks = new HashSet<>();
    private String name;
    private Path localDestination;
    private DirectoryStat directoryStats;
    private boolean enabled = true;

    public void addAllowedNetwork(final NFSAccessAllowedNetwork network) {
        // Spring's Assert throws IllegalArgumentException here, so a null never reaches the copy.
        Assert.notNull(network, "network cannot be null");

        // The old set is left untouched, so a set returned earlier by getNetworks does not change;
        // adding a network equal to one already present leaves the size as it was.
        final Set<NFSAccessAllowedNetwork> newNetworks = new HashSet<>();
        newNetworks.addAll(this.networks);
        newNetworks.add(network);
        this.networks = newNetworks;
    }

    public void removeAllowedNetwork(final NFSAccessAllowedNetwork network) {
        Assert.notNull(network, "network cannot be null");

        final Set<NFSAccessAllowedNetwork> newNetworks = new HashSet<>();
        newNetworks.addAll(this.networks);
        // Removal matches by equals, so any global network instance removes a stored global one;
        // an absent network leaves the copy unchanged.
        newNetworks.remove(network);
        this.networks = newNetworks;
    }

    @Override
    public int hashCode() {
        // Hash and equals use only the name; a null name hashes to 0 and equals only another
        // null-named share.
        return getName() != null ? getName().hashCode() : 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final NFSSharepoint that = (NFSSharepoint) o;

        return getName() != null ? getName().equals(that.getName()) : that.getName() == null;
    }

    public static NFSSharepointBuilder builder() {
        return new NFSSharepointBuilder();
    }

    public Set<NFSAccessAllowedNetwork> getNetworks() {
        return this.networks;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getLocalDestination() {
        return this.localDestination;
    }

    public DirectoryStat getDirectoryStats() {
        return this.directoryStats;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setNetworks(final Set<NFSAccessAllowedNetwork> networks) {
        this.networks = networks;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setLocalDestination(final Path localDestination) {
        this.localDestination = localDestination;
    }

    public void setDirectoryStats(final DirectoryStat directoryStats) {
        this.directoryStats = directoryStats;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public NFSSharepoint(final Set<NFSAccessAllowedNetwork> networks, final String name, final Path localDestination,
            final DirectoryStat directoryStats, final boolean enabled) {
        this.networks = networks;
        this.name = name;
        this.localDestination = localDestination;
        this.directoryStats = directoryStats;
        this.enabled = enabled;
    }

    public NFSSharepoint() {
    }

    public static class NFSSharepointBuilder {
        private ArrayList<NFSAccessAllowedNetwork> networks;
        private String name;
        private Path localDestination;
        private DirectoryStat directoryStats;
        private boolean enabled;

        NFSSharepointBuilder() {
            this.enabled = true;

        }

        /**
         * Networks are collected in a list in call order, and duplicates are dropped only when
         * build() places them in a set.
         */
        public NFSSharepointBuilder addNetwork(final NFSAccessAllowedNetwork addNetwork) {
            if (this.networks == null) { this.networks = new ArrayList<NFSAccessAllowedNetwork>(); }

            this.networks.add(addNetwork);
            return this;
        }

        public NFSSharepointBuilder networks(final Collection<? extends NFSAccessAllowedNetwork> networks) {
            // Unlike addNetwork, this rejects a null collection with NullPointerException, and it
            // appends the elements after any networks already added.
            if (networks == null) { throw new NullPointerException("networks cannot be null"); }

            if (this.networks == null) { this.networks = new ArrayList<NFSAccessAllowedNetwork>(); }

            this.networks.addAll(networks);
            return this;
        }

        public NFSSharepointBuilder clearNetworks() {
            if (this.networks != null) { this.networks.clear(); }

            return this;
        }

        public NFSSharepointBuilder name(final String name) {
            this.name = name;
            return this;
        }

        public NFSSharepointBuilder localDestination(final Path localDestination) {
            this.localDestination = localDestination;
            return this;
        }

        public NFSSharepointBuilder directoryStats(final DirectoryStat directoryStats) {
            this.directoryStats = directoryStats;
            return this;
        }

        public NFSSharepointBuilder enabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public NFSSharepoint build() {

            Set<NFSAccessAllowedNetwork> networks;
            // The set is chosen by size: zero gives the shared empty set, one gives a singleton,
            // and more gives an insertion-ordered LinkedHashSet; all three are unmodifiable.
            switch(this.networks == null ? 0 : this.networks.size())
            {
                case 0:
                    networks = Collections.emptySet();
                    break;
                case 1:
                    networks = Collections.singleton(this.networks.get(0));
                    break;
                default:
                    networks = new LinkedHashSet<NFSAccessAllowedNetwork>(
                            this.networks.size() < 1073741824 ? 1 + this.networks.size() + (this.networks.size() - 3) / 3 : Integer.MAX_VALUE);
                    networks.addAll(this.networks);
                    networks = Collections.unmodifiableSet(networks);
            }

            // The set was built from the list, so later builder calls do not change this share.
            return new NFSSharepoint(networks, name, localDestination, directoryStats, enabled);
        }

        @Override
        public String toString() {
            return "NFSSharepoint.NFSSharepointBuilder(networks=" + this.networks + ", name=" + this.name
                    + ", localDestination=" + this.localDestination + ", directoryStats=" + this.directoryStats
                    + ", enabled=" + enabled + ")";
        }
    }
}
