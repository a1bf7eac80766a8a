package com.fensabex.juststoredomain.model.monitoring;

import java.util.List;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

/**
 * A mounted file system, as Sigar's mount table lists it; options holds the mount options one by
 * one.
 */
@Getter
@Setter
@ToString
@NoArgsConstructor
public class FileSystemStat {

   private String dirName;
   private String devName;
   private String typeName;
   private String sysTypeName;
   private int type;
   private long flags;
   private List<String> options;
}
