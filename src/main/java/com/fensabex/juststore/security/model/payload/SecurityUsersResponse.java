/*
 * Response payload that wraps a list of security user responses so the API returns them as one
 * object.
 */
package com.fensabex.juststore.security.model.payload;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SecurityUsersResponse {

    private List<SecurityUserResponse> users;
}
