/*
 * ModelMapper mapping from the NFSSharepoint model to a system NFSSection, the reverse of
 * NFSSectionToSharepointPropertyMap: local destination to path, name to name, and networks to
 * peers. Networks go through a converter that checks each entry's subtype and maps it with a
 * separate default ModelMapper into the matching peer class. Entries of any other subtype are
 * skipped, so they never reach the section's peers.
 */
package com.fensabex.nfssharepointservice.service.modelmapping.nfs;

import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessAllowedNetwork;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessAllowedNetworkAddress;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessAllowedNetworkGlobal;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessAllowedNetworkHostname;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;
import com.fensabex.nfs.model.NFSPeer;
import com.fensabex.nfs.model.NFSPeerAddress;
import com.fensabex.nfs.model.NFSPeerGlobal;
import com.fensabex.nfs.model.NFSPeerHostname;
import com.fensabex.nfs.model.NFSSection;

import java.util.HashSet;
import java.util.Set;

import org.modelmapper.Converter;
import org.modelmapper.ModelMapper;
import org.modelmapper.PropertyMap;
import org.modelmapper.spi.MappingContext;

public class SharepointToNFSSectionPropertyMap extends PropertyMap<NFSSharepoint, NFSSection> {

  /**
   * A separate default mapper for the per-entry conversions, so this PropertyMap is not applied to
   * the entries again.
   */
  private ModelMapper internalMapper = new ModelMapper();

  private Converter nfsPeerConverter = new Converter<Set<NFSAccessAllowedNetwork>, Set<NFSPeer>>() {

    @Override
    public Set<NFSPeer> convert(MappingContext<Set<NFSAccessAllowedNetwork>, Set<NFSPeer>> context) {
      // A new HashSet on each call, so entries that map to equal peers end up as one.
      Set<NFSPeer> peers = new HashSet<NFSPeer>();
      for (NFSAccessAllowedNetwork nws : context.getSource()) {
        if (nws instanceof NFSAccessAllowedNetworkAddress) {
          NFSAccessAllowedNetworkAddress address = (NFSAccessAllowedNetworkAddress) nws;
          NFSPeerAddress nfsPeerAddress =
              internalMapper.map(address, NFSPeerAddress.class);
          peers.add(nfsPeerAddress);
        } else if (nws instanceof NFSAccessAllowedNetworkHostname) {
          NFSAccessAllowedNetworkHostname hostname = (NFSAccessAllowedNetworkHostname) nws;
          peers.add(
              internalMapper.map(hostname, NFSPeerHostname.class));
        } else if (nws instanceof NFSAccessAllowedNetworkGlobal) {
          peers.add(
              internalMapper.map(nws, NFSPeerGlobal.class));
        }
      }
      return peers;
    }
  };

  protected void configure() {
    // The null arguments are placeholders in ModelMapper's recording syntax; only the chosen
    // setter matters.
    map(source.getLocalDestination()).setPathToShare(null);
    map(source.getName()).setName(null);
    using(nfsPeerConverter).map(source.getNetworks()).setPeers(null);
  }
}
