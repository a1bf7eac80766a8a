package com.fensabex.juststoredomain.components.interfaces.sharepoint.smb;

import com.fensabex.juststoredomain.components.interfaces.sharepoint.FileRepositoryBase;
import com.fensabex.juststoredomain.model.sharepoint.smb.SMBSharepoint;

/**
 * file repository for disabled SMB sharepoints.
 *
 */
public abstract class SMBDisabledStore extends FileRepositoryBase<SMBSharepoint> {

}
