/*
 * The object that XFSQuotaStateParser fills for each filesystem block of the report. Each
 * annotated field names the report key it takes its value from and the converter that turns the
 * text into the field's type.
 */
package com.fensabex.directoryservice.model.xfsquota;

import com.fensabex.directoryservice.components.quota.parsing.GraceTimeConverter;
import com.fensabex.filesharing.base.parsing.keyvalue.Parseable;
import com.fensabex.filesharing.base.serialization.ConvertableConfig;
import com.fensabex.filesharing.base.serialization.annotations.ConvertableValue;
import com.fensabex.filesharing.base.standardconverters.BooleanConverter;
import com.fensabex.filesharing.base.standardconverters.StringConverter;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@ConvertableConfig
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class XFSQuotaState extends Parseable {
    /**
     * Unlike the other fields, this one carries no report key.
     */
    private String mountPoint;

    /**
     * The parser stores each key as the trimmed text before a line's first colon, so these names
     * match that text exactly, e.g. "Blocks grace time".
     */
    @ConvertableValue(key = "Accounting", converter = BooleanConverter.class)
    private Boolean accounting;

    @ConvertableValue(key = "Enforcement", converter = BooleanConverter.class)
    private Boolean enforcement;

    /**
     * Kept as the raw text after the colon, without further parsing.
     */
    @ConvertableValue(key = "Inode", converter = StringConverter.class)
    private String inodeInfo;

    /**
     * The grace-time text becomes a Long through GraceTimeConverter; the same holds for the two
     * grace times below.
     */
    @ConvertableValue(key = "Blocks grace time", converter = GraceTimeConverter.class)
    private Long blocksGraceTime;

    @ConvertableValue(key = "Inodes grace time", converter = GraceTimeConverter.class)
    private Long inodesGraceTime;

    @ConvertableValue(key = "Realtime Blocks grace time", converter = GraceTimeConverter.class)
    private Long realtimeBlocksGraceTime;

}
