package com.fensabex.juststoredomain.components.interfaces.sharepoint;

import java.util.Set;

/**
 * Share management on whole share objects: each change takes a share and the new value and returns
 * the result.
 */
public interface SharepointService<T> {

    T findSharepointByName(String name);

    T changeName(T shareCopy, String name);

    T setEnabled(T shareCopy, boolean enabled);

    T create(T shareCopy);

    void delete(T sharepoint);

    Set<T> list();

}
