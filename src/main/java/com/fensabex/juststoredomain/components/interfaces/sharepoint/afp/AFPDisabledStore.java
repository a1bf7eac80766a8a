package com.fensabex.juststoredomain.components.interfaces.sharepoint.afp;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.FileRepositoryBase;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;

/**
 * file repository for disabled AFP sharepoints.
 *
 */
public abstract class AFPDisabledStore extends FileRepositoryBase<AFPSharepoint> {

}
