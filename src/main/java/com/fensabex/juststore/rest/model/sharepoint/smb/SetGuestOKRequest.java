/*
 * Wraps one guestOK flag, a primitive boolean that reads false after no-argument construction.
 */
package com.fensabex.juststore.rest.model.sharepoint.smb;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class SetGuestOKRequest {

    @Getter
    private boolean guestOK;

}
