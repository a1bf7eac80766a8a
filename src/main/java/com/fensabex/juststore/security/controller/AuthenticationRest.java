/*
 * Issues JWT access tokens over two POST endpoints: login authenticates a username and password,
 * while refresh resolves a refresh token into stored credentials and authenticates those. Both
 * paths end in authorizeUser, which signs a JWT for the user's name, records a new refresh token
 * bound to the caller's remote address and returns both, with the user's role, in one response.
 */
package com.fensabex.juststore.security.controller;

import com.fensabex.juststore.security.jwt.JwtUtils;
import com.fensabex.juststore.security.model.RefreshToken;
import com.fensabex.juststore.security.model.SecurityUser;
import com.fensabex.juststore.security.model.payload.JwtResponse;
import com.fensabex.juststore.security.model.payload.LoginRequest;
import com.fensabex.juststore.security.model.payload.RefreshRequest;
import com.fensabex.juststore.security.service.JwtAuthService;
import com.fensabex.juststore.security.service.RefreshTokenService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.parameters.RequestBody;
import io.swagger.v3.oas.annotations.responses.ApiResponse;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/auth", produces = "application/json")
public class AuthenticationRest {

	@Autowired
	private JwtAuthService authService;

	@Autowired
	private RefreshTokenService refreshTokenService;

	@Autowired
	private JwtUtils jwtUtils;

	@Operation(description = "Login endpoint for authentication (jwt)")
	@ApiResponse(responseCode = "200", description = "The token information <br>"
			+ "token: The token to put into the Authorization header upon requests <br>"
			+ "refreshToken: The refresh token to use on the refresh endpoint when the current token expires <br>"
			+ "type: Type of the token <br>" + "username: The currently authorized user <br>" + "role: The role of the user <br>")
	@PostMapping("/login")
	@ResponseStatus(HttpStatus.OK)
	public JwtResponse authenticateUser(@RequestBody(description = "The login credentials <br>"
			+ "username: The username (from the security users)<br>" + "password: The password of the given user") @org.springframework.web.bind.annotation.RequestBody LoginRequest loginRequest, final HttpServletRequest request) {
		// The remote address is the servlet's view of the client, which behind a proxy is the
		// proxy's address.
		return authorizeUser(authService.authenticate(loginRequest.getUsername(), loginRequest.getPassword()), request.getRemoteAddr());
	}


	@Operation(description = "Refresh endpoint when token expires")
	@ApiResponse(responseCode = "200", description = "The new token information <br>"
			+ "token: The token to put into the Authorization header upon requests <br>"
			+ "refreshToken: The refresh token to use on the refresh endpoint when the current token expires <br>"
			+ "type: Type of the token <br>" + "username: The currently authorized user <br>" + "role: The role of the user <br>")
	@PostMapping("/refresh")
	@ResponseStatus(HttpStatus.OK)
	public JwtResponse refreshUser(@org.springframework.web.bind.annotation.RequestBody RefreshRequest refreshRequest, final HttpServletRequest request){
		// The presented refresh token is resolved first, and its stored username and password feed
		// a second authentication, so the user is authenticated again from those values rather
		// than from the token alone.
		var refreshToken = refreshTokenService.useRefreshToken(refreshRequest.getRefreshToken());
		return authorizeUser(authService.authenticateEncoded(refreshToken.getUsername(), refreshToken.getPassword()), request.getRemoteAddr());
	}

	/**
	 * Shared final step of login and refresh: each successful call mints both a fresh JWT and a
	 * fresh refresh token, and the type is always Bearer, the Authorization header scheme clients
	 * must use.
	 */
	private JwtResponse authorizeUser(final SecurityUser user, final String remoteAddress){
		final var username = user.getUsername();
		String jwt = jwtUtils.generateJwtToken(username);

		final var response = new JwtResponse();
		response.setUsername(username);
		response.setRole(user.getRole());
		response.setToken(jwt);
		response.setType("Bearer");

		// The password as held on the SecurityUser is stored with the refresh token, and
		// refreshUser later hands it to authenticateEncoded.
		final var refreshToken = refreshTokenService.assignNewRefreshToken(username, user.getPassword(), remoteAddress);
		response.setRefreshToken(refreshToken);
		return response;
	}

}
