package com.fensabex.networkmanagerservice.transformers;

import com.fensabex.networkmanagerservice.modelmapper.BondMasterToBondPropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.ConnectionBasicInfoToConnectionBasePropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.DevicePropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.IPConnectionToIPConnectionDomainPropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.TeamMasterToTeamPropertyMap;

import org.modelmapper.ModelMapper;
import org.springframework.stereotype.Component;

/**
 * Maps what nmcli reports onto the domain's network model.
 */
@Component
public class ModelTransformer {

    private final ModelMapper mapper = new ModelMapper();

    public ModelTransformer() {
        mapper.addMappings(new ConnectionBasicInfoToConnectionBasePropertyMap());
        mapper.addMappings(new DevicePropertyMap());
        mapper.addMappings(new IPConnectionToIPConnectionDomainPropertyMap());
        mapper.addMappings(new BondMasterToBondPropertyMap());
        mapper.addMappings(new TeamMasterToTeamPropertyMap());
    }

    public ModelMapper getMapper() {
        return mapper;
    }
}
