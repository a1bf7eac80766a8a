/*
 * Configures the disabled-share store inherited from NFSDisabledStore with a fixed file path, a
 * logger name, a factory for blank NFSSharepoint copies, a Jackson mixin and the list type used
 * for reading. The mixin is needed because a share holds networks of several subtypes, and the
 * "@class" property lets the mapper rebuild address, hostname and global entries as their own
 * classes.
 */
package com.fensabex.nfssharepointservice.service.disabledstore;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs.NFSDisabledStore;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessAllowedNetwork;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class NFSDisabledStoreImpl extends NFSDisabledStore {

  public Path getFileLocation() {
    return Paths.get("/usr/local/juststore/nfs/nfs-disabled.conf");
  }

  protected String getLoggerName() {
    return "NFS Disabled Store";
  }

  @Override
  protected NFSSharepoint newInstanceForCopy() {
    return new NFSSharepoint();
  }

protected void customConfigureMapper(ObjectMapper mapper) {
  mapper.addMixIn(NFSAccessAllowedNetwork.class, NFSAccessAllowedNetworkMixin.class);
}

protected TypeReference getCollectionType() {
	// The anonymous subclass keeps the full generic type List<NFSSharepoint> available to Jackson,
	// which a plain List.class would lose.
	return new TypeReference<List<NFSSharepoint>>() {
	};
}

}
