/*
 * Pairs a hostname with NFS access options, readable through getters; the no-argument constructor
 * leaves both fields null.
 */
package com.fensabex.juststore.rest.model.networkauthsharepoint;

import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSAccessOptions;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class AddHostnameAccessRequest {

    @Getter
    private String hostname;

    @Getter
    private NFSAccessOptions options;

}
