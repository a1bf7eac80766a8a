/*
 * Spring component that converts between the domain share model and a Samba section in both
 * directions. It uses one ModelMapper that holds the custom property maps for both directions.
 */
package com.fensabex.smbsharepointservice.service.transfomers;

import com.fensabex.juststoredomain.ModuleTransformer;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;
import com.fensabex.samba.model.SMBSection;
import com.fensabex.smbsharepointservice.service.modelmapping.smb.SMBSectionToSharepointPropertyMap;
import com.fensabex.smbsharepointservice.service.modelmapping.smb.SharepointToSMBSectionPropertyMap;

import javax.annotation.PostConstruct;

import org.modelmapper.ModelMapper;
import org.springframework.stereotype.Component;

/**
 * Converts SMBSection to SMBSharepoint and back again.
 */
@Component
public class SMBSharepointTransformer implements ModuleTransformer<SMBSharepoint, SMBSection> {

  private ModelMapper mapper;

  /**
   * The mapper stays null until this runs after construction, so toDTO and toModel depend on the
   * container calling it first. Registering both property maps makes each direction use the
   * permission-aware rules rather than default name matching.
   */
  @PostConstruct
  private void init() {
    mapper = new ModelMapper();
    mapper.addMappings(new SMBSectionToSharepointPropertyMap());
    mapper.addMappings(new SharepointToSMBSectionPropertyMap());
  }

  @Override
  public SMBSection toDTO(final SMBSharepoint model) {
    return mapper.map(model, SMBSection.class);
  }

  @Override
  public SMBSharepoint toModel(final SMBSection dto) {
    return mapper.map(dto, SMBSharepoint.class);
  }
}
