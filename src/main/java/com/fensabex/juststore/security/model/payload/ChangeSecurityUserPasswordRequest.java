/*
 * Names an API user and the new password to give that user, as a mutable binding holder.
 */
package com.fensabex.juststore.security.model.payload;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ChangeSecurityUserPasswordRequest {

    private String username;
    private String newPassword;
}
