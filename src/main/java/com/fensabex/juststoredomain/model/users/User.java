package com.fensabex.juststoredomain.model.users;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * An appliance user. Equal by name only; toString is the bare name, which Jackson writes as a map
 * key and the disabled stores read back with {@link #builder(String)}.
 */
@Getter
@Setter
@NoArgsConstructor
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
public class User {

    @EqualsAndHashCode.Include
    private String name;
    private String password;

    public static UserBuilder builder(String name) {
        return new UserBuilder(name);
    }

    @Override
    public String toString() {
        return name;
    }

    public static class UserBuilder {

        private final User user = new User();

        private UserBuilder(String name) {
            user.setName(name);
        }

        public UserBuilder password(String password) {
            user.setPassword(password);
            return this;
        }

        public User build() {
            return user;
        }
    }
}
