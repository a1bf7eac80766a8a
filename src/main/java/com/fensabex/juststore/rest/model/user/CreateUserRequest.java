package com.fensabex.juststore.rest.model.user;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * An appliance user to create, with its password.
 */
@NoArgsConstructor
@AllArgsConstructor
@Getter
public class CreateUserRequest {

    private String name;
    private String password;

}
