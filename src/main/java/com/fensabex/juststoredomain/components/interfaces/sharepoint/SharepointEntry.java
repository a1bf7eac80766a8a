/*
 * Share management addressed by id and name. UUID is a type parameter here, not java.util.UUID, so
 * each implementation chooses the id type.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint;

import java.util.Set;

public interface SharepointEntry<UUID, T> {

    void deleteAll();

    T findSharepointByName(String name);

    T changeName(UUID id, String newName);

    T create(UUID id, String name);

    void delete(UUID id);

    T setEnabled(UUID id, boolean enabled);

    Set<T> list();

}
