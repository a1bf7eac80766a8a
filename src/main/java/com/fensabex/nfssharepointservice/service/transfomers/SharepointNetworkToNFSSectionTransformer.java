/*
 * Converts between the NFSSharepoint model and the NFSSection DTO in both directions, using one
 * ModelMapper that Spring builds once after construction with custom property maps for each
 * direction.
 */
package com.fensabex.nfssharepointservice.service.transfomers;

import com.fensabex.juststoredomain.ModuleTransformer;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;
import com.fensabex.nfs.model.NFSSection;
import com.fensabex.nfssharepointservice.service.modelmapping.nfs.NFSSectionToSharepointPropertyMap;
import com.fensabex.nfssharepointservice.service.modelmapping.nfs.SharepointToNFSSectionPropertyMap;

import javax.annotation.PostConstruct;

import org.modelmapper.ModelMapper;
import org.springframework.stereotype.Component;

@Component
public class SharepointNetworkToNFSSectionTransformer
    implements ModuleTransformer<NFSSharepoint, NFSSection> {

  private ModelMapper mapper;

  /**
   * Runs after the bean is created; until then mapper is null, so toDTO and toModel only work once
   * init has run.
   */
  @PostConstruct
  private void init() {
    mapper = new ModelMapper();
    // Both maps go on the same mapper, so each conversion direction uses its own rules.
    mapper.addMappings(new SharepointToNFSSectionPropertyMap());
    mapper.addMappings(new NFSSectionToSharepointPropertyMap());
  }

  @Override
  public NFSSection toDTO(final NFSSharepoint model) {
    // Produces a new NFSSection rather than filling an existing one.
    return mapper.map(model, NFSSection.class);
  }

  @Override
  public NFSSharepoint toModel(final NFSSection dto) {
    return mapper.map(dto, NFSSharepoint.class);
  }
}
