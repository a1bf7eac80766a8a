package com.fensabex.directoryservice.model.xfsquota;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * An XFS project: its name (/etc/projid), id and directory (/etc/projects), and its quota report.
 */
@Getter
@Setter
@EqualsAndHashCode
@NoArgsConstructor
public class Project {
    private String name;
    private String path;
    private int id;
    private Report report;
}
