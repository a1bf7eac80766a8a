/*
 * Wraps one password string, readable through a getter; no-argument construction leaves it null.
 */
package com.fensabex.juststore.rest.model.notification;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
public class EmailPasswordRequest {
    @Getter
    private String password;
}
