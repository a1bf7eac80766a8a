/*
 * Checks both mapping directions between the nmcli model and the domain model. ModelTransformer's
 * mapper turns connection info, devices and slave connections into ConnectionBase, Interface and
 * Slave. ConfigTransformer's mapper turns the IP settings of an IPConnectionDomain into an
 * IPConfig.
 */
package com.fensabex.networkmanagerservice.transformers;

import static org.assertj.core.api.Assertions.assertThat;

import com.fensabex.juststoredomain.model.network.ConnectionBase;
import com.fensabex.juststoredomain.model.network.IPAddress;
import com.fensabex.juststoredomain.model.network.IPConnectionDomain;
import com.fensabex.juststoredomain.model.network.Interface;
import com.fensabex.juststoredomain.model.network.master.Slave;
import com.fensabex.nm.model.ConnectionBasicInfo;
import com.fensabex.nm.model.Device;
import com.fensabex.nm.model.IPConfig;
import com.fensabex.nm.model.SlaveConnection;

import java.util.List;

import org.junit.jupiter.api.Test;

class NetworkTransformersTest {

    @Test
    void nmcliConnectionsReachTheDomain() {
        ConnectionBasicInfo info = new ConnectionBasicInfo();
        info.setConnectionName("office");
        info.setCurrentlyConnectedDevice("eth0");
        Device device = new Device();
        device.setDeviceName("eth0");

        ModelTransformer transformer = new ModelTransformer();
        // The connection name becomes the domain object's name.
        assertThat(transformer.getMapper().map(info, ConnectionBase.class).getName()).isEqualTo("office");
        assertThat(transformer.getMapper().map(device, Interface.class).getName()).isEqualTo("eth0");
        // For a Slave built from ConnectionBasicInfo, the currently connected device name fills
        // the nested device.
        assertThat(transformer.getMapper().map(info, Slave.class).getDevice().getName()).isEqualTo("eth0");
        SlaveConnection slave = new SlaveConnection();
        slave.setConnectionName("office-slave");
        slave.setAssignedDevice("eth1");
        // A SlaveConnection supplies its device through the assigned device name instead, here
        // eth1.
        Slave mapped = transformer.getMapper().map(slave, Slave.class);
        assertThat(mapped.getName()).isEqualTo("office-slave");
        assertThat(mapped.getDevice().getName()).isEqualTo("eth1");
    }

    @Test
    void domainAddressesReachTheIpConfig() {
        IPAddress address = new IPAddress();
        address.setIp("192.0.2.10");
        address.setPrefix(24);
        IPConnectionDomain domain = new IPConnectionDomain();
        // A new domain already holds an IP settings object, so the test fills it in place.
        domain.getIpSettings().setAddresses(List.of(address));
        domain.getIpSettings().setGateway("192.0.2.1");

        IPConfig config = new ConfigTransformer().getMapper().map(domain, IPConfig.class);
        assertThat(config.getAddresses()).containsExactly("192.0.2.10/24");
        assertThat(config.getGateway()).isEqualTo("192.0.2.1");
    }
}
