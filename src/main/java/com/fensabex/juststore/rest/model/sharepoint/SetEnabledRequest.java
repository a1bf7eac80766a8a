/*
 * Wraps one enabled flag; as a primitive boolean it reads false after no-argument construction.
 */
package com.fensabex.juststore.rest.model.sharepoint;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class SetEnabledRequest {

    @Getter
    private boolean enabled;

}
