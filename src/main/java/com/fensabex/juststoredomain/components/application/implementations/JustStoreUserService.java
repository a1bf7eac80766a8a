/*
 * Merges the user and group service contracts into one type, so a single bean can serve both.
 */
package com.fensabex.juststoredomain.components.application.implementations;

import com.fensabex.juststoredomain.components.interfaces.users.GroupService;
import com.fensabex.juststoredomain.components.interfaces.users.UserService;

public interface JustStoreUserService extends UserService, GroupService {

}
