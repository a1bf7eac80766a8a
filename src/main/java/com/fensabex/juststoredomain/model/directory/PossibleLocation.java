package com.fensabex.juststoredomain.model.directory;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A directory where share points may be created, with its file system type and whether XFS
 * project quota can be used there.
 */
@Getter
@Setter
@ToString
public class PossibleLocation {
    private String path;
    private String sysTypeName;
    private boolean quotaSupport;
}
