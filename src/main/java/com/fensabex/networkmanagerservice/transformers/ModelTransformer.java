/*
 * Builds one ModelMapper when the bean is created and registers property maps from the nmcli model
 * (connection info, devices, IP connections, bond and team masters) to the domain network types.
 * It adds two inline maps that fill a Slave's device from a bare device name. Callers map through
 * getMapper.
 */
package com.fensabex.networkmanagerservice.transformers;

import com.fensabex.juststoredomain.model.network.Interface;
import com.fensabex.juststoredomain.model.network.master.Slave;
import com.fensabex.networkmanagerservice.modelmapper.BondMasterToBondPropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.ConnectionBasicInfoToConnectionBasePropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.DevicePropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.IPConnectionToIPConnectionDomainPropertyMap;
import com.fensabex.networkmanagerservice.modelmapper.TeamMasterToTeamPropertyMap;
import com.fensabex.nm.model.ConnectionBasicInfo;
import com.fensabex.nm.model.SlaveConnection;

import org.modelmapper.Converter;
import org.modelmapper.ModelMapper;
import org.modelmapper.PropertyMap;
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
        // nmcli names a slave's device only; the slave shows the interface of that name.
        Converter<String, Interface> interfaceByName = context -> {
            // A missing device name leaves the slave without a device, rather than with an
            // Interface whose name is null.
            if (context.getSource() == null) {
                return null;
            }
            // Only the name is filled, so "eth1" becomes an Interface named eth1 with every other
            // field at its default.
            Interface device = new Interface();
            device.setName(context.getSource());
            return device;
        };
        // The two source types are separate type pairs: a SlaveConnection takes its device from
        // the assigned device, and a ConnectionBasicInfo takes it from the currently connected
        // one.
        mapper.addMappings(new PropertyMap<SlaveConnection, Slave>() {
            protected void configure() {
                // setDevice(null) only marks the destination property in ModelMapper's recording
                // syntax; the converter's result is what gets set.
                using(interfaceByName).map(source.getAssignedDevice()).setDevice(null);
            }
        });
        mapper.addMappings(new PropertyMap<ConnectionBasicInfo, Slave>() {
            protected void configure() {
                using(interfaceByName).map(source.getCurrentlyConnectedDevice()).setDevice(null);
            }
        });
    }

    public ModelMapper getMapper() {
        return mapper;
    }
}
