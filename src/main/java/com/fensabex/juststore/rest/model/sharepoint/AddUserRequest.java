/*
 * Pairs a user name with a Permission value, both exposed through getters and null after
 * no-argument construction.
 */
package com.fensabex.juststore.rest.model.sharepoint;

import com.fensabex.juststoredomain.model.sharepoint.Permission;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
public class AddUserRequest {

    @Getter
    private String userName;

    @Getter
    private Permission permission;

}
