/*
 * Manages API users under /security: admins create users, the GET lists them, and delete or
 * password change is allowed for an admin or for the user acting on their own account. Entities
 * from SecurityServiceImpl are copied into response DTOs with ModelMapper before they are
 * returned. The self-or-admin rule is checked in code by casting the authenticated principal to
 * SecurityUser and comparing its role and username with the target name.
 */
package com.fensabex.juststore.security.controller;

import com.fensabex.juststore.security.exception.ForbiddenException;
import com.fensabex.juststore.security.model.Role;
import com.fensabex.juststore.security.model.SecurityUser;
import com.fensabex.juststore.security.model.payload.ChangeSecurityUserPasswordRequest;
import com.fensabex.juststore.security.model.payload.CreateSecurityUserRequest;
import com.fensabex.juststore.security.model.payload.SecurityUserResponse;
import com.fensabex.juststore.security.model.payload.SecurityUsersResponse;
import com.fensabex.juststore.security.service.SecurityServiceImpl;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import java.util.List;
import java.util.stream.Collectors;

import org.modelmapper.ModelMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.core.Authentication;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/security", produces = "application/json")
public class SecurityUserRest {

	@Autowired
	private SecurityServiceImpl securityService;

	/**
	 * One ModelMapper per controller instance, shared by all requests to this singleton bean; it
	 * maps fields by matching names.
	 */
	private ModelMapper mapper = new ModelMapper();

	@Operation(description = "Create a new security user for api access, requires admin privileges")
	@PostMapping("/user")
	@ResponseStatus(HttpStatus.OK)
	@PreAuthorize("hasRole('ROLE_ADMIN')")
	public void createUser(@RequestBody(description = "The create user request <br>"
			+ "username: The username <br>"
			+ "role: Which role should be applied to the new user, one of ADMIN or CUSTOMER <br>"
			+ "password: The password for the user") @org.springframework.web.bind.annotation.RequestBody CreateSecurityUserRequest createUserRequest) {
		// Admin rights are enforced by the PreAuthorize above; the three values go to the service
		// unchanged and the endpoint answers 200 with an empty body.
		securityService.createUser(createUserRequest.getUsername(), createUserRequest.getPassword(), createUserRequest.getRole());
	}

	@Operation(description = "Get current registered security users")
	@ApiResponse(responseCode = "200", description = "List of registered api access users <br>"
			+ "username: The unique name of the user <br>"
			+ "role: The role of the user")
	@GetMapping("/user")
	@ResponseStatus(HttpStatus.OK)
	public SecurityUsersResponse getUsers() {
		// Each SecurityUser becomes a SecurityUserResponse; an empty user list yields an empty
		// list in the wrapper, not null.
		final List<SecurityUserResponse> collect = securityService.getAllUsers().stream().map(securityUser -> mapper.map(securityUser, SecurityUserResponse.class)).collect(Collectors.toList());
		return new SecurityUsersResponse(collect);
	}

	@Operation(description = "Delete given user, requires admin privileges or must be authorization bearer of target user")
	@DeleteMapping("/user/{username}")
	@ResponseStatus(HttpStatus.OK)
	@PreAuthorize("isAuthenticated()")
	public void deleteUser(final Authentication authentication, @Parameter(description = "Unique name of user")@PathVariable("username") String username) {
		// The cast requires the authentication to hold a SecurityUser as principal; any other
		// principal type throws ClassCastException.
		final var principal = (SecurityUser)authentication.getPrincipal();
		// Admins may delete anyone, others only themselves: a CUSTOMER named userA may delete
		// userA but gets ForbiddenException for userB.
		if (principal.getRole() == Role.ADMIN || principal.getUsername().equals(username)) {
			securityService.deleteUser(username);
		} else {
			throw new ForbiddenException("Cant delete user, must be ADMIN or logged into subject");
		}
	}

	@Operation(description = "Change password for given user, requires admin privileges or must be authorization bearer of target user")
	@PostMapping("/change-password")
	@ResponseStatus(HttpStatus.OK)
	public void changePassword(final Authentication authentication, @RequestBody(description = "username: The unique name of the user <br>"
			+ "newPassword: The new password to apply to given user") @org.springframework.web.bind.annotation.RequestBody ChangeSecurityUserPasswordRequest passwordRequest) {
		// No method-level rule guards this endpoint, so the principal check below is the only
		// gate; the username in the body, not the caller, selects whose password changes.
		final var principal = (SecurityUser)authentication.getPrincipal();
		// Same self-or-admin rule as deleteUser, compared against the body's username; the new
		// password is passed on without checks here.
		if (principal.getRole() == Role.ADMIN || principal.getUsername().equals(passwordRequest.getUsername())) {
			securityService.changePassword(passwordRequest.getUsername(), passwordRequest.getNewPassword());
		} else {
			throw new ForbiddenException("Cant change password for another user, must be ADMIN or logged into subject");
		}
	}


}
