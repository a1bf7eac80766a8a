/*
 * Builds one ModelMapper when the bean is created and registers property maps from the domain
 * network types (connection base, IP domain, IP settings, bond and team) to the configuration
 * types. Callers map through getMapper with that shared instance.
 */
package com.fensabex.networkmanagerservice.transformers;

import com.fensabex.networkmanagerservice.modelmapper.config.BondToBondMasterConfigPropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.config.BondToIpConfigPropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.config.ConnectionBaseToConnectionConfigPropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.config.IPConnectionDomainToIPConfigPropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.config.IPSettingToIPConfigTransformer;
import com.fensabex.networkmanagerservice.modelmapper.config.TeamToIpConfigPropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.config.TeamToTeamMasterConfigPropertyMap;

import org.modelmapper.ModelMapper;
import org.springframework.stereotype.Component;

/**
 * Maps the domain's network model onto the settings nmcli is given.
 */
@Component
public class ConfigTransformer {

    /**
     * One mapper per bean; every map is registered in the constructor, before getMapper can hand
     * the mapper out.
     */
    private final ModelMapper mapper = new ModelMapper();

    public ConfigTransformer() {
        mapper.addMappings(new ConnectionBaseToConnectionConfigPropertyMap());
        mapper.addMappings(new IPConnectionDomainToIPConfigPropertyMap());
        mapper.addMappings(new IPSettingToIPConfigTransformer());
        // Bond and team each get two maps, one to a master config and one to an IP config.
        // ModelMapper picks the map by source and destination type, so the class passed to map()
        // decides which one applies.
        mapper.addMappings(new BondToBondMasterConfigPropertyMap());
        mapper.addMappings(new BondToIpConfigPropertyMap());
        mapper.addMappings(new TeamToTeamMasterConfigPropertyMap());
        mapper.addMappings(new TeamToIpConfigPropertyMap());
    }

    public ModelMapper getMapper() {
        return mapper;
    }
}
