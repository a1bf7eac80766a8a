/*
 * Builds a User through the User builder, using the fixed guest name and setting the password to
 * an empty string.
 */
package com.fensabex.juststoredomain.model.users;

public class GuestFactory {

  private static final String GUEST_NAME = "guest";

  public static User create() {
    final var userBuilder = User.builder(GUEST_NAME);

    return userBuilder.password("").build();
  }
}
