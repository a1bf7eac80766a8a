/*
 * Wraps one hostnameToRemove string, read through a getter; null after no-argument construction.
 */
package com.fensabex.juststore.rest.model.sharepoint.nfs;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class RemoveHostnameRequest {

    @Getter
    private String hostnameToRemove;

}
