/*
 * Request body pairing a slave name with an interface name, both plain strings. @ToString includes
 * both, and the empty constructor leaves them null.
 */
package com.fensabex.juststore.rest.model.network;

import lombok.ToString;

@ToString
public class CreateSlaveRequest {
    private String slaveName;
    private String interfaceName;

    public CreateSlaveRequest(final String slaveName, final String interfaceName) {
        this.slaveName = slaveName;
        this.interfaceName = interfaceName;
    }

    public CreateSlaveRequest() {
    }

    public String getSlaveName() {
        return slaveName;
    }

    public String getInterfaceName() {
        return interfaceName;
    }
}
