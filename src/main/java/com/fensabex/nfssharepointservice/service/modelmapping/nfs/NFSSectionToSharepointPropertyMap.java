/*
 * ModelMapper mapping from a system NFSSection to the NFSSharepoint model: path to local
 * destination, name to name, and peers to networks. Peers go through a custom converter that
 * checks each peer's subtype and maps it with a separate default ModelMapper into the matching
 * address, hostname or global model class. Peers of any other subtype are skipped and do not show
 * up in the model's networks.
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

public class NFSSectionToSharepointPropertyMap extends PropertyMap<NFSSection, NFSSharepoint> {

  /**
   * A separate mapper with default settings, so the per-peer conversion does not apply this
   * PropertyMap again.
   */
  private ModelMapper internalMapper = new ModelMapper();

  private Converter spNetworkConverter =
      new Converter<Set<NFSPeer>, Set<NFSAccessAllowedNetwork>>() {

        @Override
        public Set<NFSAccessAllowedNetwork> convert(
            MappingContext<Set<NFSPeer>, Set<NFSAccessAllowedNetwork>> context) {
          // A new HashSet on each call, so peers that map to equal model entries end up as one.
          Set<NFSAccessAllowedNetwork> nws = new HashSet<>();
          for (NFSPeer peer : context.getSource()) {
            if (peer instanceof NFSPeerAddress) {
              nws.add(
                  internalMapper.map(peer, NFSAccessAllowedNetworkAddress.class));
            } else if (peer instanceof NFSPeerHostname) {
              nws.add(
                  internalMapper.map(
                      peer, NFSAccessAllowedNetworkHostname.class));
            } else if (peer instanceof NFSPeerGlobal) {
              nws.add(
                  internalMapper.map(peer, NFSAccessAllowedNetworkGlobal.class));
            }
          }
          return nws;
        }
      };

  protected void configure() {
    // In ModelMapper's PropertyMap syntax, the null passed to each setter is only a placeholder;
    // the call records which destination property gets the source value.
    map(source.getPathToShare()).setLocalDestination(null);
    map(source.getName()).setName(null);
    using(spNetworkConverter).map(source.getPeers()).setNetworks(null);
  }
}
