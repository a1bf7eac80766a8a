/*
 * Wraps one userName string, readable through a getter and null after no-argument construction.
 */
package com.fensabex.juststore.rest.model.user;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class UserName {

    @Getter
    private String userName;

}
