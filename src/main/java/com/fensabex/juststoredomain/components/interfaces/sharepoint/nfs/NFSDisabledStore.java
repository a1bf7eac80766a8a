package com.fensabex.juststoredomain.components.interfaces.sharepoint.nfs;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.FileRepositoryBase;
import com.fensabex.juststoredomain.model.sharepoint.nfs.NFSSharepoint;

/**
 * file repository for disabled NFS sharepoints.
 *
 */
public abstract class NFSDisabledStore extends FileRepositoryBase<NFSSharepoint> {

}
