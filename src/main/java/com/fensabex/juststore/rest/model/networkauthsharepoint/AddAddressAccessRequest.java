/*
 * Groups an IP address, a subnet value and NFS access options, readable only through getters.
 */
package com.fensabex.juststore.rest.model.networkauthsharepoint;

import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessOptions;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class AddAddressAccessRequest {

    @Getter
    private String ip;

    /**
     * A primitive int, so a missing subnet reads as 0, not null.
     */
    @Getter
    private int subnet;

    @Getter
    private NFSAccessOptions options;

}
