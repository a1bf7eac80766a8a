/*
 * The three file-sharing protocol kinds, declared in the order SMB, AFP, NFS.
 */
package com.fensabex.juststoredomain.components.interfaces.sharepoint;

public enum SharepointType {
    SMB, AFP, NFS
}
