/*
 * Request body naming a new connection, the interface it binds to and its IPSettings. Lombok's
 * @ToString generates a toString covering all three fields, so the request can be logged whole.
 * Nothing here checks that the names are non-null.
 */
package com.fensabex.juststore.rest.model.network;

import com.fensabex.juststoredomain.model.network.IPSettings;

import lombok.ToString;

@ToString
public class CreateNetworkRequest  {
    private String connectionName;
    private String interfaceName;

    private IPSettings ipSettings;

    public CreateNetworkRequest(final String connectionName, final String interfaceName, final IPSettings ipSettings) {
        this.connectionName = connectionName;
        this.interfaceName = interfaceName;
        this.ipSettings = ipSettings;
    }

    public CreateNetworkRequest() {

    }

    public String getConnectionName() {
        return connectionName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public IPSettings getIpSettings() {
        return ipSettings;
    }
}
