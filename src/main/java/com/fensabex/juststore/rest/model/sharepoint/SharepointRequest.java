/*
 * Carries a name and a location string through getters, the same shape as
 * NetworkAuthSharepointRequest.
 */
package com.fensabex.juststore.rest.model.sharepoint;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class SharepointRequest {

    @Getter
    private String name;

    @Getter
    private String location;


}
