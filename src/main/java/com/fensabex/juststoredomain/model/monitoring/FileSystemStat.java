package com.fensabex.juststoredomain.model.monitoring;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A mounted file system, as Sigar's mount table lists it; options holds the mount options one by
 * one.
 */
@Getter
@Setter
@NoArgsConstructor
public class FileSystemStat {

   private String dirName;
   private String sysTypeName;
   private List<String> options;
}
